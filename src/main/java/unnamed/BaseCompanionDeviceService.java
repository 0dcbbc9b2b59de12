/*
 * Supplies the service's dependency component and fills the service's fields from it on first
 * creation. generatedComponent builds one ServiceComponentManager on first call and then hands out
 * its component. onCreate calls it, casts the result to AppComponent, and reads each field from
 * that component's providers.
 */
package unnamed;

import android.companion.CompanionDeviceService;

import com.jaltelin.bluetooth_codec_converter.services.CompanionDevicePresenceService;

import dagger.hilt.internal.GeneratedComponentManager;
import kotlinx.coroutines.CoroutineScope;

/**
 * Hilt-style base of CompanionDevicePresenceService: before onCreate's body it injects the
 * service's repository and application scope from the app's singleton component, once.
 */
public abstract class BaseCompanionDeviceService extends CompanionDeviceService implements GeneratedComponentManager<Object> {
    private final Object componentManagerLock = new Object();
    /**
     * Volatile so that the double-checked lock in generatedComponent publishes a fully built
     * manager to threads that skip the lock.
     */
    private volatile ServiceComponentManager componentManager;
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            // Any subclass other than CompanionDevicePresenceService fails this cast with a
            // ClassCastException.
            CompanionDevicePresenceService service = (CompanionDevicePresenceService) this;
            AppComponent component = (AppComponent) generatedComponent();
            service.repository = (BluetoothCodecRepository) component.bluetoothRepositoryProvider.get();
            service.applicationScope = (CoroutineScope) component.applicationScopeProvider.get();
        }
        super.onCreate();
    }
}
