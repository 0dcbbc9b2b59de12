/*
 * Immutable value holding an optional closing cause; equality, hashing and text all come from that
 * one cause field.
 */
package unnamed;

public final class Closed extends pz {

  /**
   * The cause of the closure, or {@code null}.
   */
  public final Throwable cause;

  public Closed(Throwable cause) {
    super();
    this.cause = cause;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof Closed)) {
      return false;
    }
    Closed other = (Closed) o;
    return jq1.D(cause, other.cause);
  }

  @Override
  public final int hashCode() {
    // A null cause hashes to 0, matching any other causeless instance.
    return cause != null ? cause.hashCode() : 0;
  }

  @Override
  public final String toString() {
    return "Closed(" + cause + ")";
  }
}
