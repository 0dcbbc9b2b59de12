/*
 * Forwarding load-balancer helper whose variant picks the delegate. Variant 0 forwards to a
 * wrapped LoadBalancerHelper and attaches a listener to new subchannels. Other variants forward to
 * the helper of a child's group and filter the child's balancing-state updates before the group
 * sees them.
 */
package unnamed;

public final class DelegatingNode extends ForwardingLoadBalancerHelper {
    public final int variant;
    public final Object source;

    public DelegatingNode(Object obj, int i) {
        this.variant = i;
        this.source = obj;
    }

    @Override
    public void updateBalancingState(ConnectivityState newState, SubchannelPicker picker) {
        if (this.variant != 1) {
            super.updateBalancingState(newState, picker);
        } else {
            ChildBalancerState childState = (ChildBalancerState) this.source;
            ChildBalancerGroup group = childState.group;
            // Updates from a child whose key is no longer in the group's children map are dropped.
            if (group.children.containsKey(childState.key)) {
                childState.state = newState;
                childState.picker = picker;
                // While the child is deactivated or the group is updating, the new state and
                // picker are stored but not propagated. Otherwise an IDLE child is asked to
                // reconnect before the group recomputes its overall state.
                if (!childState.deactivated && !group.updating) {
                    if (newState == ConnectivityState.IDLE) {
                        childState.balancer.requestConnection();
                    }
                    group.updateOverallState();
                }
            }
        }
    }

    @Override
    public final LoadBalancerHelper delegate() {
        switch (this.variant) {
            case 0:
                return (LoadBalancerHelper) this.source;
            default:
                return ((ChildBalancerState) this.source).group.helper;
        }
    }

    @Override
    public Subchannel createSubchannel(CreateSubchannelArgs args) {
        switch (this.variant) {
            case 0:
                SubchannelListener listener = (SubchannelListener) args.b();
                Subchannel subchannel = super.createSubchannel(args);
                // A subchannel is returned unwrapped if no listener was passed or it already
                // carries the wrapped-key attribute, so it is wrapped at most once.
                if (listener == null || subchannel.getAttributes().data.get(SubchannelKeys.WRAPPED_KEY) != null) {
                    return subchannel;
                }
                return new WrappedSubchannel(subchannel, listener);
            default:
                return super.createSubchannel(args);
        }
    }
}
