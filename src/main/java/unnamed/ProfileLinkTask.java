package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Posted by ProfileLinkCoroutine (stage 0) after an app's link was reset: the link-app sheet for the
 * app is closed and opened again, built as the apps screen builds it for a tapped app, so it shows
 * the headset's links as they are now saved.
 */
public final class ProfileLinkTask implements Function0<Object> {
    public final InputSheet owner;
    public final Context context;
    public final AppInfo app;
    public final BluetoothViewModel viewModel;

    public ProfileLinkTask(InputSheet owner, Context context, AppInfo app, BluetoothViewModel viewModel) {
        this.owner = owner;
        this.context = context;
        this.app = app;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        owner.dismiss();
        InputSheet.configure(new InputSheet(), context, new DispatchingLambda(viewModel, context, app, 0));
        return Unit.INSTANCE;
    }
}
