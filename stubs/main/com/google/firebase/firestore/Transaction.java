// Stand-in for Firestore's Transaction (Firestore is not served here): reads the store, holds writes until FirebaseFirestore.runTransaction commits them.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Transaction {
    private final FirebaseFirestore firestore;
    final List<Runnable> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws Exception;
    }

    /**
     * Reads the store without this transaction's queued writes, and may follow a write, which
     * Firestore rejects, requiring all reads before any write.
     */
    public DocumentSnapshot get(DocumentReference documentRef) {
        return firestore.read(documentRef);
    }

    public Transaction set(DocumentReference documentRef, Map<String, ?> data, SetOptions options) {
        writes.add(() -> firestore.write(documentRef, data, options.merge));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Map<String, ?> data) {
        writes.add(() -> firestore.write(documentRef, data, false));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value) {
        writes.add(() -> firestore.update(documentRef, Collections.singletonMap(field, value)));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(() -> firestore.update(documentRef, data));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        writes.add(() -> firestore.delete(documentRef));
        return this;
    }
}
