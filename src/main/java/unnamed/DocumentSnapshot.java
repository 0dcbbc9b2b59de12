/*
 * Represents one Firestore document read at a point in time: its key, its field data (null when
 * there is no document), and metadata built from two flags. toMap decodes the raw fields into a
 * HashMap. convertTo passes that map to ClassMapper along with a reference built from the key, so
 * that a Java object of the requested class can be produced.
 */
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DocumentSnapshot {
    public final FirebaseFirestore firestore;
    public final UpdateMask metadata;
    public final ChangeKey key;
    public final DocumentFields document;

    public DocumentSnapshot(FirebaseFirestore firestore, ChangeKey key, DocumentFields document, boolean isFromCache, boolean mutatedKeys) {
        this.firestore = firestore;
        // A null key fails here with NullPointerException. A null document is allowed, and it
        // makes toMap and convertTo return null.
        key.getClass();
        this.key = key;
        this.document = document;
        // UpdateMask takes mutatedKeys first and isFromCache second, the reverse of this
        // constructor's parameter order.
        this.metadata = new UpdateMask(mutatedKeys, isFromCache);
    }

    public HashMap toMap() {
        MiscUtil.checkNotNull(TimestampBehavior.defaultBehavior, "Provided serverTimestampBehavior value must not be null.");
        ValueDecoder serializer = new ValueDecoder(this.firestore, (byte) 21);
        // The timestamp check runs before the null test, so it also applies when there is no
        // document.
        return this.document == null ? null : serializer.convertFields(this.document.data.toValue().getMapValue().getFieldsMap());
    }

    public Object convertValue(Class valueType) {
        return convertTo(valueType);
    }

    public Object convertTo(Class valueType) {
        MiscUtil.checkNotNull(TimestampBehavior.defaultBehavior, "Provided serverTimestampBehavior value must not be null.");
        HashMap data = toMap();

        if (data == null) {
            return null;
        } else {
            DocumentReference docRef = new DocumentReference(this.key, this.firestore);
            ConcurrentHashMap mappers = ClassMapper.cache;
            return ClassMapper.convert(data, valueType, new MappingContext(MappingPath.root, docRef, (byte) 24));
        }
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + this.key + ", metadata=" + this.metadata + ", doc=" + this.document + '}';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DocumentSnapshot)) {
            return false;
        } else {
            DocumentSnapshot other = (DocumentSnapshot) o;
            // Two snapshots are equal only when they share the same Firestore instance, key and
            // metadata, and either both lack a document or both hold equal document data.
            if (this.firestore.equals(other.firestore) && this.key.equals(other.key) && this.metadata.equals(other.metadata)) {
                if (this.document == null) {
                    if (other.document == null) {
                        return true;
                    }
                } else if (other.document != null && this.document.data.equals(other.document.data)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = this.firestore.hashCode();
        // Combines the fields with the usual multiplier of 31; a missing document contributes 0
        // for both document terms.
        result = 31 * result + this.key.path.hashCode();
        result = 31 * result + (this.document != null ? this.document.key.path.hashCode() : 0);
        result = 31 * result + (this.document != null ? this.document.data.hashCode() : 0);
        result = 31 * result + this.metadata.hashCode();
        return result;
    }
}
