/*
 * Holds a fixed description of a thrown exception: its type, an optional reason, a list of frames,
 * an optional cause and an overflow count. The cause may itself be another ExceptionInfo, so a
 * cause chain is nested. Equality, hashing and the text form all cover these same five fields.
 */
package unnamed;

import java.util.List;

public final class ExceptionInfo extends ThrowableBase {
   public final ThrowableBase causedBy;
   public final List frames;
   public final int overflowCount;
   public final String reason;
   public final String type;

   public ExceptionInfo(String type, String reason, List frames, ThrowableBase causedBy, int overflowCount) {
      this.type = type;
      this.reason = reason;
      this.frames = frames;
      this.causedBy = causedBy;
      this.overflowCount = overflowCount;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      }
      if (other instanceof ThrowableBase) {
         ExceptionInfo that = (ExceptionInfo) ((ThrowableBase) other);
         // Fields are compared in the order type, reason, frames, cause, count. Reason and cause
         // may be null and then match only another null, while type and frames are dereferenced
         // directly.
         if (this.type.equals(that.type)) {
            String ownReason = this.reason;
            if ((ownReason == null ? that.reason == null : ownReason.equals(that.reason)) && this.frames.equals(that.frames)) {
               ThrowableBase ownCause = this.causedBy;
               if ((ownCause == null ? that.causedBy == null : ownCause.equals(that.causedBy)) && this.overflowCount == that.overflowCount) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      // Each field is folded in by XOR and then a multiply by 1000003, with a null reason or cause
      // contributing 0, so equal instances always hash alike.
      int hash = (this.type.hashCode() ^ 1000003) * 1000003;
      String ownReason = this.reason;
      int reasonHash;
      if (ownReason == null) {
         reasonHash = 0;
      } else {
         reasonHash = ownReason.hashCode();
      }

      hash = ((hash ^ reasonHash) * 1000003 ^ this.frames.hashCode()) * 1000003;
      ThrowableBase ownCause = this.causedBy;
      int causeHash = 0;
      if (ownCause != null) {
         causeHash = ownCause.hashCode();
      }

      return (hash ^ causeHash) * 1000003 ^ this.overflowCount;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Exception{type=");
      builder.append(this.type);
      builder.append(", reason=");
      builder.append(this.reason);
      builder.append(", frames=");
      builder.append(this.frames);
      builder.append(", causedBy=");
      builder.append(this.causedBy);
      builder.append(", overflowCount=");
      return BuilderUtils.appendWithSuffix(this.overflowCount, "}", builder);
   }
}
