package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An owner of a Hilt component (the application): {@link #component()} is its generated
 * component, which Hilt's entry-point lookup reads through {@link #generatedComponent()}.
 */
public interface ComponentOwner extends GeneratedComponentManager<Object> {
    Object component();

    @Override
    default Object generatedComponent() {
        return component();
    }
}
