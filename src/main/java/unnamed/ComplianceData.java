/*
 * Value object that wraps a single vl context. Equality, hashing and text are built from that
 * context plus the fixed v80.EVENT_OVERRIDE origin.
 */
package unnamed;

public final class ComplianceData extends w80 {
    public final vl context;

    public ComplianceData(vl privacyContext) {
        super();
        v80 origin = v80.EVENT_OVERRIDE;
        this.context = privacyContext;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof w80)) {
            return false;
        }
        w80 other = (w80) obj;
        if (!this.context.equals(((ComplianceData) other).context)) {
            return false;
        }
        v80 origin = v80.EVENT_OVERRIDE;
        return origin.equals(origin);
    }

    @Override
    public final int hashCode() {
        // Uses the XOR-with-1000003-then-multiply mixing, then XORs in the origin's hash, so equal
        // contexts always give equal hashes.
        return ((this.context.hashCode() ^ 1000003) * 1000003) ^ v80.EVENT_OVERRIDE.hashCode();
    }

    @Override
    public final String toString() {
        return "ComplianceData{privacyContext=" + String.valueOf(this.context) + ", productIdOrigin=" + String.valueOf(v80.EVENT_OVERRIDE) + "}";
    }
}
