/*
 * Lists Bluetooth HCI packet types with their numeric type id and short display code; UNKNOWN uses
 * id 0 and "?".
 */
package unnamed;

public enum HciPacketType {
    COMMAND(1, "CMD"),
    ACL(2, "ACL"),
    SCO(3, "SCO"),
    EVENT(4, "EVT"),
    ISO(5, "ISO"),
    UNKNOWN(0, "?");

    public final String code;
    public final int typeId;

    HciPacketType(int typeId, String code) {
        this.code = code;
        this.typeId = typeId;
    }
}
