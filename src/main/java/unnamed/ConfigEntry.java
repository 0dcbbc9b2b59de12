/*
 * Immutable record of an enabled flag, an index, a size and a ComponentDependencies value.
 */
package unnamed;

public final class ConfigEntry {
    public final boolean enabled;
    public final int index;
    public final int size;
    public final ComponentDependencies dependencies;

    public ConfigEntry(boolean enabled, int index, int size, ComponentDependencies dependencies) {
        this.enabled = enabled;
        this.index = index;
        this.size = size;
        this.dependencies = dependencies;
    }
}
