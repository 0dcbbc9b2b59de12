/*
 * A titled item that exposes primary and secondary result providers.
 */
package unnamed;

public interface OptionalProfiles extends TitledItem {
    ResultProvider getPrimary();

    ResultProvider getSecondary();
}
