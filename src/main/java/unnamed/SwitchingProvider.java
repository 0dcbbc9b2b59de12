package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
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

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds one binding per instance, chosen by group and id. Group 0 makes the data-layer objects
 * (ids 0 to 14), and any other group makes view models (ids 0 to 3). Dependencies are fetched
 * through the component's providers on every call.
 */
public final class SwitchingProvider implements InstanceProvider {
    public final byte group;
    public final AppSingletonComponent component;
    public final byte id;

    /**
     * The id is narrowed to a byte, so only values -128 to 127 keep their meaning. Every id
     * dispatched below fits in that range.
     */
    public SwitchingProvider(AppSingletonComponent component, int id, byte group) {
        this.group = group;
        this.component = component;
        this.id = (byte) id;
    }

    @Override
    public final Object get() {
        // Every failure, checked or not, leaves through sneakyThrow with its original type.
        try {
            // Only group 0 is tested explicitly; every other group value falls through to the view
            // model branch.
            switch (this.group) {
                case 0:
                    {
                        byte id = this.id;
                        Object o;
                        // An id with no case throws AssertionError carrying that id.
                        switch (id) {
                            case 0:
                                {
                                    CodecManager manager = (CodecManager) this.component.codecManagerProvider.get();
                                    CodecStateStore stateStore = (CodecStateStore) this.component.codecStateStoreProvider.get();
                                    o = new CodecRepository(manager, stateStore);
                                    break;
                                }
                            case 1:
                                o = new CodecManager();
                                break;
                            case 2:
                                o = new CodecStateStore();
                                break;
                            case 3:
                                {
                                    EqEngine engine = (EqEngine) this.component.eqEngineProvider.get();
                                    CodecRepository repository = (CodecRepository) this.component.codecRepositoryProvider.get();
                                    o = new EqualizerController(engine, repository);
                                    break;
                                }
                            case 4:
                                o = new EqEngine();
                                break;
                            case 5:
                                {
                                    Job job = JobFactory.supervisorJob();
                                    DefaultScheduler defaultDispatcher = DispatcherHolder.DEFAULT;
                                    // The scope combines the new job with the IO dispatcher, and
                                    // each call builds a separate scope.
                                    o = Scopes.create(CoroutineContexts.combine(job, IoDispatcherHolder.IO));
                                    break;
                                }
                            case 6:
                                {
                                    Context context = this.component.contextModule.context;
                                    AudioDeviceDebugCollectorCompanion lock = AudioDeviceDebugCollector.Companion;
                                    // The context must be an Application, otherwise this cast
                                    // throws ClassCastException.
                                    Application application = (Application) context;
                                    // The shared instance is read once without the lock and again
                                    // inside it, so two threads racing here construct at most one
                                    // collector.
                                    o = AudioDeviceDebugCollector.instance;
                                    if (o == null) {
                                        synchronized (lock) {
                                            o = AudioDeviceDebugCollector.instance;
                                            if (o == null) {
                                                AudioDeviceDebugCollector collector = new AudioDeviceDebugCollector(application);
                                                o = collector;
                                                // The instance is published only after construction
                                                // finishes, while the lock is still held.
                                                AudioDeviceDebugCollector.instance = collector;
                                            }
                                        }
                                    }
                                    break;
                                }
                            case 7:
                                {
                                    AudioDeviceDebugCollector collector = (AudioDeviceDebugCollector) this.component.debugCollectorProvider.get();
                                    o = new AudioDeviceDebugRepository(collector);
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
                                    Object companion = CodecDataSource.Companion;
                                    CodecDataParser parser = (CodecDataParser) this.component.codecDataParserProvider.get();
                                    CodecDatabase database = (CodecDatabase) this.component.codecDatabaseProvider.get();
                                    CodecDao dao = database.codecDao();
                                    StateFlowFactory.checkProvided(dao);
                                    AppContextHelper contextHelper = (AppContextHelper) this.component.contextHelperProvider.get();
                                    o = new CodecDataSource(parser, dao, contextHelper);
                                    break;
                                }
                            case 10:
                                {
                                    OkHttpClient client = (OkHttpClient) this.component.okHttpClientProvider.get();
                                    o = new CodecDataParser(client);
                                    break;
                                }
                            case 11:
                                {
                                    // HTTP responses are cached on disk under the app cache
                                    // directory, which the system may clear.
                                    File cacheDir = this.component.contextModule.context.getCacheDir();
                                    File file = new File(cacheDir, "cdn_http_cache");
                                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                            .cache(new Cache(file, 10485760L));
                                    TimeUnit unit = TimeUnit.SECONDS;
                                    // Connecting may take up to 10 seconds and each read up to 30
                                    // seconds before the call fails.
                                    o = builder.connectTimeout(10L, unit).readTimeout(30L, unit).build();
                                    StateFlowFactory.checkProvided(o);
                                    break;
                                }
                            case 12:
                                {
                                    Context context = this.component.contextModule.context;
                                    // A null or blank file name is rejected, because an on-disk
                                    // database needs one.
                                    boolean blankName = TextUtils2.isBlank("codec_database.db");
                                    SqlOpenHelper prepackagedHelper = null;
                                    build: {
                                        if (!blankName) {
                                            // All builder lists and sets start empty here, so no
                                            // callbacks, converters, migrations or auto-migration
                                            // specs are supplied.
                                            ArrayList callbacks = new ArrayList<>();
                                            ArrayList typeConverters = new ArrayList<>();
                                            MigrationRegistry migrations = new MigrationRegistry((byte) 21);
                                            LinkedHashSet destructiveFromVersions = new LinkedHashSet<>();
                                            LinkedHashSet migrationVersions = new LinkedHashSet<>();
                                            ArrayList autoMigrationSpecs = new ArrayList<>();
                                            KotlinClassHandle classHandle = KotlinClasses.of(CodecDatabase.class);
                                            IoTaskExecutor ioExecutor = ArchExecutors.IO_EXECUTOR;
                                            checkVersions: {
                                                // A version listed both as a migration endpoint and
                                                // as a destructive-fallback start is rejected. With
                                                // both sets empty, this check passes.
                                                if (!migrationVersions.isEmpty()) {
                                                    Iterator versionIterator = migrationVersions.iterator();
                                                    int migrationVersion;
                                                    do {
                                                        if (!versionIterator.hasNext()) {
                                                            break checkVersions;
                                                        }
                                                        migrationVersion = ((Number) versionIterator.next()).intValue();
                                                    } while (!destructiveFromVersions.contains(migrationVersion));
                                                    Failures.illegalArgument(Texts.withNumber(migrationVersion,
                                                            "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
                                                    break build;
                                                }
                                            }
                                            OpenHelperFactory helperFactory = new OpenHelperFactory((byte) 23);
                                            // Looks up ActivityManager by service name. The
                                            // instanceof test also turns a null result into null.
                                            Object systemService = context.getSystemService("activity");
                                            ActivityManager manager;
                                            if (systemService instanceof ActivityManager) {
                                                manager = (ActivityManager) systemService;
                                            } else {
                                                manager = null;
                                            }
                                            // Write-ahead logging is used unless the device
                                            // reports low RAM or no ActivityManager is available;
                                            // in those cases TRUNCATE is chosen.
                                            DbJournalMode journalMode = manager != null && !manager.isLowRamDevice()
                                                    ? DbJournalMode.WRITE_AHEAD_LOGGING : DbJournalMode.TRUNCATE;
                                            // The same IO executor serves both queries and
                                            // transactions.
                                            DatabaseConfig config = new DatabaseConfig(context, helperFactory, migrations, callbacks, journalMode,
                                                    ioExecutor, ioExecutor, destructiveFromVersions, typeConverters, autoMigrationSpecs);
                                            Class databaseClass = classHandle.javaClass();
                                            Package classPackage = databaseClass.getPackage();
                                            String packageName;
                                            // A class with no package, or no package name, gets an
                                            // empty name here. The lookup below then uses the bare
                                            // implementation name.
                                            if (classPackage == null || (packageName = classPackage.getName()) == null) {
                                                packageName = "";
                                            }
                                            String canonicalName = databaseClass.getCanonicalName();
                                            // Strips the package and turns nesting dots into
                                            // underscores. For
                                            // "com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase"
                                            // this gives "CodecDatabase", which becomes
                                            // "CodecDatabase_Impl" in the same package. A nested
                                            // "local.Outer.Db" would give "Outer_Db_Impl".
                                            String implBase = (packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1)
                                                    : canonicalName).replace('.', '_');
                                            String implName = implBase.concat("_Impl");
                                            Object instance;
                                            // The generated database implementation is looked up by name.
                                            try {
                                                // The class is loaded and initialized with the
                                                // database class's own class loader, so it must be
                                                // reachable from that loader.
                                                Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName,
                                                        true, databaseClass.getClassLoader());
                                                // A no-argument constructor is required. Reflective
                                                // failures other than the three caught below reach
                                                // the outer catch and are rethrown unchanged.
                                                instance = implClass.getDeclaredConstructor(null).newInstance(null);
                                            } catch (ClassNotFoundException e) {
                                                String message = "Cannot find implementation for " + databaseClass.getCanonicalName()
                                                        + ". " + implName
                                                        + " does not exist. Is Room annotation processor correctly configured?";
                                                throw new RuntimeException(message, e);
                                            } catch (IllegalAccessException e) {
                                                String message = "Cannot access the constructor " + databaseClass.getCanonicalName();
                                                throw new RuntimeException(message, e);
                                            } catch (InstantiationException e) {
                                                String message = "Failed to create an instance of " + databaseClass.getCanonicalName();
                                                throw new RuntimeException(message, e);
                                            }
                                            RoomDb database = (RoomDb) instance;
                                            database.configured = true;
                                            SchemaDelegate openDelegate;
                                            try {
                                                // NotImplementedException here means there is no
                                                // open delegate, and the code after this block then
                                                // always ends by throwing NotImplementedException.
                                                openDelegate = database.createOpenDelegate();
                                            } catch (NotImplementedException notImplemented) {
                                                openDelegate = null;
                                            }
                                            if (openDelegate != null) {
                                                FunctionReferenceAdapter transactionExecute = new FunctionReferenceAdapter(2, database, RoomDbFunctions.class, "compatTransactionCoroutineExecute",
                                                        "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                                        1, (byte) 3);
                                                ConnectionHolder connectionHolder = new ConnectionHolder();
                                                connectionHolder.configuration = config;
                                                connectionHolder.openDelegate = openDelegate;
                                                connectionHolder.callbacks = config.callbacks;
                                                Context configContext = config.context;
                                                int version = openDelegate.version;
                                                OpenHelperCallback helperCallback = new OpenHelperCallback(connectionHolder, version);
                                                SqlOpenHelper openHelper = new FrameworkSqlOpenHelper(configContext, "codec_database.db", helperCallback);
                                                connectionHolder.openHelper = openHelper;
                                                OpenHelperDriver driver = new OpenHelperDriver(openHelper);
                                                // The open helper and the connection pool both use
                                                // the same file name, "codec_database.db".
                                                connectionHolder.connectionPool = new DriverConnectionPool(driver, "codec_database.db", transactionExecute);
                                                // Keeps the helper's WAL setting in line with the
                                                // journal mode chosen above.
                                                openHelper.setWriteAheadLoggingEnabled(config.journalMode == DbJournalMode.WRITE_AHEAD_LOGGING);
                                                database.connectionManager = connectionHolder;
                                                database.invalidationTracker = database.createInvalidationTracker();
                                                LinkedHashMap autoMigrationSpecMap = new LinkedHashMap<>();
                                                Set requiredSpecs = database.requiredAutoMigrationSpecs();
                                                List providedSpecs = config.autoMigrationSpecs;
                                                int specCount = providedSpecs.size();
                                                // Records which provided specs were claimed, so that
                                                // leftovers can be reported below.
                                                boolean[] usedSpecs = new boolean[specCount];
                                                // Each required spec is matched against the last provided instance of its class.
                                                for (KotlinClassType specClass : (Set<KotlinClassType>) requiredSpecs) {
                                                    // Example: with provided [A1, B, A2] and only A
                                                    // required, the search picks A2 at index 2 and
                                                    // leaves indexes 0 and 1 unclaimed.
                                                    int index = providedSpecs.size() - 1;
                                                    findSpec: {
                                                        if (index >= 0) {
                                                            while (true) {
                                                                int next = index - 1;
                                                                Object candidate = providedSpecs.get(index);
                                                                if (((KotlinClassReference) specClass).isInstance(candidate)) {
                                                                    usedSpecs[index] = true;
                                                                    break findSpec;
                                                                }
                                                                if (next < 0) {
                                                                    break;
                                                                }
                                                                index = next;
                                                            }
                                                        }
                                                        // No match was found, so the index is left at -1 and
                                                        // the missing-spec failure below is raised.
                                                        index = -1;
                                                    }
                                                    if (index >= 0) {
                                                        autoMigrationSpecMap.put(specClass, providedSpecs.get(index));
                                                        continue;
                                                    }
                                                    // A required spec with no provided instance fails
                                                    // the build.
                                                    MessageFailures.illegalArgumentAround(((KotlinClassReference) specClass).qualifiedName(), ") is missing in the database configuration.",
                                                            "A required auto migration spec (");
                                                    break build;
                                                }
                                                // Every provided spec must have been claimed. In the
                                                // example above, index 1 (B) is the first unclaimed
                                                // slot from the end, and it fails the build.
                                                int index = providedSpecs.size() - 1;
                                                if (index >= 0) {
                                                    while (true) {
                                                        int next = index - 1;
                                                        if (index < specCount && usedSpecs[index]) {
                                                            if (next >= 0) {
                                                                index = next;
                                                                continue;
                                                            }
                                                            break;
                                                        }
                                                        Failures.illegalArgumentText("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                                                        break build;
                                                    }
                                                }
                                                Iterator migrationIterator = database.createAutoMigrations(autoMigrationSpecMap).iterator();
                                                // Any auto migration returned here causes a throw,
                                                // so the schema must define none.
                                                if (migrationIterator.hasNext()) {
                                                    throw UnreachableErrors.fromIterator(migrationIterator);
                                                }
                                                LinkedHashMap requiredConverters = database.requiredTypeConverters();
                                                List providedConverters = config.typeConverters;
                                                boolean[] usedConverters = new boolean[providedConverters.size()];
                                                // For each DAO class, every converter class it needs
                                                // must be matched to a provided object.
                                                for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                                                    KotlinClassType daoClass = (KotlinClassType) entry.getKey();
                                                    for (KotlinClassType converterClass : (List<KotlinClassType>) entry.getValue()) {
                                                        // This uses the same search from the end as for
                                                        // specs, so the last provided instance of a
                                                        // converter class wins. A converter class needed by
                                                        // several DAOs maps to that same object.
                                                        int converterIndex = providedConverters.size() - 1;
                                                        findConverter: {
                                                            if (converterIndex >= 0) {
                                                                while (true) {
                                                                    int next = converterIndex - 1;
                                                                    Object candidate = providedConverters.get(converterIndex);
                                                                    if (((KotlinClassReference) converterClass).isInstance(candidate)) {
                                                                        usedConverters[converterIndex] = true;
                                                                        break findConverter;
                                                                    }
                                                                    if (next < 0) {
                                                                        break;
                                                                    }
                                                                    converterIndex = next;
                                                                }
                                                            }
                                                            converterIndex = -1;
                                                        }
                                                        if (converterIndex >= 0) {
                                                            Object converter = providedConverters.get(converterIndex);
                                                            database.typeConverters.put(converterClass, converter);
                                                            continue;
                                                        }
                                                        // The message names both the missing converter and
                                                        // the DAO that needs it.
                                                        MessageFailures.illegalArgumentJoined("A required type converter (", ((KotlinClassReference) converterClass).qualifiedName(), ") for ",
                                                                ((KotlinClassReference) daoClass).qualifiedName(),
                                                                " is missing in the database configuration.");
                                                        break build;
                                                    }
                                                }
                                                // Every provided converter must have been claimed by
                                                // some DAO, otherwise the build fails.
                                                int converterIndex = providedConverters.size() - 1;
                                                if (converterIndex >= 0) {
                                                    while (true) {
                                                        int next = converterIndex - 1;
                                                        if (usedConverters[converterIndex]) {
                                                            if (next >= 0) {
                                                                converterIndex = next;
                                                                continue;
                                                            }
                                                            break;
                                                        }
                                                        ValueFailures.illegalArgumentAround(providedConverters.get(converterIndex),
                                                                ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.",
                                                                "Unexpected type converter ");
                                                        break build;
                                                    }
                                                }
                                                // This must be set before the null check and the
                                                // scope creation below read it.
                                                database.internalQueryExecutor = config.queryExecutor;
                                                Executor transactionExecutor = config.transactionExecutor;
                                                database.internalTransactionExecutor = new TransactionExecutorWrapper(transactionExecutor);
                                                Executor queryExecutor = database.internalQueryExecutor;
                                                if (queryExecutor == null) {
                                                    LateinitChecks.throwUninitialized("internalQueryExecutor");
                                                    throw null;
                                                }
                                                // The database scope runs on the query executor. The
                                                // transaction context below is built from this
                                                // scope's context, so the scope must exist first.
                                                CoroutineCtx scopeContext = (database.coroutineScope = Scopes.create(CoroutineContexts.combine(ExecutorDispatchers.asDispatcher(queryExecutor), JobFactory.supervisorJob()))).coroutineContext;
                                                TransactionExecutorWrapper wrappedTransactionExecutor = database.internalTransactionExecutor;
                                                if (wrappedTransactionExecutor == null) {
                                                    LateinitChecks.throwUninitialized("internalTransactionExecutor");
                                                    throw null;
                                                }
                                                // Adds the wrapped transaction executor as a
                                                // dispatcher on top of the scope context, so
                                                // transactions run through the wrapper.
                                                database.transactionContext = scopeContext.plus(ExecutorDispatchers.asDispatcher(wrappedTransactionExecutor));
                                                ConnectionHolder connections = database.connectionManager;
                                                if (connections == null) {
                                                    LateinitChecks.throwUninitialized("connectionManager");
                                                    throw null;
                                                }
                                                // Unwrap delegating helpers until an auto-closing one is found.
                                                SqlOpenHelper autoClosingCandidate = (SqlOpenHelper) connections.openHelper;
                                                // The walk ends with null when the chain starts from
                                                // null or reaches a helper that neither auto-closes
                                                // nor delegates.
                                                findAutoClosing: {
                                                    notFound: {
                                                        if (autoClosingCandidate != null) {
                                                            for (; !(autoClosingCandidate instanceof AutoClosingOpenHelper); autoClosingCandidate = ((DelegatingOpenHelper) autoClosingCandidate).delegate()) {
                                                                if (!(autoClosingCandidate instanceof DelegatingOpenHelper)) {
                                                                    break notFound;
                                                                }
                                                            }
                                                            break findAutoClosing;
                                                        }
                                                    }
                                                    autoClosingCandidate = null;
                                                }
                                                AutoClosingOpenHelper autoClosingHelper = (AutoClosingOpenHelper) autoClosingCandidate;
                                                ConnectionHolder connections2 = database.connectionManager;
                                                if (connections2 == null) {
                                                    LateinitChecks.throwUninitialized("connectionManager");
                                                    throw null;
                                                }
                                                // The same delegate walk, this time looking for a
                                                // prepackaged-copy helper. It stays null when no
                                                // such helper is in the chain.
                                                SqlOpenHelper prepackagedCandidate = (SqlOpenHelper) connections2.openHelper;
                                                if (prepackagedCandidate != null) {
                                                    while (true) {
                                                        if (prepackagedCandidate instanceof PrepackagedOpenHelper) {
                                                            prepackagedHelper = prepackagedCandidate;
                                                            break;
                                                        }
                                                        if (!(prepackagedCandidate instanceof DelegatingOpenHelper)) {
                                                            break;
                                                        }
                                                        prepackagedCandidate = ((DelegatingOpenHelper) prepackagedCandidate).delegate();
                                                    }
                                                }
                                                PrepackagedOpenHelper copyingHelper = (PrepackagedOpenHelper) prepackagedHelper;
                                                // The fully configured database instance is the
                                                // binding's value.
                                                o = (CodecDatabase) database;
                                                break;
                                            }
                                            // This path is reached only when no open delegate
                                            // exists, and it always ends by throwing
                                            // NotImplementedException.
                                            new RoomDbTaskAdapter(database, (byte) 19);
                                            new FunctionReferenceAdapter(2, database, RoomDbFunctions.class, "compatTransactionCoroutineExecute",
                                                    "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                                    1, (byte) 2);
                                            ConnectionHolder legacyHolder = new ConnectionHolder();
                                            legacyHolder.configuration = config;
                                            legacyHolder.openDelegate = new PlaceholderSchemaDelegate("", -1, "");
                                            ArrayList configCallbacks = config.callbacks;
                                            legacyHolder.callbacks = configCallbacks;
                                            HolderAction callbackAction = new HolderAction(legacyHolder, (byte) 29);
                                            CollectionHelpers.removeMatching(configCallbacks, new CallbackPredicate(callbackAction));
                                            throw new NotImplementedException();
                                        }
                                        Failures.illegalArgumentText("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                                    }
                                    // This is reached only when a validation step breaks out of
                                    // build without throwing; the provider then returns null.
                                    o = null;
                                    break;
                                }
                            case 13:
                                {
                                    RemoteCodecService service = (RemoteCodecService) this.component.remoteServiceProvider.get();
                                    o = new RemoteCodecRepository(service);
                                    break;
                                }
                            case 14:
                                {
                                    CodecDataParser parser = (CodecDataParser) this.component.codecDataParserProvider.get();
                                    o = new RemoteCodecService(parser);
                                    break;
                                }
                            default:
                                throw new AssertionError(id);
                        }
                        return o;
                    }
                default:
                    {
                        AppSingletonComponent component = this.component;
                        byte id = this.id;
                        BaseViewModel viewModel;
                        // Any id other than 0 to 3 throws AssertionError. Each call builds a new
                        // view model.
                        if (id != 0) {
                            if (id != 1) {
                                if (id != 2) {
                                    if (id != 3) {
                                        throw new AssertionError(id);
                                    }
                                    CodecRepository repository = (CodecRepository) component.codecRepositoryProvider.get();
                                    AudioDeviceDebugRepository debugRepository = (AudioDeviceDebugRepository) component.debugRepositoryProvider.get();
                                    RemoteCodecRepository remoteRepository = (RemoteCodecRepository) component.remoteRepositoryProvider.get();
                                    viewModel = new CodecViewModel(repository, debugRepository, remoteRepository);
                                } else {
                                    Context context = component.contextModule.context;
                                    viewModel = new AppContextViewModel(context);
                                }
                            } else {
                                EqualizerController controller = (EqualizerController) component.equalizerControllerProvider.get();
                                viewModel = new RepositoryHolder(controller);
                            }
                        } else {
                            CodecDataSource dataSource = (CodecDataSource) component.codecDataSourceProvider.get();
                            viewModel = new CodecListViewModel(dataSource);
                        }
                        return viewModel;
                    }
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the original exception type, including
            // checked ones.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
     * exception escapes undeclared. The return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
