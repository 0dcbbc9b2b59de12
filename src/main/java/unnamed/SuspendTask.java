/*
 * Packs many unrelated coroutine bodies into one suspend-lambda class. The byte `type` picks the
 * body, and the two object fields carry its inputs. A caller invokes a task with a receiver and a
 * continuation. `invoke` asks `create` for a fresh `SuspendTask` of the same type, which either
 * copies `value` from the template or takes the receiver as `value`, and then runs `invokeSuspend`
 * on that copy with `Unit`. `invokeSuspend` switches on `type` again: some branches launch batches
 * of child coroutines for a screen, some update UI or services, and others compute a result such
 * as a list diff, a btsnoop export file or a parsed capture. Every `Throwable` leaving a branch is
 * rethrown unchanged through `rethrow`.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.Unit;
import android.app.NotificationManager;
import android.bluetooth.BluetoothCodecConfig;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.jaltelin.bluetooth_codec_converter.ui.findheadphones.FindHeadphonesFragment;
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;
import com.jaltelin.bluetooth_codec_converter.ui.mictest.MicTestFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;

/**
 * An instance is either a template holding the captured objects or a running copy built by
 * `create`. `invoke` never runs the template's own `invokeSuspend`; every case first builds a new
 * copy, so the template can be invoked again.
 */
