/*
 * Two-argument suspend lambda that shows a toast from the stored context: kind 2 shows the
 * created-successfully message and every other kind shows the something-went-wrong message. invoke
 * copies the job onto the given continuation with create and runs the copy at once with Unit.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;

public final class ShowToastJob extends LambdaContinuation implements SuspendFunction2 {
    /**
     * Passed unchanged into every copy made by create; invokeSuspend itself only uses the context.
     */
    public final SettingsRepository bundle;
    public final Context thrown;
    /**
     * Picks the toast message and is carried into copies, with any value other than 0, 1 or 2
     * stored as 3.
     */
    public final int which;

    public ShowToastJob(SettingsRepository settingsRepository, Context context, 
                                       Continuation2 continuation2, int i) {
        super(2, continuation2);
        this.which = i;
        this.bundle = settingsRepository;
        this.thrown = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All four branches are the same; the kind only matters inside create and invokeSuspend.
        switch (this.which) {
            case 0: {
                return ((ShowToastJob) create(
                    (CoroutineScope2) obj, 
                    (Continuation2) obj2)).invokeSuspend(
                    Unit.INSTANCE);
            }
            case 1: {
                return ((ShowToastJob) create(
                    (CoroutineScope2) obj, 
                    (Continuation2) obj2)).invokeSuspend(
                    Unit.INSTANCE);
            }
            case 2: {
                return ((ShowToastJob) create(
                    (CoroutineScope2) obj, 
                    (Continuation2) obj2)).invokeSuspend(
                    Unit.INSTANCE);
            }
            default: {
                return ((ShowToastJob) create(
                    (CoroutineScope2) obj, 
                    (Continuation2) obj2)).invokeSuspend(
                    Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // Example: which 5 makes a copy with which 3, which still shows the error toast, as 0 and
        // 1 do.
        switch (this.which) {
            case 0: 
                return new ShowToastJob(
                    this.bundle, this.thrown, continuation2, 0);
            case 1: 
                return new ShowToastJob(
                    this.bundle, this.thrown, continuation2, 1);
            case 2: 
                return new ShowToastJob(
                    this.bundle, this.thrown, continuation2, 2);
            default: 
                return new ShowToastJob(
                    this.bundle, this.thrown, continuation2, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        Context context = this.thrown;
        switch (this.which) {
        case 0: {
            CoroutineLauncher.throwOnFailure(obj);
            // A null context fails with NullPointerException before any toast is shown.
            context.getClass();
            SettingsRepository.showToast(context, R.string.toast_something_wrong);
            break;
        }
        case 1: {
            CoroutineLauncher.throwOnFailure(obj);
            context.getClass();
            SettingsRepository.showToast(context, R.string.toast_something_wrong);
            break;
        }
        case 2: {
            CoroutineLauncher.throwOnFailure(obj);
            context.getClass();
            // The only branch that shows the success message.
            SettingsRepository.showToast(context, R.string.toast_created_successfully);
            break;
        }
        default: {
            CoroutineLauncher.throwOnFailure(obj);
            context.getClass();
            SettingsRepository.showToast(context, R.string.toast_something_wrong);
            break;
        }
        }
        return unit;
    }
}
