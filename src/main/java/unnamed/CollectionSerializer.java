/*
 * Abstract decoder for collection-shaped values. decodeCollection creates a builder, reads indexed
 * elements from a composite decoder until that decoder reports -1, and then has build turn the
 * builder into the result.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectionSerializer implements Serializer {
   public abstract Object build(Object builder);

   public abstract Object createBuilder();

   @Override
   public Object deserialize(ScalarValue decoder) {
      return this.decodeCollection(decoder);
   }

   public final Object decodeCollection(ScalarValue decoder) {
      Object builder = this.createBuilder();
      int startIndex = this.getStartIndex(builder);
      ValueResult composite = decoder.toBound(this.getDescriptor());

      while(true) {
         // An index of -1 ends the loop, and endStructure is called before build.
         int index = composite.nextIndex(this.getDescriptor());
         if(index == -1) {
            composite.endStructure(this.getDescriptor());
            return this.build(builder);
         }

         // The decoded index is shifted by the start index, so a start index of 2 and a decoded
         // index of 0 writes position 2.
         this.readElement(composite, index + startIndex, builder);
      }
   }

   public abstract int getStartIndex(Object builder);

   public abstract Iterator iterateOver(Object collection);

   public abstract void readElement(ValueResult composite, int index, Object builder);

   public abstract int sizeOf(Object collection);

   public abstract Object toBuilder(Object collection);
}
