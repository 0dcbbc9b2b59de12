/*
 * One callback object serves three roles, chosen by how the caller uses it and how owner is cast.
 * As a click handler it moves a side sheet to state batchId. As a supplier it deletes a stored
 * mutation batch and returns the documents that batch touched. As a task continuation it checks
 * batchId against the owner's current token version. owner must be of the type the active role
 * casts it to, or the call throws ClassCastException.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.HashSet;

public final class BatchRejectTask implements Continuation, ClickListener, TaskSupplier {
    public final int batchId;
    public final Object owner;

    public BatchRejectTask(Object owner, int batchId) {
        this.owner = owner;
        this.batchId = batchId;
    }

    @Override
    public boolean onClick(View view) {
        int i = this.batchId;
        ((SideSheetBehavior) this.owner).setState(i);
        return true;
    }

    @Override
    public Object get() {
        DatabaseHolder databaseHolder = (DatabaseHolder) this.owner;
        BackgroundTintHelper backgroundTintHelper = (BackgroundTintHelper) databaseHolder.store;
        // Reads a prefix of at most 1000000 of the stored mutations value for the current uid and
        // this batch; the bound values must follow the order of the three placeholders.
        SqlStatement sqlStatementPrepare = ((SqlDatabase) backgroundTintHelper.db).prepare("SELECT SUBSTR(mutations, 1, ?) FROM mutations WHERE uid = ? AND batch_id = ?");
        int i = this.batchId;
        sqlStatementPrepare.bind(new Object[]{1000000, (String) backgroundTintHelper.uid, i});
        Cursor cursorExecuteQuery = sqlStatementPrepare.executeQuery();
        MutationGroup mutationBatchDecodeBatch;
        // The cursor is closed on both paths; if decoding throws, any failure while closing is
        // attached as suppressed so the original error still propagates.
        try {
            // No matching row yields null, which the state check below turns into a failure.
            mutationBatchDecodeBatch = cursorExecuteQuery.moveToFirst() ? backgroundTintHelper.decodeBatch(cursorExecuteQuery.getBlob(0), i) : null;
        } catch (Throwable th) {
            if (cursorExecuteQuery != null) {
                try {
                    cursorExecuteQuery.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        cursorExecuteQuery.close();
        // Runs only after the cursor is closed, so a missing batch fails without leaving the
        // cursor open.
        AnimationBase.checkState(mutationBatchDecodeBatch != null, "Attempt to reject nonexistent batch!");
        ((BackgroundTintHelper) databaseHolder.store).removeBatch(mutationBatchDecodeBatch);
        ((BackgroundTintHelper) databaseHolder.store).commit();
        ((SqlStatement) databaseHolder.references).deleteBatch(i);
        DeviceStore deviceStore = (DeviceStore) databaseHolder.documents;
        HashSet keys = mutationBatchDecodeBatch.getKeys();
        deviceStore.update(((DeviceStore) deviceStore.documentCache).getDocuments(keys));
        return ((DeviceStore) databaseHolder.documents).lookupDocuments(mutationBatchDecodeBatch.getKeys());
    }

    @Override
    public Object then(Task task) {
        AuthTokenProvider source = (AuthTokenProvider) this.owner;
        int i = this.batchId;
        // Locking owner keeps the version check and the result handling together with respect to
        // other code synchronized on the same owner.
        synchronized (source) {
            // A version change since this request started means this result may be stale, so it is
            // dropped and a fresh token request is returned instead.
            if (i != ((AuthTokenProvider) this.owner).currentVersion) {
                LogUtil.log(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change");
                return ((AuthTokenProvider) this.owner).refreshToken();
            }
            // Otherwise the outcome passes through: the result's name on success, or the task's
            // own exception on failure.
            if (task.isSuccessful()) {
                return Tasks.forResult(((NamedAttributes) task.getResult()).name);
            }
            return Tasks.forException(task.getException());
        }
    }
}
