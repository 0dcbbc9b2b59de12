/*
 * Runnable that carries a receiver and four untyped arguments and casts them according to kind.
 * Kind 0 evaluates two style predicates against the view's resources and hands both results, with
 * the styles, the activity window and the view, to the styler's b. Any other kind waits for a
 * Tasks result and passes it with the context, policy holder and headers to the caller's j.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SwitchRunnable(Object receiver, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object receiver = this.receiver;
        switch (i) {
            case 0:
                ev0 styler = (ev0) receiver;
                xj3 firstStyle = (xj3) first;
                xj3 secondStyle = (xj3) second;
                BaseComponentActivity baseComponentActivity = (BaseComponentActivity) third;
                View view = (View) fourth;
                Window window = baseComponentActivity.getWindow();
                pc1 firstCheck = firstStyle.a;
                Resources resources = view.getResources();
                // invoke returns an Object that is cast to Boolean and unboxed; a null result
                // would throw NullPointerException.
                boolean firstResult = (Boolean) firstCheck.invoke(resources);
                pc1 secondCheck = secondStyle.a;
                Resources resources2 = view.getResources();
                styler.b(firstStyle, secondStyle, window, view, firstResult, (Boolean) secondCheck.invoke(resources2));
                return;
            default:
                r80 caller = (r80) receiver;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) first;
                Context context = (Context) second;
                HttpPolicyHolder httpPolicyHolder = (HttpPolicyHolder) third;
                FirebaseClientHeaders firebaseClientHeaders = (FirebaseClientHeaders) fourth;
                try {
                    // Tasks.await blocks the current thread until the task finishes and must not
                    // be called on the main thread; interruption and task failure both go to
                    // ErrorHelper.j.
                    caller.j(context, (jt3) Tasks.await(taskCompletionSource.getTask()), httpPolicyHolder, firebaseClientHeaders);
                } catch (InterruptedException | ExecutionException e) {
                    ErrorHelper.j(e);
                }
                return;
        }
    }
}
