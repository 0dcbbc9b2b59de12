/*
 * Declares the name and JSON form each concrete record must supply.
 */
package unnamed;

import org.json.JSONObject;

public abstract class JsonBackedRecord extends BaseRecord {
    public abstract String getName();

    public abstract JSONObject toJson();
}
