package unnamed;

import kotlin.Unit;
import android.content.Context;

import com.jaltelin.bluetooth_codec_converter.R;

/**
 * Builds the LDAC playback quality dialog, the LDAC counterpart of LhdcPlaybackSetup: one
 * "quality" choice filled by PlaybackQualityInitializer with the saved quality preselected, and a
 * save button whose result (the chosen index under "quality") DialogConfigurator variant 9 applies.
 */
public final class LdacPlaybackSetup implements UnaryFunction {
    public final DialogPresenter presenter;
    public final long ldacQuality;

    public LdacPlaybackSetup(DialogPresenter presenter, long ldacQuality) {
        this.presenter = presenter;
        this.ldacQuality = ldacQuality;
    }

    @Override
    public final Object invoke(Object obj) {
        InputSheet inputDialog = (InputSheet) obj;
        Context context = this.presenter.context;
        inputDialog.title = context.getString(R.string.dialog_ldac_playback_title);
        DialogOptions qualityInput = new DialogOptions("quality");
        new PlaybackQualityInitializer(this.presenter, this.ldacQuality).invoke(qualityInput);
        inputDialog.inputs.add(qualityInput);
        inputDialog.positiveButtonText = context.getString(R.string.dialog_btn_save);
        inputDialog.onResult = new DialogConfigurator(this.presenter, 9);
        inputDialog.style = 2;
        return Unit.INSTANCE;
    }
}
