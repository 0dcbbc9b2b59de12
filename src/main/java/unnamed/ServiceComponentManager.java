package unnamed;

import android.app.Service;

/**
 * A service's component manager: the app's services take their bindings from the application's
 * singleton component, which the application (a {@link ComponentOwner}) holds.
 */
public final class ServiceComponentManager {
    public final Service service;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    public Object generatedComponent() {
        return ((ComponentOwner) service.getApplication()).component();
    }
}
