package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity's view-model factory (Hilt's, for SharedActivity and OnboardingActivity): a view
 * model the app graph binds is built by the graph's view-model provider, keyed by its class name;
 * any other comes from the activity's default factory.
 */
public final class InjectingViewModelFactory implements ViewModelProvider.Factory {
    /** The graph's view-model bindings: class name to provider id (group 1 of SwitchingProvider). */
    public static final Map<String, Integer> KEYS = new HashMap<>();

    static {
        KEYS.put("unnamed.CodecListViewModel", 0);
        KEYS.put("unnamed.RepositoryHolder", 1);
        KEYS.put("unnamed.AppContextViewModel", 2);
        KEYS.put("unnamed.BluetoothStatsViewModel", 3);
        KEYS.put("unnamed.EntitlementRecoveryViewModel", 4);
    }

    public final ViewModelProvider.Factory delegate;
    public final AppComponent component;

    public InjectingViewModelFactory(ViewModelProvider.Factory delegate, AppComponent component) {
        this.delegate = delegate;
        this.component = component;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Integer id = KEYS.get(modelClass.getName());
        if (id != null) {
            return (T) new SwitchingProvider(component, id, (byte) 1).get();
        }
        return delegate.create(modelClass, extras);
    }
}