public final class SuspendTask extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in `invoke`, `invokeSuspend` and `create`. A copy made by `create` keeps
     * the same code, except that the default branch of `create` always produces code 24, which
     * `invokeSuspend` also handles in its default branch.
     */
    public final byte type;
    /**
     * Not final because `create` writes the receiver into it after the three-argument constructor,
     * for codes 3, 4, 5, 9, 10, 11, 14, 15, 17, 18, 19, 20, 21, 22 and 23. For the other codes it
     * is copied from the template, and the receiver is ignored.
     */
    public Object value;
    /**
     * Second input, fixed at construction and passed unchanged to every copy; its runtime type
     * depends on `type` and is cast in each branch.
     */
    public final Object target;

    /**
     * Used when both inputs are known up front, both by template construction and by `create` for
     * the codes that copy `value` from the template.
     */
    public SuspendTask(Object value, Object target, Continuation2<? super SuspendTask> continuation, byte type) {
        super(2, continuation);
        this.type = type;
        this.value = value;
        this.target = target;
    }

    /**
     * Leaves `value` null; `create` assigns the receiver to it right after this call, before
     * `invokeSuspend` can read it.
     */
    public SuspendTask(byte type, Continuation2 continuation, Object target) {
        super(2, continuation);
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.type;
        Object continuation = obj2;
        Unit unit = Unit.INSTANCE;
        // Casting `obj` here fails fast with `ClassCastException` if a caller passes a receiver of
        // the wrong type for this code, before any branch work starts.
        switch ((int) b) {
            case 0:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 1:
                // Code 1 returns the `DiffOutcome` (or a suspension marker) to the caller instead
                // of `Unit`.
                return ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
            case 2:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 3:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 4:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 5:
                // Code 5 takes a `StateEvent` as receiver and returns its `Boolean` predicate
                // result.
                return ((SuspendTask) create((StateEvent) obj, (Continuation2) continuation)).invokeSuspend(unit);
            case 6:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 7:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 8:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 9:
                ((SuspendTask) create((KeyValuePair) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 10:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 11:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 12:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 13:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 14:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 15:
                // Code 15 returns the export `File`, or null when nothing was written.
                return ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
            case 16:
                // Code 16 returns a `ParseResult` from either the binary or the text parser.
                return ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
            case 17:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 18:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 19:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 20:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 21:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            case 22:
                // Code 22 takes a `PreferenceStore` receiver and returns whether any requested key
                // is still absent.
                return ((SuspendTask) create((PreferenceStore) obj, (Continuation2) continuation)).invokeSuspend(unit);
            case 23:
                ((SuspendTask) create((BluetoothDeviceModel) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
            default:
                ((SuspendTask) create((CoroutineScope2) obj, (Continuation2) continuation)).invokeSuspend(unit);
                break;
        }
        // Reached only by the codes that break out of the switch; their body's result is dropped.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Object obj2 = obj;
            // The codes here must match those in `create`, since the copy built there determines
            // which fields this switch finds set.
            switch ((int) this.type) {
                case 0: {
                    ResultUtils.throwOnFailure(obj2);
                    ((ListConsumer) this.value).invoke((List) this.target);
                    break;
                }
                case 1: {
                    ResultUtils.throwOnFailure(obj2);
                    // Compares the previous and current pages held in the search state, using the
                    // comparator from the search parameters.
                    SearchState searchState = (SearchState) this.value;
                    PagedItems previous = searchState.previous;
                    PagedItems current = searchState.current;
                    ItemComparator comparator = ((SearchParams) this.target).comparator;
                    // `IndexPredicate` receives both lists, the comparator and both sizes, and
                    // `DiffCalculator` turns it into a position mapping from old indices to new
                    // ones.
                    PositionDiff diff = DiffCalculator.calculate(
                            new IndexPredicate(previous, current, comparator, previous.size, current.size));
                    // true when at least one old position still exists in the new list
                    boolean hasOverlap = false;
                    // Scans old indices `0` up to `previous.size - 1`. With an empty previous page
                    // the range has no elements and `hasOverlap` stays false.
                    IndexRange range = RangeUtils.until(0, previous.size);
                    // The short-circuit only skips the scan when the range is a `Collection` that
                    // reports itself empty; otherwise the iterator decides.
                    if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                        Iterator iterator = range.iterator();
                        while (((IndexRangeIterator) iterator).hasMore) {
                            // -1 marks an old position with no counterpart; the first index that
                            // maps anywhere ends the scan. Example: old items A, B and new items
                            // B, C give index 1 mapping to 0, so overlap is true.
                            if (diff.mapOldPosition(((IntCursor) iterator).nextInt()) != -1) {
                                hasOverlap = true;
                                break;
                            }
                        }
                    }
                    // The caller gets both the diff and the overlap flag, so it can tell a
                    // reshuffled list from a completely replaced one.
                    return new DiffOutcome(diff, hasOverlap);
                }
                case 2: {
                    ResultUtils.throwOnFailure(obj2);
                    ToggleItem toggleItem = (ToggleItem) this.value;
                    ToggleHost action = (ToggleHost) this.target;
                    // Binding happens before the listener is attached, so the listener always sees
                    // an already bound item.
                    toggleItem.bind(action);
                    // Non-clickable items get no listener here; any listener set earlier on the
                    // root view is left as it was.
                    if (toggleItem.clickable) {
                        toggleItem.binding.getRoot().setOnClickListener(new ClickHandler(toggleItem, action, (byte) 0));
                    }
                    break;
                }
                case 3: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope = (CoroutineScope2) this.value;
                    BatteryStatsFragment fragment2 = (BatteryStatsFragment) this.target;
                    // Five sibling coroutines, codes 0 to 4, are started in the receiver scope for
                    // the same fragment. They run concurrently and are not awaited, so this branch
                    // returns at once, and cancelling the scope cancels all of them.
                    CoroutineRunner.launch$default(coroutineScope, null, null, new BatteryStatsTask(fragment2, null, (byte) 0), 3);
                    CoroutineRunner.launch$default(coroutineScope, null, null, new BatteryStatsTask(fragment2, null, (byte) 1), 3);
                    CoroutineRunner.launch$default(coroutineScope, null, null, new BatteryStatsTask(fragment2, null, (byte) 2), 3);
                    CoroutineRunner.launch$default(coroutineScope, null, null, new BatteryStatsTask(fragment2, null, (byte) 3), 3);
                    CoroutineRunner.launch$default(coroutineScope, null, null, new BatteryStatsTask(fragment2, null, (byte) 4), 3);
                    break;
                }
                case 4: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope2 = (CoroutineScope2) this.value;
                    CodecDatabaseFragment fragment3 = (CodecDatabaseFragment) this.target;
                    // Same pattern as the battery screen: four independent children, codes 0 to 3,
                    // tied to the receiver scope and not awaited.
                    CoroutineRunner.launch$default(coroutineScope2, null, null, new CodecDatabaseTask(fragment3, null, (byte) 0), 3);
                    CoroutineRunner.launch$default(coroutineScope2, null, null, new CodecDatabaseTask(fragment3, null, (byte) 1), 3);
                    CoroutineRunner.launch$default(coroutineScope2, null, null, new CodecDatabaseTask(fragment3, null, (byte) 2), 3);
                    CoroutineRunner.launch$default(coroutineScope2, null, null, new CodecDatabaseTask(fragment3, null, (byte) 3), 3);
                    break;
                }
                case 5: {
                    ResultUtils.throwOnFailure(obj2);
                    StateEvent event = (StateEvent) this.value;
                    // True only when the incoming event is a `DataEvent` whose timestamp is not
                    // later than the captured one. Example: with a captured timestamp of 150, an
                    // event at 100 or 150 gives true, one at 200 gives false, and any
                    // non-`DataEvent` gives false.
                    return Boolean.valueOf(event instanceof DataEvent
                            && ((DataEvent) event).timestamp <= ((DataEvent) this.target).timestamp);
                }
                case 6: {
                    // The context is taken from the presenter before the result check, so both
                    // toast messages use the same context.
                    Context context = ((DialogPresenter) this.target).context;
                    ResultUtils.throwOnFailure(obj2);
                    Object outcome = this.value;
                    // `value` holds the outcome of the delete call, either a plain value or a
                    // `Failure` wrapper.
                    boolean failed = outcome instanceof Failure;
                    // Only a non-failure outcome equal to `Boolean.TRUE` counts as success;
                    // `false`, null or a `Failure` all show the error toast. Duration 0 is
                    // `Toast.LENGTH_SHORT`.
                    if (!failed && ObjectsUtil.areEqual(failed ? null : outcome, Boolean.TRUE)) {
                        Toast.makeText(context, context.getString(R.string.dialog_delete_submissions_success), 0).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.dialog_delete_submissions_error), 0).show();
                    }
                    break;
                }
                case 7: {
                    List values = (List) this.target;
                    ResultUtils.throwOnFailure(obj2);
                    EqualizerFragment fragment4 = (EqualizerFragment) this.value;
                    // The adapter and binding belong to the fragment's view. If either is null,
                    // `throwUninitialized` raises an error and the list is not updated or only
                    // partly updated.
                    ListBinding listBinding = fragment4.equalizerAdapter;
                    if (listBinding != null) {
                        // Passes no commit callback, so the diff is applied asynchronously, after
                        // this branch has already returned.
                        listBinding.differ.submitList(values, null);
                        EqualizerBinding equalizerBinding = fragment4.binding;
                        if (equalizerBinding != null) {
                            // 0 is `View.VISIBLE` and 8 is `View.GONE`: the empty view shows only
                            // when the submitted list has no entries.
                            equalizerBinding.emptyView.setVisibility(values.isEmpty() ? 0 : 8);
                            // The deleted toast is shown after the list and empty view have been
                            // updated, and only when both the adapter and binding exist.
                            Toast.makeText(fragment4.requireContext(), R.string.equalizer_device_toast_deleted, 0).show();
                            break;
                        } else {
                            ObjectsUtil.throwUninitialized("binding");
                            throw null;
                        }
                    } else {
                        ObjectsUtil.throwUninitialized("equalizerAdapter");
                        throw null;
                    }
                }
                case 8: {
                    ResultUtils.throwOnFailure(obj2);
                    // Shows the captured string as a short toast in the captured context; no other
                    // state is touched.
                    Toast.makeText((Context) this.value, (String) this.target, 0).show();
                    break;
                }
                case 9: {
                    KeyValuePair pair = (KeyValuePair) this.value;
                    ResultUtils.throwOnFailure(obj2);
                    // The pair's first half is the preset and its second half the connection
                    // state; the casts fail if a caller builds the pair the other way round.
                    DeviceEqualizerSettings settings = (DeviceEqualizerSettings) pair.first;
                    ConnectionState state = (ConnectionState) pair.second;
                    EqualizerService service = (EqualizerService) this.target;
                    // The preset is stored on every emission, whatever the connection state, so
                    // the service always holds the latest settings.
                    service.preset = settings;
                    // Only `CONNECTED_DEVICES` moves the service to the foreground. Every other
                    // state records its value as the notification id and may tear the notification
                    // down.
                    if (state == ConnectionState.CONNECTED_DEVICES) {
                        service.updateForeground(true);
                    } else {
                        service.notificationId = new Integer(state.value);
                        // When the notification preference is on, the notification is left as is
                        // after recording the id; only with it off is it removed.
                        if (!((Boolean) ((StateValue) AppPreferences.settings.notificationPreference()).getValue()).booleanValue()) {
                            // Cancels the notification directly where `RuntimeChecks` allows it,
                            // otherwise drops foreground mode through `updateForeground(false)`.
                            if (RuntimeChecks.canCancelNotification()) {
                                LogTree forest = LogFactory.logger;
                                forest.setTag("APP");
                                forest.logVerbose("EqualizerService cancel notification");
                                ((NotificationManager) service.notificationManager.getValue()).cancel(102);
                            } else {
                                service.updateForeground(false);
                            }
                        }
                    }
                    break;
                }
                case 10: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope3 = (CoroutineScope2) this.value;
                    FindHeadphonesFragment fragment5 = (FindHeadphonesFragment) this.target;
                    // Two children, codes 0 and 1, are launched in the receiver scope and not
                    // awaited.
                    CoroutineRunner.launch$default(coroutineScope3, null, null, new FindHeadphonesTask(fragment5, null, (byte) 0), 3);
                    CoroutineRunner.launch$default(coroutineScope3, null, null, new FindHeadphonesTask(fragment5, null, (byte) 1), 3);
                    break;
                }
                case 11: {
                    CoroutineScope2 coroutineScope4 = (CoroutineScope2) this.value;
                    ResultUtils.throwOnFailure(obj2);
                    // The receiver scope kept in `value` is polled by the playback loop, so
                    // cancelling it ends the tone early.
                    AudioOutputMonitor monitor = (AudioOutputMonitor) this.target;
                    AudioManager audioManager = monitor.routeHelper.audioManager;
                    // 2 is `AudioManager.GET_DEVICES_OUTPUTS`, so only output devices are listed.
                    AudioDeviceInfo[] devices = audioManager.getDevices(2);
                    int length = devices.length;
                    int i3 = 0;
                    AudioDeviceInfo audioDeviceInfo;
                    while (true) {
                        // Picks the first output whose type is in `SUPPORTED_TYPES`; if there is
                        // none, `audioDeviceInfo` stays null and the state becomes `NO_OUTPUT`
                        // without any playback.
                        if (i3 >= length) {
                            audioDeviceInfo = null;
                            break;
                        }
                        AudioDeviceInfo device = devices[i3];
                        if (AudioRouteHelper.SUPPORTED_TYPES.contains(device.getType())) {
                            audioDeviceInfo = device;
                            break;
                        }
                        i3++;
                    }
                    boolean outputPlayed = false;
                    if (audioDeviceInfo != null) {
                        Object probeResult;
                        try {
                            // Track creation errors are caught and wrapped in `Failure`, which is
                            // then treated like a missing track, so a failed probe reports
                            // `NO_OUTPUT` instead of throwing.
                            probeResult = AudioRouteHelper.createProbeTrack();
                        } catch (Throwable e) {
                            probeResult = new Failure(e);
                        }
                        AudioTrack probeTrack = (AudioTrack) (probeResult instanceof Failure ? null : probeResult);
                        if (probeTrack != null) {
                            // Stream 3 is `AudioManager.STREAM_MUSIC`. The original volume is
                            // saved so every exit path below can restore it.
                            int originalVolume = audioManager.getStreamVolume(3);
                            int maxVolume = audioManager.getStreamMaxVolume(3);
                            // Start volume is 30 percent of the maximum, at least 1. Example: a
                            // maximum of 15 gives 15*30/100 = 4; a maximum of 3 gives 0, raised to
                            // 1.
                            int targetVolume = maxVolume * 30 / 100;
                            if (targetVolume < 1) {
                                targetVolume = 1;
                            }
                            boolean played = false;
                            try {
                                // If the track cannot be routed to the chosen device, nothing is
                                // played and `played` stays false, which leads to `NO_OUTPUT`.
                                if (probeTrack.setPreferredDevice(audioDeviceInfo)) {
                                    probeTrack.play();
                                    // two 250 ms tone bursts at 48 kHz with a short fade in and out
                                    short[] pcm = new short[38400];
                                    int[] bursts = {2000, 2800};
                                    for (int b2 = 0; b2 < 2; b2++) {
                                        int freq = bursts[b2];
                                        for (int i = 0; i < 12000; i++) {
                                            double t = i;
                                            // The envelope is the smaller of two ramps of 240
                                            // samples (5 ms), capped at 1. Example: i = 120 gives
                                            // 0.5, i = 6000 gives 1.0, and i = 11880 gives 0.5
                                            // again.
                                            double envelope = Math.min(1.0, Math.min(t / 240.0, (12000 - i) / 240.0));
                                            // Sine at the burst frequency, scaled to 90 percent of
                                            // full 16-bit range so the peaks stay below clipping.
                                            pcm[b2 * 12000 + i] = (short) (int) (Math.sin(freq * 6.283185307179586 * t / 48000.0)
                                                    * envelope * 0.9 * 32767.0);
                                        }
                                    }
                                    // The probe plays for at most 120 seconds of elapsed realtime,
                                    // or until the scope is cancelled, whichever comes first.
                                    long deadline = SystemClock.elapsedRealtime() + 120000L;
                                    int round = 0;
                                    playback:
                                    while (CoroutineScopes.isActive(coroutineScope4) && SystemClock.elapsedRealtime() < deadline) {
                                        // raise the volume step by step over the first ten rounds
                                        audioManager.setStreamVolume(3, targetVolume + (maxVolume - targetVolume) * Math.min(round, 10) / 10, 0);
                                        int written;
                                        // Each round writes the full 800 ms pattern in chunks of
                                        // at most 2048 samples: 18 chunks of 2048 (36864) and a
                                        // last one of 1536.
                                        for (int offset = 0; offset < 38400 && CoroutineScopes.isActive(coroutineScope4); offset += written) {
                                            written = probeTrack.write(pcm, offset, Math.min(2048, 38400 - offset));
                                            // A zero or negative write count from the track ends
                                            // the whole playback loop, not just the current round,
                                            // yet `played` is still set to true afterwards.
                                            if (written <= 0) {
                                                break playback;
                                            }
                                        }
                                        round++;
                                    }
                                    // Reached after normal loop exit, cancellation, the deadline,
                                    // or a failed write. `played` marks only that routing
                                    // succeeded and the loop started.
                                    played = true;
                                }
                            } catch (IllegalStateException e2) {
                            } catch (Throwable th2) {
                                // For any `Throwable` other than `IllegalStateException`, the
                                // track is stopped, released and the volume restored before the
                                // error is rethrown; a failure in any cleanup step does not block
                                // the next.
                                try {
                                    probeTrack.pause();
                                    probeTrack.flush();
                                } catch (Throwable th3) {
                                }
                                probeTrack.release();
                                try {
                                    audioManager.setStreamVolume(3, originalVolume, 0);
                                } catch (Throwable th4) {
                                }
                                throw th2;
                            }
                            // The normal path and the `IllegalStateException` path both reach this
                            // cleanup. After an `IllegalStateException`, `played` stays false.
                            try {
                                probeTrack.pause();
                                probeTrack.flush();
                            } catch (Throwable th5) {
                            }
                            probeTrack.release();
                            try {
                                audioManager.setStreamVolume(3, originalVolume, 0);
                            } catch (Throwable th6) {
                            }
                            // The track has already been released and the volume restored here, so
                            // the published state never waits on audio resources.
                            outputPlayed = played;
                        }
                    }
                    StateStore stateStore = monitor.state;
                    // `IDLE` means the tone was routed to a supported output; `NO_OUTPUT` covers
                    // no device, a failed track, failed routing or an `IllegalStateException`.
                    stateStore.setValue((Object) null, outputPlayed ? AudioOutputState.IDLE : AudioOutputState.NO_OUTPUT);
                    break;
                }
                case 12: {
                    // Forwards the captured event to the controller's `dispatch`; ordering
                    // relative to other events depends on when this task is launched.
                    ResultUtils.throwOnFailure(obj2);
                    ((DeviceController) this.value).dispatch((DeviceEvent) this.target);
                    break;
                }
                case 13: {
                    // Forwards the captured command to the controller's `send`.
                    ResultUtils.throwOnFailure(obj2);
                    ((DeviceController) this.value).send((DeviceCommand) this.target);
                    break;
                }
                case 14: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope5 = (CoroutineScope2) this.value;
                    HciVisualizerFragment fragment6 = (HciVisualizerFragment) this.target;
                    // Six children, codes 1 to 6, are launched in the receiver scope and not
                    // awaited.
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 1), 3);
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 2), 3);
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 3), 3);
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 4), 3);
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 5), 3);
                    CoroutineRunner.launch$default(coroutineScope5, null, null, new HciRefreshTask(fragment6, null, (byte) 6), 3);
                    break;
                }
                case 15: {
                    ResultUtils.throwOnFailure(obj2);
                    HciExportSession session2 = (HciExportSession) this.target;
                    // Only each packet's `rawRecord` is exported; the list is built before any
                    // file work, so an empty capture never touches the cache directory.
                    ArrayList packets = session2.packets;
                    ArrayList rawPackets = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(packets, 10));
                    int size = packets.size();
                    for (int i = 0; i < size; i++) {
                        rawPackets.add(((CapturedPacket) packets.get(i)).rawRecord);
                    }
                    // An empty capture returns null without creating, clearing or writing files.
                    if (!rawPackets.isEmpty()) {
                        try {
                            // Exports live in a `hci_exports` folder under the app cache
                            // directory. `mkdirs` is called each time and its result is not
                            // checked; a failure surfaces later when the stream is opened.
                            File exportDir = new File(session2.context.getCacheDir(), "hci_exports");
                            exportDir.mkdirs();
                            // only the newest export is kept
                            File[] oldFiles = exportDir.listFiles();
                            // `listFiles` returns null when the path is not a readable directory,
                            // in which case no old files are deleted.
                            if (oldFiles != null) {
                                // Every entry is removed before the new export is written, and a
                                // failure on one entry does not stop the others.
                                for (File oldFile : oldFiles) {
                                    try {
                                        oldFile.delete();
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                            // Names the file `hci_` plus the current epoch milliseconds and the
                            // `.btsnoop` extension, so two exports in the same millisecond would
                            // share a name.
                            File exportFile = new File(exportDir, "hci_" + System.currentTimeMillis() + ".btsnoop");
                            FileOutputStream stream = new FileOutputStream(exportFile);
                            try {
                                // On a write error, the stream is closed with the error attached
                                // and the error is rethrown, which the outer catch logs and turns
                                // into a null return.
                                SnoopWriter.write(rawPackets, stream);
                            } catch (Throwable writeError) {
                                CoroutineScopes.closeFinally(stream, writeError);
                                throw writeError;
                            }
                            stream.close();
                            // The stream is closed before the file is returned, so the caller gets
                            // a complete file.
                            return exportFile;
                        } catch (Throwable e) {
                            // Any failure, including opening the stream, is logged and the branch
                            // falls through to return null instead of throwing.
                            LogFactory.logger.logError(e, "buildExportFile failed");
                        }
                    }
                    return null;
                }
                case 16: {
                    // The first 8 bytes of the input are compared with `SNOOP_MAGIC` to choose
                    // between the binary parser and the text fallback.
                    byte[] magic = ObjectsUtil.SNOOP_MAGIC;
                    ResultUtils.throwOnFailure(obj2);
                    byte[] snoop = (byte[]) this.value;
                    // Inputs shorter than 8 bytes can never match the magic and go to the text
                    // parser.
                    boolean isSnoop = snoop.length >= 8;
                    for (int i4 = 0; isSnoop && i4 < 8; i4++) {
                        if (snoop[i4] != magic[i4]) {
                            isSnoop = false;
                        }
                    }
                    // Binary input clears any text kept from an earlier text parse on the session.
                    if (isSnoop) {
                        ((HciExportSession) this.target).decodedText = null;
                        byte[] data = (byte[]) this.value;
                        EmptyList empty = EmptyList.INSTANCE;
                        boolean hasBlob = data.length >= 8;
                        for (int i5 = 0; hasBlob && i5 < 8; i5++) {
                            if (data[i5] != magic[i5]) {
                                hasBlob = false;
                            }
                        }
                        if (!hasBlob) {
                            return new ParseResult(empty, ParseError.NO_BLOB);
                        }
                        // At least the 16-byte file header is required; an input of 8 to 15 bytes
                        // yields `TOO_SHORT` with no records.
                        if (data.length < 16) {
                            return new ParseResult(empty, ParseError.TOO_SHORT);
                        }
                        ArrayList records = new ArrayList<>();
                        Long baseTimestamp = null;
                        int count = 0;
                        // records start after the 16 byte file header, each with a 24 byte record header
                        int offset2 = 16;
                        while (true) {
                            // Parsing stops without error at the first record whose 24-byte header
                            // would run past the end of the data; the records read so far are
                            // kept.
                            int headerEnd = offset2 + 24;
                            if (headerEnd > data.length) {
                                break;
                            }
                            // Record header layout: original length at +0, included length at +4,
                            // flags at +8, and an 8-byte timestamp at +16.
                            long originalLen = ObjectsUtil.readUInt32(data, offset2);
                            // The unsigned value is cast to `int`, so lengths above
                            // `Integer.MAX_VALUE` become negative and stop the parse through the
                            // check below.
                            int includedLen = (int) ObjectsUtil.readUInt32(data, offset2 + 4);
                            long flags = ObjectsUtil.readUInt32(data, offset2 + 8);
                            int timestampOffset = offset2 + 16;
                            long ts64 = 0L;
                            for (int i6 = 0; i6 < 8; i6++) {
                                // Builds the timestamp big-endian: each byte is shifted in below
                                // the previous ones, so the byte at +16 ends up most significant.
                                ts64 = ts64 << 8 | data[timestampOffset + i6] & 0xffL;
                            }
                            // A zero or negative included length ends parsing, since the offset
                            // would not advance and the loop could not progress.
                            if (includedLen <= 0) {
                                break;
                            }
                            // Example: a record at offset 16 with included length 5 has its header
                            // end at 40, its record end at 45, and the next record starts at 45.
                            int recordEnd = includedLen + headerEnd;
                            if (recordEnd > data.length) {
                                break;
                            }
                            // The first included byte is the packet type. The payload copy starts
                            // one byte later, so it holds `includedLen - 1` bytes (4 in the
                            // example above).
                            int packetTypeByte = data[headerEnd] & 0xff;
                            byte[] payload = ByteArrays.copyOfRange(data, offset2 + 25, recordEnd);
                            // btsnoop timestamps count microseconds from year 0
                            long micros = ts64 - 62168256000000000L;
                            // The first record's time becomes the base, so `relativeTime` is 0 for
                            // record 0 and counts microseconds from it afterwards.
                            if (baseTimestamp == null) {
                                baseTimestamp = micros;
                            }
                            long relativeTime = micros - baseTimestamp;
                            // Bit 0 of the flags selects the direction; when it is set, the packet
                            // is controller to host.
                            boolean isControllerToHost = (flags & 1L) != 0L;
                            HciDirection direction = isControllerToHost ? HciDirection.CONTROLLER_TO_HOST : HciDirection.HOST_TO_CONTROLLER;
                            // Type bytes 1 to 5 map to `COMMAND`, `ACL`, `SCO`, `EVENT` and `ISO`;
                            // any other byte is `UNKNOWN`, and its record is still kept.
                            HciPacketType type2 = packetTypeByte == 1 ? HciPacketType.COMMAND
                                    : packetTypeByte == 2 ? HciPacketType.ACL
                                    : packetTypeByte == 3 ? HciPacketType.SCO
                                    : packetTypeByte == 4 ? HciPacketType.EVENT
                                    : packetTypeByte == 5 ? HciPacketType.ISO
                                    : HciPacketType.UNKNOWN;
                            // The indicator depends on both the type byte and the direction; for
                            // unknown type bytes it falls back to the `COMMAND` value when host to
                            // controller and the `EVENT` value otherwise.
                            int packetTypeIndicator;
                            if (packetTypeByte == 1) {
                                packetTypeIndicator = 32;
                            } else if (packetTypeByte == 2) {
                                packetTypeIndicator = isControllerToHost ? 17 : 33;
                            } else if (packetTypeByte == 3) {
                                packetTypeIndicator = isControllerToHost ? 18 : 34;
                            } else if (packetTypeByte == 4) {
                                packetTypeIndicator = 16;
                            } else if (packetTypeByte == 5) {
                                packetTypeIndicator = isControllerToHost ? 23 : 45;
                            } else if (!isControllerToHost) {
                                packetTypeIndicator = 32;
                            } else {
                                packetTypeIndicator = 16;
                            }
                            // A zero original length falls back to the included length, which is
                            // the payload length plus the type byte.
                            int origLen = originalLen > 0L ? (int) originalLen : payload.length + 1;
                            // `count` gives each kept record a sequence index starting at 0,
                            // independent of its byte offset.
                            records.add(new CodecInfo2(count, micros, relativeTime, direction, type2, packetTypeIndicator, payload, origLen));
                            count++;
                            offset2 = recordEnd;
                        }
                        // A valid header with no complete record yields `EMPTY` instead of an
                        // empty success.
                        if (records.isEmpty()) {
                            return new ParseResult(empty, ParseError.EMPTY);
                        }
                        long lastTimestamp = ((CodecInfo2) CodecUtils.last(records)).timestamp;
                        return new ParseResult(records, null);
                    }
                    // Non-btsnoop input is decoded as UTF-8 text, kept on the session, and then
                    // parsed as a text capture.
                    byte[] text = (byte[]) this.value;
                    Charset charset = Charsets.UTF_8;
                    String decoded = new String(text, charset);
                    ((HciExportSession) this.target).decodedText = decoded;
                    return CoroutineHelpers.parseTextCapture(decoded);
                }
                case 17: {
                    CoroutineScope2 scope = (CoroutineScope2) this.value;
                    ResultUtils.throwOnFailure(obj2);
                    // The job of the receiver scope's context is watched, so cancelling that scope
                    // can interrupt the blocking call.
                    CoroutineContext coroutineContext = scope.getCoroutineContext();
                    BlockingCall block = (BlockingCall) this.target;
                    try {
                        // lets the compiler accept the InterruptedException handler below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        InterruptibleState state = new InterruptibleState();
                        // `state` is registered on the job's completion, and the returned handle
                        // is stored so the state can dispose of it once the call ends.
                        state.cancelHandle = CoroutineHelpers.invokeOnCompletion(CoroutineHelpers.getJob(coroutineContext), true, state);
                        boolean swapped;
                        do {
                            Unsafe unsafe = UnsafeAccess.UNSAFE;
                            long stateOffset = InterruptibleState.STATE_OFFSET;
                            // The state field is read volatile through `Unsafe`. 0 leaves the loop
                            // after a compare-and-swap of 0 to 0; 2 or 3 also leave at once; any
                            // other value goes to `invalidState`.
                            int current = unsafe.getIntVolatile(state, stateOffset);
                            if (current != 0) {
                                if (current != 2 && current != 3) {
                                    InterruptibleState.invalidState(current);
                                    throw null;
                                }
                                break;
                            }
                            swapped = unsafe.compareAndSwapInt(state, stateOffset, current, 0);
                        } while (!swapped);
                        try {
                            // The blocking block runs on the calling thread; its return value is
                            // ignored and the branch returns `Unit`.
                            block.invoke();
                            return Unit.INSTANCE;
                        } finally {
                            // Runs whether the block returns or throws, so interrupt handling for
                            // this thread is reset before the branch exits.
                            state.clearInterrupt();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the block is turned into a `CancellationException`
                        // with the `InterruptedException` as its cause, so callers see ordinary
                        // coroutine cancellation.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
                case 18: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope9 = (CoroutineScope2) this.value;
                    LatencyFragment fragment7 = (LatencyFragment) this.target;
                    // Five children, codes 0 to 4, are launched in the receiver scope and not
                    // awaited.
                    CoroutineRunner.launch$default(coroutineScope9, null, null, new LatencyTask(fragment7, null, (byte) 0), 3);
                    CoroutineRunner.launch$default(coroutineScope9, null, null, new LatencyTask(fragment7, null, (byte) 1), 3);
                    CoroutineRunner.launch$default(coroutineScope9, null, null, new LatencyTask(fragment7, null, (byte) 2), 3);
                    CoroutineRunner.launch$default(coroutineScope9, null, null, new LatencyTask(fragment7, null, (byte) 3), 3);
                    CoroutineRunner.launch$default(coroutineScope9, null, null, new LatencyTask(fragment7, null, (byte) 4), 3);
                    break;
                }
                case 19: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 owner10 = (CoroutineScope2) this.value;
                    LifecycleScopeObserver observer = (LifecycleScopeObserver) this.target;
                    AppLifecycle lifecycle = observer.lifecycle;
                    // The observer is only attached when the lifecycle state compares at or above
                    // `INITIALIZED`. Otherwise the job of the receiver scope, if it has one, is
                    // cancelled with no cause.
                    if (lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                        lifecycle.addObserver(observer);
                    } else {
                        JobHandle job = (JobHandle) owner10.getCoroutineContext().get(JobKeys.KEY);
                        if (job != null) {
                            job.cancel(null);
                        }
                    }
                    break;
                }
                case 20: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 coroutineScope11 = (CoroutineScope2) this.value;
                    MicTestFragment fragment10 = (MicTestFragment) this.target;
                    // Two children, codes 0 and 1, are launched in the receiver scope and not
                    // awaited.
                    CoroutineRunner.launch$default(coroutineScope11, null, null, new MicTestTask(fragment10, null, (byte) 0), 3);
                    CoroutineRunner.launch$default(coroutineScope11, null, null, new MicTestTask(fragment10, null, (byte) 1), 3);
                    break;
                }
                case 21: {
                    ResultUtils.throwOnFailure(obj2);
                    CoroutineScope2 owner11 = (CoroutineScope2) this.value;
                    AudioPlaybackViewModel audioPlaybackViewModel = (AudioPlaybackViewModel) this.target;
                    StateStore stateStore2 = audioPlaybackViewModel.state;
                    // The state is reset to `IdleState(0)` before playback starts, so observers
                    // never see a result left from an earlier run while the new samples play.
                    stateStore2.setValue((Object) null, new IdleState(0));
                    audioPlaybackViewModel.playSamples(owner11);
                    break;
                }
                case 22: {
                    PreferenceStore preferences = (PreferenceStore) this.value;
                    ResultUtils.throwOnFailure(obj2);
                    // Builds the list of names of all keys currently stored, sized from the key
                    // set.
                    Iterable keys = preferences.asMap().keySet();
                    ArrayList keyNames = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(keys, 10));
                    for (PreferenceKey key : (Iterable<PreferenceKey>) keys) {
                        keyNames.add(key.name);
                    }
                    Set keysToCheck = (Set) this.target;
                    // Matches only that exact empty-set instance, by identity. It returns true
                    // without looking at stored keys, while any other empty set runs the loop
                    // below and returns false.
                    if (keysToCheck == SetDefaults.EMPTY_SET) {
                        return true;
                    }
                    // true as soon as one requested key is not stored yet
                    for (Object key : keysToCheck) {
                        // Example: with stored names "a" and "b", checking "a" and "c" returns
                        // true at "c", while checking only "a" returns false.
                        if (!keyNames.contains((String) key)) {
                            return true;
                        }
                    }
                    return false;
                }
                case 23: {
                    BluetoothDeviceModel deviceModel = (BluetoothDeviceModel) this.value;
                    ResultUtils.throwOnFailure(obj2);
                    // Submissions run on the repository's own scope, not the caller's, so they
                    // outlive this task.
                    CodecSubmissionRepository repository = ((DeviceSubmissionObserver) this.target).repository;
                    RepositoryScope repositoryScope = repository.scope;
                    // A null device model, for example when nothing is connected, ends the branch
                    // without logging or submissions.
                    if (deviceModel != null) {
                        // With contribution turned off, only a verbose log line is written and
                        // nothing is sent.
                        if (!(Boolean) ((StateValue) AppPreferences.settings.contributionPreference()).getValue()) {
                            LogFactory.logger.logVerbose("Codec database contribution is disabled, skipping submission");
                        } else {
                            BluetoothDeviceInfo deviceInfo = deviceModel.getDeviceInfo();
                            if (deviceInfo != null) {
                                ArrayList codecNames = new ArrayList<>();
                                // Collects names of local codecs recognised by `CodecNames`;
                                // unknown names are dropped, and duplicates are kept as they come.
                                Iterator iterator = deviceModel.getLocalCodecConfigs().iterator();
                                while (iterator.hasNext()) {
                                    String codecName = CodecUtilsKt.extractCodecName((BluetoothCodecConfig) iterator.next());
                                    String knownName = null;
                                    if (CodecNames.isKnown(codecName)) {
                                        knownName = codecName;
                                    }
                                    if (knownName != null) {
                                        codecNames.add(knownName);
                                    }
                                }
                                // The codec-name submission is launched only when at least one
                                // known codec was found, and independently of the device-name
                                // check below.
                                if (!codecNames.isEmpty()) {
                                    CoroutineRunner.launch$default(repositoryScope, null, null,
                                            new RepositoryTask(repository, codecNames, null, (byte) 11), 3);
                                }
                                String name = deviceInfo.getName();
                                // Device codec data is only sent for a non-null, non-blank device
                                // name with at least one selectable codec configuration.
                                if (name != null && !TextChecks.isBlank(name)) {
                                    List<BluetoothCodecConfig> selectableCodecConfigs = deviceModel.getSelectableCodecConfigs();
                                    if (!selectableCodecConfigs.isEmpty()) {
                                        CoroutineRunner.launch$default(repositoryScope, null, null,
                                                new DeviceCodecTask(deviceModel, selectableCodecConfigs, repository, null, (byte) 2), 3);
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                default: {
                    // Passes the captured index to the handler's `onSelected` callback; reached
                    // for code 24 and any other code without its own case.
                    ResultUtils.throwOnFailure(obj2);
                    ((SelectionHandler) this.value).onSelected.invoke((Integer) this.target);
                    break;
                }
            }
            // Common exit for every branch that does not return its own value.
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // `rethrow` never returns; the `throw` is only there so the method needs no return
            // after it.
            throw rethrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Codes 0, 1, 2, 6, 7, 8, 12, 13, 16 and the default copy both fields from this template
        // and ignore `obj`. The others keep `target` and take `obj` as the new `value`.
        switch (this.type) {
            case 0:
                return new SuspendTask((ListConsumer) this.value, (List) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 0);
            case 1:
                return new SuspendTask((SearchState) this.value, (SearchParams) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 1);
            case 2:
                return new SuspendTask((ToggleItem) this.value, (ToggleHost) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 2);
            case 3: {
                // The three-argument constructor leaves `value` null, so it is set to the receiver
                // before the copy is returned and run.
                SuspendTask suspendTask = new SuspendTask((byte) 3, continuation, (BatteryStatsFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 4: {
                SuspendTask suspendTask = new SuspendTask((byte) 4, continuation, (CodecDatabaseFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 5: {
                SuspendTask suspendTask = new SuspendTask((byte) 5, continuation, (DataEvent) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 6:
                return new SuspendTask(this.value, (DialogPresenter) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 6);
            case 7:
                return new SuspendTask((EqualizerFragment) this.value, (List) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 7);
            case 8:
                return new SuspendTask((Context) this.value, (String) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 8);
            case 9: {
                SuspendTask suspendTask = new SuspendTask((byte) 9, continuation, (EqualizerService) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 10: {
                SuspendTask suspendTask = new SuspendTask((byte) 10, continuation, (FindHeadphonesFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 11: {
                SuspendTask suspendTask = new SuspendTask((byte) 11, continuation, (AudioOutputMonitor) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 12:
                return new SuspendTask((DeviceController) this.value, (DeviceEvent) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 12);
            case 13:
                return new SuspendTask((DeviceController) this.value, (DeviceCommand) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 13);
            case 14: {
                SuspendTask suspendTask = new SuspendTask((byte) 14, continuation, (HciVisualizerFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 15: {
                SuspendTask suspendTask = new SuspendTask((byte) 15, continuation, (HciExportSession) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 16:
                return new SuspendTask((byte[]) this.value, (HciExportSession) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 16);
            case 17: {
                SuspendTask suspendTask = new SuspendTask((byte) 17, continuation, (BlockingCall) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 18: {
                SuspendTask suspendTask = new SuspendTask((byte) 18, continuation, (LatencyFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 19: {
                SuspendTask suspendTask = new SuspendTask((byte) 19, continuation, (LifecycleScopeObserver) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 20: {
                SuspendTask suspendTask = new SuspendTask((byte) 20, continuation, (MicTestFragment) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 21: {
                SuspendTask suspendTask = new SuspendTask((byte) 21, continuation, (AudioPlaybackViewModel) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 22: {
                SuspendTask suspendTask = new SuspendTask((byte) 22, continuation, (Set) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            case 23: {
                SuspendTask suspendTask = new SuspendTask((byte) 23, continuation, (DeviceSubmissionObserver) this.target);
                suspendTask.value = obj;
                return suspendTask;
            }
            default:
                // Every unlisted code yields a copy with code 24, which `invokeSuspend` handles in
                // its default branch.
                return new SuspendTask((SelectionHandler) this.value, (Integer) this.target, (Continuation2<? super SuspendTask>) continuation, (byte) 24);
        }
    }
}
