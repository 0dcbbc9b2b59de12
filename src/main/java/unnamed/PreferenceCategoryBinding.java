package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view of preference_category (a single TextView), a view binding built by hand.
 */
public final class PreferenceCategoryBinding implements ViewBinding {
    public final TextView root;
    public final TextView preferenceText;

    public PreferenceCategoryBinding(TextView root, TextView preferenceText) {
        this.root = root;
        this.preferenceText = preferenceText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
