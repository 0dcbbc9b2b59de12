// Stand-in for the Firebase app's component registry (Crashlytics is not served here): hands out the crash reporting component.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    private static ServiceRegistry instance;
    private final Context context;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private ServiceRegistry(Context context) {
        this.context = context;
    }

    public static synchronized ServiceRegistry getInstance() {
        if (instance == null) {
            instance = new ServiceRegistry(AppContextHolder.context.getApplicationContext());
        }
        return instance;
    }

    /** The component of that type, made on first request; null for a type the registry does not hold. */
    public synchronized Object get(Class<?> type) {
        Object component = components.get(type);
        if (component == null && type == CrashReporting.class) {
            component = new CrashReporting(new CrashReportingCore(context));
            components.put(type, component);
        }
        return component;
    }
}
