/*
 * Binds one preference key to a store value in one of two modes, chosen by kind. Kind 0 reads and
 * writes an Integer in an AppSettings2 store with default 0. Any other kind uses a string set in a
 * CrowdsourceCache store, with the constructor's set as its default. The key comes from nameValue,
 * which is built from a supplier over this binding. createSource turns store changes into a
 * deduplicated flow of the key's value, emitStep writes through the store's put, and bindTo
 * registers this binding under the key.
 */
package unnamed;

import java.util.Set;

public final class NameBinding extends AbstractEmitter {
    public final AnalyticsHolder2 nameValue;
    public final int kind;
    public final Object extra;
    public final PreferenceHolder source;
    public String boundName;

    public NameBinding(AppSettings2 source, String nameValue) {
        kind = 0;
        super();

        this.source = source;
        var scope = new DelegatingSupplier(this, 7);
        this.nameValue = new AnalyticsHolder2(scope);
        this.extra = nameValue;
    }

    public NameBinding(CrowdsourceCache source, Set value) {
        kind = 1;
        super();

        this.source = source;
        this.extra = value;
        KeySupplier keySupplier = new KeySupplier(this, 27);
        nameValue = new AnalyticsHolder2(keySupplier);
    }

    @Override
    public final Object getValue() {
        // Default value: 0 in integer mode, otherwise the set given to the constructor.
        return switch (kind) {
            case 0 -> 0;
            default -> (Set) extra;
        };
    }

    @Override
    public final String getKeyName() {
        return switch (kind) {
            case 0 -> throw null;
            default -> throw null;
        };
    }

    @Override
    public final PreferenceStore getScope() {
        return switch (kind) {
            case 0 -> ((AppSettings2) source).store;
            default -> ((CrowdsourceCache) source).store;
        };
    }

    @Override
    public final CacheFlow createSource() {
        switch (kind) {
            case 0: {
                PreferenceStore store = ((AppSettings2) source).store;
                String key = (String) nameValue.getValue();
                Integer defaultValue = 0;
                key.getClass();
                // Each change of the store's source is mapped to this key's value, with 0 when the
                // key is absent.
                CacheFlow flow = store.observe(store.getSource()).asFlow();
                KeyedValueFlow keyed = new KeyedValueFlow(flow, key, defaultValue, 1);

                return ViewFinder.dedupe(new FlowAdapter(keyed, 5));
            }
            default: {
                PreferenceStore store = ((CrowdsourceCache) source).store;
                String key = (String) nameValue.getValue();
                Set registry = (Set) extra;
                key.getClass();
                registry.getClass();

                CacheFlow flow = store.observe(store.getSource()).asFlow();
                // The same mapping for sets, with the constructor's set as the fallback and
                // duplicate emissions removed.
                return ViewFinder.dedupe(new KeyedValueFlow(flow, key, registry, 4));
            }
        }
    }

    @Override
    public final Object emitStep(final Object newValue, ResumeCallback $completion) {
        return switch (kind) {
            case 0 -> {
                Integer integer = (Integer) newValue;
                yield ((AppSettings2) source).store.putInt((String) nameValue.getValue(), integer, $completion);
            }
            default -> {
                Set registered = (Set) newValue;
                yield ((CrowdsourceCache) source).store.putStringSet((String) nameValue.getValue(), registered, $completion);
            }
        };
    }

    public final Object bindTo(Object thisRef, DelegatedProperty property) {
        switch (kind) {
            case 0: {
                property.getClass();
                String name = ((CallableRef) property).getName();
                // Only the first binding records the property name and adds this to the source's
                // delegates under the key; later calls return this unchanged.
                if (boundName == null) {
                    boundName = name;
                    ((AppSettings2) source).delegates.put((String) nameValue.getValue(), this);
                }
                return this;
            }
            default: {
                property.getClass();
                String name = ((CallableRef) property).getName();
                if (boundName == null) {
                    boundName = name;
                    ((CrowdsourceCache) source).delegates.put((String) nameValue.getValue(), this);
                }
                return this;
            }
        }
    }
}
