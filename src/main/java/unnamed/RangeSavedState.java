/*
 * Saved view state for a range control. writeToParcel appends the start value, end value, values
 * list, step size and enabled flag after the superclass state, so any reader must take them back
 * in that exact order. CREATOR builds instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class RangeSavedState extends View.BaseSavedState {
    public boolean isEnabled;
    public float startValue;
    public float endValue;
    public ArrayList values;
    public float stepSize;
    public static final Parcelable.Creator<RangeSavedState> CREATOR = new StateCreator(5);

    public RangeSavedState(Parcelable savedState) {
        super(savedState);
    }

    public RangeSavedState(Parcel in) {
        super(in);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        parcel.writeFloat(startValue);
        parcel.writeFloat(endValue);
        parcel.writeList(values);
        parcel.writeFloat(stepSize);
        parcel.writeBooleanArray(new boolean[]{isEnabled});

    }
}
