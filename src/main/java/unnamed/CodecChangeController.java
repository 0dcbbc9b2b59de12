/*
 * Runs requested Bluetooth codec changes through a cooldown window and a set of coroutine jobs.
 * changeProfile unpacks a saved profile into applyCodecChange. applyCodecChange reschedules itself
 * through a delayed job while the cooldown lasts. Otherwise it cancels earlier work, finds the
 * matching codec config, decides whether a reset step is needed, and launches the apply job. It
 * then restarts the cooldown and, for HD codecs requested with a known-type origin, schedules a
 * later check. The job fields, pendingHdCodec, codecChangePending and cooldownUntil are shared
 * state that each call replaces; resetState cancels all of it.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.CoroutineScope;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.os.SystemClock;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecConstantsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecManager;
import com.jaltelin.bluetooth_codec_converter.data.codec.PlaybackQualityMemory;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class CodecChangeController {

    public final CodecManager codecManager;
    public final Notifier notifier;
    public final CoroutineScope scope;
    public final BluetoothState bluetoothState;
    public final BluetoothCodecListener codecListener;

    /**
     * Starts as IDLE; resetState attempts to put it back to IDLE.
     */
    public final MutableState cooldownState;
    public final MutableSharedFlow cooldownEvents;

    /**
     * For each of these jobs the code cancels the previous one before storing a new one, so a
     * newer request supersedes an older one of the same kind.
     */
    public Job deferredJob;
    public Job applyJob;
    public Job cooldownJob;
    public Job hdCheckJob;
    /**
     * Set only when an HD codec change is launched for a known-type origin; cleared at the start
     * of every non-deferred apply and by resetState.
     */
    public volatile PendingHdCodec pendingHdCodec;
    /**
     * True when the current apply uses a reset step (fast apply, two-step switch or sample-rate
     * hop); false after resetState.
     */
    public volatile boolean codecChangePending;
    /**
     * Deadline in SystemClock.elapsedRealtime milliseconds; 0 after reset, which makes any
     * remaining time negative, so the next call is not deferred.
     */
    public long cooldownUntil;

    public CodecChangeController(CodecManager codecManager, Notifier notifier,
                                 CoroutineScope scope, BluetoothState bluetoothState,
                                 BluetoothCodecListener codecListener) {
        this.codecManager = codecManager;
        this.notifier = notifier;
        this.scope = scope;
        this.bluetoothState = bluetoothState;
        this.codecListener = codecListener;
        this.cooldownState = new MutableState(ProgressState2.IDLE);
        this.cooldownEvents = TransportBase.createSharedFlow(0, 1, 5);
    }

    public final void applyCodecChange(int codecType, int sampleRate, int bitsPerSample,
                                       int channelMode, long codecSpecific1, SwitchNotice origin) {
        origin.getClass();
        // If the flag is set, or the repository reports it cannot ensure a bond, the whole call
        // returns without doing anything.
        boolean hasPermission = !ApkSignatures.checkedFlagA.get();
        if (hasPermission && this.bluetoothState.repository.ensureBonded()) {
            // The configured cooldown in milliseconds; 0 or less turns off both deferral and the
            // cooldown update further down.
            long cooldownDuration = ((Number) AppSettings.codecChangeCooldown2.getValue()).longValue();

            if (cooldownDuration > 0) {
                // Example: cooldownUntil 10000 and now 8500 give remainingTime 1500, so the change
                // is deferred by 1500 ms.
                long remainingTime = this.cooldownUntil - SystemClock.elapsedRealtime();
                if (remainingTime > 0) {
                    // Still cooling down: retry the same change once the cooldown has passed.
                    boolean isManual = InternalUtils.isKnownType(origin);
                    ForwardingLogTree logTree = AppLog.tree;
                    logTree.setTag("BT/Codec");
                    logTree.debug("change deferred %dms by cooldown (manual=%s)",
                            new Object[]{remainingTime, isManual});

                    // Only a known-type origin gets the toast; for example 1500 ms is shown as
                    // "1.5", and Locale.US forces a dot as the decimal separator.
                    if (isManual) {
                        Notifier notifier = this.notifier;
                        notifier.lastNotice = new ToastNotice(
                                R.string.toast_codec_cooldown_active,
                                String.format(
                                        Locale.US,
                                        "%.1f",
                                        Arrays.copyOf(new Object[]{Double.valueOf(remainingTime / 1000.0)}, 1))
                        );
                        // After setting the notice, the notifier is handed the current config and
                        // capabilities to show.
                        Notifier codecNotifier = this.notifier;
                        BluetoothCodecRepository repository = this.bluetoothState.repository;
                        BluetoothCodecConfig config = repository.currentConfig;
                        codecNotifier.showCodec(config, repository.capabilities);
                    }

                    // Only one deferred retry is kept, so when several requests arrive during a
                    // cooldown the last one wins.
                    Job existingDeferredJob = this.deferredJob;
                    if (existingDeferredJob != null) {
                        existingDeferredJob.cancel(null);
                    }
                    this.deferredJob = CoroutineLauncher.launch(
                            this.scope, null, null,
                            new DelayedCall(
                                    remainingTime, this, codecType,
                                    sampleRate, bitsPerSample, channelMode, codecSpecific1, origin, null),
                            3);
                    // A deferred call changes nothing else: cooldownUntil is not extended and
                    // running jobs keep going.
                    return;
                }
            }

            // A real apply supersedes any deferred retry, pending HD check and earlier apply;
            // applyJob is not nulled here because it is reassigned below.
            Job cancelled1 = this.deferredJob;
            if (cancelled1 != null) {
                cancelled1.cancel(null);
            }
            this.deferredJob = null;
            Job cancelled2 = this.hdCheckJob;
            if (cancelled2 != null) {
                cancelled2.cancel(null);
            }
            this.hdCheckJob = null;
            Job cancelled3 = this.applyJob;
            if (cancelled3 != null) {
                cancelled3.cancel(null);
            }
            this.pendingHdCodec = null;

            // Linear search for the first codec option whose codec type equals codecType; config
            // stays null when none matches and is still passed to the apply job.
            Iterator configIterator = this.bluetoothState.repository.codecOptions.iterator();
            Object candidate;
            do {
                if (!configIterator.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = configIterator.next();
            } while (BluetoothCodecConfigCompatKt.getCodecTypeCompat((BluetoothCodecConfig) candidate) != codecType);
            BluetoothCodecConfig config = (BluetoothCodecConfig) candidate;

            // A non-zero codecSpecific1 is treated as a playback-mode request.
            boolean isPlaybackMode = (codecSpecific1 != 0) ? true : false;
            boolean useFastApply = false;
            if (isPlaybackMode && ((Boolean) AppSettings2.instance.getForcePlayback().getValue()).booleanValue()) {
                useFastApply = true;
            }

            boolean twoStepReset = false;
            // The two-step switch is considered only when fast apply is off, so at most one of the
            // two flags is true.
            if (!useFastApply && isPlaybackMode) {
                if (((Boolean) AppSettings2.instance.getTwoStepSwitch().getValue()).booleanValue()) {
                    twoStepReset = true;
                }
            }

            Integer sampleRateHopCodec = null;
            BluetoothState state = this.bluetoothState;
            // A sample-rate hop is looked up only when the setting is on, the origin is a known
            // type, a rate was requested, and the current config exists with a different rate; the
            // picker may still return null.
            if (((Boolean) AppSettings2.instance.getForceSampleRate().getValue()).booleanValue() && InternalUtils.isKnownType(origin) && sampleRate != 0) {
                BluetoothCodecConfig cfg = state.repository.currentConfig;
                if (cfg != null && cfg.getSampleRate() != sampleRate) {
                    sampleRateHopCodec = CodecConstantsKt.pickSampleRateHopCodec(state.repository.codecOptions, codecType);
                }
            }

            // Example: fast apply false, two-step false and a non-null hop codec give needsReset
            // true.
            boolean needsReset = useFastApply || twoStepReset || sampleRateHopCodec != null;
            this.codecChangePending = needsReset;

            BluetoothA2dp a2dp = this.bluetoothState.repository.a2dpRepo.a2dp;
            BluetoothDevice activeDevice = this.bluetoothState.repository.getActiveDevice();
            BluetoothCodecConfig activeConfig = this.bluetoothState.repository.currentConfig;
            // The requested codec type and codecSpecific1 are remembered for the active device's
            // address before the apply job starts; nothing is stored when there is no active
            // device or address.
            if (activeDevice != null) {
                String address = activeDevice.getAddress();
                if (address != null) {
                    PlaybackQualityMemory.INSTANCE.remember(address, codecType, codecSpecific1);
                }
            }

            // activeConfig is read before launching, so the job receives the config that was in
            // force before this change.
            Job applyJob = CoroutineLauncher.launch(
                    this.scope, null, null,
                    new CodecApplyContinuation(
                            this, codecType, sampleRate, bitsPerSample, channelMode,
                            codecSpecific1, config, activeConfig, a2dp, activeDevice, sampleRateHopCodec, null),
                    3);
            this.applyJob = applyJob;

            Notifier codecNotifier = this.notifier;
            // The notice is recorded only after the apply job has been launched.
            codecNotifier.lastNotice = origin;

            if (cooldownDuration > 0) {
                // A reset step needs extra settle time on top of the configured cooldown.
                long totalCooldownDuration = cooldownDuration
                        + (needsReset ? Math.max(sampleRateHopCodec != null ? 1000L : 250L, cooldownDuration) : 0L);
                this.cooldownUntil = SystemClock.elapsedRealtime() + totalCooldownDuration;
                Job cancelled4 = this.cooldownJob;
                if (cancelled4 != null) {
                    cancelled4.cancel(null);
                }
                // The watchdog is given the same total duration that was used for the
                // cooldownUntil deadline.
                this.cooldownJob = CoroutineLauncher.launch(
                        this.scope, null, null, new CooldownWatchdog(totalCooldownDuration, this, null), 3);
            }

            // The HD verification below runs only for known-type origins with an active device and
            // a non-null address.
            if (!InternalUtils.isKnownType(origin)) {
                return;
            }
            BluetoothDevice device = this.bluetoothState.repository.getActiveDevice();
            if (device != null) {
                String address = device.getAddress();
                if (address == null) {
                    return;
                }
                // capabilities maps a codec type to its name; a missing or non-HD name ends the
                // call here.
                String codecName = (String) this.bluetoothState.repository.capabilities.get(codecType);
                if (codecName == null || !CodecExtensionsKt.isHdCodec(codecName)) {
                    return;
                }
                this.pendingHdCodec = new PendingHdCodec(address, codecType, codecName);
                // When a reset step is involved the check waits 4000 ms instead of 2500 ms.
                long verifyDelay = needsReset ? 4000L : 2500L;
                Job cancelled5 = this.hdCheckJob;
                if (cancelled5 != null) {
                    cancelled5.cancel(null);
                }
                this.hdCheckJob = CoroutineLauncher.launch(
                        this.scope, null, null,
                        new CodecChangeRejectHandler(verifyDelay, this, null), 3);
            }
            return;
        }
    }

    /**
     * Logs a hashed form of the profile name, then applies the profile's codec fields. silent
     * selects an EmptyNotice instead of a ProfileNotice that carries the profile name.
     */
    public final void changeProfile(ProfileCodecSettings codecSettings, boolean silent) {
        codecSettings.getClass();
        ForwardingLogTree logTree = AppLog.tree;
        logTree.setTag("BT/Codec");
        String profileName = codecSettings.name;
        logTree.info("changeProfile name=%s codec=%s silent=%s", new Object[]{
                BaseQuery.hashDeviceName(profileName),
                codecSettings.codecName,
                silent});

        this.applyCodecChange(
                codecSettings.codecType,
                codecSettings.sampleRate,
                codecSettings.bitsPerSample,
                codecSettings.channelMode,
                codecSettings.codecSpecific1,
                silent ? new EmptyNotice() : new ProfileNotice(R.string.toast_profile_switched, profileName)
        );
    }

    /**
     * Cancels and clears all four jobs and drops the pending HD codec and the reset flag. Because
     * cooldownUntil becomes 0, the next applyCodecChange is not deferred.
     */
    public final void resetState() {
        Job cancelled1 = this.deferredJob;
        if (cancelled1 != null) {
            cancelled1.cancel(null);
        }
        this.deferredJob = null;
        Job cancelled2 = this.applyJob;
        if (cancelled2 != null) {
            cancelled2.cancel(null);
        }
        this.applyJob = null;
        Job cancelled3 = this.cooldownJob;
        if (cancelled3 != null) {
            cancelled3.cancel(null);
        }
        this.cooldownJob = null;
        Job cancelled4 = this.hdCheckJob;
        if (cancelled4 != null) {
            cancelled4.cancel(null);
        }
        this.hdCheckJob = null;
        this.pendingHdCodec = null;
        this.codecChangePending = false;
        this.cooldownUntil = 0L;
        this.cooldownState.compareAndSet(null, ProgressState2.IDLE);
    }
}
