/*
 * Callable reference for a property named dataStore with no bound receiver; computeReflected
 * returns this object itself, so getReflected yields this same instance.
 */
package unnamed;

public final class DataStoreFunction extends CallableReferenceBase implements PropertyReference, SuspendFunction2 {
    public DataStoreFunction(Class cls) {
        // The JVM signature describes a getter that takes a Context and returns a DataStore.
        super(CallableReceiver.NO_RECEIVER, cls, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        getDataStore2();
        throw null;
    }

    public final void getDataStore2() {
        ((DataStoreFunction) getReflected()).getDataStore2();
    }

    @Override
    public final ReflectedCallable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }
}
