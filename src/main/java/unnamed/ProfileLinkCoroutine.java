/*
 * Suspend lambda with two stages that finish linking a profile from an InputSheet. Stage 0 holds a
 * BluetoothViewModel and, when run, schedules a ProfileLinkTask 150 ms later. Stage 1 holds a
 * ProfileCodecSettings, shows a toast naming the profile and the app label, then dismisses the
 * sheet at once. Each constructor fixes its stage, and create and invoke build a new instance of
 * the same stage before running it.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

public final class ProfileLinkCoroutine extends SuspendLambdaBase implements SuspendFunction2<Object, Object, Object> {
    public final byte stage;
    public final Context context;
    /**
     * Holds a BluetoothViewModel in stage 0 and a ProfileCodecSettings in stage 1; the casts in
     * create and invokeSuspend rely on the stage and the input matching.
     */
    public final Object input;
    public final AppInfo settings;
    public final InputSheet owner;

    public ProfileLinkCoroutine(InputSheet owner, Context context, AppInfo settings, BluetoothViewModel input, Continuation2 $completion) {
        super(2, $completion);
        this.stage = 0;
        this.owner = owner;
        this.context = context;
        this.settings = settings;
        this.input = input;
    }

    @Override
    public final Continuation2 create(Object value, Continuation2 $completion) {
        byte num = this.stage;
        Object tmp = this.input;
        // A new instance is built for each completion, and the stage is kept by calling the
        // constructor that matches it.
        return switch (num) {
            case 0 -> {
                var settings2 = this.settings;
                BluetoothViewModel viewModel = (BluetoothViewModel) tmp;
                yield new ProfileLinkCoroutine(this.owner, this.context, settings2, viewModel, $completion);
            }
            default -> {
                ProfileCodecSettings item = (ProfileCodecSettings) tmp;
                var settings2 = this.settings;
                var owner2 = this.owner;
                yield new ProfileLinkCoroutine(this.context, item, settings2, owner2, $completion);
            }
        };
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte num = this.stage;
        Unit unit = Unit.INSTANCE;
        return switch (num) {
            case 0 -> {
                ((ProfileLinkCoroutine) this.create(scope, Continuation2.of((kotlin.coroutines.Continuation) completion))).invokeSuspend(unit);
                yield unit;
            }
            default -> {
                ((ProfileLinkCoroutine) this.create(scope, Continuation2.of((kotlin.coroutines.Continuation) completion))).invokeSuspend(unit);
                yield unit;
            }
        };

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int result = this.stage;
        Unit unit = Unit.INSTANCE;
        switch (result) {
            case 0 -> {
                // Rethrows before doing any work if the resumed result is a failure.
                ResultUtils.throwOnFailure(obj);
                AppUtils.postDelayed2(150L, new ProfileLinkTask(this.owner, this.context, this.settings, (BluetoothViewModel) this.input));
                return unit;
            } default -> {
                ResultUtils.throwOnFailure(obj);
                // Duration 0 is Toast.LENGTH_SHORT; the string takes the profile name first and
                // the app label second.
                Toast.makeText(this.context, this.context.getString(R.string.toast_your_profile_linked, new Object[]{((ProfileCodecSettings) this.input).name, this.settings.label }), 0).show();
                this.owner.dismissNow();
                return unit;
            }
        }
    }

    public ProfileLinkCoroutine(Context context, ProfileCodecSettings item, AppInfo settings, InputSheet owner, Continuation2 $completion) {
        super(2, $completion);
        this.stage = 1;
        this.context = context;
        this.input = item;
        this.settings = settings;
        this.owner = owner;
    }
}
