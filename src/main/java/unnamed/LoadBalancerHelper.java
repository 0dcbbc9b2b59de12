/*
 * Lets a load balancer act on its channel through owner, exposing the channel's logger, scheduled
 * executor and serial executor. updateBalancingState and shutdown check that they run on the
 * serial executor and then queue a task on it. createSubchannel makes the same check and refuses
 * once the channel is terminated.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class LoadBalancerHelper extends TableInfoReader {
    public final ChannelCore owner;
    public DeviceStore deviceStore;

    public LoadBalancerHelper(ChannelCore channel) {
        this.owner = channel;
    }
    @Override
    public final void updateBalancingState(BalancerState state, BalancerPicker picker) {
        SerialExecutor serialExecutor = this.owner.serializedExecutor;
        serialExecutor.checkOnSerialExecutor();
        CoroutineUtils.checkNotNull(state, "newState");
        CoroutineUtils.checkNotNull(picker, "newPicker");
        // Null arguments are rejected before queueing, so the failure reaches the caller rather
        // than the queued task.
        serialExecutor.execute(new StateUpdateTask(this, picker, state, 4));
    }

    @Override
    public final CommonUtils createSubchannel(SubchannelRequest args) {
        ChannelCore channelCore = this.owner;
        channelCore.serializedExecutor.checkOnSerialExecutor();
        // Subchannels are built directly on the caller's thread, which has already been checked to
        // be the serial executor.
        CoroutineUtils.checkArgument("Channel is being terminated", !channelCore.terminated);
        ChannelSubchannel subchannel = new ChannelSubchannel(channelCore, args);
        return subchannel;
    }

    @Override
    public final AnalyticsHolder getChannelLogger() {
        return this.owner.channelLogger;
    }


    @Override
    public final ScheduledExecutorService getScheduledExecutorService() {
        return this.owner.scheduledExecutor;
    }


    @Override
    public final SerialExecutor getSynchronizationContext() {
        return this.owner.serializedExecutor;
    }

    @Override
    public final void shutdown() {
        SerialExecutor serialExecutor = this.owner.serializedExecutor;
        serialExecutor.checkOnSerialExecutor();
        serialExecutor.execute(new ShutdownTask(this, 19));
    }

}
