/*
 * Runs one of three library callbacks picked by caseId. Owner and payload are fixed at
 * construction, and the invoke argument comes with each call. Case 5 passes the cache, its editor
 * and the IOException to DiskLruCache.Editor.a and returns that result. Case 8 takes the delayed
 * task off the owner's handler. Case 11 turns a changed-file name into a unit event on the
 * watcher's channel. Any other caseId just returns the unit.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

import okhttp3.internal.cache.DiskLruCache;

/**
 * The kinds of ActionHandler that only library code built (okhttp's disk cache editor, the
 * coroutines Android dispatcher's cancellation, DataStore's file watcher), moved here from
 * ActionHandler.
 */
public final class ActionHandlerLibrary implements ConfigFunction {
    public final byte caseId;
    public final Object owner;
    public final Object payload;

    /**
     * The arguments are owner, then payload, then the byte that becomes caseId.
     */
    public ActionHandlerLibrary(Object obj, Object obj2, byte b) {
        this.caseId = b;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitResult unit = UnitResult.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.caseId) {
            case 5:
                return DiskLruCache.Editor.a((DiskLruCache) owner, (DiskLruCache.Editor) payload, (IOException) obj);
            case 8:
                HandlerOwner handlerOwner = (HandlerOwner) owner;
                DelayedTask delayedTask = (DelayedTask) payload;
                Throwable cause = (Throwable) obj;
                handlerOwner.handler.removeCallbacks(delayedTask);
                return unit;
            case 11:
                File watchedFile = (File) owner;
                FileWatcher fileWatcher = (FileWatcher) payload;
                // Only a name equal to the watched file's own name raises an event; names of other
                // files are ignored.
                if (ObjectsUtil.areEqual((String) obj, watchedFile.getName())) {
                    Object sendResult = fileWatcher.events.trySend(unit);
                    // trySend answers with either the unit or a SendFailure, and only a failure
                    // takes the blocking path below.
                    if (!(sendResult instanceof SendFailure)) {
                        UnitResult sent = (UnitResult) sendResult;
                    } else {
                        // The event could not be queued directly, so it is delivered blocking.
                        BlockingTask resendTask = new BlockingTask((byte) 8, null, fileWatcher);
                        Object blockingValue = ((SendResult) BluetoothCodecUtils.runBlocking(EmptyContext.INSTANCE, resendTask)).value;
                    }
                }
                return unit;
            default:
                return unit;
        }
    }
}
