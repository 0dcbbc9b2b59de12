/*
 * Receives a child balancer's state and picker updates and routes them by mode. In mode 0 it
 * decides, from whether its child is the BalancerState's pending or current entry, whether to
 * store the update there, rebuild the picker, pass it to the balancer's delegate or drop it. In
 * mode 1 it forwards updates to the DelegatingNode it owns with each picker wrapped, and wrap
 * creates ChildEntry objects attached to the ParentPolicy's presets.
 */
package unnamed;

import java.util.List;

public final class ChildLbStateListener extends BaseStateListener {
    // mode 0 reports to a BalancerState, mode 1 belongs to a ParentPolicy
    public final jz1 parent;
    /**
     * In mode 0 it is compared with the balancer's pending and current entries; in mode 1 it is
     * the DelegatingNode built from the source.
     */
    public Object child;
    public final int mode;

    public ChildLbStateListener(ParentPolicy policy, TableInfoReader source) {
        super();

        this.mode = 1;
        this.parent = policy;
        this.child = new DelegatingNode(source, 0);
    }

    public ChildLbStateListener(BalancerState balancer) {
        super();

        this.mode = 0;
        this.parent = balancer;
    }

    public final void setState(pa0 newState, PickerResult newPicker) {
        switch (this.mode) {
            case 0: {
                jz1 lbState = (jz1) this.child;
                BalancerState balancer = (BalancerState) this.parent;
                jz1 currentLb = balancer.currentLb;

                // An update from the pending child is stored on the balancer and only pushed out
                // through updatePicker once it is READY.
                if (lbState == balancer.pendingLb) {
                    CoroutineUtils.logWarning("there's pending lb while current lb has been out of READY", balancer.lastReady);

                    balancer.state = newState;
                    balancer.picker = newPicker;

                    if (newState == pa0.READY) {
                        balancer.updatePicker();
                    }

                    return;
                }

                // For the current child, lastReady follows READY; leaving READY on a non-fallback
                // child triggers updatePicker, otherwise the update goes straight to the delegate.
                // Updates from any other child are dropped.
                if (lbState == currentLb) {
                    balancer.lastReady = newState == pa0.READY;

                    if (!balancer.lastReady && currentLb != balancer.fallbackLb) {
                        balancer.updatePicker();
                    } else {
                        balancer.delegate.setState(newState, newPicker);
                    }
                }
                return;
            }
            default: {
                ((DelegatingNode) this.child).setState(newState, new WrappedPicker(newPicker));
                return;
            }
        }
    }

    public final TableInfoReader getSource() {
        switch (this.mode) {
            case 0: {
                return ((BalancerState) this.parent).delegate;
            }
            default: {
                return (DelegatingNode) this.child;
            }
        }
    }

    public CommonUtils wrap(final ResolveSpec spec) {
        switch (this.mode) {
            case 1: {
                final ParentPolicy policy = (ParentPolicy) this.parent;
                PresetMap presets = policy.presets;

                DelegatingNode childInstance = (DelegatingNode) this.child;

                final ChildEntry childEntry = new ChildEntry(policy, spec, childInstance);

                // attach the new entry to the preset registered for the first address, if any
                List groups = spec.groups;
                if (ParentPolicy.hasEntries(groups) && presets.map.containsKey(((ResolveGroup) groups.get(0)).keys.get(0))) {
                    PresetEntry presetEntry = (PresetEntry) presets.map.get(((ResolveGroup) groups.get(0)).keys.get(0));

                    presetEntry.attach(childEntry);

                    // If the preset already has a listener, setup of the new entry is finished
                    // right away.
                    if (presetEntry.listener != null) {
                        childEntry.finishSetup();
                    }
                }
                return childEntry;
            }
            default: {
                return super.wrap(spec);
            }
        }
    }
}
