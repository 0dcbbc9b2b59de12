/*
 * Keeps the idea sheet's views for its listeners. IdeaSendListener reads both inputs and sets
 * errors on the two layouts, IdeaTextWatcher clears those errors, and root anchors the failure
 * Snackbar. The class does not implement ViewBinding, so root is reached only through its field.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of bottom_sheet_idea: the idea sheet's inputs, send button and progress. */
public final class IdeaBinding {
    public final NestedScrollView root;
    public final MaterialButton actionButton;
    /** et_email */
    public final TextInputEditText firstInput;
    /** et_idea */
    public final TextInputEditText secondInput;
    public final ProgressBar progressBar;
    /**
     * IdeaSendListener sets this error when a non-empty e-mail fails the address pattern, and
     * IdeaTextWatcher kind 1 clears it; ideaLayout works the same way for empty text and kind 0.
     */
    public final TextInputLayout emailLayout;
    public final TextInputLayout ideaLayout;
    public final TextView subtitleView;

    public IdeaBinding(NestedScrollView root, MaterialButton actionButton, TextInputEditText firstInput,
            TextInputEditText secondInput, ProgressBar progressBar, TextInputLayout emailLayout,
            TextInputLayout ideaLayout, TextView subtitleView) {
        this.root = root;
        this.actionButton = actionButton;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.progressBar = progressBar;
        this.emailLayout = emailLayout;
        this.ideaLayout = ideaLayout;
        this.subtitleView = subtitleView;
    }
}
