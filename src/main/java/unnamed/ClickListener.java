/*
 * Routes the find-headphones screen's button clicks by the action byte, and any value other than 0
 * takes the ring path. That path reads the view model's state at click time, so a tap during a
 * ring stops it. Otherwise, an InfoSheet is configured on the activity with an ActionHandler that
 * carries both the activity and the fragment.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.jaltelin.bluetooth_codec_converter.ui.findheadphones.FindHeadphonesFragment;

/**
 * The find-headphones screen's buttons: 0 navigates up; 1 stops a ring in progress, else shows
 * the loud-tone warning, whose start button rings (ActionHandler kind 7).
 */
public final class ClickListener implements View.OnClickListener {
    public final FindHeadphonesFragment fragment;
    public final byte action;

    public ClickListener(FindHeadphonesFragment fragment, byte action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            NavHostFragment.findNavController(fragment).navigateUp();
            return;
        }
        FindViewModel viewModel = fragment.getFindViewModel();
        if (viewModel.state.getValue() == HeadphoneState.RINGING) {
            viewModel.stop();
            return;
        }
        FragmentActivity activity = fragment.requireActivity();
        InfoSheet.configure(new InfoSheet(), activity, new ActionHandler(activity, fragment, (byte) 7));
    }
}
