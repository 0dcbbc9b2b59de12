package unnamed;

import androidx.fragment.app.Fragment;

import com.jaltelin.bluetooth_codec_converter.ui.findheadphones.FindHeadphonesFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A sheet button's action on its fragment. Kind 22: the start button of the find-headphones
 * warning rings the headphones. (Kind 10, the battery statistics' reset, belongs to a dialog no
 * file of the app creates; see ActionHandlerUnbuilt.)
 */
public final class FragmentCallback implements Function0 {
    public final Fragment fragment;
    public final byte kind;

    public FragmentCallback(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((FindHeadphonesFragment) fragment).getFindViewModel().ring();
        return Unit.INSTANCE;
    }
}
