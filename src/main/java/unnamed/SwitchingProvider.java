/*
 * Maps each (group, id) pair to the construction of one object for the application graph. get()
 * switches on group, then on id, and pulls each dependency from the shared AppComponent's provider
 * fields or its context module's context, so several cases chain through one another: the
 * repository feeds the equalizer controller, and the data client feeds the importer and the
 * submitter. Whether a dependency is shared or rebuilt depends on the component's providers. Any
 * Throwable raised while building is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.data.codec.CodecManager;
import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import androidx.room.Room;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds one binding per instance, chosen by group and id. Group 0 makes the data-layer objects
 * (ids 0 to 5 and 8 to 18, the bindings the app's classes ask for), and any other group makes view models
 * (ids 0 to 4). Dependencies are fetched
 * through the component's providers on every call.
 */
public final class SwitchingProvider implements javax.inject.Provider<Object> {
    /**
     * Zero selects the data-layer table; any other value selects the view-model table.
     */
    public final byte group;
    public final AppComponent component;
    /**
     * Narrowed from int in the constructor, so an out-of-range int wraps: (byte) 300 is 44, which
     * would build the CodecRegistry's sibling case 44 and hit the AssertionError.
     */
    public final byte id;

    /**
     * Arguments come in the order component, id, group, while the fields are stored group first.
     */
    public SwitchingProvider(AppComponent component, int id, byte group) {
        this.group = group;
        this.component = component;
        this.id = (byte) id;
    }

