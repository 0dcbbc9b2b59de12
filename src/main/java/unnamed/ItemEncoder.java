/*
 * Writes an item as three fields, name and code as objects and address as a long, through a JSON
 * value writer, using one shared encoder instance.
 */
package unnamed;

import java.io.IOException;

public final class ItemEncoder implements ObjectEncoder {
    public static final FieldDescriptor ADDRESS_KEY;
    public static final ItemEncoder INSTANCE = new ItemEncoder();
    public static final FieldDescriptor NAME_KEY;
    public static final FieldDescriptor CODE_KEY;

    static {
        NAME_KEY = FieldDescriptor.of("name");
        CODE_KEY = FieldDescriptor.of("code");
        ADDRESS_KEY = FieldDescriptor.of("address");
    }

    @Override // unnamed.ObjectEncoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The first argument must be an Item and the second a JsonValueWriter, or the casts fail.
        EncodableItem encodableItem = (EncodableItem) obj;
        JsonValueWriter jsonValueWriter = (JsonValueWriter) obj2;
        jsonValueWriter.writeObject(NAME_KEY, ((Item) encodableItem).name);
        Item item = (Item) encodableItem;
        jsonValueWriter.writeObject(CODE_KEY, item.code);
        jsonValueWriter.writeLong(ADDRESS_KEY, item.address);
    }
}
