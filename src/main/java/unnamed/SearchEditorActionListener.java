package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The apps screen's search key: the list already follows the text, so the keyboard's action key
 * only closes the keyboard and leaves the field.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Fragment fragment;

    public SearchEditorActionListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager imm = (InputMethodManager) fragment.requireContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
        return true;
    }
}
