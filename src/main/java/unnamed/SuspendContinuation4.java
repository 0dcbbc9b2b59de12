/*
 * Continuation state for CrowdsourceCache.markHeadphoneSubmitted, with fields that hold its values
 * across a suspension. invokeSuspend stores the resumed result, sets the sign bit of label, and
 * calls markHeadphoneSubmitted again with null arguments and this continuation.
 */
package unnamed;

import java.util.Set;

public final class SuspendContinuation4 extends ContinuationImpl {
    public String key;
    public String name;
    public Set keys;
    public String text;
    public Object result;
    public int label;
    public final CrowdsourceCache cache;

    public SuspendContinuation4(CrowdsourceCache loader, ContinuationImpl $completion) {
        super($completion);
        this.cache = loader;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.cache.markHeadphoneSubmitted(null, null, this);
    }
}
