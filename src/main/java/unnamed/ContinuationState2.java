/*
 * Suspension state for CrowdsourceCache.checkHeadphoneCache: fields carry its values across
 * suspension, and invokeSuspend stores the result, sets label's sign bit and calls the function
 * again.
 */
package unnamed;

public final class ContinuationState2 extends cc0 {
    public final CrowdsourceCache owner;

    public String L$0;
    public String L$1;
    public String L$2;
    public boolean Z$0;
    public int label;

    public Object result;

    public ContinuationState2(CrowdsourceCache owner, cc0 completion) {
        super(completion);

        this.owner = owner;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return owner.checkHeadphoneCache((String)null, (String)null, this);
    }
}
