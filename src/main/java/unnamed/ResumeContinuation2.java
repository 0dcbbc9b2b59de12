/*
 * Holds MapCombiner's suspended iteration state between resumptions; invokeSuspend stores the
 * resumed value, sets the top bit of label, and hands this frame back to owner.resume.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ResumeContinuation2 extends Continuation3 {
    public Map sourceMap;
    public Iterator entryIterator;
    public l63 flowCollector;
    public Map targetMap;
    public Object key;
    public Object result;
    public int label;
    public final MapCombiner owner;

    public ResumeContinuation2(MapCombiner mapCombiner, Continuation3 continuation3) {
        super(continuation3);
        this.owner = mapCombiner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
