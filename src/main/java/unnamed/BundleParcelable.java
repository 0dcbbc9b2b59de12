/*
 * Wraps a Bundle so it can be written to a Parcel and read back.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleParcelable implements Parcelable {
  public final Bundle bundle;

  public BundleParcelable(Bundle bundle) {
    this.bundle = bundle;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeBundle(bundle);
  }

  public BundleParcelable(Parcel in, ClassLoader classLoader) {
    bundle = in.readBundle();
    // The bundle is read without a loader, so the given loader is attached afterwards for
    // unmarshalling its contents; a null loader or bundle skips this.
    if (classLoader != null && bundle != null) {
      bundle.setClassLoader(classLoader);
    }
  }

  public static final Creator<BundleParcelable> CREATOR = new ParcelableCreatorImpl(4);
}
