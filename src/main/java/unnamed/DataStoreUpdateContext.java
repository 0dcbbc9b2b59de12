/*
 * Coroutine context element that marks an updateData call in progress on one DataStore instance
 * and links to the enclosing call's element through parent. Its key is MiscAdapter.updatingKey,
 * and get, minusKey and plus use the shared Flows helpers. updateData walks up the chain and fails
 * when this element or any ancestor already holds the same instance, which rejects nested updates
 * on one store.
 */
package unnamed;

public final class DataStoreUpdateContext implements ContextElement {
    public final DataStoreUpdateContext parent;
    public final DataStoreInstance currentData;

    public DataStoreUpdateContext(DataStoreUpdateContext dataStoreUpdateContext, DataStoreInstance dataStoreInstance) {
        this.parent = dataStoreUpdateContext;
        this.currentData = dataStoreInstance;
    }

    @Override
    public final Object fold(Object obj, SuspendFunction2 suspendFunction2) {
        // A single element, so fold applies the operation exactly once, to this element.
        return suspendFunction2.invoke(obj, this);
    }

    @Override
    public final ContextElement get(ContextKey contextKey) {
        return Flows.getElement(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return MiscAdapter.updatingKey;
    }

    @Override
    public final ExecutionContext minusKey(ContextKey contextKey) {
        return Flows.minusElement(this, contextKey);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext executionContext) {
        return Flows.plusContext(this, executionContext);
    }

    /**
     * Example: element A holds store1 and its parent B holds store2. updateData(store2) on A
     * differs from store1, moves up to B, matches and fails. If the root is reached without a
     * match, it returns normally.
     */
    public final void updateData(DataStoreInstance dataStoreInstance) {
        // This is a reference comparison, so only the very same instance counts as a match.
        if (this.currentData != dataStoreInstance) {
            DataStoreUpdateContext dataStoreUpdateContext = this.parent;
            if (dataStoreUpdateContext != null) {
                dataStoreUpdateContext.updateData(dataStoreInstance);
                return;
            }
            return;
        }
        CoroutineErrors.fail("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
    }
}
