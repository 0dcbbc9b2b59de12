/*
 * A StorageKind whose name is always the constant string "file".
 */
package unnamed;

public final class FileStorageKind implements StorageKind {
    @Override
    public final String getName() {
        return "file";
    }
}
