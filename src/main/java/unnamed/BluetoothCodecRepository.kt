/*
 * Tracks the Bluetooth audio headset that media plays on and publishes its state as flows for
 * screens, services and the widget: connection status, device model, codec config and
 * capabilities, and battery level. registerReceivers binds the A2DP and LE Audio profile proxies
 * through the adapter and registers broadcast receivers. Their callbacks lead to applyTransport,
 * which either publishes an LE Audio device, loads A2DP codec status through onA2dpActive, or
 * resets everything. Codec status reaching updateCodecState rebuilds the capabilities, options,
 * current config and device model. Codec changes go through CodecChangeController and the two
 * DeviceStore switchers, and every public change entry point returns early while LE Audio is the
 * resolved transport.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothCodecConfig
import android.bluetooth.BluetoothCodecStatus
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.SystemClock
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecStatusCompat
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecError
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecManager
import com.jaltelin.bluetooth_codec_converter.data.codec.PlaybackQualityMemory
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * codecManager is kept for codec-status queries and handed to CodecChangeController; codecRegistry
 * is only passed on to the A2DP repository.
 */
class BluetoothCodecRepository(
    private val codecManager: CodecManager,
    codecRegistry: CodecRegistry
) {
    /**
     * Every coroutine this class launches, including the event loop, bond wait, syncs and routing,
     * runs in this scope on the IO dispatcher.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO)
    @JvmField val a2dpRepo = BluetoothA2dpRepository(codecRegistry, scope)
    @JvmField val leAudioRepo = LeAudioSink()
    /**
     * Holds the dismiss job, the toast and the last notice that reset clears, and shows codec
     * notices from updateCodecState.
     */
    private val notifier = Notifier(scope)

    /** The connection status (ConnectionStatus); SharedActivity reads it as controller.permissionState. */
    @JvmField val permissionState = MutableState(ConnectionStatus.CONNECTING)
    /**
     * Returns the same object as permissionState, so a write through it is seen by every alias of
     * the status.
     */
    val mutableConnectionState get() = permissionState

    /** The connection status as the services and the codec listener read it (ConnectionStatus). */
    @JvmField val connectionState: MutableState = permissionState
    /**
     * statusFlow and connectionFlow are the very same object as permissionState and
     * connectionState, only typed as read-only flows; none holds a value of its own.
     */
    @JvmField val statusFlow: StateFlow<Any?> = permissionState
    /** The same status as the add-profile sheet reads it. */
    @JvmField val connectionFlow: StateFlow<Any?> = permissionState

    /** The headset with its codec state (BluetoothDeviceModel), null with none; the home screen reads it as configState. */
    @JvmField val mutableDeviceModel = MutableState(null)

    /** The headset as the screens and the equalizer see it (AudioRouteManager's deviceModel). */
    @Suppress("UNCHECKED_CAST")
    val deviceModel: StateFlow<BluetoothDeviceModel?> get() = mutableDeviceModel as StateFlow<BluetoothDeviceModel?>
    /**
     * Another name for deviceModel, which is mutableDeviceModel cast to a typed flow.
     */
    val deviceFlow: StateFlow<BluetoothDeviceModel?> get() = deviceModel

    /** The MAC of the device audio goes to, null with none; repeats are dropped. */
    val currentRoute: Flow<String?> get() = deviceModel.map { it?.deviceInfo?.mac }.distinctUntilChanged()

    /**
     * connectedDevice, currentDevice and getConnectedDevice all return getActiveDevice, so each
     * can be null while a proxy is bound if no device list is non-empty for the resolved
     * transport.
     */
    fun connectedDevice(): BluetoothDevice? = getActiveDevice()
    fun currentDevice(): BluetoothDevice? = getActiveDevice()

    fun getConnectedDevice(): BluetoothDevice? = getActiveDevice()

    /** Registers the receivers and profile proxies and reads the bond state (BluetoothState.register). */
    fun register() = bluetoothState.register()

    /** A codec change can be sent: the A2DP proxy is bound and a headset is active. */
    fun isReady(): Boolean = a2dpRepo.a2dp != null && getActiveDevice() != null

    /**
     * True from startBondWait until cancelBondWait; startBondWait raises it again on each call.
     */
    val mutableBondPending = MutableStateFlow(false)

    /**
     * With no replay and no buffer, an emit from signalReady reaches only collectors already
     * waiting, so awaitReady must be collecting before the signal is sent or it is lost.
     */
    val readyGate = MutableSharedFlow<Boolean>(replay = 0)

    /** A codec change waits for a bond; SharedActivity reads it as controller.status and starts the association. */
    @JvmField val status = MutableState(false)
    val mutableBondRequired get() = status

    /** The codec API refused this device (SharedActivity's association callback reads it as codecUnsupported). */
    @JvmField val codecUnsupported = MutableState(false)
    val mutableCodecUnsupported get() = codecUnsupported
    /**
     * The extra buffer of 8 lets tryEmit succeed for up to 8 events no collector has taken yet.
     */
    val uiEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    /**
     * Null means no connect error; reset and publishLeAudioDevice both clear it.
     */
    val mutableConnectError = MutableStateFlow<ConnectionStatus?>(null)
    /**
     * -1 means unknown: reset sets it, and a null battery reading or an exception in
     * updateCodecState or publishLeAudioDevice stores -1.
     */
    val mutableBatteryLevel = MutableStateFlow(-1)

    /**
     * The preferred transport; resolveTransport honours LE_AUDIO only while at least one LE device
     * is connected, and otherwise falls back to A2DP.
     */
    @Volatile var transport: DeviceTransport = DeviceTransport.A2DP
    // Set once media was routed explicitly, so the cold-start seeding no longer overrides the transport
    @Volatile var transportPinned = false
    /**
     * Set only at the end of registerReceivers so that later calls return without registering a
     * second time.
     */
    var registered = false
    /**
     * Holds the key CodecHelper.stateKey returned at the last applied update, not only an address;
     * updateCodecState skips a status whose key equals it while connected, and
     * publishLeAudioDevice nulls it so the next A2DP status is applied.
     */
    @JvmField var lastAddress: String? = null
    /**
     * Raised when onDeviceConnected cannot switch right away; onDeviceStateChanged lowers it only
     * once it has requested the deferred switch.
     */
    @Volatile private var pendingAutoSwitch = false
    /**
     * The codec config the headset reported last, null with none; read as currentConfig and
     * codecConfig, and by the home screen through [bluetoothState]. Set through setCurrentConfig.
     */
    @JvmField var currentConfig: BluetoothCodecConfig? = null
    /**
     * Always set together with currentConfig through setCurrentConfig.
     */
    @JvmField var codecConfig: BluetoothCodecConfig? = null
    /**
     * The selectable codec configs from the last snapshot; emptied by reset and
     * publishLeAudioDevice.
     */
    @JvmField var codecOptions: List<BluetoothCodecConfig> = emptyList()
    /**
     * The map is cleared and refilled in place rather than replaced, so codecNames, which is the
     * same map, always shows the current capabilities in snapshot order.
     */
    @JvmField val capabilities = LinkedHashMap<Int, String>()
    /** The codec names by type, as screens read them. */
    @JvmField val codecNames: LinkedHashMap<Int, String> = capabilities
    /**
     * Codec status per device address; onA2dpActive reads it to show a device's codec before a
     * live query answers, and reset empties it.
     */
    @JvmField val statusCache = ConcurrentHashMap<String, BluetoothCodecStatus>()
    /**
     * Passed to codecManager as the callback for status queries and to CodecChangeController.
     */
    @JvmField val codecListener = BluetoothCodecListener(this)
    @JvmField val codecController: CodecChangeController
    @JvmField val bluetoothState: BluetoothState
    @JvmField val connectSwitcher: DeviceStore
    @JvmField val manualSwitcher: DeviceStore

    /** The codecs eco mode switches to, in order of preference (AAC, then SBC). */
    @JvmField val routeOrder = listOf(BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC, BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC)
    /** The codecs that count as low-power: eco mode leaves them as they are. */
    @JvmField val lowPowerCodecs = setOf(BluetoothCodecConfig.SOURCE_CODEC_TYPE_SBC, BluetoothCodecConfig.SOURCE_CODEC_TYPE_AAC)

    /**
     * Keeps the three copies of the current config (currentConfig, codecConfig and
     * bluetoothState's) equal; every write of the config in this class goes through here.
     */
    private fun setCurrentConfig(config: BluetoothCodecConfig?) {
        currentConfig = config
        codecConfig = config
        bluetoothState.currentConfig = config
    }

    /**
     * The order is required: BluetoothState must exist before CodecChangeController, which takes
     * it; the controller is then handed back to BluetoothState; and both switchers need the state
     * and the controller.
     */
    init {
        bluetoothState = BluetoothState(this)
        codecController = CodecChangeController(codecManager, notifier, scope, bluetoothState, codecListener)
        bluetoothState.codecController = codecController
        connectSwitcher = DeviceStore(scope, bluetoothState, codecController, 3)
        manualSwitcher = DeviceStore(scope, bluetoothState, codecController, 1)
    }

    /**
     * At most one bond-wait job is kept: startBondWait cancels the previous one before launching,
     * and cancelBondWait cancels and drops it.
     */
    private var retryJob: Job? = null
    /** Held while the codec-change count is read and written back (SuspendTask kind 6). */
    @JvmField val counterLock = Mutex()

    /**
     * Wrapped in ReceiverBase and registered by registerReceivers for adapter state changes.
     */
    private val adapterStateReceiver = AdapterStateReceiver(this, 7)
    /**
     * Registered by registerReceivers for A2DP connection state changes.
     */
    private val a2dpStateReceiver = VolumeChangeCallback(this, 6)
    /**
     * Registered by registerReceivers for LE Audio connection state changes, only where LE Audio
     * is supported.
     */
    private val leStateReceiver = ActivityDependencies(this, 7)
    /**
     * Registered by registerReceivers for A2DP and, where supported, LE Audio active-device
     * changes.
     */
    private val activeDeviceReceiver = ReaderCallback(this, 5)

    /**
     * Unlimited capacity means sending never suspends; the consumer coroutine is launched with
     * this channel and this repository as soon as the channel is created.
     */
    @JvmField val events = Channel<Any>(Channel.UNLIMITED).also {
        scope.launch(block = BluetoothCodecChangeLambda(it, this, 0))
    }
    /**
     * Registered for codec-config-changed and ACL-disconnected broadcasts.
     */
    val codecReceiver = CodecStatusReceiver(this)
    /**
     * Registered for battery-level-changed broadcasts.
     */
    val batteryReceiver = EditTextWatcher(this, 6)

    /**
     * A null id shows nothing.
     */
    fun showMessage(messageId: Int?) {
        if (messageId != null) Messages.show(messageId)
    }

    /**
     * Tells every instance of the profile list widget that its list data changed; it returns
     * quietly when there is no widget manager, and does nothing when no widget is placed.
     */
    fun refreshWidget() {
        val context = AppContextHolder.context
        val manager = AppWidgetManager.getInstance(context.applicationContext) ?: return
        val ids = manager.getAppWidgetIds(ComponentName(context, ProfileListWidget::class.java))
        if (ids.isNotEmpty()) manager.notifyAppWidgetViewDataChanged(ids, R.id.lv_profiles)
    }

    /**
     * Drops all per-device state and publishes the given status. Pending codec work, the connect
     * switcher's job and the notifier's toast are stopped before the fields are cleared, and the
     * status is written last, just before the widget refresh. lastAddress is kept, but since reset
     * is only called here with a status other than CONNECTED_DEVICES, the next updateCodecState
     * will not skip.
     */
    fun reset(status: ConnectionStatus) {
        codecController.resetState()
        connectSwitcher.job?.cancel()
        connectSwitcher.job = null
        // The same zeroing that onA2dpActive does before a forced a2dpRepo.refresh.
        a2dpRepo.lastRefreshTime = 0L
        notifier.dismissJob?.cancel()
        notifier.dismissJob = null
        notifier.toast?.cancel()
        notifier.toast = null
        notifier.lastNotice = EmptyNotice()
        setCurrentConfig(null)
        codecOptions = emptyList()
        capabilities.clear()
        statusCache.clear()
        mutableCodecUnsupported.value = false
        mutableDeviceModel.value = null
        mutableBatteryLevel.value = -1
        mutableConnectError.value = null
        mutableConnectionState.value = status
        refreshWidget()
    }

    /**
     * Turns a codec status (null allowed) into published state. For example, with status
     * NO_DEVICES the first status is applied and the status becomes CONNECTED_DEVICES; an
     * identical status arriving next yields the same key and returns at once. A NoSuchMethodError
     * is reported to codecListener as UNSUPPORTED; any other exception is only logged, and fields
     * written before it stay as written.
     */
    fun updateCodecState(status: BluetoothCodecStatus?) {
        try {
            // The config from the status is passed through PlaybackQualityMemory together with the
            // active address, and that result, not the raw config, feeds both the key and the
            // snapshot.
            val config = PlaybackQualityMemory.effectiveConfig(
                BluetoothCodecStatusCompat.getCodecConfig(status),
                getActiveDevice()?.address
            )
            val stateKey = CodecHelper.stateKey(status, config, getActiveDevice()?.address)

            // Drops a repeated status for the same device while already connected; before the
            // first connection the key is never compared.
            if (mutableConnectionState.value == ConnectionStatus.CONNECTED_DEVICES && stateKey == lastAddress) {
                return
            }

            val snapshot = CodecHelper.buildSnapshot(status, config)
            capabilities.clear()
            capabilities.putAll(snapshot.capabilities)
            codecOptions = snapshot.options
            setCurrentConfig(snapshot.config)

            // A config clears the unsupported flag, but a null config leaves it as it was, so a
            // flag onA2dpActive raised before calling with null stays raised.
            if (currentConfig != null) {
                mutableCodecUnsupported.value = false
            }
            // Checked before the status is set to CONNECTED_DEVICES below, so the manual switcher
            // is only updated on updates after the first one.
            if (mutableConnectionState.value == ConnectionStatus.CONNECTED_DEVICES) {
                manualSwitcher.updateConfig(currentConfig)
            }

            val device = getActiveDevice()
            // A missing reading or any exception gives -1, the unknown level.
            val battery = try { BluetoothA2dpHelper.invokeGetBatteryLevel(device) ?: -1 } catch (e: Exception) { Timber.e(e); -1 }
            mutableBatteryLevel.value = battery

            mutableDeviceModel.value = CodecHelper.buildDeviceModel(getActiveDevice(), battery, snapshot)
            Timber.tag("BT/Codec").d(
                "updateCodecState dev=%s current=%s status=%s",
                BaseQuery.describeDevice(getActiveDevice()),
                currentConfig.describeConfig(),
                status.describeStatus()
            )
            // Stored only after the model is published, so a failure above leaves the old key and
            // a retry of the same status is not skipped.
            lastAddress = stateKey
            mutableConnectionState.value = ConnectionStatus.CONNECTED_DEVICES
            CodecRepository.refreshSignal.tryEmit(Unit)
            refreshWidget()
            // No codec notice is shown while CodecChangeController has a change pending.
            if (!codecController.codecChangePending) notifier.showCodec(currentConfig, capabilities)
        } catch (e: NoSuchMethodError) {
            // The method is missing on this platform, so codecListener is told the codec API is
            // unsupported.
            codecListener.onError(CodecError.UNSUPPORTED)
            Timber.tag("BT/Codec").e(e, "updateCodecState: codec API unsupported")
        } catch (e: Exception) {
            Timber.tag("BT/Codec").e(e, "updateCodecState failed")
        }
    }

    /**
     * Polls with doubling waits: attempts 4 and delay 100 ms wait 100, 200, 400 and 800 ms, about
     * 1.5 s in total, before the last check. It returns the device once getActiveDevice equals it,
     * otherwise null; the wait after the final attempt is still taken.
     */
    suspend fun waitForActiveDevice(device: BluetoothDevice, attempts: Int, delayMillis: Long): BluetoothDevice? {
        for (i in 0 until attempts) {
            // The stack reports the switch (getActiveDevice of the proxy); the A2DP side records it.
            if (a2dpRepo.queryActiveDevice() == device) a2dpRepo.setActiveDevice(device)
            if (getActiveDevice() == device) return device
            Timber.tag("BT/Repo").d("waitForActiveDevice attempt %d (target=%s)", i + 1, BaseQuery.describeDevice(device))
            delay((1 shl i) * delayMillis)
        }
        return getActiveDevice()?.takeIf { it == device }
    }

    /**
     * Switches at once only when auto switch is asked for, the address is known and LE Audio isn't
     * active; in every other case the switch is deferred to onDeviceStateChanged, which checks the
     * auto-switch setting itself.
     */
    fun onDeviceConnected(autoSwitch: Boolean) {
        val address = getActiveDevice()?.address
        if (autoSwitch && address != null && !isLeAudioActive()) connectSwitcher.requestSwitch(address, ConnectEvent.ON_CONNECT)
        else pendingAutoSwitch = true
    }

    /**
     * SDK 35 always reports the codec API as unsupported, SDK 36 and later only for a bonded
     * active device, and earlier versions always as supported.
     */
    fun isCodecApiSupported(): Boolean = when {
        Build.VERSION.SDK_INT == 35 -> false
        Build.VERSION.SDK_INT >= 36 -> BondChecker.isBonded(getActiveDevice())
        else -> true
    }

    fun cancelBondWait() {
        retryJob?.cancel(); retryJob = null
        mutableBondPending.value = false
    }

    /**
     * Returns false and raises mutableBondRequired when a bond is required and the active device
     * isn't bonded; it never lowers the flag itself.
     */
    fun ensureBonded(): Boolean {
        if (AppUtils.requiresBond() && !BondChecker.isBonded(getActiveDevice())) {
            Timber.tag("BT/Bond").d("Codec change blocked: %s not bonded, requesting bond", BaseQuery.describeDevice(getActiveDevice()))
            mutableBondRequired.value = true
            return false
        }
        return true
    }

    /**
     * An LE_AUDIO preference wins only with LE devices connected; otherwise any connected A2DP
     * device gives A2DP, then any LE device gives LE_AUDIO. For example, with the preference A2DP
     * and only LE devices connected, the result is LE_AUDIO; with nothing connected it is null.
     */
    private fun resolveTransport(): DeviceTransport? {
        if (transport == DeviceTransport.LE_AUDIO && leAudioRepo.connected.isNotEmpty()) return DeviceTransport.LE_AUDIO
        if (a2dpRepo.connectedDevices.isNotEmpty()) return DeviceTransport.A2DP
        if (leAudioRepo.connected.isNotEmpty()) return DeviceTransport.LE_AUDIO
        return null
    }

    /**
     * The active device of whichever transport resolves, or null when neither has a connected
     * device.
     */
    fun getActiveDevice(): BluetoothDevice? = when (resolveTransport()) {
        DeviceTransport.A2DP -> a2dpRepo.activeDevice
        DeviceTransport.LE_AUDIO -> leAudioRepo.activeDevice
        null -> null
    }

    /**
     * Only for A2DP: asks codecManager for the status through the bound proxy, and the answer goes
     * to codecListener, not to a return value.
     */
    fun requestCodecStatus() {
        if (isLeAudioActive()) return
        val device = getActiveDevice()
        if (device != null && isCodecApiSupported()) codecManager.getBluetoothCodecStatus(a2dpRepo.a2dp, device, codecListener)
    }

    /**
     * The flow's value serves as the adapter in registerReceivers; a null value counts as
     * disabled.
     */
    fun isBluetoothEnabled(): Boolean = a2dpRepo.activeDeviceFlow.value?.isEnabled == true

    fun isLeAudioActive(): Boolean = resolveTransport() == DeviceTransport.LE_AUDIO

    fun startBondWait() {
        retryJob?.cancel()
        mutableBondPending.value = true
        // The previous wait was cancelled above, so only this job can lower the pending flag
        // through cancelBondWait.
        retryJob = scope.launch(block = ActionSuspendLambda(this, 0))
    }

    /**
     * Suspends only while collectors receive the value; with none waiting it returns and the
     * signal is dropped.
     */
    suspend fun signalReady() = readyGate.emit(true)

    /** Waits up to 1.5 s for the next ready signal (signalReady). */
    suspend fun awaitReady() {
        ActionSuspendLambda(this, 5).run(scope)
    }

    /**
     * Once the headset is connected and shown, a connect switch that onDeviceConnected deferred
     * runs, while auto switch is on.
     */
    fun onDeviceStateChanged(status: ConnectionStatus, model: BluetoothDeviceModel?) {
        // Every guard must pass: connected with a model, a switch deferred, an active address,
        // A2DP and auto switch on. If LE Audio or auto switch off stops it, the deferred flag
        // stays set for a later call.
        if (status != ConnectionStatus.CONNECTED_DEVICES || model == null || !pendingAutoSwitch) return
        val address = getActiveDevice()?.address ?: return
        if (isLeAudioActive() || AppSettings.autoSwitch.value != true) return
        pendingAutoSwitch = false
        connectSwitcher.requestSwitch(address, ConnectEvent.ON_CONNECT)
    }

    /** A battery level reported for the active headset is shown on its device card. */
    fun updateBatteryLevel(level: Int) {
        // Does nothing without a model or device info, or when the level is unchanged; otherwise
        // only the battery level of the copied model changes, and mutableBatteryLevel is not
        // touched.
        val model = deviceModel.value ?: return
        val info = model.deviceInfo ?: return
        if (info.batteryLevel != level) mutableDeviceModel.value = model.copy(deviceInfo = info.copy(batteryLevel = level))
    }

    fun changeProfileChecked(settings: ProfileCodecSettings) {
        if (isLeAudioActive()) {
            Timber.tag("BT/LeAudio").d("changeProfile ignored: LE Audio device active")
            return
        }
        codecController.changeProfile(settings, false)
    }

    /** The service's auto-switch action: the active headset is switched to its saved codec. */
    fun autoSwitch() = handleAutoSwitch()

    /**
     * The address is read before the LE check and may be null when no device is active; it is
     * passed to requestSwitch as it is.
     */
    fun handleAutoSwitch() {
        val address = getActiveDevice()?.address
        if (isLeAudioActive()) {
            Timber.tag("BT/LeAudio").d("handleAutoSwitch ignored: LE Audio device active")
            return
        }
        connectSwitcher.requestSwitch(address, ConnectEvent.ON_DEMAND)
    }

    fun setCodec(
        codecType: Int, channelMode: Int = 0, sampleRate: Int = 0,
        bitsPerSample: Int = 0, specificCodecType: Long = 0L,
        notice: SwitchNotice
    ) {
        if (isLeAudioActive()) {
            Timber.tag("BT/LeAudio").d("setCodec ignored: LE Audio device active")
            return
        }
        // The controller takes sample rate, bit depth and channel mode in that order, not in the
        // order setCodec declares them.
        codecController.applyCodecChange(codecType, sampleRate, bitsPerSample, channelMode, specificCodecType, notice)
    }

    /**
     * With no transport resolved, the state is reset to NO_BLUETOOTH if the adapter is off,
     * otherwise to NO_DEVICES.
     */
    fun applyTransport(forceSync: Boolean) {
        when (resolveTransport()) {
            DeviceTransport.A2DP -> onA2dpActive(forceSync)
            // A null active LE device makes publishLeAudioDevice return without changing anything.
            DeviceTransport.LE_AUDIO -> publishLeAudioDevice(leAudioRepo.activeDevice)
            null -> reset(if (isBluetoothEnabled()) ConnectionStatus.NO_DEVICES else ConnectionStatus.NO_BLUETOOTH)
        }
    }

    /**
     * Shows an LE Audio device with no codec config: the A2DP codec state is cleared, and
     * lastAddress is nulled so the next A2DP status is not skipped as a repeat. The member count
     * works like this: with no group (-1) and two LE devices connected it is 1; in group 5 with
     * two of three connected devices in that group it is 2; a group with no connected member still
     * counts 1.
     */
    fun publishLeAudioDevice(device: BluetoothDevice?) {
        val target = device ?: leAudioRepo.activeDevice ?: return
        codecController.resetState()
        connectSwitcher.job?.cancel()
        connectSwitcher.job = null
        manualSwitcher.clear()
        setCurrentConfig(null)
        codecOptions = emptyList()
        capabilities.clear()
        mutableCodecUnsupported.value = false
        lastAddress = null
        mutableConnectError.value = null
        val groupId = leAudioRepo.groupId(target)
        val targetGroup = leAudioRepo.groupId(target)
        val connected = leAudioRepo.connected
        // Without a group every connected LE device counts as one; otherwise count the group's members
        val memberCount = if (targetGroup == -1) {
            if (connected.isNotEmpty()) 1 else 0
        } else {
            connected.count { leAudioRepo.groupId(it) == targetGroup }.coerceAtLeast(1)
        }
        // A missing reading or any exception gives -1.
        val battery = try { BluetoothA2dpHelper.invokeGetBatteryLevel(target) ?: -1 } catch (e: Exception) { Timber.e(e); -1 }
        mutableBatteryLevel.value = battery
        val info = BluetoothDeviceInfo(
            target.name,
            target.address,
            battery,
            CodecHelper.deviceLabel(target),
            true,
            DeviceTransport.LE_AUDIO,
            try {
                // Any exception reading the device type is logged and counts as not dual-mode.
                target.type == BluetoothDevice.DEVICE_TYPE_DUAL
            } catch (e: Exception) {
                Timber.tag("BT/Repo").e(e, "Failed to check dual-mode support")
                false
            },
            groupId,
            memberCount
        )
        // The model has no codec config, which tells LE Audio apart from an A2DP model.
        mutableDeviceModel.value = BluetoothDeviceModel(info, codecConfig = null)
        mutableConnectionState.value = ConnectionStatus.CONNECTED_DEVICES
        Timber.tag("BT/LeAudio").i(
            "Published LE Audio device %s group=%d members=%d",
            BaseQuery.describeDevice(target), groupId, memberCount
        )
        refreshWidget()
    }

    /**
     * Shows the cached codec for the device first when one is cached, then asks for a live one. On
     * SDK 36 and later an unsupported API without a cache publishes the device as
     * codec-unsupported, and ensureBonded may then ask for a bond. Below 36, a forced sync
     * refreshes and syncs, a supported API queries the status, and an unsupported one without a
     * cache, which is SDK 35 only, refreshes the A2DP repository.
     */
    fun onA2dpActive(forceSync: Boolean) {
        val device = getActiveDevice()
        val address = device?.address
        // Cache-first: if we've already polled this device, populate UI instantly.
        val cached = address?.let { statusCache[it] }
        if (cached != null) {
            Timber.tag("BT/Codec").i("Restoring cached codec for now-active %s", BaseQuery.describeDevice(device))
            updateCodecState(cached)
        }
        if (Build.VERSION.SDK_INT >= 36) {
            if (!isCodecApiSupported()) {
                if (cached == null) {
                    // Raised before the call below, whose null config leaves the flag raised
                    // unless the config derived from it is non-null.
                    mutableCodecUnsupported.value = true
                    updateCodecState(null)
                }
                ensureBonded()
                return
            }
            // requestCodecStatus checks support again, which has just passed here.
            requestCodecStatus(); if (forceSync) launchSync()
        } else {
            if (forceSync) {
                a2dpRepo.lastRefreshTime = 0L
                a2dpRepo.refresh()
                // A forced sync below SDK 36 does not call requestCodecStatus; the sync job is
                // launched only when the codec API is supported.
                if (isCodecApiSupported()) launchSync()
            } else if (isCodecApiSupported()) {
                requestCodecStatus()
            } else if (cached == null) {
                a2dpRepo.lastRefreshTime = 0L
                a2dpRepo.refresh()
            }
        }
    }

    /**
     * Binds the profile proxies and registers every receiver once. A failure binding a proxy is
     * only logged and does not stop registration. With the adapter off, the status is set to
     * NO_BLUETOOTH before anything is registered.
     */
    fun registerReceivers() {
        if (registered) return
        Timber.tag("BT/Repo").i("register: bluetoothEnabled=%s", isBluetoothEnabled())
        if (!isBluetoothEnabled()) mutableConnectionState.value = ConnectionStatus.NO_BLUETOOTH
        val a2dpProxyCallback = ProfileProxyCallback(this, 0)
        runCatching {
            a2dpRepo.activeDeviceFlow.value?.getProfileProxy(
                AppContextHolder.context,
                ProfileServiceListener(a2dpRepo, a2dpProxyCallback, 0),
                BluetoothProfile.A2DP
            )
        }.exceptionOrNull()?.let { Timber.tag("BT/Repo").w(it, "getProfileProxy(A2DP) failed") }
        val leAudioProxyCallback = ProfileProxyCallback(this, 1)
        if (AppUtils.supportsLeAudio()) {
            runCatching {
                a2dpRepo.activeDeviceFlow.value?.getProfileProxy(
                    AppContextHolder.context,
                    ProfileServiceListener(leAudioRepo, leAudioProxyCallback, 1),
                    BluetoothProfile.LE_AUDIO
                )
            }.exceptionOrNull()?.let { Timber.tag("BT/LeAudio").w(it, "getProfileProxy(LE_AUDIO) failed") }
        }
        AppContextHolder.context.registerReceiver(
            ReceiverBase(adapterStateReceiver),
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        Timber.tag("RX/Conn").d("Registered adapter state receiver")
        AppContextHolder.context.registerReceiver(
            ReceiverBase().apply { target = a2dpStateReceiver },
            IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        )
        Timber.tag("RX/State").d("Registered A2DP connection state receiver")
        AppContextHolder.context.registerReceiver(
            codecReceiver,
            IntentFilter().apply {
                // The codec-config-changed action is given as a literal string.
                addAction("android.bluetooth.a2dp.profile.action.CODEC_CONFIG_CHANGED")
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
            }
        )
        AppContextHolder.context.registerReceiver(
            ReceiverBase(batteryReceiver),
            IntentFilter("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED")
        )
        // The LE Audio actions are only registered where LE Audio is supported.
        if (AppUtils.supportsLeAudio()) {
            AppContextHolder.context.registerReceiver(
                ReceiverBase(leStateReceiver),
                IntentFilter("android.bluetooth.action.LE_AUDIO_CONNECTION_STATE_CHANGED")
            )
            Timber.tag("RX/LeState").d("Registered LE Audio connection state receiver")
        }
        AppContextHolder.context.registerReceiver(
            ReceiverBase(activeDeviceReceiver),
            IntentFilter().apply {
                addAction("android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED")
                if (AppUtils.supportsLeAudio()) addAction("android.bluetooth.action.LE_AUDIO_ACTIVE_DEVICE_CHANGED")
            }
        )
        Timber.tag("RX/Active").d("Registered active-device change receiver")
        // Two coroutines are launched after every receiver is in place, and registered is set only
        // after that.
        scope.launch(block = ActionSuspendLambda(this, 1))
        scope.launch(block = ActionSuspendLambda(this, 2))
        registered = true
    }

    /**
     * Polls every 250 ms for up to 4 s, so about 16 checks, until the address is the stack's
     * active A2DP device, then goes on whether or not it became active. Nothing more happens when
     * the A2DP repository doesn't know the address; if it doesn't know the device, or routing
     * fails, only a connect switch is requested.
     */
    suspend fun connectAndRoute(address: String, device: BluetoothDevice) {
        // Wait up to 4 s for the target to become the active A2DP device
        val deadline = SystemClock.elapsedRealtime() + 4000L
        while (true) {
            val active = a2dpRepo.queryActiveDevice()
            if (active?.address == address || SystemClock.elapsedRealtime() >= deadline) break
            delay(250L)
        }
        if (a2dpRepo.findDeviceByAddress(address) == null) return
        if (a2dpRepo.findDeviceByAddress(device.address) == null) {
            connectSwitcher.requestSwitch(address, ConnectEvent.ON_CONNECT)
            return
        }
        if (!routeMediaTo(device)) connectSwitcher.requestSwitch(address, ConnectEvent.ON_CONNECT)
    }

    /**
     * When the device isn't active yet, it is made active through the proxy, and a missing proxy,
     * an exception or a false result returns false. Then, whatever the short wait finds, the A2DP
     * transport is pinned against cold-start seeding, the codec state is loaded, waiters are
     * released and a connect switch is requested.
     */
    suspend fun routeMediaTo(device: BluetoothDevice): Boolean {
        if (a2dpRepo.queryActiveDevice()?.address != device.address) {
            val proxy = a2dpRepo.a2dp
            val result = if (proxy == null) {
                Result.failure(IllegalStateException("A2DP proxy not bound"))
            } else {
                runCatching { BluetoothA2dpHelper.invokeSetActiveDevice(proxy, device) }
            }
            val description = BaseQuery.describeDevice(device)
            val error = result.exceptionOrNull()
            // Logs the call's result, or for a failure the cause of the exception when it has one.
            Timber.tag("BT/Repo").i(
                "Routing media to %s: %s",
                description,
                if (error == null) result.getOrNull().toString() else (error.cause ?: error).toString()
            )
            if (result.isFailure || result.getOrNull() == false) return false
        }
        waitForActiveDevice(device, 4, 100L)
        transport = DeviceTransport.A2DP
        transportPinned = true
        onA2dpActive(false)
        signalReady()
        connectSwitcher.requestSwitch(device.address, ConnectEvent.ON_CONNECT)
        return true
    }

    /**
     * An address the A2DP repository doesn't know returns false without any routing.
     */
    suspend fun routeMediaTo(address: String): Boolean {
        val device = a2dpRepo.findDeviceByAddress(address) ?: return false
        return routeMediaTo(device)
    }

    /** A start after onStop: the transport is applied again with a forced sync. */
    fun refresh() = applyTransport(true)

    fun launchSync() {
        // Every call launches a new sync coroutine; an earlier one is not cancelled.
        scope.launch(block = ActionSuspendLambda(this, 3))
    }

    companion object {
        /** A saved profile applied from outside the app (ProfileCodecSettings); nothing while LE Audio is active. */
        @JvmStatic
        fun applyProfile(repository: BluetoothCodecRepository, profile: ProfileCodecSettings) =
            repository.changeProfileChecked(profile)

        /** Sets the media volume a profile saved; a profile without a volume leaves it as it is. */
        @JvmStatic
        fun applyVolume(volume: Int?) {
            // A null volume leaves the stream volume unchanged.
            if (volume == null) return
            val audio = AppContextHolder.context.getSystemService(AudioManager::class.java) ?: return
            // The value is passed as a raw index without a range check; flags 0 show no volume UI.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }

        /**
         * setCodec with Kotlin's default-argument mask: bit 2 leaves the channel mode, bit 4 the
         * sample rate, bits 8 and 16 the bit depth and codec-specific value at their defaults.
         */
        @JvmStatic
        fun setCodecDefaults(
            repository: BluetoothCodecRepository, codecType: Int, channelMode: Int, sampleRate: Int,
            notice: SwitchNotice, mask: Int
        ) = repository.setCodec(
            codecType,
            channelMode = if (mask and 2 != 0) 0 else channelMode,
            sampleRate = if (mask and 4 != 0) 0 else sampleRate,
            notice = notice
        )

        /**
         * The tile's switch: audio moves to the next connected A2DP headset after the active one
         * (in connection order, wrapping around).
         */
        @JvmStatic
        fun switchActiveDevice(repository: BluetoothCodecRepository) {
            // Runs in the repository's scope. With fewer than two connected A2DP devices nothing
            // happens. When the active device is not in the list, indexOf gives -1 and (−1 + 1) %
            // n picks the first device; with three devices and the active one at index 2, the next
            // is index 0.
            repository.scope.launch {
                val devices = repository.a2dpRepo.connectedDevices.toList()
                if (devices.size < 2) return@launch
                val index = devices.indexOf(repository.a2dpRepo.queryActiveDevice() ?: repository.getActiveDevice())
                repository.routeMediaTo(devices[(index + 1) % devices.size])
            }
        }
    }

    /**
     * Does nothing once routing has pinned the transport. An A2DP device the stack reports as
     * active wins; otherwise any connected LE device chooses LE_AUDIO; with neither, A2DP is kept
     * as the default.
     */
    fun seedColdStartTransport() {
        if (transportPinned) return
        val device = a2dpRepo.queryActiveDevice()
        transport = if (device != null) {
            DeviceTransport.A2DP
        } else if (leAudioRepo.connected.isNotEmpty()) {
            DeviceTransport.LE_AUDIO
        } else {
            DeviceTransport.A2DP
        }
        Timber.tag("BT/Repo").i(
            "Cold-start transport seeded to %s (a2dpActive=%s leConnected=%s)",
            transport, device != null, leAudioRepo.connected.isNotEmpty()
        )
    }
}
