/*
 * Immutable record of a watch change holding its type, target ids, resume token and an optional
 * cause. The constructor rejects a cause on any type but Removed. It keeps the cause only when its
 * e() is false. equals and hashCode compare causes by their a field, and toString leaves out token
 * and cause.
 */
package unnamed;

import java.util.List;

/**
 * A change to the set of targets watched by this client.
 */
public final class WatchTargetChange extends p14 {
  public final py3 changeType;

  public final List<Integer> targetIds;

  public final vw resumeToken;

  /** The error on the target, if the changeType == Removed. */
  public final sf3 cause;

  public WatchTargetChange(
      py3 type,
      fp1 targetIds,
      vw resumeToken,
      sf3 cause) {
    iq1.s(
        cause == null || type == py3.Removed,
        "Got cause for a target change that was not a removal");
    this.changeType = type;

    this.targetIds = targetIds;

    this.resumeToken = resumeToken;

    // A cause whose e() is true is dropped, so such a change compares equal to one built with no
    // cause.
    if (cause != null && !cause.e()) {
      this.cause = cause;
    } else {
      this.cause = null;
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    WatchTargetChange that = (WatchTargetChange) o;
    return changeType == that.changeType
        && targetIds.equals(that.targetIds)
        && resumeToken.equals(that.resumeToken)
        && (cause != null ? (that.cause != null && cause.a.equals(that.cause.a)) : that.cause == null);
  }

  @Override
  public final int hashCode() {
    int result = changeType.hashCode();
    result = 31 * result + targetIds.hashCode();
    result = 31 * result + resumeToken.hashCode();
    result = 31 * result + (cause != null ? cause.a.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "WatchTargetChange{"
            + "changeType="
            + changeType
            + ", targetIds="
            + targetIds
            + '}';
  }
}
