/*
 * Sets up ALPN on TLS sockets through two reflected Method objects given at construction. One
 * writes the offered protocol names into SSLParameters, and the other reads the negotiated
 * protocol back from the socket. Reflection failures are passed to ErrorHelper.onError instead of
 * being thrown to the caller.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnPlatform extends SslPlatform {
    public final Method setProtocolsMethod;
    public final Method getProtocolMethod;

    public AlpnPlatform(Provider provider, Method method, Method method2) {
        super(provider);
        this.setProtocolsMethod = method;
        this.getProtocolMethod = method2;
    }

    @Override
    public final void configureProtocols(SSLSocket socket, String hostname, List protocols) {
        SSLParameters sSLParameters = socket.getSSLParameters();
        ArrayList arrayList = new ArrayList(protocols.size());
        Iterator it = protocols.iterator();
        while (it.hasNext()) {
            HttpProtocol protocol = (HttpProtocol) it.next();
            // HTTP/1.0 is left out of the offered list, and every other protocol adds its
            // protocolName in list order.
            if (protocol != HttpProtocol.HTTP_1_0) {
                arrayList.add(protocol.protocolName);
            }
        }
        try {
            // The String[] is wrapped in an Object[] so that invoke treats it as one argument
            // rather than spreading it as varargs. The parameters object is then written back with
            // setSSLParameters, because getSSLParameters hands out a copy.
            this.setProtocolsMethod.invoke(sSLParameters, new Object[]{arrayList.toArray(new String[arrayList.size()])});
            socket.setSSLParameters(sSLParameters);
        } catch (IllegalAccessException e) {
            ErrorHelper.onError(e);
        } catch (InvocationTargetException e2) {
            ErrorHelper.onError(e2);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        try {
            // Returns whatever the reflected getter yields, cast to String, or null when the
            // reflective call fails.
            return (String) this.getProtocolMethod.invoke(socket, new Object[0]);
        } catch (IllegalAccessException e) {
            ErrorHelper.onError(e);
            return null;
        } catch (InvocationTargetException e2) {
            ErrorHelper.onError(e2);
            return null;
        }
    }

    @Override
    public final int getApiLevel() {
        return 1;
    }
}
