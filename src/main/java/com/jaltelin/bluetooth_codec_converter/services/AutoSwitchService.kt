/*
 * Runs a sticky foreground service that shows the connected Bluetooth device's codec state in a
 * notification and reacts to command intents. onCreate injects the repository and scope and builds
 * the base notification. It then promotes the service to the foreground and, only if that
 * succeeds, registers repository receivers, observes the connection and device flows and launches
 * most of its coroutines. onStartCommand sends each intent action to auto-switch, stop, or start
 * and stop the foreground-app checker and the source-sample-rate checker. The last* fields are
 * shared state that updateNotification reads to rebuild curNotification in place and repost it
 * under ID 101, while stopAll tears down checkers and the bitrate callback.
 */
package com.jaltelin.bluetooth_codec_converter.services

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.PowerManager
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt.isPlaybackQualitySupported
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

import unnamed.AppFlagPair
import unnamed.AppSettings
import unnamed.AppUtils
import unnamed.AutoSwitchCallback
import unnamed.AutoSwitchCoroutine
import unnamed.BluetoothCodecRepository
import kotlinx.coroutines.Job
import unnamed.ClockSource
import unnamed.ColorResolver
import kotlinx.coroutines.flow.Flow
import unnamed.ConnectionStatus
import unnamed.LocaleHelper
import kotlinx.coroutines.CoroutineScope
import unnamed.CoroutineScopes
import unnamed.DeviceCodecSettings
import unnamed.BaseQuery
import unnamed.ForegroundChecker
import unnamed.ForegroundCheckerCoroutine
import unnamed.ForegroundMonitor
import dagger.hilt.internal.GeneratedComponentManager
import unnamed.IconCache
import unnamed.LifecycleFlows
import unnamed.AppLogs.logger as Logger
import unnamed.MiscAdapter
import unnamed.NotificationBuilder
import unnamed.NotificationTextStyle
import unnamed.PlaybackCallback
import unnamed.QueryState
import unnamed.SampleRatePoller
import unnamed.ServiceBase
import unnamed.ServiceComponentManager
import unnamed.ServiceLambda
import unnamed.AppComponent
import unnamed.SettingsMigrationCoroutine
import unnamed.SourceSampleRateChecker
import unnamed.UsagePermissions
import unnamed.AppContextHolder

/**
 * Implements GeneratedComponentManager so dependencies are pulled from a lazily created
 * ServiceComponentManager rather than injected by the constructor.
 */
@Suppress("unused")
class AutoSwitchService : ServiceBase(), GeneratedComponentManager<Any> {

    /**
     * The action strings are what onStartCommand matches on; ACTION_STOP and ACTION_AUTO_SWITCH
     * are also attached to notification buttons as service PendingIntents.
     */
    companion object {
        const val TAG = "SVC/AutoSwitch"
        private const val ACTION_AUTO_SWITCH = "auto_switch_Service"
        private const val ACTION_STOP = "stop_foreground_Service"
        private const val ACTION_START_FG_CHECKER = "start_foreground_checker"
        private const val ACTION_STOP_FG_CHECKER = "stop_foreground_checker"
        private const val ACTION_START_SSR = "start_source_sample_checker"
        private const val ACTION_STOP_SSR = "stop_source_sample_checker"

        val CONFIG = MiscAdapter(12)
    }

    /**
     * Assigned only by injectDependencies, so any access before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: BluetoothCodecRepository
    lateinit var applicationScope: CoroutineScope
    lateinit var audioManager: AudioManager

    /**
     * Set only by killService; once true, onDestroy skips stopAll and updateNotification returns
     * without posting.
     */
    var killed = false
    lateinit var audioPlaybackCallback: PlaybackCallback
    /**
     * Tracks whether audioPlaybackCallback is registered, so startSourceSampleChecker and
     * stopSourceSampleChecker each act only on a real state change.
     */
    var playbackCallbackRegistered = false
    lateinit var bitratePlaybackCallback: PlaybackCallback
    /**
     * stopBitrateCallback clears both flags; updateBitrateText shows a rate only while
     * liveBitrateEnabled and bitrateCallbackActive are both true.
     */
    var bitrateCallbackRegistered = false
    var liveBitrateEnabled = false
    var bitrateCallbackActive = false

