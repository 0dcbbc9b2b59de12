/*
 * Shows a bottom sheet for submitting an idea, with email and idea inputs, a send button and a
 * progress bar. onCreateView inflates the layout, checks that every required child exists and
 * keeps the views in binding. onViewCreated logs that the prompt was shown, picks an intro text
 * from the source argument and attaches two text watchers and a send listener. setSending switches
 * the controls between the idle and sending states, and cancelling the sheet logs a dismissal.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class IdeaDialogFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that use it call getClass first,
     * which fails fast with a NullPointerException if the view is gone.
     */
    public IdeaBinding binding;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        View inflate = layoutInflater.inflate(R.layout.bottom_sheet_idea, viewGroup, false);
        int id = R.id.btn_send;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(inflate, R.id.btn_send);
        if (materialButton != null) {
            id = R.id.drag_handle;
            // The drag handle and title are only checked for presence. They are not kept in the
            // binding.
            if (((View) ViewFinder.findChildViewById(inflate, R.id.drag_handle)) != null) {
                id = R.id.et_email;
                TextInputEditText textInputEditText = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.et_email);
                if (textInputEditText != null) {
                    id = R.id.et_idea;
                    TextInputEditText textInputEditText2 = (TextInputEditText) ViewFinder.findChildViewById(inflate, R.id.et_idea);
                    if (textInputEditText2 != null) {
                        id = R.id.send_progress;
                        ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(inflate, R.id.send_progress);
                        if (progressBar != null) {
                            id = R.id.til_email;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewFinder.findChildViewById(inflate, R.id.til_email);
                            if (textInputLayout != null) {
                                id = R.id.til_idea;
                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewFinder.findChildViewById(inflate, R.id.til_idea);
                                if (textInputLayout2 != null) {
                                    id = R.id.tv_subtitle;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_subtitle);
                                    if (textView != null) {
                                        id = R.id.tv_title;
                                        if (((TextView) ViewFinder.findChildViewById(inflate, R.id.tv_title)) != null) {
                                            this.binding = new IdeaBinding((NestedScrollView) inflate, materialButton, textInputEditText, textInputEditText2, progressBar, textInputLayout, textInputLayout2, textView);
                                            return inflate;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message uses the resource name of the last
        // id tried.
        CoroutineErrors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the old view tree be released while the fragment itself lives
        // on.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        view.getClass();
        String str = getSource().key;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireContext());
        Bundle bundle2 = new Bundle();
        bundle2.putString("source", str);
        analytics.logEvent("idea_prompt_shown", bundle2);
        IdeaBinding fragmentBinding = this.binding;
        fragmentBinding.getClass();
        TextView textView = (TextView) fragmentBinding.subtitleView;
        // Ordinal 0 and ordinal 2 keep the settings intro, and ordinal 1 uses the post-rating
        // intro. Any other ordinal returns early, so no text, watchers or send listener are set.
        int ordinal = getSource().ordinal();
        int intro = R.string.idea_dialog_intro_settings;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    ErrorHelper.noWhenBranchMatched();
                    return;
                }
            } else {
                intro = R.string.idea_dialog_intro_post_rating;
            }
        }
        textView.setText(intro);

        IdeaBinding fragmentBinding2 = this.binding;
        fragmentBinding2.getClass();
        ((TextInputEditText) fragmentBinding2.secondInput).addTextChangedListener(new IdeaTextWatcher(this, 0));

        IdeaBinding fragmentBinding3 = this.binding;
        fragmentBinding3.getClass();
        ((TextInputEditText) fragmentBinding3.firstInput).addTextChangedListener(new IdeaTextWatcher(this, 1));

        IdeaBinding fragmentBinding4 = this.binding;
        fragmentBinding4.getClass();
        ((MaterialButton) fragmentBinding4.actionButton).setOnClickListener(new IdeaSendListener(this));
    }

    public final IdeaSource getSource() {
        BaseBundle baseBundle = getArguments();
        // Without arguments the source is ordinal 0. A stored int outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return IdeaSource.values()[baseBundle != null ? baseBundle.getInt("source") : 0];
    }

    public final void setSending(boolean sending) {
        IdeaBinding fragmentBinding = this.binding;
        fragmentBinding.getClass();
        ((MaterialButton) fragmentBinding.actionButton).setEnabled(!sending);
        IdeaBinding fragmentBinding2 = this.binding;
        fragmentBinding2.getClass();
        ((MaterialButton) fragmentBinding2.actionButton).setText(sending ? "" : getString(R.string.idea_dialog_btn_send));
        IdeaBinding fragmentBinding3 = this.binding;
        fragmentBinding3.getClass();
        ((ProgressBar) fragmentBinding3.progressBar).setVisibility(sending ? 0 : 8);
        IdeaBinding fragmentBinding4 = this.binding;
        fragmentBinding4.getClass();
        ((TextInputEditText) fragmentBinding4.secondInput).setEnabled(!sending);

        IdeaBinding fragmentBinding5 = this.binding;
        fragmentBinding5.getClass();
        ((TextInputEditText) fragmentBinding5.firstInput).setEnabled(!sending);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Logs the dismissal with the same source key as the shown event, so the two events can be
        // paired.
        dialogInterface.getClass();
        String str = getSource().key;
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(requireContext());
        Bundle bundle = new Bundle();
        bundle.putString("source", str);
        analytics.logEvent("idea_prompt_dismissed", bundle);
    }
}
