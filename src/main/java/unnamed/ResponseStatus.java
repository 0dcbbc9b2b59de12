/*
 * Holds a response code, an error code and a debug message, with a factory for a default builder.
 */
package unnamed;

/**
 * Response code with a debug message; {@link #toString} maps the code to its
 * {@link ResponseCode} name.
 */
public final class ResponseStatus {
    public int errorCode;
    public String debugMessage;
    public int responseCode;

    public static ResponseStatusBuilder createDefault() {
        // The builder starts from code 0 and an empty message.
        ResponseStatusBuilder builder = new ResponseStatusBuilder(0);
        builder.code = 0;
        builder.message = "";
        return builder;
    }

    @Override
    public final String toString() {
        int code = this.responseCode;
        int flags = StatusFlags.value;
        CodeMap byValue = ResponseCode.byValue;
        Integer key = code;
        // A code missing from ResponseCode.byValue prints as RESPONSE_CODE_UNSPECIFIED rather than
        // failing on a null lookup.
        return ProtoLists.concat("Response Code: ",
                (!byValue.containsKey(key) ? ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode) byValue.get(key)).toString(),
                ", Debug Message: ", this.debugMessage);
    }
}
