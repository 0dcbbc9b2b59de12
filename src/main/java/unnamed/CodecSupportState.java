/*
 * Parcelable value that pairs a parsed SupportState with an optional message. The constructor
 * rejects a null state and wraps a parse failure in IllegalArgumentException. equals and hashCode
 * both use the two fields. writeToParcel writes them as string fields 2 and 3 inside a header
 * block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CodecSupportState extends AbstractSafeParcelable {
  public static final Parcelable.Creator<CodecSupportState> CREATOR = new StateCreator(17);

  public final SupportState state;

  public final String message;

  public CodecSupportState(String state, String message) {
    Preconditions.checkNotNull(state);

    try {
      this.state = SupportState.parse(state);
    } catch (SupportStateException e) {
      throw new IllegalArgumentException(e);
    }

    this.message = message;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CodecSupportState)) {
      return false;
    } else {
      CodecSupportState that = (CodecSupportState) o;
      return ObjectUtils.equal(state, that.state) && ObjectUtils.equal(message, that.message);
    }
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {state, message});
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // finishHeader needs the position returned here, so every field write must happen between
    // these two calls.
    int headerPosition = ColorResolver.beginHeader(dest, 20293);

    ColorResolver.writeString(dest, 2, state.value);
    ColorResolver.writeString(dest, 3, message);

    ColorResolver.finishHeader(dest, headerPosition);
  }

  static {
    // Builds both known states once when the class loads, so a string that SupportState.parse
    // rejects would fail during class initialization.
    new CodecSupportState("supported", (String) null);
    new CodecSupportState("not-supported", (String) null);
  }
}
