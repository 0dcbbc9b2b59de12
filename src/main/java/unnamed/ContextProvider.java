/*
 * Provides a value chosen by kind. Kind 0 returns the package name of the Context from the wrapped
 * provider. Any other kind builds a new EventDatabaseHelper for that Context on every call.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements ValueProvider {

  public final int kind;

  public final ValueProvider provider;

  public ContextProvider(ValueProvider valueProvider, int i) {
    this.kind = i;
    this.provider = valueProvider;
  }

  @Override
  public final Object get() {
    switch (this.kind) {
      case 0:
        String packageName = ((Context) this.provider.get()).getPackageName();
        if (packageName == null) {
          // A null package name is reported through throwNullPointer rather than returned.
          CoroutineErrors.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
          packageName = null;
        }
        return packageName;
      default:
        Context context = (Context) this.provider.get();
        return new EventDatabaseHelper(Integer.valueOf(EventDatabaseHelper.SCHEMA_VERSION), context, "com.google.android.datatransport.events");
    }
  }
}
