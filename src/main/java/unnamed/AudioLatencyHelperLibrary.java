/*
 * Holds one of several jobs in a single type: the int kind says which, and payload holds that
 * job's object, set by a constructor or by setEventLogger. Each interface method casts payload to
 * the type its job needs, so calling a method that does not match the kind throws
 * ClassCastException. Kind 17 keeps header name/value strings for toString; latch and counter
 * payloads are stepped by the task listeners and increment; other kinds forward list updates,
 * results, analytics events, crash report sends or dispatcher changes to their payload.
 * getInstance shares one kind 0 object with a null payload.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import timber.log.Timber;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioLatencyHelperLibrary implements ListUpdateSink, ResultCallback, ChildBoundsCallback, AnalyticsEventSink, EventLogRegistrar, OnSuccessListener, OnFailureListener, OnCanceledListener, SuccessContinuation, CounterTarget, DispatchReceiver, OnCompleteListener {
    /**
     * Picks the payload's type and so which methods may be called; fixed once constructed.
     */
    public final int kind;
    public Object payload;

    public static final int[] sequence = {9, 6, 1};

    /**
     * Created lazily by getInstance as kind 0 through the overload that leaves payload null.
     */
    public static AudioLatencyHelperLibrary instance = null;
    public static final Options defaults = new Options(0, false, false, 0, 0);
    /**
     * Second of the two modules handed to each ActivityDependencies built by the default
     * constructor branch.
     */
    public static final PoolModule pool = new PoolModule(16);
    public static final Object lock = new Object();


    /**
     * Kinds 4, 7, 12 and 25 get a fresh payload of their own; any other kind, 0 included, gets an
     * ActivityDependencies over the two modules. For example, kind 7 starts an AtomicLong at 0 for
     * increment to step.
     */
    public AudioLatencyHelperLibrary(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                this.payload = new NodeProviderAdapter(this);
                return;
            case 7:
                this.payload = new AtomicLong();
                return;
            case 12:
                // A count of 1: whichever of onSuccess, onFailure or onCanceled runs first
                // releases waiters; later countDown calls leave the count at zero.
                this.payload = new CountDownLatch(1);
                return;
            case 25:
                this.payload = new LinkedHashMap();
                return;
            default:
                // Read only so that the class holding the flags is initialized first.
                int flags = StartupFlags.flags;
                DependencyModule[] modules = {DefaultModules.primary, pool};
                this.payload = new ActivityDependencies(modules, 29);
                return;
        }
    }

    /**
     * Copies the flat list in which names sit at even indexes and their values at the odd index
     * after.
     */
    public AudioLatencyHelperLibrary(HeadersBuilder builder) {
        this.kind = 17;
        ArrayList list = builder.namesAndValues;
        this.payload = (String[]) list.toArray(new String[list.size()]);
    }


    public AudioLatencyHelperLibrary(TextView settingsValueTextView) {
        this.kind = 15;
        this.payload = new TextViewHelper(settingsValueTextView);
    }

    public AudioLatencyHelperLibrary(SourceHolder source) {
        this.kind = 23;
        this.payload = (SourceData) source.data;
    }

    /**
     * The boolean only picks this overload; payload stays null.
     */
    public AudioLatencyHelperLibrary(int i, boolean z) {
        this.kind = i;
    }

    /**
     * The caller must pass a payload of the type the methods for this kind cast to.
     */
    public AudioLatencyHelperLibrary(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    public AudioLatencyHelperLibrary(HttpPolicyHolder policyHolder) {
        this.kind = 3;
        // The holder's context, keyset name and preference file name are read as plain objects and
        // cast here.
        Context context = (Context) policyHolder.context;
        String keysetName = (String) policyHolder.keysetName;
        String prefFileName = (String) policyHolder.prefFileName;
        if (keysetName == null) {
            // A null keyset name is reported first; throw null then raises a NullPointerException.
            Logger2.reportNull("keysetName cannot be null");
            throw null;
        }
        Context applicationContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        } else {
            applicationContext.getSharedPreferences(prefFileName, 0).edit();
        }
        // The keyset store that getPrimitive builds from.
        this.payload = (KeysetStore) policyHolder.keysetStore;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 17:
                StringBuilder sb = new StringBuilder();
                String[] parts = (String[]) this.payload;
                // One line per name/value pair; an odd trailing entry is left out. For example,
                // ["A","1","B","2"] gives "A: 1\nB: 2\n".
                int length = parts.length / 2;
                for (int i = 0; i < length; i++) {
                    int nameIndex = i * 2;
                    String value = null;
                    sb.append((nameIndex < 0 || nameIndex >= parts.length) ? null : parts[nameIndex]);
                    sb.append(": ");
                    int valueIndex = nameIndex + 1;
                    if (valueIndex >= 0 && valueIndex < parts.length) {
                        value = parts[valueIndex];
                    }
                    sb.append(value);
                    sb.append("\n");
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Each bundle entry becomes a parameter under its own key. For example, name "open" and a
     * bundle holding id=3 give {"name":"open","parameters":{"id":3}}. A value JSONObject rejects
     * throws JSONException, which logEvent swallows.
     */
    public static String bundleToJson(Bundle bundle, String name) throws JSONException {
        JSONObject event = new JSONObject();
        JSONObject parameters = new JSONObject();
        for (String key : bundle.keySet()) {
            parameters.put(key, bundle.get(key));
        }
        event.put("name", name);
        event.put("parameters", parameters);
        return event.toString();
    }


    /**
     * The method and the block both lock the class object, so two threads cannot each create an
     * instance.
     */
    public static synchronized AudioLatencyHelperLibrary getInstance() {
        AudioLatencyHelperLibrary audioLatencyHelper;
        synchronized (AudioLatencyHelperLibrary.class) {
            if (instance == null) {
                instance = new AudioLatencyHelperLibrary(0, false);
            }
            audioLatencyHelper = instance;
        }
        return audioLatencyHelper;
    }

    /**
     * The keyset is built while the store's monitor is held, so builds from one store do not
     * interleave.
     */
    public synchronized InactivityTimer getPrimitive() throws GeneralSecurityException {
        KeysetStore store = (KeysetStore) this.payload;
        InactivityTimer primitive;
        synchronized (store) {
            primitive = InactivityTimer.create((KeysetData) ((KeysetBuilder) store.builder).build());
        }
        return primitive;
    }

    /**
     * Forwarded to the adapter's observers; kind must hold a BaseAdapter2, as for the other notify
     * methods.
     */
    @Override
    public void notifyItemRangeInserted(int i, int i2) {
        ((BaseAdapter2) this.payload).observers.dispatchInserted(i, i2);
    }

    @Override
    public void notifyItemRangeRemoved(int i, int i2) {
        ((BaseAdapter2) this.payload).observers.dispatchRemoved(i, i2);
    }

    @Override
    public int getItemCount() {
        ListLayout layout = (ListLayout) this.payload;
        // The list layout's width less its right padding.
        return layout.width - layout.getPaddingRight();
    }

    @Override
    public void onResultReceived(Object obj) {
        ResultRecord result = (ResultRecord) obj;
        NavigationEntry navigationEntry = (NavigationEntry) this.payload;
        // Results pair with launches oldest first; with no pending launch, or no component found
        // for its key, the result is dropped.
        PendingLaunch launch = (PendingLaunch) navigationEntry.pendingLaunches.pollFirst();
        if (launch != null) {
            String key = launch.key;
            int requestCode = launch.requestCode;
            ComponentRoot component = navigationEntry.store.findByKey(key);
            if (component != null) {
                component.onResult(requestCode, result.resultCode, result.data);
            }
        }
    }

    @Override
    public int getDecoratedLeft(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Left edge less the item's left inset and left margin. For example, left 100, inset 8,
        // margin 4 gives 88.
        return (view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).insets.left) - layoutParams.leftMargin;
    }

    @Override
    public void logEvent(Bundle bundle, String str) {
        AnalyticsLogHolder holder = (AnalyticsLogHolder) this.payload;
        if (holder != null) {
            try {
                // The "$A$:" prefix is followed by the event JSON; with no holder set, or when the
                // JSON cannot be built, the event is dropped.
                String message = "$A$:" + bundleToJson(bundle, str);
                LogController controller = holder.controller;
                // Stamped with milliseconds since the controller's start time, then queued on its
                // worker queue.
                long elapsed = System.currentTimeMillis() - controller.startTime;
                ((TaskQueue) controller.workers.queue).submit(new LogEventTask(controller, elapsed, message));
            } catch (JSONException ignored) {
            }
        }
    }

    @Override
    public void increment() {
        ((AtomicLong) this.payload).getAndAdd(1L);
    }

    @Override
    public void setEventLogger(AnalyticsLogHolder holder) {
        // Installs the holder logEvent writes to; until then events are ignored.
        this.payload = holder;
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public View getChildAt(int i) {
        return ((ListLayout) this.payload).getChildAt(i);
    }

    @Override
    public void notifyItemMoved(int i, int i2) {
        ((BaseAdapter2) this.payload).observers.dispatchMoved(i, i2);
    }

    @Override
    public int getStartBound() {
        return ((ListLayout) this.payload).getPaddingLeft();
    }

    @Override
    public void notifyItemRangeChanged(int i, int i2, Object obj) {
        ((BaseAdapter2) this.payload).observers.dispatchChanged(i, i2, obj);
    }

    @Override
    public int getDecoratedRight(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        // Right edge plus the item's right inset and right margin, mirroring getDecoratedLeft.
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).insets.right + layoutParams.rightMargin;
    }

    /**
     * Offers no node info for any id.
     */
    public NodeInfo createHolder(int i) {
        return null;
    }

    public NodeInfo findFocusedHolder(int i) {
        return null;
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void onComplete(Task task) {
        PendingContinuation continuation = (PendingContinuation) this.payload;
        // An exception wins over cancellation: a failed task resumes with Failure2, a cancelled
        // one cancels the continuation, otherwise the result resumes it.
        Exception exception = task.getException();
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(new Failure2(exception));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.payload).countDown();
    }

    @Override
    public void onSuccess(Object obj) {
        ((CountDownLatch) this.payload).countDown();
    }

    public boolean performAction(int i, int i2, Bundle bundle) {
        return false;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        // The device store reached through the host's dependencies; its lock guards current and
        // both slots.
        ActivityDependencies activityDependencies = ((DispatchHost) this.payload).dependencies;
        DeviceStore store = (DeviceStore) activityDependencies.store;
        ScopedDispatcher scoped;
        // Only a ScopedDispatcher replaces the store's current dispatcher; any other type leaves
        // it as it was.
        if (dispatcher instanceof ScopedDispatcher) {
            scoped = (ScopedDispatcher) dispatcher;
        } else {
            scoped = null;
        }
        // Runs on the two slots inside the lock, so no other thread changes them while it runs.
        BiCallback action = new DispatchAction(dispatcher, 0);
        synchronized ((StoreLock) store.lock) {
            if (scoped != null) {
                store.current = scoped;
            }
            action.invoke((DispatchSlot) store.first, (DispatchSlot) store.second);
        }
    }


    @Override
    public Task then(Object obj) {
        FetchedSettings settings = (FetchedSettings) obj;
        ComponentDependencies dependencies = (ComponentDependencies) this.payload;
        // No settings fetched: the task completes with null and nothing is sent.
        if (settings == null) {
            return Tasks.forResult(null);
        }
        CrashReportManager manager = (CrashReportManager) dependencies.core;
        // Read only so that the filter's static state is initialized.
        ReportFilter filter = CrashReportManager.defaultFilter;
        // Reports are prepared before the uploader sends them on the manager's worker queue.
        manager.prepareReports();
        manager.reportUploader.sendReports(null, (TaskQueue) manager.workers.queue);
        // trySetResult marks sending done; if a result is already set, the call changes nothing.
        manager.sendResult.trySetResult(null);
        return Tasks.forResult(null);
    }

}
