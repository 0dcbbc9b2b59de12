/*
 * Each body runs once to its end: it shows a toast, hands a list or number to a callback, attaches
 * a listener, diffs two lists, launches a fragment's loader coroutines, updates the equalizer
 * notification, or checks a set of ids. invoke passes Unit to the fresh copy's invokeSuspend
 * straight away and never waits on the completion, so a body's value or exception comes straight
 * back to invoke's caller. Labels whose body needs a scope or a value get it as create's first
 * argument, and the copy stores it in first.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import android.app.NotificationManager;
import android.bluetooth.BluetoothCodecConfig;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService;
import com.jaltelin.bluetooth_codec_converter.ui.battery.BatteryStatsFragment;
import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;

/**
 * One suspend lambda class whose behaviour is picked by label. Each label fixes the types held in
 * first and second. create copies the block for a new completion, invoke creates and runs one, and
 * invokeSuspend runs the body for the label. The labels nothing creates, moved here from
 * CoroutineBlock (labels 12, 13 and 16 stay there).
 */
public final class CoroutineBlockUnbuilt extends LambdaContinuation implements SuspendFunction2<Object, Object, Object> {
    /**
     * Picks the branch in create, invoke and invokeSuspend, and fixes how first and second must be
     * cast.
     */
    public final int label;
    /**
     * Not final because create fills it in after construction for the labels that take a receiver
     * (3, 4, 5, 9, 15, 17, 18, 19).
     */
    public Object first;
    public final Object second;

    /**
     * Used for the receiver labels: only the capture is known here, and first stays null until
     * create assigns the receiver.
     */
    public CoroutineBlockUnbuilt(int reason, Continuation2 completion, Object obj) {
        super(2, completion);
        this.label = reason;
        this.second = obj;
    }

    /**
     * Used for labels whose two captures are both known up front; the arity of 2 matches invoke's
     * two arguments.
     */
    public CoroutineBlockUnbuilt(Object obj, Object obj2, Continuation2 completion, int reason) {
        super(2, completion);
        this.label = reason;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * For receiver labels, obj becomes first of the new copy. For the other labels obj is ignored
     * and both captures are copied across. Any label not listed builds a label 21 copy, which
     * casts first to IntCallbackHolder and second to Integer.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        switch (this.label) {
            case 0:
                return new CoroutineBlockUnbuilt((AppsUiCallback) this.first, (List) this.second, completion, 0);
            case 1:
                return new CoroutineBlockUnbuilt((ChildPair) this.first, (ValueHolder) this.second, completion, 1);
            case 2:
                return new CoroutineBlockUnbuilt((ServiceConnector) this.first, (ServiceHolder) this.second, completion, 2);
            case 3:
                CoroutineBlockUnbuilt c2 = new CoroutineBlockUnbuilt(3, completion, (BatteryStatsFragment) this.second);
                c2.first = obj;
                return c2;
            case 4:
                CoroutineBlockUnbuilt c3 = new CoroutineBlockUnbuilt(4, completion, (CodecDatabaseFragment) this.second);
                c3.first = obj;
                return c3;
            case 5:
                CoroutineBlockUnbuilt c4 = new CoroutineBlockUnbuilt(5, completion, (SizedValue) this.second);
                c4.first = obj;
                return c4;
            case 6:
                return new CoroutineBlockUnbuilt(this.first, (DialogPresenter) this.second, completion, 6);
            case 8:
                return new CoroutineBlockUnbuilt((Context) this.first, (String) this.second, completion, 8);
            case 9:
                CoroutineBlockUnbuilt c5 = new CoroutineBlockUnbuilt(9, completion, (EqualizerService) this.second);
                c5.first = obj;
                return c5;
            case 10:
                return new CoroutineBlockUnbuilt((EventDispatcher) this.first, (ValueForwarder) this.second, completion, 10);
            case 11:
                return new CoroutineBlockUnbuilt((EventDispatcher) this.first, (ValueCallback) this.second, completion, 11);
            case 15:
                CoroutineBlockUnbuilt c8 = new CoroutineBlockUnbuilt(15, completion, (DelegatingSupplier) this.second);
                c8.first = obj;
                return c8;
            case 17:
                CoroutineBlockUnbuilt c10 = new CoroutineBlockUnbuilt(17, completion, (CoroutineScopeHolder) this.second);
                c10.first = obj;
                return c10;
            case 18:
                CoroutineBlockUnbuilt c11 = new CoroutineBlockUnbuilt(18, completion, (MeasurementRegistrar) this.second);
                c11.first = obj;
                return c11;
            case 19:
                CoroutineBlockUnbuilt c12 = new CoroutineBlockUnbuilt(19, completion, (Set) this.second);
                c12.first = obj;
                return c12;
            default:
                return new CoroutineBlockUnbuilt((IntCallbackHolder) this.first, (Integer) this.second, completion, 21);
        }
    }

