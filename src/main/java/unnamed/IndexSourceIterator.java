/*
 * Walks an IndexSource from position 0 up to its size, returning each int and moving the cursor
 * forward. hasNext reads size again on every call, so it follows a source whose size changes.
 */
package unnamed;

public final class IndexSourceIterator extends IntIteratorBase {
  public final IndexSource source;
  public int position;
  public IndexSourceIterator(IndexSource source) {
    super();
    this.source = source;
  }
  @Override
  public final boolean hasNext() {
    return this.position < this.source.size();
  }
  @Override
  public final int nextInt() {
    return this.source.get(this.position++);
  }
}
