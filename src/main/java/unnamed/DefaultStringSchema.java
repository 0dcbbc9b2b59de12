/*
 * Holds a shared map-entry spec built from two STRING field types and an empty-string default.
 */
package unnamed;

public abstract class DefaultStringSchema {
    public static final MapEntrySpec DEFAULT_STRING = new MapEntrySpec(FieldTypes.STRING, FieldTypes.STRING, "");
}
