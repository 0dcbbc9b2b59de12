package unnamed;

public final class ResourceKey {
    public final ClientResult result;
    public final int index;

    public ResourceKey(ClientResult result, int index) {
        Checks.notNull(result);
        this.result = result;
        this.index = index;
    }
}
