/*
 * Bundles many unrelated deferred actions into one Runnable. taskId picks a case in run(), which
 * casts target and argument to the types that case expects and then acts. The cases log stream
 * headers and closes, and wrap tasks so a releaser, semaphore, future or completion source is
 * settled. They also adjust view visibility and scrolling and hand providers over. Others handle
 * user-credential, network and view-change updates of a local document store, or pass cues to a
 * renderer. A taskId paired with the wrong object types fails with ClassCastException only when
 * run() executes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.MutableSharedFlow;
import android.animation.Animator;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jaltelin.bluetooth_codec_converter.ui.database.CodecDatabaseFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(). Values 0 to 28 have their own cases, and any other value falls to
     * the cue-delivery default.
     */
    public final int taskId;
    /**
     * Cast in each case to the receiver that case expects.
     */
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (taskId) {
            // Logs received headers whose names, lowercased, appear in StreamHeaders.LOGGED,
            // together with their values. Nothing is logged when no name matches.
            case 0: {
                Object thisRef = target;
                Object incomingHeaders = argument;
                FlowCollectorSink sink = (FlowCollectorSink) thisRef;
                ClientHeaders headers = (ClientHeaders) incomingHeaders;
                RemoteStream channel = (RemoteStream) sink.stream;
                HashMap httpHeaders = new HashMap();
                Set headerNames;
                // With no headers the name set is empty, so the loop below does nothing and no log
                // line is written.
                if (headers.size == 0) {
                    headerNames = Collections.emptySet();
                } else {
                    HashSet names = new HashSet(headers.size);
                    for (int i = 0; i < headers.size; i++) {
                        // String(byte[], int hibyte) turns each byte into one char with the given
                        // high byte, here zero, so the name bytes are read as single-byte
                        // characters.
                        names.add(new String(headers.nameAt(i), 0));
                    }
                    // Duplicate header names collapse into one set entry, so each name is looked
                    // up once.
                    headerNames = Collections.unmodifiableSet(names);
                }

                for (String headerName : (Set<String>) headerNames) {
                    if (StreamHeaders.LOGGED.contains(headerName.toLowerCase(Locale.ENGLISH))) {
                        AsciiMarshaller marshaller = ClientHeaders.ASCII_MARSHALLER;
                        BitSet validChars = MetadataKey.VALID_CHARS;
                        // The value is fetched with an ASCII key built from the name in its
                        // original case.
                        httpHeaders.put(headerName, (String) headers.get(new AsciiKey(headerName, marshaller)));
                    }
                }

                if (!httpHeaders.isEmpty()) {
                    // System.identityHashCode formatted with %x gives a hex id that tells stream
                    // instances apart in the log.
                    LogHelper.log(1, channel.getClass().getSimpleName(), "(%x) Stream received headers: %s", new Object[]{System.identityHashCode(channel), httpHeaders});
                }

                return;
            }
            // Logs the server close at level 1 for an OK status and level 2 otherwise. It then
            // requires the stream to be started and closes it with the received status.
            case 1: {
                Object thisRef = target;
                Object status = argument;
                FlowCollectorSink sink = (FlowCollectorSink)thisRef;
                ThemeColors closedStatus = (ThemeColors)status;
                boolean success = closedStatus.isOk();
                RemoteStream channel = (RemoteStream)sink.stream;

                if (success) {
                    LogHelper.log(1, channel.getClass().getSimpleName(), "(%x) Stream closed.", new Object[]{System.identityHashCode(channel)});
                } else {
                    LogHelper.log(2, channel.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", new Object[]{System.identityHashCode(channel), closedStatus});
                }

                // hardAssert runs after the log line, so a close on a stream that was never
                // started is still logged before the assertion.
                AnimationBase.hardAssert(channel.isStarted(), "Can't handle server close on non-started stream!");
                channel.close(StreamState.Error, closedStatus);
                return;
            }
            // Runs the task and signals the releaser in finally, so onComplete happens even if the
            // task throws. The exception still propagates to the caller.
            case 2: {
                CompletionListener releaser = (CompletionListener) target;
                Runnable task = (Runnable)argument;
                try {
                    task.run();
                } finally {
                    releaser.onComplete();
                }

                return;
            }
            // Settles the completion source with the callable's result. If the callable throws an
            // Exception, the source gets that exception and it is also reported.
            case 3: {
                TaskCompletionSource completionSource = (TaskCompletionSource)target;
                Callable callable = (Callable)argument;

                try {
                    completionSource.setResult(callable.call());
                } catch (Exception e) {
                    completionSource.setException(e);
                    ErrorHelper.report(e);
                }

                return;
            }
            // Runs the command and releases one permit in finally, so a throwing command still
            // returns its permit. The guard must be a SemaphorePermit, or the cast in finally
            // throws after the command has run.
            case 4: {
                Runnable command = (Runnable)target;
                Permit guard = (Permit)argument;

                try {
                    command.run();
                } finally {
                    SemaphorePermit pooledGuard = (SemaphorePermit)guard;
                    pooledGuard.semaphore.release();
                }

                return;
            }
            // Scrolls only when the selected view sticks out of the visible span from scrollX to
            // scrollX plus the padded width. For example, width 400 with 16 padding on each side
            // gives 368. At scrollX 100 the span ends at 468, so a child from 450 to 520 triggers
            // smoothScrollTo(450, 0), bringing its left edge to the viewport's left.
            case 5: {
                HorizontalScrollView scrollView = (HorizontalScrollView)target;
                View selectedView = (View)argument;
                int childWidth = scrollView.getWidth() - scrollView.getPaddingStart() - scrollView.getPaddingEnd();
                int scrollX = scrollView.getScrollX();
                if (selectedView.getLeft() < scrollX || selectedView.getRight() > scrollX + childWidth) {
                    scrollView.smoothScrollTo(selectedView.getLeft(), 0);
                }

                return;
            }
            // Hides the view and cancels the pulse animator only while the fragment's binding is
            // non-null, so nothing happens once binding has been cleared.
            case 6: {
                CodecDatabaseFragment fragment = (CodecDatabaseFragment)target;
                View animationTarget = (LinearLayout)argument;
                if (fragment.binding != null) {
                    animationTarget.setVisibility(View.GONE);
                    Animator pulseAnimator = fragment.pulseAnimator;
                    if (pulseAnimator != null) {
                        pulseAnimator.cancel();
                    }
                }

                return;
            }
            // Same binding guard as case 6, but it only hides the button.
            case 7: {
                CodecDatabaseFragment fragment = (CodecDatabaseFragment)target;
                View button = (ImageButton)argument;
                if (fragment.binding != null) {
                    button.setVisibility(View.GONE);
                }

                return;
            }
            // Re-posts work to the hub's own executor as a ListenerTask of kind 0 that carries the
            // handle and the hub.
            case 8: {
                ListenerHub thisRef = (ListenerHubImpl)target;
                ExecutorHandle executor = (ExecutorHandle)argument;
                thisRef.executor.execute(new ListenerTask(0, executor, thisRef));
                return;
            }
            // Accepts a provider only once. If the slot no longer holds the EMPTY sentinel, it
            // fails with the provide-once message.
            case 9: {
                ProviderSlot box = (ProviderSlot)target;
                ValueProvider provider = (ValueProvider)argument;
                ValueProvider supplier = ProviderSlot.EMPTY;
                if (box.provider != supplier) {
                    CoroutineErrors.fail("provide() can be called only once.");
                    return;
                }

                ProviderHandler subscriber;
                // The swap happens under the slot's lock, so a handler registered concurrently
                // either gets taken here or sees the new provider.
                synchronized(box) {
                    subscriber = box.handler;
                    box.handler = null;
                    box.provider = provider;
                }

                // The handler is called outside the lock, so its code cannot deadlock against the
                // slot.
                subscriber.handle(provider);
                return;
            }
            // Under the set's lock, the provider is queued in pending until values exists. After
            // that, its value is fetched at once with get() and added.
            case 10: {
                LazySet thisRef = (LazySet)target;
                ValueProvider provider = (ValueProvider)argument;
                synchronized(thisRef) {
                    if (thisRef.values == null) {
                        thisRef.pending.add(provider);
                    } else {
                        thisRef.values.add(provider.get());
                    }

                    return;
                }
            }
            // Sets the logger flag named by the argument key to false.
            case 11: {
                EventLogger logger = (EventLogger)target;
                String key = (String)argument;
                Boolean enabled = false;
                logger.setFlag(key, enabled);
                return;
            }
            // Stores the mode under the app-mode key of the logger's settings store.
            case 12: {
                ModeReporter thisRef = (ModeReporter)target;
                String mode = (String)argument;
                EventLogger enabledLogger = thisRef.logger;
                // getClass() here acts only as a null check, throwing NullPointerException if the
                // reporter has no logger.
                enabledLogger.getClass();

                try {
                    ((KeyValueStore) enabledLogger.settings.store).setValue("app-mode", mode);
                } catch (IllegalArgumentException e) {
                    Context context = enabledLogger.context;
                    // Rethrow only for debuggable builds
                    if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                        throw e;
                    }
                }

                return;
            }
            // Both calls below act on the thread executing this run(): single-argument
            // setThreadPriority and StrictMode.setThreadPolicy. They therefore have to come before
            // task.run() to affect it.
            case 13: {
                PriorityThreadFactory thisRef = (PriorityThreadFactory)target;
                Runnable task = (Runnable)argument;
                android.os.Process.setThreadPriority(thisRef.priority);
                StrictMode.ThreadPolicy policy = thisRef.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }

                task.run();
                return;
            }
            // Completes the holder's future with the callable's value, or with the Exception it
            // throws.
            case 14: {
                Callable callable = (Callable)target;
                Object isolatedEntry = argument;
                AbstractResultFuture logger = (ResultFuture)((FutureHolder)isolatedEntry).future;

                try {
                    Object value = callable.call();
                    logger.set(value);
                } catch (Exception e) {
                    logger.setException(e);
                }

                return;
            }
            // Stamps lastRunTime in epoch milliseconds before running, so it marks when the run
            // began even if the inner runnable throws.
            case 15: {
                TimedExecutor thisRef = (TimedExecutor)target;
                Runnable innerRunnable = (Runnable)argument;
                thisRef.getClass();
                thisRef.lastRunTime = (new Date()).getTime();
                innerRunnable.run();
                return;
            }
            // Handles a credential change. It requires an initialized sync engine, logs the new
            // uid and records the user on the engine.
            case 16: {
                ClientComponents thisRef = (ClientComponents)target;
                AuthUser user = (AuthUser)argument;
                AnimationBase.hardAssert((QuerySyncEngine)thisRef.syncEngine != null, "SyncEngine not yet initialized");
                LogHelper.log(1, "FirestoreClient", "Credential changed. Current user: %s", new Object[]{user.uid});
                QuerySyncEngine sync = (QuerySyncEngine)thisRef.syncEngine;
                boolean userChanged = !sync.currentUser.equals(user);
                sync.currentUser = user;
                // Only an actual user change cancels pending-write waiters, switches the local
                // store and refreshes affected documents. An equal user skips straight to the
                // stream restart.
                if (userChanged) {
                    HashMap pending = sync.pendingWriteCallbacks;
                    Iterator entries = pending.entrySet().iterator();

                    while(entries.hasNext()) {
                        Map.Entry entry = (Map.Entry)entries.next();
                        for (TaskCompletionSource completionSource : (List<TaskCompletionSource>) entry.getValue()) {
                            // Every waiter in every list fails with CANCELLED, and then the whole
                            // map is cleared.
                            completionSource.setException(new StoreException("'waitForPendingWrites' task is cancelled due to User change.", ErrorCode.CANCELLED));
                        }
                    }

                    pending.clear();
                    LocalDataStore localStore = sync.localStore;
                    PersistenceLayer indexManager = (PersistenceLayer)localStore.persistence;
                    // Batches are read before switchUser so that documents touched by the previous
                    // user's queued mutations are refreshed.
                    List all = ((BackgroundTintHelper)localStore.mutationQueue).getAllBatches();
                    localStore.switchUser(user);
                    // The index manager and mutation queue are restarted as two separate
                    // persistence tasks, in that order, after the switch.
                    indexManager.runTask(new LocalStoreTask(localStore, 0), "Start IndexManager");
                    indexManager.runTask(new LocalStoreTask(localStore, 1), "Start MutationQueue");
                    // Read again after the restart to also pick up the new user's queued batches.
                    List afterChange = ((BackgroundTintHelper)localStore.mutationQueue).getAllBatches();
                    SortedKeySet affectedDocs = DocKey.EMPTY_SET;
                    // Collect the keys touched by batches from before and after the user switch
                    for (Iterator batchLists = Arrays.asList(new List[]{all, afterChange}).iterator(); batchLists.hasNext();) {
                        List batches = (List)batchLists.next();
                        Iterator batchIterator = batches.iterator();
                        while (batchIterator.hasNext()) {
                            for (PendingMutation mutation : (List<PendingMutation>) ((PendingBatch)batchIterator.next()).mutations) {
                                // insert returns the updated set, which is reassigned each time. A
                                // key seen in both lists still appears once.
                                affectedDocs = affectedDocs.insert(mutation.key);
                            }
                        }
                    }

                    // Re-reads the affected documents from the store and passes them to the engine
                    // so views reflect the new user's state.
                    sync.applyDocumentChanges(((DeviceStore)localStore.documentsView).getDocuments(affectedDocs), null);
                }

                // Streams restart on every credential event while the remote store is started,
                // even when the user did not change.
                RoomConfiguration remote = sync.remoteStore;
                if (remote.started) {
                    LogHelper.log(1, "RemoteStore", "Restarting streams for new credential.");
                    remote.restartStreams();
                }

                return;
            }
            case 17: {
                WorkflowHost thisRef = (WorkflowHost)target;
                // Hands the event straight to the host's handle method.
                WorkflowEvent workflow = (WorkflowEvent)argument;
                thisRef.handle(workflow);
                return;
            }
            case 18: {
                JobService thisRef = (JobInfoSchedulerService)target;
                JobParameters args = (JobParameters)argument;
                // Finishes the job with needsReschedule false, so the scheduler does not retry it.
                thisRef.jobFinished(args, false);
                return;
            }
            case 19: {
                LocalDataStore thisRef = (LocalDataStore)target;
                QueueController controller = (QueueController)argument;
                // The controller is assigned before start() is called on the mutation queue.
                BackgroundTintHelper config = (BackgroundTintHelper)thisRef.mutationQueue;
                config.controller = controller;
                config.start();
                return;
            }
            // Applies each view change to the reference sets. Added keys gain a (key, targetId)
            // reference in both indexes. Removed keys first notify the persistence reference
            // delegate and then lose that reference in both indexes.
            case 20: {
                LocalDataStore thisRef = (LocalDataStore)target;
                ArrayList arrayList = (ArrayList)argument;
                SparseArray targets = (SparseArray)thisRef.targetDataByTarget;
                ReferenceTracker updates = (ReferenceTracker)thisRef.referenceSet;
                int size = arrayList.size();

                for(int index = 0; index < size; ++index) {
                    Object item = arrayList.get(index);
                    ViewChangeSet changes = (ViewChangeSet)item;
                    int targetId = changes.targetId;
                    SortedKeySet added = changes.added;
                    // getClass() only null-checks the reference tracker.
                    updates.getClass();
                    SetIterator addedIterator = (SetIterator)added.iterator();

                    while(((Iterator)addedIterator.delegate).hasNext()) {
                        DocKey key = (DocKey)addedIterator.next();
                        KeyReference reference = new KeyReference(key, targetId);
                        // Both sorted sets return new instances from insert and remove, so the
                        // fields are reassigned each time.
                        updates.byKey = ((SortedKeySet)updates.byKey).insert(reference);
                        updates.byTarget = ((SortedKeySet)updates.byTarget).insert(reference);
                    }

                    SortedKeySet removed = changes.removed;
                    SetIterator removedIterator = (SetIterator)removed.iterator();

                    while(((Iterator)removedIterator.delegate).hasNext()) {
                        DocKey key = (DocKey)removedIterator.next();
                        ((PersistenceLayer)thisRef.persistence).referenceDelegate().removeReference(key);
                    }

                    // A fresh iterator is needed because the first pass used up the previous one.
                    removedIterator = (SetIterator)removed.iterator();

                    while(((Iterator)removedIterator.delegate).hasNext()) {
                        DocKey key = (DocKey)removedIterator.next();
                        KeyReference reference = new KeyReference(key, targetId);
                        updates.byKey = ((SortedKeySet)updates.byKey).remove(reference);
                        updates.byTarget = ((SortedKeySet)updates.byTarget).remove(reference);
                    }

                    // For changes not served from cache, the target's limbo-free version is set to
                    // its current snapshot version. An unknown targetId fails the hard assert.
                    if (!changes.fromCache) {
                        TargetInfo targetInfo = (TargetInfo)targets.get(targetId);
                        AnimationBase.hardAssert(targetInfo != null, "Can't set limbo-free snapshot version for unknown target: %s", new Object[]{targetId});
                        VersionStamp snapshotVersion = targetInfo.snapshotVersion;
                        // TargetInfo is rebuilt with snapshotVersion in both version positions and
                        // every other field copied unchanged.
                        TargetInfo updatedInfo = new TargetInfo(targetInfo.target, targetInfo.targetId, targetInfo.sequenceNumber, targetInfo.purpose, snapshotVersion, snapshotVersion, targetInfo.resumeToken, targetInfo.expectedCount);
                        targets.put(targetId, updatedInfo);
                        // The in-memory map is always updated, but the target cache is written
                        // only when shouldPersistTargetData approves the old-to-new change.
                        if (LocalDataStore.shouldPersistTargetData(targetInfo, updatedInfo, null)) {
                            ((TargetStore)thisRef.targetCache).updateTargetData(updatedInfo);
                        }
                    }
                }

                return;
            }
            // Runs the action, then applies any pending layout params once and clears them with M
            // reset. It requests layout in every case.
            case 21: {
                MaterialButton thisRef = (MaterialButton)target;
                Runnable innerAction = (Runnable)argument;
                int[] checkedStates = MaterialButton.d0;
                innerAction.run();
                LinearLayout.LayoutParams pendingParams = thisRef.P;
                if (pendingParams != null) {
                    thisRef.setLayoutParams(pendingParams);
                    thisRef.P = null;
                    thisRef.M = -2.14748365E9F;
                }

                thisRef.requestLayout();
                return;
            }
            case 22: {
                MutableSharedFlow thisRef = (MutableSharedFlow)target;
                StateEvent event = (StateEvent)argument;
                Unit result = Unit.INSTANCE;
                // emit is a suspend function called from Java with a continuation whose resumeWith
                // does nothing. Its return value is discarded, so this case neither waits for nor
                // observes the emission's outcome.
                thisRef.emit(event, new Continuation<Unit>() {
                    @Override
                    public CoroutineContext getContext() {
                        return EmptyCoroutineContext.INSTANCE;
                    }

                    @Override
                    public void resumeWith(Object outcome) {
                    }
                });
                return;
            }
            // Acts only if the batch still holds this exact request object. A callback for a
            // request that was already replaced or cleared is ignored.
            case 23: {
                RequestBatch thisRef = (RequestBatch)target;
                BatchRequest originalRequest = (BatchRequest)argument;
                if (thisRef.pendingRequest == originalRequest) {
                    thisRef.pendingRequest = null;
                    thisRef.complete(originalRequest);
                    // Clearing pendingRequest before complete and schedule lets schedule(true)
                    // start a new request.
                    thisRef.schedule(true);
                }

                return;
            }
            // Restarts streams only while started, and only when the reported status differs from
            // the tracker's state. REACHABLE with the tracker at ordinal 2, or UNREACHABLE at
            // ordinal 3, counts as no change. For example, UNREACHABLE at ordinal 2 does restart.
            case 24: {
                RoomConfiguration thisRef = (RoomConfiguration)target;
                NetworkStatus statusChange = (NetworkStatus) argument;
                OnlineStateTracker stateTracker = (OnlineStateTracker)thisRef.onlineStateTracker;
                if ((!statusChange.equals(NetworkStatus.REACHABLE) || !BuilderUtils.hasOrdinal(stateTracker.state, 2))
                        && (!statusChange.equals(NetworkStatus.UNREACHABLE) || !BuilderUtils.hasOrdinal(stateTracker.state, 3))
                        && thisRef.started) {
                    LogHelper.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                    thisRef.restartStreams();
                }

                return;
            }
            // Asks the uploader to upload for the pair's transport target at HIGHEST priority. A
            // thrown Exception is ignored, and the latch is counted down afterwards either way, so
            // the waiting thread is released on failure too.
            case 25: {
                UploadTask thisRef = (UploadTask)target;
                CountDownLatch latch = (CountDownLatch)argument;
                try {
                    ActionPair pair = thisRef.pair;
                    EventPriority priority = EventPriority.HIGHEST;
                    TransportTarget listener = ((TransportTarget)pair.second).withPriority(priority);

                    TransportHost mainExecutor = TransportHost.getInstance();
                    mainExecutor.uploader.upload(listener, 1);
                } catch (Exception ignored) {

                }

                latch.countDown();
                return;
            }
            case 26: {
                ((TypefaceTarget) target).applyTypeface((Typeface) argument);
                return;
            }
            // Runs the command and releases one permit on the runner's semaphore in finally, so a
            // throwing command still frees its permit.
            case 27: {
                SerialRunner thisRef = (SerialRunner)target;
                Runnable command = (Runnable)argument;
                try {
                    command.run();
                } finally {
                    ((Semaphore)thisRef.permits).release();
                }
                return;
            }
            // Same as case 2 with the roles swapped: the target is the task and the argument is
            // the releaser.
            case 28: {
                Runnable thisRef = (Runnable)target;
                CompletionListener releaser = (CompletionListener)argument;
                try {
                    thisRef.run();
                } finally {
                    releaser.onComplete();
                }

                return;
            }
            // Any taskId not matched above passes the cue list, with the callback's mode, to its
            // renderer.
            default: {
                CueCallback callback = (CueCallback)target;
                List cues = (List)argument;
                ((CueRenderer)callback.renderer).onCues(callback.mode, cues);
                return;
            }
        }
    }
}
