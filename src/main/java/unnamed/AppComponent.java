/*
 * Holds the app's dependency graph as a Hilt singleton component. The constructor stores the
 * context first, then gives each binding one memoizing provider from binding(). It also points
 * several fields at providers already made, so fields with different names hand out one shared
 * instance. No object is built while the constructor runs: each is made by the SwitchingProvider
 * for its id on the first get() of its provider, and then reused. The component also answers
 * Hilt's fragment-context flag query.
 */
package unnamed;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application's singleton component: one provider per binding of the app's graph, each built
 * by {@link SwitchingProvider} on first use and kept (all bindings here are singletons). Several
 * fields are the same provider under the names different callers read (version A of the graph
 * called this component ServiceModule and some of its bindings by other names).
 */
public final class AppComponent implements EqualizerInjector, HciVisualizerInjector,
        RestoreHelpBottomSheetInjector,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.internal.GeneratedComponent {

    /** The application context the graph builds from. */
    public static final class ContextModule {
        public final Context context;

        public ContextModule(Context context) {
            this.context = context;
        }
    }

    /**
     * Assigned before any provider is created, so it is already set by the time any provider that
     * was handed this component is asked for an object.
     */
    public final ContextModule contextModule;

    /**
     * Every provider is typed as Object, so each caller casts what get() returns to the class it
     * expects; a wrong cast fails only when that call runs, not at build time.
     */
    public final Provider<Object> codecManagerProvider;
    public final Provider<Object> codecRegistryProvider;
    public final Provider<Object> codecRepositoryProvider;
    public final Provider<Object> bluetoothProvider;
    public final Provider<Object> bluetoothRepositoryProvider;
    public final Provider<Object> eqEngineProvider;
    public final Provider<Object> equalizerControllerProvider;
    public final Provider<Object> controllerProvider;
    public final Provider<Object> applicationScopeProvider;
    public final Provider<Object> scopeProvider;
    public final Provider<Object> contextHelperProvider;
    public final Provider<Object> codecDataSourceProvider;
    public final Provider<Object> codecDataParserProvider;
    public final Provider<Object> okHttpClientProvider;
    public final Provider<Object> codecDatabaseProvider;
    public final Provider<Object> remoteRepositoryProvider;
    public final Provider<Object> remoteServiceProvider;
    public final Provider<Object> billingManagerProvider;
    public final Provider<Object> billingHolderProvider;
    public final Provider<Object> cacheHandlerProvider;
    public final Provider<Object> equalizerRepositoryProvider;
    public final Provider<Object> repositoryProvider;
    public final Provider<Object> configStoreProvider;
    public final Provider<Object> codecDataClientProvider;
    public final Provider<Object> codecDbImporterProvider;
    public final Provider<Object> contextHolderProvider;
    public final Provider<Object> codecSubmitterProvider;
    public final Provider<Object> listEmitterProvider;

    public AppComponent(Context context) {
        this.contextModule = new ContextModule(context);
        // The id is all that tells SwitchingProvider which object to build, so giving a field
        // another id changes the object that field hands out.
        this.codecRepositoryProvider = binding(0);
        // These two fields and codecRepositoryProvider are one Provider object, so all three yield
        // the same instance.
        this.bluetoothProvider = codecRepositoryProvider;
        this.bluetoothRepositoryProvider = codecRepositoryProvider;
        this.codecManagerProvider = binding(1);
        this.codecRegistryProvider = binding(2);
        this.equalizerControllerProvider = binding(3);
        this.controllerProvider = equalizerControllerProvider;
        this.eqEngineProvider = binding(4);
        this.applicationScopeProvider = binding(5);
        this.scopeProvider = applicationScopeProvider;
        this.contextHelperProvider = binding(8);
        this.codecDataSourceProvider = binding(9);
        this.codecDataParserProvider = binding(10);
        this.okHttpClientProvider = binding(11);
        this.codecDatabaseProvider = binding(12);
        this.remoteRepositoryProvider = binding(13);
        this.remoteServiceProvider = binding(14);
        this.billingManagerProvider = binding(15);
        this.billingHolderProvider = binding(16);
        // This field is the same provider as billingHolderProvider (id 16), so both yield one
        // object.
        this.cacheHandlerProvider = billingHolderProvider;
        this.equalizerRepositoryProvider = binding(17);
        this.repositoryProvider = equalizerRepositoryProvider;
        this.configStoreProvider = binding(18);
        // These five aliases reuse providers made above: ids 10, 9, 8, 14 and 13, in that order.
        // They add no new bindings.
        this.codecDataClientProvider = codecDataParserProvider;
        this.codecDbImporterProvider = codecDataSourceProvider;
        this.contextHolderProvider = contextHelperProvider;
        this.codecSubmitterProvider = remoteServiceProvider;
        this.listEmitterProvider = remoteRepositoryProvider;
    }

    /** No module binds the flag, so Hilt's fragments keep the fix off, as with Hilt's own graph. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * DoubleCheck.provider runs the wrapped get at most once, even with several threads, and
     * returns that stored object on each later call. The byte argument is 0 for every id here.
     */
    private Provider<Object> binding(int id) {
        return DoubleCheck.provider(new SwitchingProvider(this, id, (byte) 0));
    }
}