    /**
     * Lazy, so the system service is looked up on first use, after the base context has been
     * attached.
     */
    private val notificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private val lock: Any = Any()

    /**
     * Volatile so the double-checked creation in generatedComponent publishes the manager to other
     * threads.
     */
    @Volatile
    private var componentManager: ServiceComponentManager? = null
    /**
     * Makes injectDependencies fetch the providers at most once.
     */
    private var isInitialized = false

    /**
     * Built once in onCreate; updateNotification mutates and reposts this same builder, so any
     * field it does not overwrite keeps its previous value.
     */
    lateinit var curNotification: NotificationBuilder
    var foregroundChecker: ForegroundChecker? = null
    var foregroundCheckerJob: Job? = null
    // The running apps-specific switch; a newer foreground app replaces it.
    @JvmField
    var switchJob: Job? = null
    // The app rule (package, profile) the apps-specific switch applied last; null once reverted.
    var activeRule: AppFlagPair? = null
    /**
     * Non-null only between startSourceSampleChecker creating it and stopSourceSampleChecker
     * clearing it.
     */
    var sourceSampleRateChecker: SourceSampleRateChecker? = null
    /**
     * An empty string means updateNotification leaves that segment out.
     */
    var lastForegroundPackage: String = ""
    var lastCodec: String = ""
    var lastCodecQuality: String = ""
    var lastCodecBitsPerSample1: String = ""
    var lastCodecBitsPerSample2: String = ""
    var lastCodecQualityLossless: String = ""
    var lastBitrateText: String = ""
    /**
     * Null leaves out the S(...) segment; -1 for lastBatteryLevel is treated like null.
     */
    var lastSampleRateKhz: Int? = null
    var lastBatteryLevel: Int? = null
    /**
     * Used when disconnected: notificationTitle and notificationIcon are resource IDs;
     * notificationText, when set, replaces the built codec text while connected.
     */
    var notificationTitle: Int? = null
    var notificationText: String? = null
    var notificationIcon: Int? = null
    var liveBitrateKbps: Int? = null

    /**
     * First check skips the lock once the manager exists; the second check inside the lock stops
     * two threads from each creating a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ServiceComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }


    /**
     * Every later getString and resource lookup in this service resolves through the context
     * returned by LocaleHelper.wrap.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.wrap(base))
    }

    /**
     * Calls super.onCreate itself, so onCreate must not call it again; the providers are read only
     * on the first call.
     */
    fun injectDependencies() {
        if (!isInitialized) {
            isInitialized = true
            val component = generatedComponent() as AppComponent
            repository = component.bluetoothRepositoryProvider.get() as BluetoothCodecRepository
            applicationScope = component.applicationScopeProvider.get() as CoroutineScope
        }
        super.onCreate()
    }

