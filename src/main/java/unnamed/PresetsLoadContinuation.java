/*
 * Resumption object for EqualizerPresetsWidget.loadPresets: invokeSuspend stores the resumed value
 * and calls loadPresets again with this continuation.
 */
package unnamed;

import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget;

public final class PresetsLoadContinuation extends SuspendContinuation {
    public long spilledFirst;
    public long spilledSecond;
    public Object result;
    public int label;
    public final EqualizerPresetsWidget widget;

    public PresetsLoadContinuation(EqualizerPresetsWidget equalizerPresetsWidget, SuspendContinuation continuation) {
        super(continuation);
        this.widget = equalizerPresetsWidget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, the marker Kotlin suspend state machines use to tell a
        // resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        EqualizerPresetsWidget widget = this.widget;
        String tag = EqualizerPresetsWidget.TAG;
        return widget.loadPresets(0L, this);
    }
}
