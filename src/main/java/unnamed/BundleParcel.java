/*
 * Wraps a Bundle as a parcelable value: writeToParcel opens a header, writes the bundle as field
 * 1, then closes the header at the start position that beginHeader returned.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(7);

    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int start = ColorResolver.beginHeader(dest, 20293);
        ColorResolver.writeBundle(dest, 1, this.bundle);
        ColorResolver.finishHeader(dest, start);
    }
}
