/*
 * Wraps one COSE algorithm type as a Parcelable value. fromCoseValue turns an integer COSE
 * identifier into an instance: it handles one fixed value directly, then scans the RsaAlgorithm
 * constants, then the EcAlgorithm constants, and throws UnsupportedAlgorithmException if neither
 * enum matches. Equality compares the integer values that the wrapped types report, and parceling
 * writes only that integer.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CoseAlgorithm implements Parcelable {
    public static final Creator<CoseAlgorithm> CREATOR = new TypedCreator(21);
    public final CoseAlgorithmType algorithm;

    public CoseAlgorithm(CoseAlgorithmType algorithm) {
        this.algorithm = algorithm;
    }

    public static CoseAlgorithm fromCoseValue(int i) throws UnsupportedAlgorithmException {
        CoseAlgorithmType algorithm;
        // The value -262 maps straight to RsaAlgorithm.RS1 without scanning either enum.
        if (i != -262) {
            RsaAlgorithm[] values = RsaAlgorithm.values();
            int length = values.length;
            int i2 = 0;
            // The label lets the inner EC loop leave both loops at once when it finds a match.
            search:
            while (true) {
                // RSA constants are searched before EC constants, so if one constant in each enum
                // carried the same value, the RSA one would be returned.
                if (i2 < length) {
                    RsaAlgorithm rsaAlgorithm = values[i2];
                    if (rsaAlgorithm.value == i) {
                        algorithm = rsaAlgorithm;
                        break;
                    }
                    i2++;
                } else {
                    EcAlgorithm[] values2 = EcAlgorithm.values();
                    int length2 = values2.length;
                    int i3 = 0;
                    while (true) {
                        if (i3 < length2) {
                            EcAlgorithm ecAlgorithm = values2[i3];
                            if (ecAlgorithm.value == i) {
                                algorithm = ecAlgorithm;
                                break search;
                            }
                            i3++;
                        } else {
                            // Reached only after every RSA constant and every EC constant has been
                            // checked without a match.
                            throw new UnsupportedAlgorithmException(TextJoiner.join("Algorithm with COSE value ", i, " not supported"));
                        }
                    }
                }
            }
        } else {
            algorithm = RsaAlgorithm.RS1;
        }
        return new CoseAlgorithm(algorithm);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CoseAlgorithm) {
            // Two instances are equal when their wrapped types report the same integer value. Any
            // other object type, including null, is unequal.
            if (this.algorithm.getValue() == ((CoseAlgorithm) obj).algorithm.getValue()) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.algorithm});
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Only the integer COSE value goes into the parcel. The type object itself is not written.
        parcel.writeInt(this.algorithm.getValue());
    }
}
