/*
 * Static pass-throughs to Hilt and Play services. Two methods build the same fragment view-model
 * factory around a delegate, and one completes a task source from an API status.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** Hilt's fragment view-model factory (DefaultViewModelFactories) and Play services' TaskUtil result hand-off. */
public class AtomicFieldUpdater {
    public static ViewModelProvider.Factory createHiltFactory(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    /**
     * This makes the same call as createHiltFactory, so either name gives an equal factory.
     */
    public static ViewModelProvider.Factory wrap(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setResult(Status status, Object result, TaskCompletionSource source) {
        // A successful status completes the source with the result; any other status fails it with
        // an exception built from that status.
        TaskUtil.setResultOrApiException(status, result, source);
    }
}
