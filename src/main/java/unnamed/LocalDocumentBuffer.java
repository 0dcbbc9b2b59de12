/*
 * Records the document version last seen for each key, so that writes can carry a precondition on
 * that version. Both precondition methods read documentStates and confirmedKeys. A key that is
 * recorded but not confirmed yields a precondition tied to its version. Unrecorded or confirmed
 * keys fall back to a default.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocalDocumentBuffer
{
    public static final ThreadPoolExecutor executor;

    static {
        LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
        // Fixed pool of five threads shared by all instances; core threads may end after one idle
        // second, and the unbounded queue holds any extra tasks.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 1L, TimeUnit.SECONDS, workQueue);
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public final HashMap documentStates = new HashMap();
    public final ArrayList pendingWrites = new ArrayList();
    public DocumentException lastError;
    public boolean pendingUpdate;
    public final HashSet confirmedKeys = new HashSet();
    public final DocumentStore dataSource;

    public final WritePrecondition getBaseDocument(DocumentKey key) {
        DocumentVersion doc = (DocumentVersion) this.documentStates.get(key);
        // A recorded NONE version means the document was seen as absent, so the precondition
        // carries Boolean.FALSE instead of a version; a real version pins the write to it;
        // otherwise WritePrecondition.NONE applies.
        return !this.confirmedKeys.contains(key) && doc != null ? (doc.equals(DocumentVersion.NONE) ? new WritePrecondition((DocumentVersion) null, Boolean.FALSE) : new WritePrecondition(doc, (Boolean) null)) : WritePrecondition.NONE;
    }

    public final WritePrecondition validateUpdatePrecondition(DocumentKey key) throws DocumentException {
        DocumentVersion doc = (DocumentVersion) this.documentStates.get(key);
        if (!this.confirmedKeys.contains(key) && doc != null) {
            // An update needs an existing document, so a recorded absence is rejected with
            // INVALID_ARGUMENT instead of producing a precondition.
            if (doc.equals(DocumentVersion.NONE)) {
                throw new DocumentException("Can't update a document that doesn't exist.", ErrorCode.INVALID_ARGUMENT);
            } else {
                return new WritePrecondition(doc, (Boolean) null);
            }
        } else {
            // With no usable recorded version, the flag is set to true, the opposite of the FALSE
            // that getBaseDocument uses for an absent document.
            return new WritePrecondition((DocumentVersion) null, true);
        }
    }

    public LocalDocumentBuffer(DocumentStore dataSource) {
        this.dataSource = dataSource;
    }
}
