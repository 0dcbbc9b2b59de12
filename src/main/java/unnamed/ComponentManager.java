/*
 * Wraps Hilt's ApplicationComponentManager so the one application component can be read both
 * through component() and through the GeneratedComponentManager interface that Hilt's lookup
 * calls.
 */
package unnamed;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

/** The application's component manager: builds the component once, from the supplier, on first use. */
public final class ComponentManager implements GeneratedComponentManager<Object> {
    private final ApplicationComponentManager manager;

    public ComponentManager(ComponentSupplier supplier) {
        this.manager = new ApplicationComponentManager(supplier);
    }

    /**
     * Returns the same object as generatedComponent(), because both read the one wrapped manager.
     */
    public Object component() {
        return manager.generatedComponent();
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }
}
