/*
 * Sets up the application process: it creates the Dagger Hilt component, chains a crash handler,
 * launches background startup coroutines, applies night mode and locale, adds a file-backed log
 * tree, starts a Firebase Remote Config fetch-and-activate chain, forces Crashlytics collection on
 * and may start a flag migration. onCreate runs these steps in a fixed order, with initialize()
 * first so the component exists before anything else uses it. attachBaseContext runs before
 * onCreate, so AppContextHolder already holds a context when startup work begins. A configuration
 * change reapplies the locale and launches AppStartupTask again with a different argument.
 */
package com.jaltelin.bluetooth_codec_converter

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import com.google.android.gms.tasks.TaskCompletionSource
import dagger.hilt.android.internal.managers.ComponentSupplier
import java.io.File
import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import unnamed.ActivateContinuation
import unnamed.AppComponent
import unnamed.AppContextHolder
import unnamed.AppLogs
import unnamed.AppStartupTask
import unnamed.AppSettings
import unnamed.BluetoothCoroutineLambda
import unnamed.DefaultDispatcher as BackgroundDispatcher
import unnamed.ComponentManager
import unnamed.ComponentOwner
import unnamed.ConfigCache
import unnamed.CoroutineLauncher
import unnamed.CrashHandler2
import unnamed.CrashReporting
import unnamed.DirectExecutor
import unnamed.FetchCompletionCallback
import unnamed.FetchContinuation
import unnamed.FetchMetadata
import unnamed.Errors
import unnamed.FileLogger
import unnamed.FlagMigrationTask
import unnamed.LocaleHelper
import unnamed.LogForest
import unnamed.Logger2
import unnamed.NightMode
import unnamed.RemoteConfigManager
import unnamed.CoroutineScopeFactory as ScopeFactory
import unnamed.ServiceRegistry
import unnamed.TaskStep

class BaseApplication: Application(), ComponentOwner {

    companion object {
        /**
         * Set in onCreate right after initialize(), so it is null before then and callers must
         * allow for that.
         */
        var instance: BaseApplication? = null
    }

    /**
     * Guards component creation so that repeated initialize() calls build the AppComponent only
     * once.
     */
    var initialized = false
    /**
     * The supplier passes this application to AppComponent, and component() hands out what the
     * manager returns.
     */
    val appComponent = ComponentManager(ComponentSupplier { AppComponent(this) })
    fun initialize() {
        if (!initialized) {
            initialized = true
            // The cast makes the component get built and checked as AppComponent; the result
            // itself is discarded.
            appComponent.component() as AppComponent
        }
        // super.onCreate() runs here on every call, outside the guard, so Application.onCreate is
        // reached through initialize() and not directly from onCreate.
        super.onCreate()
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Stored before onCreate runs, so code that needs a context during startup can have one
        // before the instance field is set.
        AppContextHolder.context = base
    }

    override fun component(): Any {
        return appComponent.component()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        LocaleHelper.applyLocale(this, null)

        // Relaunches AppStartupTask on the shared background dispatcher, passing 1 where onCreate
        // passes 0, after every configuration change; the launch is not awaited.
        CoroutineLauncher.launch(
            ScopeFactory.create(BackgroundDispatcher.shared),
            null, null,
            AppStartupTask(this, null, 1),
            3,
        )
    }

    override fun onCreate() {
        // Must come first: it builds the component and calls super.onCreate() before any other
        // setup.
        initialize()
        BaseApplication.instance = this

        // CrashHandler2 is given the previous handler so that handler stays reachable; nothing is
        // installed when no handler exists.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        if (previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler2(previousHandler, 0))
        }

        // Startup work is launched and not awaited, so everything below runs concurrently with it.
        CoroutineLauncher.launch(
            ScopeFactory.create(BackgroundDispatcher.shared),
            null, null,
            AppStartupTask(this, null, 0),
            3,
        )

        val appMode = AppSettings.instance
        // Following the system theme takes precedence; only when it is off is darkTheme read,
        // giving mode 2 when true and 1 when false.
        if (appMode.followSystemTheme().value) {
            NightMode.setMode(-1)
        } else {

            val nightMode = if (appMode.darkTheme().value) {
                2
            } else {
                1
            }

            NightMode.setMode(nightMode)
        }

        LocaleHelper.applyLocale(this, null)

        // Also launched in the background and not awaited, so it runs concurrently with the
        // logging and config setup below.
        CoroutineLauncher.launch(
            ScopeFactory.create(BackgroundDispatcher.shared),
            null, null,
            BluetoothCoroutineLambda(
                4.toByte(),
                null,
                this
            ),
            3,
        )

        val logFile = File(filesDir, "app_logs.txt")
        val fileTree = FileLogger(logFile)

