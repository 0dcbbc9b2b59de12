package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A fragment's lazily created view model (what {@code activityViewModels()} builds): hands on to
 * androidx's ViewModelLazy with the producers of the store, the factory and the creation extras.
 */
public final class ViewModelDelegate {
    public final ViewModelLazy<ViewModel> lazy;

    @SuppressWarnings("unchecked")
    public ViewModelDelegate(ClassRef modelClass, Function0<?> storeProducer, Function0<?> factoryProducer,
            Function0<?> extrasProducer) {
        this.lazy = new ViewModelLazy<>((KClass<ViewModel>) modelClass.kotlinClass,
                (Function0<ViewModelStore>) storeProducer,
                (Function0<ViewModelProvider.Factory>) factoryProducer,
                (Function0<CreationExtras>) extrasProducer);
    }

    public ViewModel getValue() {
        return lazy.getValue();
    }
}
