package unnamed;

/** Play services' SafeParcelable base (common.internal.safeparcel.AbstractSafeParcelable). */
public abstract class AbstractSafeParcelable extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
}
