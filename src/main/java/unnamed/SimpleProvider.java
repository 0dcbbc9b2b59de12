/*
 * Process-wide singleton that hands out one SimpleComponent, built in the constructor and wrapped
 * in ProviderLazy. get() returns the wrapper's value.
 */
package unnamed;

public final class SimpleProvider implements InstanceSource {
  public static final SimpleProvider instance = new SimpleProvider();
  public final ProviderLazy provider;
  public SimpleProvider() {
    SimpleComponent component = new SimpleComponent();
    this.provider = new ProviderLazy(component);
  }
  @Override
  public final Object get() {
    return (SimpleComponent) provider.value;
  }
}