        val log: Any = LogForest.root
        // The else branch throws, so the rest of onCreate, including Remote Config, Crashlytics
        // and the flag migration, runs only when the file tree is a different object from the root
        // logger.
        if (fileTree !== log) {
            val tree = fileTree

            // Register the file tree with the log forest
            synchronized(LogForest.trees) {
                // Adding and snapshotting under one lock keeps AppLogs.loggers in step with the
                // list; toArray returns a new array, so loggers only sees later additions after
                // another snapshot.
                LogForest.trees.add(tree)
                val treeArray = LogForest.trees.toArray(arrayOfNulls<Logger2>(0))
                AppLogs.loggers = treeArray as Array<Logger2>
            }

            val config = "App start v2.7.0 (1126) build=release sdk=${Build.VERSION.SDK_INT} " +
                    "device=${Build.MANUFACTURER}/${Build.MODEL} locale=${Locale.getDefault()}"

            // The parent directory and the file are created if missing before the start banner is
            // appended, all while holding the tree's monitor.
            synchronized(tree) {
                try {
                    val file = tree.logFile
                    val parentFile = file.parentFile
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs()
                    }
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    tree.logFile.appendText("\n========== $config ==========\n")
                } catch (e: IOException) {
                    // An IOException is swallowed and only recorded in writeFailed, so startup
                    // goes on without the banner.
                    if (!tree.writeFailed) {
                        tree.writeFailed = true
                    }
                }
            }

            val instance = LogForest.root
            instance.setTag("APP")
            instance.info("onCreate v%s (%d) sdk=%d", "2.7.0", 1126, Build.VERSION.SDK_INT)

            instance.setTag("APP")
            instance.info("RemoteConfig init")

            // Fetch the remote config and activate it once fetched
            val remoteConfig = RemoteConfigManager.client()
            val fetchHandler = remoteConfig.fetchHandler
            // Reads the stored minimum fetch interval in seconds and falls back to 43200 when the
            // key is absent.
            val minimumFetchInterval = (fetchHandler.metadata as FetchMetadata).preferences
                .getLong("minimum_fetch_interval_in_seconds", 43200L)
            // The headers are copied, so adding the fetch-type entry leaves the handler's own map
            // unchanged.
            val headers = HashMap(fetchHandler.customHeaders as HashMap<String, String>)
            headers["X-Firebase-RC-Fetch-Type"] = "BASE/1"
            // The chain reads the cached config, fetches on the handler's executor with the
            // interval and headers, runs TaskStep on the completing thread, then activates on the
            // Remote Config executor; the task is stored in fetchTask and not awaited.
            RemoteConfigManager.fetchTask = (fetchHandler.configCache as ConfigCache).get()
                .continueWithTask(
                    fetchHandler.executor as Executor,
                    FetchContinuation(fetchHandler, minimumFetchInterval, headers)
                )
                .onSuccessTask(DirectExecutor.INSTANCE, TaskStep(8))
                .onSuccessTask(remoteConfig.executor, ActivateContinuation(remoteConfig))
                .addOnCompleteListener(FetchCompletionCallback(20))

            // If the CrashReporting component is missing, Errors.throwNullPointer is called and
            // onCreate returns, which skips Crashlytics setup and the flag migration.
            val registry = ServiceRegistry.getInstance().get(CrashReporting::class.java) as CrashReporting? ?: run {
                Errors.throwNullPointer("FirebaseCrashlytics component is not present.")
                return
            }

            val firebaseCrashlytics = registry.core
            val isDebug = java.lang.Boolean.TRUE

            val crashlyticsCore = firebaseCrashlytics.dataCollection
            synchronized(crashlyticsCore) {
                // Collection is forced on: the override is set to TRUE and the enabled flag is
                // saved as true, whatever was stored before.
                crashlyticsCore.collectionOverride = isDebug
                val sharedPrefs = (crashlyticsCore.preferences as SharedPreferences).edit()
                sharedPrefs.putBoolean("firebase_crashlytics_collection_enabled", true)
                sharedPrefs.apply()

                // Keeps collectionTask in step with the enabled state: when enabled it is
                // completed once, and when disabled after being completed it is replaced by a new,
                // uncompleted TaskCompletionSource.
                synchronized(crashlyticsCore.lock) {
                    val dataCollectionEnabled = crashlyticsCore.isCollectionEnabled()
                    val dataCollectionEnabled1 = crashlyticsCore.collectionTaskSet
                    if (dataCollectionEnabled) {
                        if (!dataCollectionEnabled1) {
                            (crashlyticsCore.collectionTask as TaskCompletionSource<Void?>).trySetResult(null)
                            crashlyticsCore.collectionTaskSet = true
                        }
                    } else if (dataCollectionEnabled1) {
                        crashlyticsCore.collectionTask = TaskCompletionSource<Void?>()
                        crashlyticsCore.collectionTaskSet = false
                    }
                }
            }

            val configuration = AppSettings.instance
            val sharedPrefsFirebase = AppSettings.startupFlag
            // The startup flag is loaded from settings before its value is read below.
            sharedPrefsFirebase.read(configuration, AppSettings.properties[52])
            // The migration is launched in the background on every start where the flag reads
            // false.
            if (!(sharedPrefsFirebase.value as Boolean)) {
                ScopeFactory.create(BackgroundDispatcher.shared).launch { FlagMigrationTask(2).run() }
            }
        } else {
            throw IllegalArgumentException("Cannot plant Timber into itself.")
        }
    }
}