    override fun onCreate() {
        injectDependencies()
        Logger.setTag(TAG)
        Logger.info("onCreate")

        // Two separate PlaybackCallback instances, so the sample-rate and bitrate listeners can be
        // registered and unregistered independently.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioPlaybackCallback = PlaybackCallback(this, 0)
        bitratePlaybackCallback = PlaybackCallback(this, 1)

        // Tapping the notification opens SharedActivity; FLAG_IMMUTABLE is required for
        // PendingIntents on recent Android versions.
        val notificationIntent = Intent(this, SharedActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0xc9,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder = NotificationBuilder(this, "foreground").apply {
            priority = NotificationCompat.PRIORITY_MAX
            notification.icon = R.drawable.ic_device_not_connected
            category = NotificationCompat.CATEGORY_SERVICE
            color = ColorResolver.getColor(this@AutoSwitchService, R.color.color_theme)
            ongoing = true
            contentTitle = NotificationBuilder.styled("BCC Auto Switch")
            contentIntent = pendingIntent
            // Same request code 301 and intent action as in updateNotification, so
            // FLAG_UPDATE_CURRENT resolves both to one PendingIntent.
            val stopIntent = Intent(this@AutoSwitchService, AutoSwitchService::class.java)
            stopIntent.action = ACTION_STOP
            val stopPendingIntent = PendingIntent.getService(
                this@AutoSwitchService,
                301,
                stopIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            addAction(0, stopPendingIntent, getString(R.string.service_stop))
        }
        this.curNotification = builder

        // Asks the platform to show the foreground notification at once instead of deferring it.
        builder.foregroundServiceBehavior = NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE

        Logger.setTag(TAG)
        Logger.info("startForegroundService: bringing service to foreground")
        // Importance 2 is NotificationManager.IMPORTANCE_LOW; the channel must exist before
        // startForeground posts on it.
        notificationManager.createNotificationChannel(NotificationChannel("foreground", "BCC Auto Switch", 2))
        // Any startForeground failure returns from this labelled block, which skips receiver
        // registration, flow observation and coroutines 2 to 8; the two launches after the block
        // still run.
        run startup@{
            try {
                // Uses the simple started notification (ID 456321) only when the
                // detailed-notification setting is off and AppUtils allows it; otherwise
                // curNotification is shown under 101, the ID that updateNotification and stopAll
                // use.
                if (!(AppSettings.instance.detailedNotificationSetting().value as Boolean) &&
                    AppUtils.canUseStartedNotification()
                ) {
                    AppUtils.startForeground(this, 456321, buildNotification())
                } else {
                    AppUtils.startForeground(this, 101, curNotification.build())
                }
            } catch (e: SecurityException) {
                Logger.setTag(TAG)
                Logger.error(e, "startForeground SecurityException (BT permission missing)")
                Toast.makeText(
                    AppContextHolder.context,
                    getString(R.string.toast_start_service_bluetooth_permission),
                    Toast.LENGTH_SHORT
                ).show()
                stopAll()
                stopSelf()
                return@startup
            } catch (e: ForegroundServiceStartNotAllowedException) {
                Logger.setTag(TAG)
                Logger.warn(e, "startForeground not allowed; will request user restart")
                ColorResolver.requestUserRestart(this)
                stopAll()
                stopSelf()
                return@startup
            } catch (e: Exception) {
                Logger.setTag(TAG)
                Logger.error(e, "startForeground failed")
                stopAll()
                stopSelf()
                return@startup
            }
            // Without basic permissions the receivers are not registered, but the flows below are
            // still observed.
            if (BaseQuery.hasBasicPermissions(this)) {
                repository.registerReceivers()
            } else {
                Logger.setTag(TAG)
                Logger.warn("BLE permission missing; repository will not register")
            }
            LifecycleFlows.observe(this, repository.connectionState as Flow<ConnectionStatus?>, repository.deviceFlow, ServiceLambda(this, 0))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 2))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 3))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 4))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 6))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 7))
            lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 8))
        }
        // Launched whether or not the foreground start succeeded.
        lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 0))
        lifecycleScope.launch(block = AutoSwitchCoroutine(this, null, 1))
    }

    override fun onDestroy() {
        if (!killed) {
            stopAll()
        }
        super.onDestroy()
    }

    /**
     * START_STICKY lets the system recreate the service; a null intent from such a restart, or an
     * unknown action, changes nothing.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        intent?.let {
            when (it.action) {
                ACTION_AUTO_SWITCH -> {
                    Logger.setTag(TAG)
                    Logger.info("onStartCommand action=AUTO_SWITCH")
                    repository.handleAutoSwitch()
                }

                ACTION_STOP -> {
                    Logger.setTag(TAG)
                    Logger.info("onStartCommand action=STOP")
                    killService()
                }

                ACTION_START_FG_CHECKER -> {
                    Logger.setTag(TAG)
                    Logger.debug("onStartCommand action=START_FG_CHECKER")
                    toggleForegroundChecker(true)
                }

                ACTION_STOP_FG_CHECKER -> {
                    Logger.setTag(TAG)
                    Logger.debug("onStartCommand action=STOP_FG_CHECKER")
                    toggleForegroundChecker(false)
                }

                ACTION_START_SSR -> {
                    Logger.setTag(TAG)
                    Logger.debug("onStartCommand action=START_SSR")
                    startSourceSampleChecker()
                }

                ACTION_STOP_SSR -> {
                    Logger.setTag(TAG)
                    Logger.debug("onStartCommand action=STOP_SSR")
                    stopSourceSampleChecker()
                }
            }
        }
        return START_STICKY
    }

    fun isConnectedDevices(): Boolean = repository.connectionState.value == ConnectionStatus.CONNECTED_DEVICES

    /**
     * Idempotent through killed; the migration coroutine uses the injected applicationScope
     * instead of lifecycleScope.
     */
    private fun killService() {
        if (killed) {
            return
        }
        Logger.setTag(TAG)
        Logger.info("killService")
        killed = true
        applicationScope.launch(block = SettingsMigrationCoroutine(2, null, 6))
        stopAll()
        // STOP_FOREGROUND_REMOVE also removes the foreground notification.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    /**
     * Every stop step checks its own state first, so repeated calls do not unregister anything
     * twice; it then cancels notification 101.
     */
    fun stopAll() {
        stopForegroundChecker()
        stopSourceSampleChecker()
        stopBitrateCallback()
        lastBitrateText = ""
        notificationManager.cancel(101)
    }

    /**
     * Returns early if the listener is already registered; the checker is created only once and
     * only with the DUMP permission, otherwise a toast is shown and nothing is registered.
     */
    fun startSourceSampleChecker() {
        if (playbackCallbackRegistered) {
            return
        }
        if (sourceSampleRateChecker == null) {
            if (!BaseQuery.hasDumpPermission(this)) {
                Logger.setTag("SVC/Dump")
                Logger.warn("Source-sample-rate checker disabled: DUMP permission missing")
                Toast.makeText(this, getString(R.string.toast_no_dump_permission), Toast.LENGTH_SHORT).show()
                return
            }
            Logger.setTag("SVC/Dump")
            Logger.debug("Creating SourceSampleRateChecker")
            sourceSampleRateChecker = SourceSampleRateChecker(AutoSwitchCallback(this, 0))
        }
        Logger.setTag(TAG)
        Logger.debug("Registering AudioPlaybackCallback listener")
        audioManager.registerAudioPlaybackCallback(audioPlaybackCallback, null)
        playbackCallbackRegistered = true
        // Starts polling right away when audio is already playing at registration, instead of
        // waiting for a playback change; any previous poll job is cancelled first, so only one
        // runs.
        if (ClockSource.hasActivePlayback(audioManager.activePlaybackConfigurations)) {
            sourceSampleRateChecker?.let { checker ->
                checker.job?.cancel(null)
                checker.job = checker.scope.launch(block = SampleRatePoller(checker, null))
            }
        }
    }

    fun stopSourceSampleChecker() {
        if (!playbackCallbackRegistered) {
            return
        }
        Logger.setTag(TAG)
        Logger.debug("Unregistering AudioPlaybackCallback listener")
        audioManager.unregisterAudioPlaybackCallback(audioPlaybackCallback)
        playbackCallbackRegistered = false
        if (sourceSampleRateChecker != null) {
            Logger.setTag("SVC/Dump")
            Logger.debug("Stopping SourceSampleRateChecker")
            sourceSampleRateChecker?.let { checker ->
                Logger.setTag("SVC/Dump")
                Logger.info("SSR checker stop")
                checker.job?.cancel(null)
                checker.job = null
                // Sends null to the callback only if a rate is still set or the checker was never
                // cleared, so listeners do not get repeated null updates.
                if (!checker.cleared || checker.currentRate != null) {
                    checker.currentRate = null
                    checker.cleared = true
                    checker.callback.invoke(null)
                }
                // The checker's own scope is cancelled, so a checker cannot be restarted; the next
                // start builds a new one.
                CoroutineScopes.cancel(checker.scope)
            }
            sourceSampleRateChecker = null
        }
    }

    /**
     * Acts only on transitions: enabling while a checker exists, or disabling when none does, does
     * nothing.
     */
    fun toggleForegroundChecker(enable: Boolean) {
        if (foregroundChecker != null && !enable) {
            stopForegroundChecker()
            return
        }
        if (foregroundChecker == null && enable) {
            if (!UsagePermissions.hasUsageAccess(this)) {
                Logger.setTag(TAG)
                Logger.warn("Foreground checker disabled: usage-access permission missing")
                Toast.makeText(this, getString(R.string.toast_no_permission_to_usage_access), Toast.LENGTH_SHORT).show()
                return
            }
            val callback = AutoSwitchCallback(this, 1)
            val checker = ForegroundChecker(this, callback)
            Logger.setTag(TAG)
            Logger.info("ForegroundPackageChecker start")
            // The screen receiver is registered here and unregistered in stopForegroundChecker.
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_SCREEN_ON)
            filter.addAction(Intent.ACTION_SCREEN_OFF)
            registerReceiver(checker.screenReceiver, filter)
            checker.scope.launch(block = ForegroundCheckerCoroutine(0, null, checker))
            // Reports INITIAL_PACKAGE at once, so the callback starts from a known value before
            // the first poll.
            callback.invoke(ForegroundChecker.INITIAL_PACKAGE)
            val powerManager = getSystemService(PowerManager::class.java)
            // The first poll is posted after 1000 ms only while the screen is interactive; with
            // the screen off, nothing is scheduled here.
            if (powerManager != null && powerManager.isInteractive) {
                checker.handler.postDelayed(checker.pollRunnable, 1000L)
            }
            // Assigned last, so the permission early return leaves foregroundChecker null and a
            // later enable can try again.
            foregroundChecker = checker
        }
    }

    /**
     * Reports an empty package to onPackageChanged so listeners drop the previous app;
     * unregisterReceiver errors are logged rather than thrown.
     */
    fun stopForegroundChecker() {
        foregroundCheckerJob?.cancel(null)
        foregroundCheckerJob = null
        foregroundMonitor = null
        val checker = foregroundChecker
        if (checker != null) {
            Logger.setTag(TAG)
            Logger.info("ForegroundPackageChecker destroy")
            checker.running = false
            runCatching {
                checker.service.unregisterReceiver(checker.screenReceiver)
            }.exceptionOrNull()?.let { e ->
                Logger.setTag(TAG)
                Logger.warn(e, "unregister screen receiver failed")
            }
            CoroutineScopes.cancel(checker.scope)
            checker.onPackageChanged.invoke("")
        }
        foregroundChecker = null
    }

    var foregroundMonitor: ForegroundMonitor? = null

    // Waits, while nothing is playing, until the package has no foreground service left running.
    suspend fun queryForegroundApp(targetPackage: String) {
        // Loops every 2000 ms and queries only while nothing is playing. The first window reaches
        // 24 hours back; later windows start 2000 ms before the previous query time, so events
        // near the edge are not missed. For example, if the first query runs at T, it covers
        // T-86400000 to T and the next covers T-2000 onward. A set ignores events read twice
        // because of that overlap.
        val state = QueryState(this, targetPackage)

        while (true) {
            if (!ClockSource.hasActivePlayback(audioManager.activePlaybackConfigurations)) {
                val now = System.currentTimeMillis()
                val from = if (state.lastQueryTime == 0L) now - 24 * 60 * 60 * 1000L else state.lastQueryTime - 2000L
                state.lastQueryTime = now
                runCatching {
                    val events = state.usageStats.queryEvents(from, now)
                    val event = UsageEvents.Event()
                    while (events.getNextEvent(event)) {
                        if (event.packageName == state.packageName) {
                            when (event.eventType) {
                                // A null class name is stored as an empty string, so a start and a
                                // stop that both lack a name still cancel each other out.
                                UsageEvents.Event.FOREGROUND_SERVICE_START -> state.set.add(event.className ?: "")
                                UsageEvents.Event.FOREGROUND_SERVICE_STOP -> state.set.remove(event.className ?: "")
                            }
                        }
                    }
                }.exceptionOrNull()?.let { e ->
                    Logger.setTag(TAG)
                    Logger.warn(e, "foreground-service event query failed")
                }
                // Returns only when no tracked foreground service remains; while audio plays, or
                // while the set is non-empty, it keeps waiting until the coroutine is cancelled
                // during delay.
                if (state.set.isEmpty()) {
                    return
                }
            }
            delay(2000L)
        }
    }

    fun updateNotification(isConnected: Boolean) {
        if (killed) return

        val displayTitle = StringBuilder()
        // Example: package "com.x" and battery 80 give the title "com.x • 80% Batt".
        if (lastForegroundPackage.isNotEmpty()) displayTitle.append(lastForegroundPackage)
        // The battery segment is skipped when no level is known, for -1, or when hidden in settings.
        if (lastBatteryLevel != null && lastBatteryLevel != -1 && !(AppSettings.instance.hideBatterySetting().value as Boolean)) {
            displayTitle.append(" • $lastBatteryLevel% Batt")
        }

        val displayText = StringBuilder()
        // Segments are added only when a codec is known; each empty part is skipped, except the
        // lossless value, which is added whenever isPlaybackQualitySupported holds, even if it is
        // empty.
        if (lastCodec.isNotEmpty()) {
            displayText.append(lastCodec)
            if (lastCodecQuality.isNotEmpty()) displayText.append(" • $lastCodecQuality")
            if (lastCodecBitsPerSample1.isNotEmpty()) displayText.append(" • $lastCodecBitsPerSample1")
            if (lastCodecBitsPerSample2.isNotEmpty()) displayText.append(" • $lastCodecBitsPerSample2")
            if (isPlaybackQualitySupported(lastCodec)) displayText.append(" • $lastCodecQualityLossless")
            if (lastBitrateText.isNotEmpty()) displayText.append(" • $lastBitrateText")
            val sr = lastSampleRateKhz
            if (sr != null) {
                displayText.append(" • S(${CodecUtils.formatSampleRateKhz(sr)})")
            }
        }

        // When disconnected, the title comes from the notificationTitle resource or is null, and
        // the text is null; when connected, notificationText, if set, wins over the built text.
        val title = if (isConnected) displayTitle.toString() else notificationTitle?.let { getString(it) }
        val text = if (isConnected) notificationText ?: displayText.toString() else null

        val builder = curNotification
        val context = builder.context
        builder.contentTitle = NotificationBuilder.styled(title)
        builder.contentText = NotificationBuilder.styled(text)
        // Big-text style is set only for non-empty text; passing null clears a style left on the
        // reused builder.
        val notificationStyle = if (text.isNullOrEmpty()) null else NotificationTextStyle(21).also { style ->
            style.bigText = NotificationBuilder.styled(text)
        }
        builder.setStyle(notificationStyle)
        // A codec bitmap is drawn only while devices are connected and the codec-icon setting is
        // on; otherwise the resource icon is used if set, and if not, the previous large icon
        // stays.
        val isDeviceConnectedOrBossInDevelopment =
            isConnectedDevices() && (AppSettings.instance.codecIconSetting().value as Boolean)
        if (isDeviceConnectedOrBossInDevelopment) {
            val codecName = lastCodec
            // Shortened codec label that fits on the icon
            val displayCodec = when {
                codecName == "Samsung Scalable" || codecName == "Samsung Seamless" -> "SSC"
                codecName == "aptX Lossless" -> "aptX LS"
                codecName.startsWith("aptX Adaptive") -> codecName.replaceFirst("Adaptive", "AD")
                else -> codecName
            }

            val freshBitmap = IconCache.createCodecBitmap(displayCodec)

            val rawIcon = IconCompat.createWithBitmap(freshBitmap)
            builder.largeIcon = rawIcon.toIcon(context)
        } else {
            notificationIcon?.let { iconRes ->
                val icon = IconCompat.createWithResource(this.resources, this.packageName, iconRes)
                builder.largeIcon = icon.toIcon(context)
            }
        }
        // Cleared because the builder is reused; without this, each update would add another Stop
        // button.
        builder.actions.clear()
        val stopIntent = Intent(this, AutoSwitchService::class.java)
        stopIntent.action = ACTION_STOP
        builder.addAction(
            0, PendingIntent.getService(
                this, 301, stopIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ), getString(R.string.service_stop)
        )
        // The auto-switch button appears only when the setting is on, the device is not using LE
        // Audio, and a device setting with a default codec matches the active device's address by
        // mac.
        if (isConnected) {
            val bossSettings = AppSettings.instance
            if (bossSettings.autoSwitchActionSetting().value as Boolean) {
                val connectedDevice = (repository.deviceModel.value as BluetoothDeviceModel?)?.deviceInfo
                // A null device model or device info also passes this check, since only true
                // excludes the button.
                if (connectedDevice?.isLeAudioActive != true) {
                    val rawAddress = repository.getActiveDevice()?.address
                    if (rawAddress != null) {
                        @Suppress("UNCHECKED_CAST")
                        val settings = bossSettings.deviceSettings().value as Iterable<DeviceCodecSettings>
                        // The first matching entry is used; entries with no default codec are
                        // skipped.
                        val deviceSetting = settings.firstOrNull {
                            it.mac == rawAddress && (it.defaultCodec != null)
                        }
                        if (deviceSetting != null) {
                            val autoSwitchIntent = Intent(this, AutoSwitchService::class.java)
                            autoSwitchIntent.action = ACTION_AUTO_SWITCH
                            builder.addAction(
                                0, PendingIntent.getService(
                                    this, 0x191, autoSwitchIntent,
                                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                                ), getString(R.string.settings_auto_switch)
                            )
                        }
                    }
                }
            }
        }

        // Replaces the notification posted under 101; if onCreate used the started notification
        // (456321), this posts a separate second notification.
        notificationManager.notify(101, curNotification.build())
    }

    /**
     * Returns when not registered, so it is safe to call repeatedly from stopAll.
     */
    fun stopBitrateCallback() {
        if (!bitrateCallbackRegistered) return
        Logger.setTag(TAG)
        Logger.debug("Unregistering bitrate AudioPlaybackCallback")
        audioManager.unregisterAudioPlaybackCallback(bitratePlaybackCallback)
        bitrateCallbackRegistered = false
        bitrateCallbackActive = false
    }

    /**
     * Example: 850 kbps with both flags on gives "Live(850 kbps)"; 0, null or a disabled flag
     * gives "". An unchanged value skips reposting, and the notification is redrawn only while
     * devices are connected.
     */
    fun updateBitrateText() {
        val kbps = liveBitrateKbps?.takeIf {
            liveBitrateEnabled && bitrateCallbackActive && it > 0
        }
        val newValue = kbps?.let { "Live($it kbps)" } ?: ""
        if (newValue == lastBitrateText) return
        lastBitrateText = newValue
        if (isConnectedDevices()) {
            updateNotification(true)
        }
    }

    /**
     * Builds a fresh builder instead of using curNotification, so changes made by
     * updateNotification never reach this notification.
     */
    fun buildNotification(): Notification {
        val b = NotificationBuilder(this, "foreground")
        b.notification.icon = R.drawable.ic_headphones
        b.category = NotificationCompat.CATEGORY_SERVICE
        b.color = ColorResolver.getColor(this, R.color.color_theme)
        b.ongoing = true
        b.contentTitle = NotificationBuilder.styled(getString(R.string.service_started_title, "BCC Auto Switch"))
        b.contentText = NotificationBuilder.styled(getString(R.string.service_started_text))
        val bigTextStyle = NotificationTextStyle(21)
        bigTextStyle.bigText = NotificationBuilder.styled(getString(R.string.service_started_summary, "BCC Auto Switch"))
        b.setStyle(bigTextStyle)
        return b.build()
    }
}
