/*
 * Wraps a MutableStateFlow and passes each interface call on to it unchanged. The three
 * two-argument methods add one path: a null expected value sets the new value outright and returns
 * true, and any other expected value goes through compareAndSet. Callers therefore get either an
 * unconditional write or a checked one through the same signature.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * kotlinx.coroutines MutableStateFlow, handed on to StateFlowKt.MutableStateFlow. The two-argument
 * forms are the flow's updateState(expected, new) as R8 inlined it: a null expected value sets
 * unconditionally, any other compares and sets.
 */
public final class MutableState implements MutableStateFlow<Object> {
    /**
     * Created once in the constructor and never replaced, so every holder of this object shares
     * the one flow.
     */
    private final MutableStateFlow<Object> flow;

    public MutableState(Object initialValue) {
        this.flow = StateFlowKt.MutableStateFlow(initialValue);
    }

    /**
     * Example with current value 5: updateState(5, 6) stores 6 and returns true, updateState(4, 6)
     * keeps 5 and returns false, and updateState(null, 6) stores 6 whatever the value was.
     */
    public boolean updateState(Object expected, Object value) {
        if (expected == null) {
            flow.setValue(value);
            return true;
        }
        return flow.compareAndSet(expected, value);
    }

    /**
     * setValue with two arguments and emit with two arguments both return updateState's result.
     * The one-argument setValue returns nothing.
     */
    public boolean setValue(Object expected, Object value) {
        return updateState(expected, value);
    }

    public boolean emit(Object expected, Object value) {
        return updateState(expected, value);
    }

    @Override
    public Object getValue() {
        return flow.getValue();
    }

    @Override
    public void setValue(Object value) {
        flow.setValue(value);
    }

    @Override
    public boolean compareAndSet(Object expect, Object update) {
        return flow.compareAndSet(expect, update);
    }

    @Override
    public Object emit(Object value, Continuation<? super kotlin.Unit> continuation) {
        return flow.emit(value, continuation);
    }

    @Override
    public boolean tryEmit(Object value) {
        return flow.tryEmit(value);
    }

    @Override
    public StateFlow<Integer> getSubscriptionCount() {
        return flow.getSubscriptionCount();
    }

    @Override
    public void resetReplayCache() {
        flow.resetReplayCache();
    }

    @Override
    public List<Object> getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }
}
