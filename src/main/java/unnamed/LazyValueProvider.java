package unnamed;

public final class LazyValueProvider implements ClickAction {
    public final int caseIndex;
    public final LazyRef lazy;

    public LazyValueProvider(LazyRef lazy, int caseIndex) {
        this.caseIndex = caseIndex;
        this.lazy = lazy;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 1: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 2:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 3: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 4:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 5: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 6:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 7: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 8:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 9: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 10:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 11: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 12:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            case 13: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
            case 14:
                return ((StoreOwner) this.lazy.getValue()).getStore();
            default: {
                StoreOwner owner = (StoreOwner) this.lazy.getValue();
                PresetSource presetSource = owner instanceof PresetSource ? (PresetSource) owner : null;
                if (presetSource == null) {
                    return EmptyExtras.INSTANCE;
                }
                return presetSource.defaults();
            }
        }
    }
}
