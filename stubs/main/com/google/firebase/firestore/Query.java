// Stand-in for Firestore's Query (Firestore is not served here): filters the documents of one collection of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class Query {
    final CollectionReference collection;
    private final String arrayField;
    private final Object arrayValue;

    Query(CollectionReference collection, String arrayField, Object arrayValue) {
        this.collection = collection;
        this.arrayField = arrayField;
        this.arrayValue = arrayValue;
    }

    /** Documents whose array field holds the value. */
    public Query whereArrayContains(String field, Object value) {
        return new Query(collection, field, value);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> found = new ArrayList<>();
        for (DocumentSnapshot doc : collection.firestore.readCollection(collection)) {
            Object array = arrayField == null ? null : doc.get(arrayField);
            if (arrayField == null || (array instanceof List && ((List<?>) array).contains(arrayValue))) {
                found.add(doc);
            }
        }
        return Tasks.forResult(new QuerySnapshot(found));
    }
}
