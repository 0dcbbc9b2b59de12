/*
 * Reads the bytes of a CompositeBytes in order by walking its pieces one at a time. It keeps an
 * iterator over the current piece and moves to the next piece as each one runs out.
 */
package unnamed;

public final class ByteStreamIterator extends ByteIterator {
   public final ByteSource source;
   public ByteIterator current;

   public ByteStreamIterator(CompositeBytes input) {
      super(0);
      this.source = new ByteSource(input);
      this.current = this.advance();
   }

   // Iterator over the next piece, or null once all pieces are used up
   public final ByteStringIterator advance() {
      ByteSource source = this.source;
      return source.hasNext()?new ByteStringIterator(source.nextPiece()):null;
   }

   @Override
   public final boolean hasNext() {
      return this.current != null;
   }

   @Override
   public final byte nextByte() {
      ByteIterator iter = this.current;
      if(iter != null) {
         byte value = iter.nextByte();
         // Switching pieces right after a piece's last byte lets hasNext rely on current alone.
         if(!this.current.hasNext()) {
            this.current = this.advance();
         }

         return value;
      } else {
         CoroutineErrors.fail();
         return 0;
      }
   }
}
