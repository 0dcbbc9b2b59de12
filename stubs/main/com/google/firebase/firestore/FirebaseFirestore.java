// Stand-in for Firestore (not served here): documents live in memory in this process, written and read by the app's own calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /** Stored documents by path ("collection/id"), in write order. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Runs the function against the stored documents under one lock; its writes are applied when it returns. */
    public <T> Task<T> runTransaction(Transaction.Function<T> function) {
        // The function runs once, on the calling thread, under this lock and never retries,
        // whereas Firestore runs it on a background thread and may rerun it on contention.
        synchronized (documents) {
            Transaction transaction = new Transaction(this);
            try {
                T result = function.apply(transaction);
                // A failing write, such as an update of a missing document, leaves earlier writes
                // applied, while a Firestore transaction commits all or none.
                for (Runnable write : transaction.writes) {
                    write.run();
                }
                return Tasks.forResult(result);
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }

    DocumentSnapshot read(DocumentReference ref) {
        synchronized (documents) {
            Map<String, Object> data = documents.get(ref.getPath());
            return new DocumentSnapshot(ref, data == null ? null : copy(data));
        }
    }

    List<DocumentSnapshot> readCollection(CollectionReference collection) {
        synchronized (documents) {
            List<DocumentSnapshot> result = new ArrayList<>();
            String prefix = collection.getPath() + "/";
            // Order is first write of each path, not the document-id order Firestore returns.
            for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
                String path = entry.getKey();
                if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                    result.add(new DocumentSnapshot(collection.document(path.substring(prefix.length())), copy(entry.getValue())));
                }
            }
            return result;
        }
    }

    void write(DocumentReference ref, Map<String, ?> data, boolean merge) {
        synchronized (documents) {
            Map<String, Object> stored = merge ? documents.get(ref.getPath()) : null;
            Map<String, Object> target = stored == null ? new LinkedHashMap<>() : stored;
            mergeInto(target, data);
            documents.put(ref.getPath(), target);
        }
    }

    void delete(DocumentReference ref) {
        synchronized (documents) {
            documents.remove(ref.getPath());
        }
    }

    void update(DocumentReference ref, Map<String, ?> fields) {
        synchronized (documents) {
            Map<String, Object> stored = documents.get(ref.getPath());
            if (stored == null) {
                throw new IllegalStateException("No document to update: " + ref.getPath());
            }
            for (Map.Entry<String, ?> field : fields.entrySet()) {
                String[] parts = field.getKey().split("\\.");
                Map<String, Object> parent = stored;
                for (int i = 0; i < parts.length - 1; i++) {
                    Object child = parent.get(parts[i]);
                    if (!(child instanceof Map)) {
                        child = new LinkedHashMap<String, Object>();
                        parent.put(parts[i], child);
                    }
                    parent = castMap(child);
                }
                putValue(parent, parts[parts.length - 1], field.getValue(), false);
            }
        }
    }

    private static void mergeInto(Map<String, Object> target, Map<String, ?> data) {
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            putValue(target, entry.getKey(), entry.getValue(), true);
        }
    }

    private static void putValue(Map<String, Object> target, String key, Object value, boolean deepMerge) {
        if (value instanceof FieldValue.Deletion) {
            target.remove(key);
        } else if (value instanceof FieldValue) {
            target.put(key, ((FieldValue) value).resolve(target.get(key)));
        } else if (value instanceof Map) {
            Object previous = target.get(key);
            Map<String, Object> nested = deepMerge && previous instanceof Map ? castMap(previous) : new LinkedHashMap<>();
            mergeInto(nested, castMap(value));
            target.put(key, nested);
        } else if (value instanceof List) {
            target.put(key, copyList((List<?>) value));
        } else {
            // Values are stored as given, so an Integer reads back as an Integer, where Firestore
            // reads every integer back as a Long.
            target.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object map) {
        return (Map<String, Object>) map;
    }

    static Map<String, Object> copy(Map<String, ?> map) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            result.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return result;
    }

    private static List<Object> copyList(List<?> list) {
        List<Object> result = new ArrayList<>();
        for (Object element : list) {
            result.add(copyValue(element));
        }
        return result;
    }

    private static Object copyValue(Object value) {
        if (value instanceof Map) {
            return copy(castMap(value));
        }
        if (value instanceof List) {
            return copyList((List<?>) value);
        }
        return value;
    }
}
