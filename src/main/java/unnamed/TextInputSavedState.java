/*
 * Saved view state that adds an error text and an error-shown flag to the SavedStateBase data. The
 * parcel constructor reads them after the base state, in the same order writeToParcel writes them,
 * while the other constructor leaves them unset.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputSavedState extends SavedStateBase {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new ParcelCreatorBase((byte) 8);
    public CharSequence error;
    public boolean errorShown;

    public TextInputSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        this.errorShown = parcel.readInt() == 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TextInputLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " error=" + this.error + "}";
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        TextUtils.writeToParcel(this.error, parcel, flags);
        // Written as 1 or 0, and the reader takes only 1 as true.
        parcel.writeInt(this.errorShown ? 1 : 0);
    }

    public TextInputSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
