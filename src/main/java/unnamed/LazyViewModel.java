/*
 * Puts ViewModelLazy behind Kotlin's Lazy interface, so the view model is fetched or created from
 * its store only on the first getValue, and later calls return that same instance.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/** A view model looked up on first use: androidx.lifecycle {@link ViewModelLazy} (what {@code by viewModels()} builds). */
public final class LazyViewModel<VM extends ViewModel> implements Lazy<VM> {
    private final ViewModelLazy<VM> lazy;

    public LazyViewModel(KClass<VM> viewModelClass, Function0<ViewModelStore> storeProducer,
            Function0<ViewModelProvider.Factory> factoryProducer, Function0<CreationExtras> extrasProducer) {
        // The four producers are kept unevaluated until getValue first runs, so the owner's store
        // must exist by then.
        this.lazy = new ViewModelLazy<>(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public VM getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        // Stays false until getValue has run once, and reading it creates nothing.
        return lazy.isInitialized();
    }
}
