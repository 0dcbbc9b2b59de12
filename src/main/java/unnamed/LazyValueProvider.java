/*
 * Supplies one ViewModel-related value from a lazily held ViewModelStoreOwner, with caseIndex
 * choosing which. Even cases 0 to 14 return the owner's ViewModelStore. Odd cases 1 to 13, and
 * every other index, return the owner's default CreationExtras, or CreationExtras.Empty when the
 * owner does not implement HasDefaultViewModelProviderFactory. The Lazy is read inside invoke, so
 * the owner is not needed until the first call.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;

public final class LazyValueProvider implements ClickAction {
    public final int caseIndex;
    public final Lazy lazy;

    /**
     * caseIndex is fixed for the life of the instance; indexes above 14 or below 0 fall into the
     * default branch.
     */
    public LazyValueProvider(Lazy lazy, int caseIndex) {
        this.caseIndex = caseIndex;
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        // All store cases run identical code, and all extras cases and the default run identical
        // code, so only whether the index is an even value from 0 to 14 affects the result.
        switch (this.caseIndex) {
            case 0:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 1: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                // Owners that do not supply defaults are handled by this instanceof check instead
                // of a cast that would throw ClassCastException.
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    // Empty extras let the caller continue with no default arguments instead of
                    // receiving null.
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            // Same as case 0: the ViewModelStore of the same owner.
            case 2:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 3: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            case 4:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            // Same as case 1: default extras, or Empty when the owner has none.
            case 5: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            case 6:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 7: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            case 8:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 9: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            case 10:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 11: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            case 12:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            case 13: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
            // Case 14 is the highest index that yields the store.
            case 14:
                return ((ViewModelStoreOwner) this.lazy.getValue()).getViewModelStore();
            // Also reached for negative indexes and for any index from 15 up, all of which get the
            // extras behaviour.
            default: {
                ViewModelStoreOwner owner = (ViewModelStoreOwner) this.lazy.getValue();
                HasDefaultViewModelProviderFactory presetSource = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (presetSource == null) {
                    return CreationExtras.Empty.INSTANCE;
                }
                return presetSource.getDefaultViewModelCreationExtras();
            }
        }
    }
}
