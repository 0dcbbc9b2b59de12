/*
 * Implements several callback interfaces in one class. target holds the object each callback works
 * on, and kind picks a branch where one interface method serves several uses. run sets an icon
 * button's tooltip from its content description. onResult registers a session listener and loads
 * cached config. create builds an OkHttp event listener. execute does event-store upkeep.
 * onApplyWindowInsets recomputes insets and notifies listeners. onSuccess forwards a value. then
 * handles Firestore lookup results or counts down a latch. Each method casts target to the type it
 * expects, so an instance only works for the interfaces that match its target.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.internal.CheckableImageButton;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

public final class MultiCallback implements ComponentCallback, Runner, UnitOfWork, Continuation, OnSuccessListener, InsetsHandler, EventListener.Factory {
    public final int kind;
    public final Object target;

    public MultiCallback(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Throws any Throwable, checked ones included, without declaring it, through an unchecked
     * generic cast. The RuntimeException return type lets callers write "throw
     * rethrowUnchecked(th)".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final void run() {
        CheckableImageButton checkableImageButton = ((IconHolder) this.target).iconButton;
        CoroutineScopeFactory.setTooltipText(checkableImageButton, checkableImageButton.getContentDescription());
    }

    @Override
    public final void onResult(Supplier2 supplier2) {
        SessionListener sessionListener = (SessionListener) this.target;
        // The listener joins the store's set before the config load starts. The TaskCallback then
        // receives the store, the task and the listener on the store's executor.
        DeviceStore deviceStore = ((CrashlyticsComponent) (ComponentProvider) supplier2.get()).getController().deviceStore;
        ((Set) deviceStore.fourth).add(sessionListener);
        Task task = ((ConfigCacheStore) deviceStore.first).load();
        task.addOnSuccessListener((Executor) deviceStore.third, new TaskCallback(deviceStore, task, sessionListener, 12));
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public final EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.target, call);
    }

    @Override
    public final Object execute() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 9:
                EventStore eventStore = (EventStore) ((UploadTask) obj).store;
                SQLiteDatabase database = eventStore.getDatabase();
                // The delete and the timestamp update share one transaction. If either throws,
                // endTransaction runs without setTransactionSuccessful, both are rolled back, and
                // the original error is rethrown.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The store's clock supplies the current time, which is written as the last
                    // metrics upload moment.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                    database.endTransaction();
                    return null;
                } catch (Throwable th) {
                    database.endTransaction();
                    throw th;
                }
            default:
                DeviceStore deviceStore = (DeviceStore) obj;
                // Every context the query returns is scheduled with the same arguments, 1 and
                // false.
                for (TransportTarget transportTarget : (Iterable<TransportTarget>) ((EventStore) deviceStore.second).loadContexts(new QueryFunction(27))) {
                    ((DeviceCache) deviceStore.third).schedule(transportTarget, 1, false);
                }
                return null;
        }
    }

    @Override
    public final LayoutCalculator onApplyWindowInsets(View view, LayoutCalculator layoutCalculator) {
        InsetsDispatcher dispatcher = (InsetsDispatcher) this.target;
        ArrayList arrayList = dispatcher.listeners;
        InsetsImpl impl = layoutCalculator.impl;
        // Each value combines two inset types. The second set ignores visibility, so it stays
        // fixed when system bars are hidden.
        TouchRegion insets = TouchRegion.combine(impl.getInsets(519), impl.getInsets(64));
        TouchRegion stableInsets = TouchRegion.combine(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // Listeners are updated only when the current or the visibility-ignoring insets differ
        // from the cached ones. Repeated identical dispatches do nothing.
        if (!insets.equals(dispatcher.insets) || !stableInsets.equals(dispatcher.stableInsets)) {
            dispatcher.insets = insets;
            dispatcher.stableInsets = stableInsets;
            // The list is walked from its end, so the most recently added listener is updated
            // first.
            for (int size = arrayList.size() - 1; size >= 0; size--) {
                InsetsListener listener = (InsetsListener) arrayList.get(size);
                listener.insets = insets;
                listener.stableInsets = stableInsets;
                listener.apply();
            }
        }
        // The insets object is returned unchanged rather than consumed, so other handlers still
        // see it.
        return layoutCalculator;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Every kind forwards the value unchanged to the same handler.
        int i = this.kind;
        ResultHandler resultHandler = (ResultHandler) this.target;
        switch (i) {
            case 7:
                resultHandler.invoke(obj);
                return;
            default:
                resultHandler.invoke(obj);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        try {
            int i = this.kind;
            Object obj = this.target;
            switch (i) {
                case 5:
                    LocalDocumentBuffer localDocumentBuffer = (LocalDocumentBuffer) obj;
                    localDocumentBuffer.getClass();
                    // A failed task skips version tracking and is returned as is.
                    if (task.isSuccessful()) {
                        for (DocumentResult document : (List<DocumentResult>) task.getResult()) {
                            HashMap hashMap = localDocumentBuffer.documentStates;
                            DocKey key = document.key;
                            DocVersion version;
                            // A found document records its own version, and a missing one records
                            // DocVersion.NONE. Any other result type fails the check.
                            if (document.isFoundDocument()) {
                                version = document.version;
                            } else {
                                if (!document.isNoDocument()) {
                                    Checks.fail("Unexpected document type in transaction: " + document);
                                    throw null;
                                }
                                version = DocVersion.NONE;
                            }
                            // A document read twice must still carry the version recorded first
                            if (hashMap.containsKey(key)) {
                                if (!((DocVersion) hashMap.get(key)).equals(document.version)) {
                                    throw new FirestoreError("Document version changed between two reads.", ErrorCode.ABORTED);
                                }
                                continue;
                            }
                            // The first read of a key records its version, which later reads are
                            // compared against.
                            hashMap.put(key, version);
                        }
                    }
                    return task;
                case 6:
                    DocRef docRef = (DocRef) obj;
                    FirebaseFirestore firebaseFirestore = (FirebaseFirestore) docRef.firestore;
                    if (task.isSuccessful()) {
                        List list = (List) task.getResult();
                        // A single-document lookup must return exactly one result; any other count
                        // fails the check.
                        if (list.size() != 1) {
                            Checks.fail("Mismatch in docs returned from document lookup.");
                            throw null;
                        }
                        DocumentResult found = (DocumentResult) list.get(0);
                        if (found.isFoundDocument()) {
                            // Both snapshots use false and false for the two flags. A found
                            // document is attached, and a missing one gives a snapshot with a null
                            // document.
                            return new DocSnapshot(firebaseFirestore, found.key, found, false, false);
                        }
                        if (found.isNoDocument()) {
                            return new DocSnapshot(firebaseFirestore, found.key, null, false, false);
                        }
                        Checks.fail("BatchGetDocumentsRequest returned unexpected document type: " + DocumentResult.class.getCanonicalName());
                        throw null;
                    }
                    // A failed lookup rethrows the task's exception, and the catch block lets it
                    // escape unchanged even when it is checked.
                    throw task.getException();
                default:
                    ((CountDownLatch) obj).countDown();
                    return null;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
}
