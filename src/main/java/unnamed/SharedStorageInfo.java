/*
 * Immutable value describing shared-storage settings: a use flag, enabled backings, a secret, two
 * directory paths, package include and exclude lists, three feature flags and client flags.
 * Equality checks every field, the hash covers all but clientFlags, and toString prints each field
 * by name.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class SharedStorageInfo {
    public final boolean shouldUseSharedStorage;
    public final List enabledBackings;
    public final ByteString2 secret;
    public final String dirPath;
    public final String gmsCoreDirPath;
    public final List includeStaticConfigPackages;
    public final List excludeStaticConfigPackages;
    public final boolean hasStorageInfoFromGms;
    public final boolean allowEmptySnapshotToken;
    public final boolean enableCommitV2Api;
    public final ClientFlags clientFlags;

    /**
     * The three list parameters must be ReadOnlyList instances, though the fields expose them only
     * as List; they are stored as given, without copying or null checks.
     */
    public SharedStorageInfo(boolean shouldUseSharedStorage, ReadOnlyList enabledBackings, ByteString2 secret, String dirPath, String gmsCoreDirPath, ReadOnlyList includeStaticConfigPackages, ReadOnlyList excludeStaticConfigPackages, boolean hasStorageInfoFromGms, boolean allowEmptySnapshotToken, boolean enableCommitV2Api, ClientFlags clientFlags) {
        this.shouldUseSharedStorage = shouldUseSharedStorage;
        this.enabledBackings = enabledBackings;
        this.secret = secret;
        this.dirPath = dirPath;
        this.gmsCoreDirPath = gmsCoreDirPath;
        this.includeStaticConfigPackages = includeStaticConfigPackages;
        this.excludeStaticConfigPackages = excludeStaticConfigPackages;
        this.hasStorageInfoFromGms = hasStorageInfoFromGms;
        this.allowEmptySnapshotToken = allowEmptySnapshotToken;
        this.enableCommitV2Api = enableCommitV2Api;
        this.clientFlags = clientFlags;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SharedStorageInfo)) {
            return false;
        }
        SharedStorageInfo other = (SharedStorageInfo) o;
        // The list fields use their own equals, so they must be non-null on this instance, while
        // secret, both paths and clientFlags go through ObjectChecks.areEqual; the chain stops at
        // the first mismatch.
        return this.shouldUseSharedStorage == other.shouldUseSharedStorage && this.enabledBackings.equals(other.enabledBackings) && ObjectChecks.areEqual(this.secret, other.secret) && ObjectChecks.areEqual(this.dirPath, other.dirPath) && ObjectChecks.areEqual(this.gmsCoreDirPath, other.gmsCoreDirPath) && this.includeStaticConfigPackages.equals(other.includeStaticConfigPackages) && this.excludeStaticConfigPackages.equals(other.excludeStaticConfigPackages) && this.hasStorageInfoFromGms == other.hasStorageInfoFromGms && this.allowEmptySnapshotToken == other.allowEmptySnapshotToken && this.enableCommitV2Api == other.enableCommitV2Api && ObjectChecks.areEqual(this.clientFlags, other.clientFlags);
    }

    public final int hashCode() {
        // clientFlags is left out of the hash; equal objects still hash alike because equals
        // checks a superset of these fields, but infos differing only in flags share a hash.
        return Objects.hash(Boolean.valueOf(this.shouldUseSharedStorage), this.enabledBackings, this.secret, this.dirPath, this.gmsCoreDirPath, this.includeStaticConfigPackages, this.excludeStaticConfigPackages, Boolean.valueOf(this.hasStorageInfoFromGms), Boolean.valueOf(this.allowEmptySnapshotToken), Boolean.valueOf(this.enableCommitV2Api));
    }

    public final String toString() {
        // Lists each field by name in declaration order.
        return "SharedStorageInfo(shouldUseSharedStorage=" + this.shouldUseSharedStorage + ", enabledBackings=" + this.enabledBackings + ", secret=" + this.secret + ", dirPath=" + this.dirPath + ", gmsCoreDirPath=" + this.gmsCoreDirPath + ", includeStaticConfigPackages=" + this.includeStaticConfigPackages + ", excludeStaticConfigPackages=" + this.excludeStaticConfigPackages + ", hasStorageInfoFromGms=" + this.hasStorageInfoFromGms + ", allowEmptySnapshotToken=" + this.allowEmptySnapshotToken + ", enableCommitV2Api=" + this.enableCommitV2Api + ", clientFlags=" + this.clientFlags + ")";
    }
}
