/*
 * Fills a token response from a JSON string. appendSegment parses the text once, normalizes each
 * string key it knows and copies it into the public fields, then returns this same object so the
 * call can be chained.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Holds the fields parsed from a token response. */
public final class IdTokenResponse implements StringPathChain {

  public String idToken;
  public String refreshToken;
  public long expiresIn;
  public String temporaryProof;
  public String phoneNumber;
  public boolean isNewUser;

  @Override
  public final StringPathChain appendSegment(String json) throws CodecException {
    try {
      JSONObject jsonObject = new JSONObject(json);

      // optString with a null fallback hands null to normalize for any missing key.
      this.idToken = StringNormalizer.normalize(jsonObject.optString("idToken", null));
      this.refreshToken = StringNormalizer.normalize(jsonObject.optString("refreshToken", null));
      // A missing or non-numeric expiresIn becomes 0 instead of failing, and a missing isNewUser
      // becomes false.
      this.expiresIn = jsonObject.optLong("expiresIn", 0L);
      StringNormalizer.normalize(jsonObject.optString("localId", null));
      this.isNewUser = jsonObject.optBoolean("isNewUser", false);
      this.temporaryProof =
          StringNormalizer.normalize(jsonObject.optString("temporaryProof", null));
      this.phoneNumber = StringNormalizer.normalize(jsonObject.optString("phoneNumber", null));
    } catch (JSONException | NullPointerException e) {
      throw ParseErrors.wrap(e,"", json);
    }
    return this;
  }

}
