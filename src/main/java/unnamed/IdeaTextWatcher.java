package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the error of an idea-sheet field once its text changes: kind 0 the idea field, kind 1 the
 * e-mail field.
 */
public final class IdeaTextWatcher implements TextWatcher {
    public final IdeaDialogFragment dialog;
    public final int kind;

    public IdeaTextWatcher(IdeaDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        IdeaBinding binding = dialog.binding;
        if (binding == null) {
            return;
        }
        (kind == 0 ? binding.ideaLayout : binding.emailLayout).setError(null);
    }
}
