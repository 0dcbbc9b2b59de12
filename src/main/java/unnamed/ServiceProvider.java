/*
 * Factory behind dependency-injection providers. Each instance is fixed to a switchId and caseId
 * pair, and get() builds the matching object from dependencies fetched through other providers on
 * the shared ServiceModule. switchId 0 selects the data layer: repositories, managers, an HTTP
 * client, a coroutine scope and the Room codec database built by reflection. Any other switchId
 * selects view models. get() builds a fresh object on each call, except case 6, which returns a
 * process-wide billing singleton. Any Throwable, including checked reflection errors, is rethrown
 * unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;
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
 * Each instance only routes by its two ids; every dependency it needs is reached through the
 * provider fields of module.
 */
public final class ServiceProvider implements InstanceProvider {

    @Override
    public final Object get() {
        try {
            // The outer switch picks the group: 0 is the data layer, and every other value is the
            // view-model group under default.
            switch (this.switchId) {
                case 0:
                    switch (this.caseId) {
                        case 0: {
                            CodecManager codecManager = (CodecManager) this.module.codecManagerProvider.get();
                            CodecRegistry codecRegistry = (CodecRegistry) this.module.codecRegistryProvider.get();
                            // Calling getClass() on each dependency acts as a null check. A
                            // provider that yields null throws NullPointerException here, before
                            // the repository is constructed.
                            codecManager.getClass();
                            codecRegistry.getClass();
                            return new BluetoothCodecRepository(codecManager, codecRegistry);
                        }
                        case 1:
                            return new CodecManager();
                        case 2:
                            return new CodecRegistry();
                        case 3: {
                            ConfigStore storeOf = (ConfigStore) this.module.configStoreProvider.get();
                            BluetoothCodecRepository bluetoothCodecRepositoryOf = (BluetoothCodecRepository) this.module.codecRepositoryProvider.get();
                            // The same getClass() null checks guard the store and the codec
                            // repository before EqualizerRepository receives them.
                            storeOf.getClass();
                            bluetoothCodecRepositoryOf.getClass();
                            return new EqualizerRepository(storeOf, bluetoothCodecRepositoryOf);
                        }
                        case 4:
                            return new ConfigStore();
                        case 5: {
                            // Each call combines a newly created job with the default dispatcher
                            // into a new scope. Callers never share one job across separate get()
                            // calls.
                            JobHandle job = CoroutineScopeFactory.newJob();
                            DispatcherBase defaultDispatcher = DispatcherProvider.defaultDispatcher;
                            return CoroutineScopeFactory.createScope(Flows.combineContexts(job, DefaultDispatcher.instance));
                        }
                        case 6: {
                            Context context = this.module.contextModule.context;
                            SingletonLock lock = PurchaseBillingManager.LOCK;
                            // The module context is cast to Application, so it must be the
                            // application context; any other Context subtype throws
                            // ClassCastException here.
                            Application application = (Application) context;
                            Object instance = PurchaseBillingManager.INSTANCE;
                            // Double-checked locking on PurchaseBillingManager.LOCK. The unlocked
                            // read skips synchronization once the singleton exists. The re-read
                            // under the lock stops two threads from each creating and publishing
                            // their own manager.
                            if (instance == null) {
                                synchronized (lock) {
                                    instance = PurchaseBillingManager.INSTANCE;
                                    if (instance == null) {
                                        PurchaseBillingManager purchaseBillingManager2 = new PurchaseBillingManager(application);
                                        instance = purchaseBillingManager2;
                                        PurchaseBillingManager.INSTANCE = purchaseBillingManager2;
                                    }
                                }
                            }
                            return instance;
                        }
                        case 7: {
                            PurchaseBillingManager purchaseBillingManager2 = (PurchaseBillingManager) this.module.billingManagerProvider.get();
                            // Null-checks the shared billing manager before CacheHandler wraps it.
                            purchaseBillingManager2.getClass();
                            return new CacheHandler(purchaseBillingManager2);
                        }
                        case 8: {
                            Context context = this.module.contextModule.context;
                            return new ContextHolder(context);
                        }
                        case 9: {
                            Object instance = CodecDbImporter.COMPANION;
                            CodecDataClient codecDataClient = (CodecDataClient) this.module.codecDataClientProvider.get();
                            CodecDatabase codecDatabase = (CodecDatabase) this.module.codecDatabaseProvider.get();
                            // The DAO comes from the database provider, so resolving case 9 also
                            // builds the database through case 12 if that provider constructs it.
                            CodecDao codecDao = codecDatabase.codecDao();
                            ViewFinder.checkProvided(codecDao);
                            ContextHolder contextHolder = (ContextHolder) this.module.contextHolderProvider.get();
                            return new CodecDbImporter(codecDataClient, codecDao, contextHolder);
                        }
                        case 10: {
                            OkHttpClient okHttpClient = (OkHttpClient) this.module.okHttpClientProvider.get();
                            okHttpClient.getClass();
                            return new CodecDataClient(okHttpClient);
                        }
                        case 11: {
                            // HTTP responses are cached on disk in cdn_http_cache under the app
                            // cache directory, capped at 10485760 bytes (10 × 1024 × 1024, i.e. 10
                            // MiB).
                            File cacheDir = this.module.contextModule.context.getCacheDir();
                            File file = new File(cacheDir, "cdn_http_cache");
                            OkHttpClient.Builder cache = new OkHttpClient.Builder().cache(new Cache(file, 10485760L));
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            // A connection must open within 10 seconds and each socket read must
                            // finish within 30 seconds, or OkHttp fails the call.
                            OkHttpClient okHttpClientBuild = cache
                                    .connectTimeout(10L, timeUnit)
                                    .readTimeout(30L, timeUnit)
                                    .build();
                            ViewFinder.checkProvided(okHttpClientBuild);
                            return okHttpClientBuild;
                        }
                        case 12: {
                            Context context = this.module.contextModule.context;
                            if (StringUtils.isNullOrBlank("codec_database.db")) {
                                Logger2.fail("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                                return null;
                            }
                            // The callbacks, type converters, migration-version sets and
                            // auto-migration specs all start empty and nothing here adds to them.
                            // The checks further down therefore pass only if the database requires
                            // no specs and no converters.
                            ArrayList callbackList = new ArrayList();
                            ArrayList converterList = new ArrayList();
                            ClickAction actionOf = new ClickAction(25);
                            Set set = new LinkedHashSet();
                            LinkedHashSet set2 = new LinkedHashSet();
                            ArrayList specList = new ArrayList();
                            ReflectedClass databaseClass = ClassRefs.classOf(CodecDatabase.class);
                            IoThreadExecutor ioExecutor = TaskExecutors.ioExecutor;
                            // The version-conflict loop runs only when set2 has entries. A version
                            // present in both sets is an inconsistency reported as an argument
                            // error, and the case then returns null.
                            if (!set2.isEmpty()) {
                                Iterator iterator = set2.iterator();
                                while (iterator.hasNext()) {
                                    int version = ((Number) iterator.next()).intValue();
                                    if (set.contains(version)) {
                                        Checks.argumentError(TextConcat.withNumber(version, "Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "));
                                        return null;
                                    }
                                }
                            }
                            OpenHelperFactory openHelperFactory = new OpenHelperFactory(23);
                            // getSystemService may return null or another type, so the instanceof
                            // test yields a null manager instead of throwing ClassCastException.
                            Object systemService = context.getSystemService("activity");
                            ActivityManager activityManager = systemService instanceof ActivityManager
                                    ? (ActivityManager) systemService
                                    : null;
                            // Write-ahead logging is chosen only when an ActivityManager is
                            // available and the device is not flagged as low-RAM. Otherwise
                            // TRUNCATE journaling is used.
                            DatabaseJournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                                    ? DatabaseJournalMode.WRITE_AHEAD_LOGGING
                                    : DatabaseJournalMode.TRUNCATE;
                            // Gathers the name, helper factory, callbacks, journal mode, the I/O
                            // executor (passed in two slots), the migration set, converters and
                            // specs into one config. The rest of this case reads these values back
                            // by field name.
                            DatabaseConfig config = new DatabaseConfig(
                                    context,
                                    "codec_database.db",
                                    openHelperFactory,
                                    actionOf,
                                    callbackList,
                                    false,
                                    journalMode,
                                    ioExecutor,
                                    ioExecutor,
                                    null,
                                    false,
                                    true,
                                    set,
                                    null,
                                    null,
                                    null,
                                    converterList,
                                    specList,
                                    true,
                                    null,
                                    null);
                            // Finds the generated implementation by naming convention: strip the
                            // package, turn nested-class dots into underscores and append _Impl.
                            // For example, canonical name a.b.Outer.Db in package a.b becomes
                            // Outer_Db_Impl and is loaded as a.b.Outer_Db_Impl.
                            Class<?> databaseJavaClass = ClassMapper.toJavaClass(databaseClass);
                            Package databasePackage = databaseJavaClass.getPackage();
                            String name;
                            // A class in the default package has no package name. Treating it as
                            // empty keeps the substring and the join below from adding a leading
                            // dot.
                            if (databasePackage == null || (name = databasePackage.getName()) == null) {
                                name = "";
                            }
                            String canonicalName = databaseJavaClass.getCanonicalName();
                            String simpleName = (name.length() != 0 ? canonicalName.substring(name.length() + 1) : canonicalName).replace('.', '_');
                            String implName = simpleName.concat("_Impl");
                            Object created;
                            try {
                                String implClassName = name.length() == 0 ? implName : name + "." + implName;
                                // Loads the class through the database class's own loader,
                                // initializing it, and calls its no-argument constructor.
                                created = Class.forName(implClassName, true, databaseJavaClass.getClassLoader()).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (ClassNotFoundException e) {
                                // These three reflective failures are wrapped with a message
                                // naming the database class. Other checked errors, such as
                                // NoSuchMethodException or InvocationTargetException, pass to the
                                // outer catch unchanged.
                                throw new RuntimeException("Cannot find implementation for " + databaseJavaClass.getCanonicalName() + ". " + implName + " does not exist. Is Room annotation processor correctly configured?", e);
                            } catch (IllegalAccessException e2) {
                                throw new RuntimeException("Cannot access the constructor " + databaseJavaClass.getCanonicalName(), e2);
                            } catch (InstantiationException e3) {
                                throw new RuntimeException("Failed to create an instance of " + databaseJavaClass.getCanonicalName(), e3);
                            }
                            BaseDatabase database = (BaseDatabase) created;
                            database.prepared = true;
                            OpenDelegate openDelegate;
                            try {
                                // MissingDelegateError is read as "no open delegate" and sends
                                // construction to the fallback path after the if block.
                                openDelegate = database.createOpenDelegate();
                            } catch (MissingDelegateError unused) {
                                openDelegate = null;
                            }
                            // All configuration up to the return happens only when a delegate
                            // exists. Without one, the code after this block builds a fallback
                            // manager and always ends by throwing.
                            if (openDelegate != null) {
                                BoundMethodRef transactionRef = new BoundMethodRef(2, database, ClockSource.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, 5);
                                String memoryName = ":memory:";
                                DatabaseJournalMode mode = config.journalMode;
                                OpenHelperFactory factory = config.openHelperFactory;
                                DatabaseDriver driver = config.driver;
                                String dbName = config.name;
                                ConnectionManager connectionManager = new ConnectionManager();
                                connectionManager.config = config;
                                connectionManager.openDelegate = openDelegate;
                                List callbacks = config.callbacks;
                                connectionManager.callbacks = callbacks == null ? EmptyLists.EMPTY : callbacks;
                                OpenHelper openHelper;
                                // With no driver, a helper factory is required. The framework open
                                // helper is built with the delegate's version and wrapped as a
                                // driver, so its pool is built the same way as a driver's.
                                if (driver == null) {
                                    if (factory == null) {
                                        Logger2.fail("SQLiteManager was constructed with both null driver and open helper factory!");
                                        // throw null raises a NullPointerException, so the method
                                        // cannot continue even if fail returns normally.
                                        throw null;
                                    }
                                    Context helperContext = config.context;
                                    int version = openDelegate.version;
                                    OpenCallback openCallback = new OpenCallback(connectionManager, version);
                                    openHelper = new FrameworkOpenHelper(helperContext, dbName, openCallback);
                                    connectionManager.openHelper = openHelper;
                                    HelperDriver helperDriver = new HelperDriver(openHelper);
                                    // A null database name labels the pool with SQLite's :memory:
                                    // name instead.
                                    String poolName = dbName != null ? dbName : memoryName;
                                    connectionManager.connectionPool = new DriverConnectionPool(helperDriver, poolName, transactionRef);
                                } else {
                                    connectionManager.openHelper = null;
                                    Object pool;
                                    // In the driver branch, a driver with its own pooling gets a
                                    // DriverConnectionPool. A null name gets a ConnectionPool
                                    // without a name. A named database gets a ConnectionPool sized
                                    // by journal mode.
                                    if (driver.hasConnectionPool()) {
                                        DriverWrapper driverWrapper = new DriverWrapper(connectionManager, driver);
                                        String poolName = dbName != null ? dbName : memoryName;
                                        pool = new DriverConnectionPool(driverWrapper, poolName, transactionRef);
                                    } else if (dbName == null) {
                                        DriverWrapper driverWrapper = new DriverWrapper(connectionManager, driver);
                                        pool = new ConnectionPool(driverWrapper);
                                    } else {
                                        DriverWrapper driverWrapper = new DriverWrapper(connectionManager, driver);
                                        // The reader count comes from the journal mode ordinal:
                                        // ordinal 1 gives 1 reader, ordinal 2 gives 4, and
                                        // anything else throws. The writer check below accepts the
                                        // same two ordinals.
                                        int ordinal = mode.ordinal();
                                        int maxReaders;
                                        if (ordinal != 1) {
                                            if (ordinal != 2) {
                                                throw new IllegalStateException(("Can't get max number of reader for journal mode '" + mode + "'").toString());
                                            }
                                            maxReaders = 4;
                                        } else {
                                            maxReaders = 1;
                                        }
                                        int writerOrdinal = mode.ordinal();
                                        if (writerOrdinal != 1 && writerOrdinal != 2) {
                                            throw new IllegalStateException(("Can't get max number of writers for journal mode '" + mode + "'").toString());
                                        }
                                        pool = new ConnectionPool(driverWrapper, dbName, maxReaders);
                                    }
                                    connectionManager.connectionPool = pool;
                                    openHelper = null;
                                }
                                // The helper's write-ahead-logging flag follows the chosen journal
                                // mode. In the driver branch openHelper is null, so this step is
                                // skipped.
                                boolean z = mode == DatabaseJournalMode.WRITE_AHEAD_LOGGING;
                                if (openHelper != null) {
                                    openHelper.setWriteAheadLoggingEnabled(z);
                                }
                                database.connectionManager = connectionManager;
                                database.invalidationTracker = database.createInvalidationTracker();
                                LinkedHashMap specMap = new LinkedHashMap();
                                Set requiredSpecs = database.getRequiredAutoMigrationSpecs();
                                List specs = config.autoMigrationSpecs;
                                int size = specs.size();
                                // usedSpecs records which supplied specs a required spec class
                                // claimed, so any unclaimed spec can be rejected after the loop.
                                boolean[] usedSpecs = new boolean[size];
                                for (ClassHandle specClass : (Set<ClassHandle>) requiredSpecs) {
                                    // the last provided spec that matches wins
                                    int index = -1;
                                    for (int i = specs.size() - 1; i >= 0; i--) {
                                        if (((ReflectedClass) specClass).isInstance(specs.get(i))) {
                                            usedSpecs[i] = true;
                                            index = i;
                                            break;
                                        }
                                    }
                                    if (index >= 0) {
                                        specMap.put(specClass, specs.get(index));
                                        continue;
                                    }
                                    // A required spec class with no matching instance is reported,
                                    // and the build returns null.
                                    ErrorReporter.reportMissing(((ReflectedClass) specClass).displayName(), ") is missing in the database configuration.", "A required auto migration spec (");
                                    return null;
                                }
                                // Scanning again from the end, the first unclaimed spec fails the
                                // build. With the empty spec list built in this case, the loop
                                // body never runs.
                                for (int i = specs.size() - 1; i >= 0; i--) {
                                    if (i >= size || !usedSpecs[i]) {
                                        Logger2.fail("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                                        return null;
                                    }
                                }
                                // Construction continues only if no auto-migrations are produced
                                // from the spec map; otherwise an error built from the iterator is
                                // thrown.
                                Iterator migrations = database.createAutoMigrations(specMap).iterator();
                                if (migrations.hasNext()) {
                                    throw ErrorFactory.fromIterator(migrations);
                                }
                                LinkedHashMap requiredConverters = database.getRequiredTypeConverters();
                                List converters = config.typeConverters;
                                boolean[] usedConverters = new boolean[converters.size()];
                                // For each key, every required converter class must match a
                                // supplied instance, again preferring the last match in the list.
                                // Matches are stored in database.typeConverters, keyed by the
                                // converter class.
                                for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                                    ClassHandle keyOf = (ClassHandle) entry.getKey();
                                    for (ClassHandle converterClass : (List<ClassHandle>) entry.getValue()) {
                                        int index = -1;
                                        for (int i = converters.size() - 1; i >= 0; i--) {
                                            if (((ReflectedClass) converterClass).isInstance(converters.get(i))) {
                                                usedConverters[i] = true;
                                                index = i;
                                                break;
                                            }
                                        }
                                        if (index >= 0) {
                                            Object converter = converters.get(index);
                                            database.typeConverters.put(converterClass, converter);
                                            continue;
                                        }
                                        ErrorReporter.reportMissingConverter("A required type converter (", ((ReflectedClass) converterClass).displayName(), ") for ", ((ReflectedClass) keyOf).displayName(), " is missing in the database configuration.");
                                        return null;
                                    }
                                }
                                // A supplied converter that no key required fails the build; the
                                // list is checked from its end.
                                for (int i = converters.size() - 1; i >= 0; i--) {
                                    if (!usedConverters[i]) {
                                        Logger2.failWith(converters.get(i), ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.", "Unexpected type converter ");
                                        return null;
                                    }
                                }
                                // The query executor is taken directly from config, while the
                                // transaction executor is first wrapped in TransactionExecutor.
                                database.internalQueryExecutor = config.queryExecutor;
                                Executor transactionExecutor = config.transactionExecutor;
                                database.internalTransactionExecutor = new TransactionExecutor(transactionExecutor);
                                Executor queryExecutor = database.internalQueryExecutor;
                                // These re-reads of just-assigned fields use throwUninitialized
                                // followed by throw null, so execution never continues past a
                                // missing value.
                                if (queryExecutor == null) {
                                    EqualityUtils.throwUninitialized("internalQueryExecutor");
                                    throw null;
                                }
                                // The database scope runs on the query executor with a fresh job.
                                // The transaction context is that scope's context plus the
                                // transaction executor's dispatcher, which takes the dispatcher
                                // slot, because Kotlin's plus replaces an element with the same
                                // key.
                                ContextElement scopeContext = (database.coroutineScope = CoroutineScopeFactory.createScope(Flows.combineContexts(CoroutineLauncher.asDispatcher(queryExecutor), CoroutineScopeFactory.newJob()))).coroutineContext;
                                TransactionExecutor transactionExecutor2 = database.internalTransactionExecutor;
                                if (transactionExecutor2 == null) {
                                    EqualityUtils.throwUninitialized("internalTransactionExecutor");
                                    throw null;
                                }
                                database.transactionContext = scopeContext.plus(CoroutineLauncher.asDispatcher(transactionExecutor2));
                                ConnectionManager connectionManager2 = database.connectionManager;
                                if (connectionManager2 == null) {
                                    EqualityUtils.throwUninitialized("connectionManager");
                                    throw null;
                                }
                                OpenHelper helper = (OpenHelper) connectionManager2.openHelper;
                                CopyingOpenHelper copyingHelper = null;
                                // Follows the helper chain through getDelegate() until it reaches
                                // a CopyingOpenHelper or a helper that does not delegate. The
                                // chain is empty in the driver branch, where openHelper is null.
                                while (helper != null) {
                                    if (helper instanceof CopyingOpenHelper) {
                                        copyingHelper = (CopyingOpenHelper) helper;
                                        break;
                                    }
                                    if (!(helper instanceof DelegatingOpenHelper)) {
                                        break;
                                    }
                                    helper = ((DelegatingOpenHelper) helper).getDelegate();
                                }
                                ConnectionManager connectionManager3 = database.connectionManager;
                                if (connectionManager3 == null) {
                                    EqualityUtils.throwUninitialized("connectionManager");
                                    throw null;
                                }
                                OpenHelper helper2 = (OpenHelper) connectionManager3.openHelper;
                                ClosingOpenHelper closingHelper = null;
                                // The same walk, this time searching for a ClosingOpenHelper.
                                while (helper2 != null) {
                                    if (helper2 instanceof ClosingOpenHelper) {
                                        closingHelper = (ClosingOpenHelper) helper2;
                                        break;
                                    }
                                    if (!(helper2 instanceof DelegatingOpenHelper)) {
                                        break;
                                    }
                                    helper2 = ((DelegatingOpenHelper) helper2).getDelegate();
                                }
                                // Returns the reflectively created instance; the cast throws if
                                // the generated class is not a CodecDatabase.
                                return (CodecDatabase) database;
                            }
                            // Reached only when createOpenDelegate threw MissingDelegateError. A
                            // manager with an EmptyOpenDelegate is built, the configured callbacks
                            // are handed to forEachItem with a CallbackAdapter, and
                            // MissingDelegateError is then thrown. This case therefore never
                            // returns a database without a delegate.
                            new DatabaseCallbackRef(database, 19);
                            new BoundMethodRef(2, database, ClockSource.class, "compatTransactionCoroutineExecute", "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1, 4);
                            List emptyList = EmptyLists.EMPTY;
                            ConnectionManager fallbackManager = new ConnectionManager();
                            fallbackManager.config = config;
                            fallbackManager.openDelegate = new EmptyOpenDelegate("", -1, "");
                            List configCallbacks = config.callbacks;
                            fallbackManager.callbacks = configCallbacks == null ? emptyList : configCallbacks;
                            FocusCallback focusCallback = new FocusCallback(fallbackManager, 28);
                            CollectionOps.forEachItem(configCallbacks != null ? configCallbacks : emptyList, new CallbackAdapter(focusCallback));
                            throw new MissingDelegateError();
                        }
                        case 13:
                            return new ListEmitter((CodecSubmitter) this.module.codecSubmitterProvider.get());
                        case 14:
                            // The submitter and the importer from case 9 both take their client
                            // from the same codecDataClientProvider.
                            return new CodecSubmitter((CodecDataClient) this.module.codecDataClientProvider.get());
                        default:
                            // Unknown ids fail immediately, with caseId as the assertion message.
                            throw new AssertionError(this.caseId);
                    }
                default:
                    // View-model group: each case reads its dependencies from the module and
                    // constructs a new view model.
                    ServiceModule serviceModule = this.module;
                    switch (this.caseId) {
                        case 0:
                            CodecDbImporter codecDbImporter = (CodecDbImporter) serviceModule.codecDbImporterProvider.get();
                            return new CodecViewModel(codecDbImporter);
                        case 1:
                            EqualizerRepository equalizerRepository = (EqualizerRepository) serviceModule.equalizerRepositoryProvider.get();
                            return new EqualizerViewModel(equalizerRepository);
                        case 2:
                            // This view model receives the raw module context instead of a
                            // provided object.
                            Context context2 = serviceModule.contextModule.context;
                            return new BluetoothStatsViewModel(context2);
                        case 3:
                            BluetoothCodecRepository bluetoothCodecRepository = (BluetoothCodecRepository) serviceModule.codecRepositoryProvider.get();
                            CacheHandler cacheHandler = (CacheHandler) serviceModule.cacheHandlerProvider.get();
                            ListEmitter listEmitter = (ListEmitter) serviceModule.listEmitterProvider.get();
                            // Combines the codec repository, the billing-backed cache handler and
                            // the submitter-backed emitter. Resolving it can build the billing
                            // singleton and the HTTP client.
                            return new EntitlementRecoveryViewModel(bluetoothCodecRepository, cacheHandler, listEmitter);
                        default:
                            throw new AssertionError(this.caseId);
                    }
            }
        } catch (Throwable throwable) {
            // Rethrows any failure, checked or not, without wrapping. sneakyThrow throws the
            // original object, so this outer throw statement is never actually reached.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions from reflective construction without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	/**
	 * caseId selects the object within a group, while switchId selects the group: 0 for the data
	 * layer, any other value for view models.
	 */
	public final int caseId;
	public final ServiceModule module;
	public final int switchId;

    /**
     * The second parameter is caseId and the third is switchId, the reverse of the order in which
     * get() nests its switches.
     */
    public ServiceProvider(ServiceModule serviceModule, int i, int i2) {
        this.switchId = i2;
        this.module = serviceModule;
        this.caseId = i;
    }
}
