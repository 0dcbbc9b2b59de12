/*
 * A stateless singleton of Operations: negate always returns null, and combine ignores the
 * previous value and returns the result.
 */
package unnamed;

public final class ServerTimestampTransform implements Operations {
    public static final ServerTimestampTransform INSTANCE = new ServerTimestampTransform();

    @Override // unnamed.Operations
    public final ou3 negate(ou3 value) {
        return null;
    }

    @Override // unnamed.Operations
    public final ou3 combine(ou3 previous, ou3 result) {
        return result;
    }

    // Builds a server-timestamp sentinel map holding the write time and any previous value.
    @Override // unnamed.Operations
    public final ou3 scale(ou3 previous, vn3 writeTime) {
        nu3 typeBuilder = ou3.O();
        typeBuilder.m("server_timestamp");
        ou3 typeValue = (ou3) typeBuilder.c();
        he1 timeBuilder = ou3.O();
        he1 timestampBuilder = un3.w();
        // The write time's long and int parts are copied one by one into the timestamp message
        // inside the write-time value.
        long longPart = writeTime.a;
        timestampBuilder.e();
        ((un3) timestampBuilder.b).y(longPart);
        int intPart = writeTime.b;
        timestampBuilder.e();
        ((un3) timestampBuilder.b).x(intPart);
        timeBuilder.e();
        ((ou3) timeBuilder.b).b0((un3) timestampBuilder.c());
        ou3 timeValue = (ou3) timeBuilder.c();
        n42 mapBuilder = p42.z();
        mapBuilder.g("__type__", typeValue);
        mapBuilder.g("__local_write_time__", timeValue);
        // When oj4.v accepts the previous value, oj4.q's result is stored in its place, so the
        // stored value may differ from the argument.
        if (oj4.v(previous)) {
            previous = oj4.q(previous);
        }
        // A null previous value leaves that entry out, and the map then holds only the type and
        // write-time entries.
        if (previous != null) {
            mapBuilder.g("__previous_value__", previous);
        }
        nu3 resultBuilder = ou3.O();
        resultBuilder.j(mapBuilder);
        return (ou3) resultBuilder.c();
    }
}