    @Override
    public final Object get() {
        // The catch below covers checked exceptions from any constructor or provider call in
        // either table.
        try {
            switch (this.group) {
                case 0:
                    {
                        byte id = this.id;
                        Object o;
                        switch (id) {
                            case 0:
                                {
                                    // Both casts throw ClassCastException if the providers yield
                                    // another type, and that exception leaves through the catch
                                    // below.
                                    CodecManager manager = (CodecManager) this.component.codecManagerProvider.get();
                                    CodecRegistry registry = (CodecRegistry) this.component.codecRegistryProvider.get();
                                    o = new BluetoothCodecRepository(manager, registry);
                                    break;
                                }
                            case 1:
                                o = new CodecManager();
                                break;
                            case 2:
                                o = new CodecRegistry();
                                break;
                            case 3:
                                {
                                    // The repository provider may itself reach case 0, so building
                                    // a controller can also build a manager and a registry.
                                    EqEngine engine = (EqEngine) this.component.eqEngineProvider.get();
                                    BluetoothCodecRepository repository = (BluetoothCodecRepository) this.component.codecRepositoryProvider.get();
                                    o = new EqualizerController(engine, repository);
                                    break;
                                }
                            case 4:
                                o = new EqEngine();
                                break;
                            case 5:
                                {
                                    // A SupervisorJob with no parent lets one failing child
                                    // coroutine fail without cancelling its siblings, and the
                                    // scope runs on the IO dispatcher.
                                    kotlinx.coroutines.CompletableJob job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
                                    o = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(kotlinx.coroutines.Dispatchers.getIO()));
                                    break;
                                }
                            case 8:
                                {
                                    Context context = this.component.contextModule.context;
                                    o = new AppContextHelper(context);
                                    break;
                                }
                            case 9:
                                {
                                    Object companion = CodecDbImporter.Companion;
                                    CodecDataClient parser = (CodecDataClient) this.component.codecDataParserProvider.get();
                                    CodecDatabase database = (CodecDatabase) this.component.codecDatabaseProvider.get();
                                    // The DAO comes from the database provider's instance, and the
                                    // null check throws NullPointerException before the importer
                                    // is built.
                                    DeviceDao dao = database.codecDao();
                                    dagger.internal.Preconditions.checkNotNullFromProvides(dao);
                                    AppContextHelper contextHelper = (AppContextHelper) this.component.contextHelperProvider.get();
                                    o = new CodecDbImporter(parser, dao, contextHelper);
                                    break;
                                }
                            case 10:
                                {
                                    OkHttpClient client = (OkHttpClient) this.component.okHttpClientProvider.get();
                                    o = new CodecDataClient(client);
                                    break;
                                }
                            case 11:
                                {
                                    // The response cache lives in the app cache directory under a
                                    // fixed folder, with 10485760 bytes (10 × 1024 × 1024, so 10
                                    // MiB) as its size limit.
                                    File cacheDir = this.component.contextModule.context.getCacheDir();
                                    File file = new File(cacheDir, "cdn_http_cache");
                                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                            .cache(new Cache(file, 10485760L));
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    // The connect timeout is 10 seconds and the read timeout is 30
                                    // seconds, both in the same unit.
                                    o = builder.connectTimeout(10L, unit).readTimeout(30L, unit).build();
                                    dagger.internal.Preconditions.checkNotNullFromProvides(o);
                                    break;
                                }
                            case 12:
                                {
                                    Context context = this.component.contextModule.context;
                                    // The on-disk database; Room finds the generated CodecDatabase_Impl.
                                    o = Room.databaseBuilder(context, CodecDatabase.class, "codec_database.db").build();
                                    break;
                                }
                            case 13:
                                {
                                    // The remote repository takes whatever the remote service
                                    // provider yields, cast to CodecSubmitter.
                                    CodecSubmitter service = (CodecSubmitter) this.component.remoteServiceProvider.get();
                                    o = new RemoteCodecRepository(service);
                                    break;
                                }
                            case 14:
                                {
                                    CodecDataClient parser = (CodecDataClient) this.component.codecDataParserProvider.get();
                                    o = new CodecSubmitter(parser);
                                    break;
                                }
                            case 15:
                                {
                                    // The billing manager is one per process, shared with code outside the graph.
                                    Application application = (Application) this.component.contextModule.context;
                                    // Holding the lock across the check and the assignment stops
                                    // two threads from each creating a manager; the first caller
                                    // creates it and publishes it to INSTANCE, and every later
                                    // call returns that same object.
                                    synchronized (PurchaseBillingManager.LOCK) {
                                        o = PurchaseBillingManager.INSTANCE;
                                        if (o == null) {
                                            PurchaseBillingManager manager = new PurchaseBillingManager(application);
                                            o = manager;
                                            PurchaseBillingManager.INSTANCE = manager;
                                        }
                                    }
                                    break;
                                }
                            case 16:
                                // The billing manager comes through the provider, so it is the
                                // process-wide instance when that provider reaches case 15.
                                o = new CacheHandler((PurchaseBillingManager) this.component.billingManagerProvider.get());
                                break;
                            case 17:
                                // The equalizer repository is the controller (the graph's older
                                // EqualizerViewModel/ConfigStore pair stands twice with it).
                                o = this.component.equalizerControllerProvider.get();
                                break;
                            case 18:
                                // Like case 17, this only forwards to another provider, so it
                                // yields a shared engine only if that provider is scoped.
                                o = this.component.eqEngineProvider.get();
                                break;
                            default:
                                // Ids 6 and 7, and any id above 18, reach here.
                                throw new AssertionError(id);
                        }
                        return o;
                    }
                default:
                    {
                        // Local copies of the fields are read once and used by every branch below.
                        AppComponent component = this.component;
                        byte id = this.id;
                        androidx.lifecycle.ViewModel viewModel;
                        // Any id other than 0 to 4 throws AssertionError. Each call builds a new
                        // view model.
                        if (id == 3) {
                            return new BluetoothStatsViewModel(component.contextModule.context);
                        }
                        if (id == 4) {
                            // The three dependencies are fetched in argument order, so a failure
                            // in a later provider discards the objects already fetched.
                            return new EntitlementRecoveryViewModel((BluetoothCodecRepository) component.codecRepositoryProvider.get(),
                                    (CacheHandler) component.billingHolderProvider.get(),
                                    (RemoteCodecRepository) component.remoteRepositoryProvider.get());
                        }
                        if (id != 0) {
                            if (id != 1) {
                                if (id != 2) {
                                    throw new AssertionError(id);
                                } else {
                                    // Version B's AppContextViewModel(context) is version A's BluetoothStatsViewModel.
                                    Context context = component.contextModule.context;
                                    viewModel = new BluetoothStatsViewModel(context);
                                }
                            } else {
                                // Id 1 wraps the equalizer controller that the data-layer provider
                                // yields.
                                EqualizerController controller = (EqualizerController) component.equalizerControllerProvider.get();
                                viewModel = new RepositoryHolder(controller);
                            }
                        } else {
                            // Id 0 builds the codec list from the importer that case 9 constructs.
                            CodecDbImporter dataSource = (CodecDbImporter) component.codecDataSourceProvider.get();
                            viewModel = new CodecListViewModel(dataSource);
                        }
                        return viewModel;
                    }
            }
        } catch (Throwable thrown) {
            // The original throwable propagates without wrapping, so callers see the exact
            // exception type thrown by a constructor or provider.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure turns the cast to T into no check, so the throwable is thrown as-is even when
     * checked. The method never returns, and its RuntimeException return type only lets a caller
     * write "throw sneakyThrow(...)" so the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