    /**
     * Labels 1, 5 and 19 return the body's result (a DiffResult or a Boolean). The other branches
     * shown discard the result and return Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                return ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                return ((CoroutineBlockUnbuilt) create((SizedValue) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                ((CoroutineBlockUnbuilt) create((ConfigEntry) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 15:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 17:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 18:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                throw null;
            case 19:
                return ((CoroutineBlockUnbuilt) create((ConfigProvider) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                ((CoroutineBlockUnbuilt) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Each branch calls throwOnFailure on the resume value, so a failed result is rethrown before
     * the body acts.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0: {
                CoroutineLauncher.throwOnFailure(obj);
                ((AppsUiCallback) this.first).invoke((List) this.second);
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineLauncher.throwOnFailure(obj);
                ChildPair pair = (ChildPair) this.first;
                ListEmitter newList = pair.left;
                ListEmitter oldList = pair.right;
                AppUtils utils = ((ValueHolder) this.second).value;
                // Calling getClass on a null left list throws a NullPointerException here, before
                // any diff work starts.
                newList.getClass();
                // Compares the new list against the old one, using utils and both item counts.
                DiffCalculator result = InternalUtils.computeDiff(new ListDiffCallback(newList, oldList, utils, newList.count, oldList.count));
                // Positions 0 until newList.count; with a count of 3 these are 0, 1 and 2.
                IntSpan positions = BaseQuery.intRangeUntil(0, newList.count);
                // true when any position is still present after the diff
                boolean anyMapped = false;
                // Skips the scan when the range is a known empty collection, which leaves
                // anyMapped false.
                if (!(positions instanceof Collection) || !((Collection) positions).isEmpty()) {
                    Iterator it = positions.iterator();
                    while (((IntSpanIterator) it).hasNext) {
                        // mapPosition returns -1 for a position with no match. With 3 positions
                        // mapping to -1, 0 and -1, the loop stops at position 1 with anyMapped
                        // true.
                        if (result.mapPosition(((IntCursor) it).nextInt()) != -1) {
                            anyMapped = true;
                            break;
                        }
                    }
                }
                return new DiffResult(result, anyMapped);
            }
            case 2: {
                CoroutineLauncher.throwOnFailure(obj);
                ServiceConnector connector = (ServiceConnector) this.first;
                ServiceHolder holder = (ServiceHolder) this.second;
                // Binds the holder first, so the click listener below is attached to a root that
                // already shows the holder's data.
                connector.bind(holder);
                // When connector.enabled is false, no listener is set and the row keeps any
                // earlier click listener.
                if (connector.enabled) {
                    connector.binding.getRoot().setOnClickListener(new DispatchListener(0, connector, holder));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                BatteryStatsFragment fragment = (BatteryStatsFragment) this.second;
                // Starts five sibling coroutines, kinds 0 to 4, in the scope. They run side by
                // side and are cancelled together with the scope.
                CoroutineLauncher.launch$default(scope, null, null, new BatteryStatsCoroutine(fragment, null, 0), 3);
                CoroutineLauncher.launch$default(scope, null, null, new BatteryStatsCoroutine(fragment, null, 1), 3);
                CoroutineLauncher.launch$default(scope, null, null, new BatteryStatsCoroutine(fragment, null, 2), 3);
                CoroutineLauncher.launch$default(scope, null, null, new BatteryStatsCoroutine(fragment, null, 3), 3);
                CoroutineLauncher.launch$default(scope, null, null, new BatteryStatsCoroutine(fragment, null, 4), 3);
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                CodecDatabaseFragment fragment = (CodecDatabaseFragment) this.second;
                // Same pattern with three loader coroutines, kinds 0 to 2, for the database
                // screen.
                CoroutineLauncher.launch$default(scope, null, null, new CodecDatabaseLoadContinuation(fragment, null, 0), 3);
                CoroutineLauncher.launch$default(scope, null, null, new CodecDatabaseLoadContinuation(fragment, null, 1), 3);
                CoroutineLauncher.launch$default(scope, null, null, new CodecDatabaseLoadContinuation(fragment, null, 2), 3);
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineLauncher.throwOnFailure(obj);
                SizedValue left = (SizedValue) this.first;
                // The second value is cast only when the first is a TaggedValue. Sizes 3 and 5
                // give true; 5 and 3 give false; a first that is not a TaggedValue gives false.
                return Boolean.valueOf(left instanceof TaggedValue
                        && ((TaggedValue) left).size <= ((TaggedValue) (SizedValue) this.second).size);
            }
            case 6: {
                Context context = ((DialogPresenter) this.second).context;
                CoroutineLauncher.throwOnFailure(obj);
                Object success = this.first;
                // Success only when first is not a Failure2 and equals true. A false, a null or a
                // Failure2 all show the error toast.
                if (!(success instanceof Failure2) && Equality.areEqual((success instanceof Failure2) ? null : success, (Object) true)) {
                    Toast.makeText(context, context.getString(R.string.dialog_delete_submissions_success), 0).show();
                    return Unit.INSTANCE;
                }
                Toast.makeText(context, context.getString(R.string.dialog_delete_submissions_error), 0).show();
                return Unit.INSTANCE;
            }
            case 8: {
                CoroutineLauncher.throwOnFailure(obj);
                // Toast length 0 is Toast.LENGTH_SHORT.
                Toast.makeText((Context) this.first, (String) this.second, 0).show();
                return Unit.INSTANCE;
            }
            case 9: {
                ConfigEntry result = (ConfigEntry) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                CoroutineState preset = (CoroutineState) result.preset;
                ConnectionStatus status = (ConnectionStatus) result.status;
                EqualizerService service = (EqualizerService) this.second;
                // The preset is stored before the status check, so it is kept in every branch,
                // connected or not.
                service.preset = preset;
                // Any status other than CONNECTED_DEVICES stores that status's code as the title
                // before the notification is handled.
                if (status != ConnectionStatus.CONNECTED_DEVICES) {
                    service.titleResId = new Integer(status.code);
                    // With the run-only-when-connected setting on, nothing more happens while
                    // disconnected.
                    Object runServicesOnlyWhenConnectedSetting = AppSettings2.instance.getRunServicesOnlyWhenConnected2();
                    AbstractEmitter emitter = (AbstractEmitter) runServicesOnlyWhenConnectedSetting;
                    if (!((Boolean) emitter.getValue()).booleanValue()) {
                        // Before Android 13 the notification stays up in its disconnected form;
                        // from Android 13 on it is cancelled instead.
                        if (!AppUtils.isAndroid13OrLater()) {
                            service.updateNotification(false);
                            return Unit.INSTANCE;
                        }
                        ForwardingLogger logger = AppLogs.logger;
                        logger.setTag("APP");
                        logger.debug("EqualizerService cancel notification");
                        ((NotificationManager) service.notificationManager.getValue()).cancel(102);
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                // Connected: the notification is refreshed in its connected form.
                service.updateNotification(true);
                return Unit.INSTANCE;
            }
            case 10: {
                CoroutineLauncher.throwOnFailure(obj);
                ((EventDispatcher) this.first).attachForwarder((ValueForwarder) this.second);
                return Unit.INSTANCE;
            }
            case 11: {
                CoroutineLauncher.throwOnFailure(obj);
                ((EventDispatcher) this.first).attachCallback((ValueCallback) this.second);
                return Unit.INSTANCE;
            }
            case 15: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                // The blocking coroutine below is started in a new context derived from this
                // scope's context.
                CoroutineContext currentContext = scope.getCoroutineContext();
                DelegatingSupplier supplier = (DelegatingSupplier) this.second;
                try {
                    // lets the compiler accept the InterruptedException handler below
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    // The state loop leaves once the coroutine's state word reads 2 or 3, or once
                    // the compare-and-swap on state 0 succeeds.
                    BlockingCoroutine blockingCoroutine = new BlockingCoroutine();
                    blockingCoroutine.job = CoroutineLauncher.startBlockingCoroutine(CoroutineLauncher.newContext(currentContext), true, blockingCoroutine);
                    while (true) {
                        int intVolatile = UnsafeHolder.UNSAFE.getIntVolatile(blockingCoroutine, BlockingCoroutine.STATE_OFFSET);
                        if (intVolatile != 0) {
                            if (intVolatile == 2 || intVolatile == 3) {
                                break;
                            }
                            BlockingCoroutine.reportState(intVolatile);
                            throw null;
                        } else if (UnsafeHolder.UNSAFE.compareAndSwapInt(blockingCoroutine, BlockingCoroutine.STATE_OFFSET, intVolatile, 0)) {
                            break;
                        }
                    }
                    // cleanup runs whether the supplier returns or throws.
                    try {
                        supplier.invoke();
                        return Unit.INSTANCE;
                    } finally {
                        blockingCoroutine.cleanup();
                    }
                } catch (InterruptedException e2) {
                    // An interrupt of the blocked thread surfaces as a cancellation, with the
                    // InterruptedException kept as its cause.
                    throw ((CancellationException) new CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e2));
                }
            }
            case 17: {
                CoroutineLauncher.throwOnFailure(obj);
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineScopeHolder holder = (CoroutineScopeHolder) this.second;
                LifecycleSource lifecycle = holder.lifecycle;
                // The holder observes the lifecycle only when its state is at least INITIALIZED.
                if (lifecycle.getCurrentState().compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(holder);
                } else {
                    // Below INITIALIZED the observer is never added, and the scope's job is
                    // cancelled when the context has one.
                    CoroutineContextKey job = (CoroutineContextKey) scope.getCoroutineContext().get(kotlinx.coroutines.Job.Key);
                    if (job != null) {
                        job.cancel(null);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                CoroutineLauncher.throwOnFailure(obj);
                CoroutineScope scope = (CoroutineScope) this.first;
                throw null;
            }
            case 19: {
                CoroutineLauncher.throwOnFailure(obj);
                ConfigProvider provider = (ConfigProvider) this.first;
                Set chosenIds = (Set) this.second;
                // Collects the key of each provider entry, so chosen ids are compared against keys
                // and not against whole entries.
                Iterable entries = provider.getEntries().keySet();
                // Sizes the list from the key set, with 10 used when the size is not known.
                ArrayList arrayList2 = new ArrayList(CollectionUtils2.collectionSizeOrDefault(entries, 10));
                Iterator it2 = entries.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(((ConfigKeyEntry) it2.next()).key);
                }
                // The UNSET sentinel means no choice was made, which counts as a match.
                if (chosenIds != Sentinels.UNSET) {
                    // An explicit empty set never matches.
                    if (!chosenIds.isEmpty()) {
                        Iterator it3 = chosenIds.iterator();
                        // True only when every chosen id is among the keys. Keys [a, b] with
                        // chosen {a} give true; chosen {a, c} stops at c and gives false.
                        do {
                            if (it3.hasNext()) {
                            } else {
                                return Boolean.TRUE;
                            }
                        } while (arrayList2.contains((String) it3.next()));
                        return Boolean.FALSE;
                    }
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            }
            default: {
                CoroutineLauncher.throwOnFailure(obj);
                ((IntCallbackHolder) this.first).callback.invoke((Integer) this.second);
                return Unit.INSTANCE;
            }
        }
    }
}
