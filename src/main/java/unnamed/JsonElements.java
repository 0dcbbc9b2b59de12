/*
 * Static bridges from Java to kotlinx.serialization's jsonPrimitive and jsonObject extension
 * properties, which cast an element to the asked type and throw when it is of another kind.
 */
package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/** kotlinx.serialization.json's JsonElement.jsonPrimitive and jsonObject (JsonElementKt) as compiled code calls them. */
public final class JsonElements {
    private JsonElements() {
    }

    public static JsonPrimitive asPrimitive(JsonElement element) {
        return JsonElementKt.getJsonPrimitive(element);
    }

    public static JsonObject asObject(JsonElement element) {
        return JsonElementKt.getJsonObject(element);
    }
}
