/*
 * Value type pairing a process id with a uuid string. One constructor takes serialized input and
 * checks that both fields were present; the other is for direct use.
 */
package unnamed;

public final class ProcessData {

    public static final ProcessDataCompanion Companion = new ProcessDataCompanion();

    public final int pid;

    public final String uuid;

    public ProcessData(int seen0, int pid, String uuid) {
        // Both fields must have been present in the serialized form.
        if (3 != (seen0 & 3)) {
            // seen0 must have both bits 0 and 1 set: 3 passes, while 1 or 2 fails; throw null is
            // reached only if throwMissingFields returns.
            SerializationErrors.throwMissingFields(seen0, 3, ProcessDataSerializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.pid = pid;
            this.uuid = uuid;
        }
    }

    public ProcessData(int pid, String uuid) {
        // A null uuid fails here through getClass before anything is stored.
        uuid.getClass();
        this.pid = pid;
        this.uuid = uuid;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProcessData)) {
            return false;
        } else {
            ProcessData data = (ProcessData) other;
            if (this.pid != data.pid) {
                return false;
            } else {
                return EqualityUtils.areEqual(this.uuid, data.uuid);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Mixes both fields that equals compares; for example, pid 2 adds 62 to the uuid hash.
        return this.uuid.hashCode() + Integer.hashCode(this.pid) * 31;
    }

    @Override
    public final String toString() {
        return "ProcessData(pid=" + this.pid + ", uuid=" + this.uuid + ")";
    }
}
