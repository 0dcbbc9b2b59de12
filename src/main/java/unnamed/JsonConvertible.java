package unnamed;

import org.json.JSONException;

/** A type that can be converted to json. */
public interface JsonConvertible {
  /**
   * Converts this object to json.
   *
   * @return the json in string form.
   * @throws JSONException if the conversion fails.
   */
  String toJsonString() throws JSONException;
}
