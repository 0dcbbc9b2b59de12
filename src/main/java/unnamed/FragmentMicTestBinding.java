/*
 * Holds eleven views of one microphone-test layout, each stored once by the constructor in a
 * public final field and read directly by callers. getRoot hands back the outer LinearLayout
 * through the ViewBinding interface, so code that only knows ViewBinding can still reach the
 * layout's root.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/** The views of fragment_mic_test. */
public final class FragmentMicTestBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton btnAction;
    public final MaterialButton btnRecordAgain;
    public final ImageView ivMic;
    public final LinearProgressIndicator levelMeter;
    public final CircularProgressIndicator progressRing;
    public final Toolbar toolbar;
    public final TextView tvError;
    public final TextView tvInfo;
    public final TextView tvStatus;
    public final TextView tvValue;

    /**
     * Arguments bind by position only. The two MaterialButtons and the four TextViews share types,
     * so swapping any pair still compiles but wires the wrong view.
     */
    public FragmentMicTestBinding(LinearLayout root, MaterialButton btnAction, MaterialButton btnRecordAgain,
            ImageView ivMic, LinearProgressIndicator levelMeter, CircularProgressIndicator progressRing,
            Toolbar toolbar, TextView tvError, TextView tvInfo, TextView tvStatus, TextView tvValue) {
        this.root = root;
        this.btnAction = btnAction;
        this.btnRecordAgain = btnRecordAgain;
        this.ivMic = ivMic;
        this.levelMeter = levelMeter;
        this.progressRing = progressRing;
        this.toolbar = toolbar;
        this.tvError = tvError;
        this.tvInfo = tvInfo;
        this.tvStatus = tvStatus;
        this.tvValue = tvValue;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
