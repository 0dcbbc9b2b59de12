/*
 * Process-wide singleton that hands out one AlternateComponent. The constructor builds the
 * component and wraps it in ProviderLazy, and get() returns the wrapper's value cast back to
 * AlternateComponent.
 */
package unnamed;

public final class AlternateProvider implements InstanceSource {
  public static final AlternateProvider instance = new AlternateProvider();
  public final ProviderLazy provider;
  public AlternateProvider() {
    AlternateComponent component = new AlternateComponent();
    this.provider = new ProviderLazy(component);
  }
  @Override
  public final Object get() {
    return (AlternateComponent) provider.value;
  }
}
