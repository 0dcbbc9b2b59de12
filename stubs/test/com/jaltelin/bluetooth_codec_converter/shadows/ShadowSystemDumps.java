// Stand-in for the system services' dumps under Robolectric: ServiceManager.getService for a service the test gave dump text to returns a Binder whose dumpAsync writes that text, as the system service would.
package com.jaltelin.bluetooth_codec_converter.shadows;

import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowServiceManager;

@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowSystemDumps extends ShadowServiceManager {

    private static final Map<String, String> dumps = new HashMap<>();

    /** From now on the service's dump is this text; null removes the service's dump. */
    public static synchronized void setDump(String service, String text) {
        if (text == null) {
            dumps.remove(service);
        } else {
            dumps.put(service, text);
        }
    }

    @Implementation
    protected static IBinder getService(String name) {
        synchronized (ShadowSystemDumps.class) {
            if (dumps.containsKey(name)) {
                return new DumpBinder(name);
            }
        }
        return ShadowServiceManager.getService(name);
    }

    @Resetter
    public static synchronized void resetDumps() {
        dumps.clear();
        ShadowServiceManager.reset();
    }

    /** The service side of the dump: Robolectric's pipe is a file, so the text is written before the call returns and the caller closes its end. */
    static final class DumpBinder extends Binder {
        private final String service;

        DumpBinder(String service) {
            this.service = service;
        }

        @Override
        public void dumpAsync(FileDescriptor fd, String[] args) {
            final String text;
            synchronized (ShadowSystemDumps.class) {
                text = dumps.get(service);
            }
            FileOutputStream stream = new FileOutputStream(fd);
            try {
                stream.write(text.getBytes(StandardCharsets.UTF_8));
                stream.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
