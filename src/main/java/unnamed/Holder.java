/*
 * Keeps one Source reference in a final field set once by the constructor.
 */
package unnamed;

public final class Holder {
  public final Source source;

  public Holder(Source source) {
    this.source = source;
  }
}
