/*
 * Links a CodecDatabase_Impl to a RoomConfiguration that tracks table changes, then builds
 * table-watching flows and schedules refreshes on it. The constructor gives the tracker an
 * IndexCallback naming notifyInvalidatedObservers and sets its invalidationCallback.
 * createLiveData resolves names to table ids through the tracker before wrapping a
 * CodecDatabaseCoroutine in a FlowAdapter. refreshVersionsAsync launches a StateMachineCoroutine
 * on the database's scope.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.data.crowdsource.local.CodecDatabase_Impl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class LiveDataTracker {
    public final RoomConfiguration tracker;
    public final CodecDatabase_Impl database;
    public final LinkedHashMap observerMap;
    public final ReentrantLock lock = new ReentrantLock();

    public final LazyParams refreshRunnable;
    public final LazyParams invalidatedRunnable;
    public final Object monitor;

    public LiveDataTracker(CodecDatabase_Impl db, LinkedHashMap shadowTablesMap,
                           LinkedHashMap viewTables, String... tableNames) {
        database = db;
        // The tracker must exist before invalidationCallback is assigned at the end of the
        // constructor.
        tracker = new RoomConfiguration(this.database, shadowTablesMap, viewTables, tableNames,
                db.useTempTrackingTable,
                new IndexCallback(1, this, LiveDataTracker.class,
                        "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0, 2));
        observerMap = new LinkedHashMap<>();
        invalidatedRunnable = new LazyParams(this, 2);
        refreshRunnable = new LazyParams(this, 3);
        Collections.newSetFromMap(new IdentityHashMap<>()).getClass();
        this.monitor = new Object();

        tracker.invalidationCallback = new CapturedAction(this, 1);
    }

    public final CacheFlow createLiveData(String[] tableNames, boolean inTransaction) {
        RoomConfiguration tracker = this.tracker;
        // resolveTables returns the resolved names in first and their ids in second; both are
        // null-checked before use.
        ConfigEntry resolved = tracker.resolveTables(tableNames);

        String[] actualTableNames = (String[]) resolved.first;
        int[] tableIds = (int[]) resolved.second;
        actualTableNames.getClass();
        tableIds.getClass();
        return new FlowAdapter(new CodecDatabaseCoroutine(tracker, tableIds,
                inTransaction, actualTableNames, null), 10);

    }

    public final void refreshVersionsAsync() {
        RoomConfiguration tracker = this.tracker;
        tracker.getClass();
        Object invalidated = this.invalidatedRunnable;
        invalidated.getClass();
        LazyParams refresh = this.refreshRunnable;
        refresh.getClass();

        // only one refresh is scheduled at a time
        if (((AtomicBoolean) tracker.refreshPending)
                .compareAndSet(false, true)) {
            CoroutineLauncher.launch(((CodecDatabase_Impl) tracker.database).getCoroutineScope(),
                    new InvalidationTrackerName(InvalidationTrackerName.KEY), null,
                    new StateMachineCoroutine(tracker, refresh, null, 16), 2);
        }

    }
}
