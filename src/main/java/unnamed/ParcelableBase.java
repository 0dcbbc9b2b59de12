package unnamed;

/** Play services' SafeParcelable base (common.internal.safeparcel.AbstractSafeParcelable). */
public abstract class ParcelableBase extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
}
