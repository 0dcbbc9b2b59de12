/*
 * Zero-argument callback over a stored list. Its type byte chooses the Handshake.Companion b
 * method for type 0 and the a method otherwise, passing the list.
 */
package unnamed;

import java.util.List;

import okhttp3.Handshake;

public final class HandshakeLambda implements Callback2 {
    public final byte type;
    public final List list;

    public HandshakeLambda(List list, byte type) {
        this.type = type;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return ((Handshake.Companion) null).b(this.list);
            default:
                return ((Handshake.Companion) null).a(this.list);
        }
    }
}
