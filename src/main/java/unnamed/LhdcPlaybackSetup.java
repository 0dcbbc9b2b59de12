/*
 * Configures an InputSheet for choosing LHDC playback quality when invoked with that sheet. It
 * sets the title, adds one choice input keyed quality with a preselected index, launches a
 * coroutine tied to the sheet, and attaches the Save label and a result handler.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;
import java.util.ArrayList;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;

/**
 * Builds the LHDC playback quality dialog. It fills in the given InputSheet and returns
 * Unit.INSTANCE.
 */
public final class LhdcPlaybackSetup implements UnaryFunction {
    public final int $selectedIndex;
    public final DialogPresenter this$0;

    public LhdcPlaybackSetup(DialogPresenter dialogPresenter, int i) {
        this.this$0 = dialogPresenter;
        this.$selectedIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        InputSheet inputDialog = (InputSheet) obj;
        DialogPresenter dialogPresenter = this.this$0;
        Context context = dialogPresenter.context;
        String string = context.getString(R.string.dialog_lhdc_playback_title);
        inputDialog.title = string;
        DialogOptions choiceInput = new DialogOptions("quality");
        // The choices are the keys of the LHDC options map in that map's iteration order, so
        // $selectedIndex must index into that same order.
        choiceInput.items = new ArrayList(CodecUtils.INSTANCE.getOptionsListLHDC().keySet());
        choiceInput.setSelectedIndex(this.$selectedIndex);
        inputDialog.inputs.add(choiceInput);
        // The FlowStartLambda built with selector 3 is launched on the scope returned for this
        // sheet.
        CoroutineLauncher.launch(ClockSource.scopeOf(inputDialog), null, null, new FlowStartLambda(dialogPresenter, inputDialog, null, 3), 3);
        String string2 = context.getString(R.string.dialog_btn_save);
        // The handler built with selector 10 becomes the sheet's onResult and is paired with the
        // Save label.
        DialogConfigurator dialogConfigurator = new DialogConfigurator(dialogPresenter, 10);
        inputDialog.positiveButtonText = string2;
        inputDialog.onResult = dialogConfigurator;
        inputDialog.style = 2;
        return Unit.INSTANCE;
    }
}
