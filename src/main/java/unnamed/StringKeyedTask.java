/*
 * Preference-backed value tied to a PreferenceHolder: it takes its key from a lazily computed
 * value, builds a flow for that key from the holder's store, and writes values back through
 * store.emit. The AppSettings2 constructor sets mode 0 with key name lang and no fallback; mode 1
 * reports the given default as fallback and no key name. onResolved registers the object in the
 * holder's cache once.
 */
package unnamed;

public final class StringKeyedTask extends AbstractEmitter {
    public final PreferenceHolder owner;

    public String name;

    public int mode;
    public final tj3 lazyKey;

    public String fallbackName;

    public StringKeyedTask(PreferenceHolder owner) {
        this.owner = owner;
        this.lazyKey = new tj3(new DelegatingSupplier(this, 9));
    }

    public StringKeyedTask(PreferenceHolder owner, String defaultValue) {
        this(owner);
        this.mode = 1;
        this.fallbackName = defaultValue;
    }

    public StringKeyedTask(AppSettings2 settings) {
        this((PreferenceHolder) settings);
        this.mode = 0;
        this.fallbackName = "lang";
    }

    public final Object getFallback() {
        switch (this.mode) {
            case 0: {
                return null;
            }
            default: {
                return this.fallbackName;
            }
        }
    }

    public final CacheFlow createSource() {
        PreferenceStore store = owner.store;
        String key = (String)lazyKey.getValue();
        String defaultValue = (String)getFallback();

        CacheFlow source =
            store.getStore(store.getContext())
            .toFlow();

        // The store's flow is combined with the key and the mode's fallback in a
        // PreferenceFlowSource, then passed through FlowAdapter and ViewFinder.wrapFlow.
        final PreferenceFlowSource keySource = new PreferenceFlowSource(source, key, defaultValue, 3);

        return ViewFinder.wrapFlow(new FlowAdapter(keySource, 7));
    }

    public final String getKeyName() {
        switch (this.mode) {
            case 0: {
                return this.fallbackName;
            }
            default: {
                return null;
            }
        }
    }

    public final PreferenceStore getScope() {
        return this.owner.store;
    }

    public final Object emitStep(Object value, EmitContinuation continuation) {
        final PreferenceStore owner = this.owner.store;

        String key = (String)(this.lazyKey).getValue();

        return owner.emit(key, (String)value, continuation);
    }

    public final Object onResolved(Object thisRef, wt1 property) {
        String name = ((NamedProperty)property).getName();

        // Only the first resolution records the property name and registers this object in
        // owner.cache under its key; later resolutions return this unchanged.
        if (this.name == null) {
            this.name = name;

            String nested = (String)this.lazyKey.getValue();
            owner.cache.put(nested, this);
        }

        return this;
    }
}
