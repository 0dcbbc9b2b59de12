/*
 * Observer that, on any change, passes the activity's R and S fields to setResult, finishes the
 * sign-in hub activity held by its DynamicHolder, and then marks itself done.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInResultCallback implements ChangeObserver {
    public boolean done = false;
    public final DynamicHolder callback;

    public SignInResultCallback(ResultLoader loader, DynamicHolder holder) {
        this.callback = holder;
    }

    @Override
    public final void onChanged(Object obj) {
        // The changed value obj is not used.
        SignInHubActivity activity = (SignInHubActivity) this.callback.target;
        activity.setResult(activity.R, activity.S);
        activity.finish();
        this.done = true;
    }

    @Override
    public final String toString() {
        return this.callback.toString();
    }
}
