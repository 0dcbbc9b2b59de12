/*
 * Wraps a purchase record given as JSON text plus its signature. The JSON is parsed once in the
 * constructor, and fields are read from the parsed object when asked for. Equality compares the
 * raw text and the signature, while the hash uses only the raw text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    /**
     * A string that is not a JSON object throws JSONException here, so no instance exists for
     * malformed input.
     */
    public PurchaseInfo(String str, String str2) throws JSONException {
        this.originalJson = str;
        this.signature = str2;
        this.json = new JSONObject(str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseInfo)) {
            return false;
        }
        PurchaseInfo purchaseinfo = (PurchaseInfo) obj;
        return TextUtils.equals(this.originalJson, purchaseinfo.originalJson) && TextUtils.equals(this.signature, purchaseinfo.signature);
    }

    public final int getPurchaseState() {
        // Only two codes come out: a raw value of 4 gives 2, and any other value, including a
        // missing key read as 1, gives 1.
        return this.json.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    public final ArrayList getProductIds() {
        ArrayList arrayList = new ArrayList();
        JSONObject jSONObject = this.json;
        // A productIds array takes precedence over a single productId; when neither key is
        // present, the list stays empty.
        if (jSONObject.has("productIds")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("productIds");
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.optString(i));
                }
            }
        } else if (jSONObject.has("productId")) {
            arrayList.add(jSONObject.optString("productId"));
        }
        return arrayList;
    }

    @Override
    public final int hashCode() {
        return this.originalJson.hashCode();
    }

    @Override
    public final String toString() {
        return "Purchase. Json: ".concat(String.valueOf(this.originalJson));
    }
}
