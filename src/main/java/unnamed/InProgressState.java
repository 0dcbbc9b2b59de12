/*
 * Value-style state that holds the latest EventRecord. Equality and hashing depend only on that
 * record, and the printed form always shows direction -1.
 */
package unnamed;

public final class InProgressState extends ProgressBase {
  public final EventRecord latestEvent;
  public InProgressState(EventRecord latestEvent) {
    super();
    // getClass() makes a null record fail at construction, so equals and hashCode can rely on a
    // non-null field.
    latestEvent.getClass();
    this.latestEvent = latestEvent;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if ((obj == null) || (InProgressState.class != obj.getClass()) || !Equality.areEqual(this.latestEvent, ((InProgressState)obj).latestEvent)) {
        return false;
      }
    }

    return true;
  }
  @Override
  public int hashCode() {
    // Subtracts a fixed constant, so two states with equal records still get equal hashes.
    return latestEvent.hashCode() - 31;
  }
  @Override
  public String toString() {
    return "InProgress(latestEvent=" + this.latestEvent + ", direction=" + -1 + ')';
  }
}
