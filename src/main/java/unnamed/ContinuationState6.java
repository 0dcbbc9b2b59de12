/*
 * Holds the suspended state of ProfilesFragment.renameProfileEntries, keeping the old and new
 * prefix strings between runs. On resumption it stores the result, sets the sign bit of label and
 * calls renameProfileEntries again, passing null for both prefixes and this object, so the saved
 * prefixes are used.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState6 extends ContinuationImpl {
    public String newPrefix;
    public String oldPrefix;
    public Object result;
    public int label;
    public final ProfilesFragment profiles;

    public ContinuationState6(ProfilesFragment profilesFragment, ContinuationImpl continuation) {
        super(continuation);
        this.profiles = profilesFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        int i = Integer.MIN_VALUE;
        this.label |= i;
        return this.profiles.renameProfileEntries(null, null, this);
    }
}
