/*
 * Immutable value holder for twelve device and build details, each set once by the constructor and
 * exposed as a public final field. The constructor stores its arguments by position: the Integer
 * becomes sdkVersion and the eleven strings fill model through applicationBuild in order.
 * Equality, hashing and the text form all walk the fields in that same declaration order, so two
 * instances built from the same twelve values compare equal and hash alike.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfoBase {

    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mobileCountryCode;
    public final String applicationBuild;

    /**
     * Arguments are stored without checks, but equals and hashCode later call methods on every
     * field, so each value is expected to be non-null.
     */
    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
        this.locale = str8;
        this.country = str9;
        this.mobileCountryCode = str10;
        this.applicationBuild = str11;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean z = false;
        if (obj instanceof ClientInfoBase) {
            ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
            // The && chain stops at the first field that differs, so the result is true only when
            // all twelve fields match by equals.
            if (this.sdkVersion.equals(((AndroidClientInfo) clientInfoBase).sdkVersion) && this.model.equals(((AndroidClientInfo) clientInfoBase).model) && this.hardware.equals(((AndroidClientInfo) clientInfoBase).hardware) && this.device.equals(((AndroidClientInfo) clientInfoBase).device) && this.product.equals(((AndroidClientInfo) clientInfoBase).product) && this.osBuild.equals(((AndroidClientInfo) clientInfoBase).osBuild) && this.manufacturer.equals(((AndroidClientInfo) clientInfoBase).manufacturer) && this.fingerprint.equals(((AndroidClientInfo) clientInfoBase).fingerprint) && this.locale.equals(((AndroidClientInfo) clientInfoBase).locale) && this.country.equals(((AndroidClientInfo) clientInfoBase).country) && this.mobileCountryCode.equals(((AndroidClientInfo) clientInfoBase).mobileCountryCode) && this.applicationBuild.equals(((AndroidClientInfo) clientInfoBase).applicationBuild)) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Starts from sdkVersion's hash XOR 1000003, then for each later field multiplies the
        // running value by 1000003 and XORs in that field's hash, letting int overflow wrap; with
        // two fields hashing to 1 and 2 it would be ((1 ^ 1000003) * 1000003) ^ 2, so field order
        // changes the result.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mobileCountryCode.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // Writes the fields as name=value pairs after the class name; the last value and the
        // closing brace go through BuilderUtils.finish, whose result is returned.
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append("");
        sb.append(this.mobileCountryCode);
        sb.append(", applicationBuild=");
        return BuilderUtils.finish(sb, this.applicationBuild, "}");
    }
}
