/*
 * Immutable record of a package name and a verified flag, with value equality over those two
 * fields and a toString that returns the name.
 */
package unnamed;

import java.util.Arrays;

public final class PackageSignature {
    public final boolean verified;
    public final String packageName;

    public PackageSignature(String packageName, boolean verified) {
        // The name is passed to Permission.requireNonNull before it is stored, and the fixed
        // package string is checked the same way.
        Permission.requireNonNull(packageName);
        this.packageName = packageName;
        Permission.requireNonNull("com.google.android.gms");
        this.verified = verified;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PackageSignature) {
            PackageSignature that = (PackageSignature) other;
            // Only the package name and the verified flag can differ between two instances; the
            // other comparisons are between constants.
            return ResultUtils.equalsSafe(this.packageName, that.packageName) && ResultUtils.equalsSafe("com.google.android.gms", "com.google.android.gms") && ResultUtils.equalsSafe(null, null) && this.verified == that.verified;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash mixes both fields with three constant slots, so equal instances hash alike.
        Object[] fields = new Object[5];
        Integer flags = 4225;
        Boolean verifiedValue = this.verified;
        fields[0] = this.packageName;
        fields[1] = "com.google.android.gms";
        fields[2] = null;
        fields[3] = flags;
        fields[4] = verifiedValue;
        return Arrays.hashCode(fields);
    }

    @Override
    public final String toString() {
        String str = this.packageName;
        if (str == null) {
            Permission.throwNull(null);
            throw null;
        }
        return str;
    }
}
