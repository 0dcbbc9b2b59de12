/*
 * Pagination load state that carries only the inherited endOfPaginationReached flag in field a;
 * equality, hashing and text use that flag alone, and COMPLETE and INCOMPLETE are shared instances
 * for true and false.
 */
package unnamed;

public final class NotLoading extends pz1 {
  public NotLoading(boolean endOfPaginationReached) {
      super(endOfPaginationReached);
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof NotLoading)) {
      return false;
    }

    NotLoading other = (NotLoading) obj;
    return a == other.a;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(a);
  }

  @Override
  public final String toString() {
    return "NotLoading(endOfPaginationReached=" + a + ")";
  }

  public static final NotLoading COMPLETE = new NotLoading(true);

  public static final NotLoading INCOMPLETE = new NotLoading(false);
}
