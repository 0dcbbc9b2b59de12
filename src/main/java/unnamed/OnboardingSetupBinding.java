/*
 * Keeps the setup page's views, all passed to the constructor. Its root, a ScrollView, is what
 * getRoot returns.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of fragment_onboarding_setup: the three permission chips and the notes. */
public final class OnboardingSetupBinding implements ViewBinding {
    public final ScrollView root;
    public final TextView batteryAction;
    public final TextView basicPermissionAction;
    public final TextView connectPermissionAction;
    /**
     * Both notes are LinearLayout containers, so each can be shown or hidden as one block.
     */
    public final LinearLayout api36Note;
    public final LinearLayout android14Note;
    public final TextView notesHeader;

    /**
     * Each argument goes into the field of the same name. No argument is checked for null, so a
     * missing view fails only when a caller first uses it.
     */
    public OnboardingSetupBinding(ScrollView root, TextView batteryAction, TextView basicPermissionAction,
            TextView connectPermissionAction, LinearLayout api36Note, LinearLayout android14Note, TextView notesHeader) {
        this.root = root;
        this.batteryAction = batteryAction;
        this.basicPermissionAction = basicPermissionAction;
        this.connectPermissionAction = connectPermissionAction;
        this.api36Note = api36Note;
        this.android14Note = android14Note;
        this.notesHeader = notesHeader;
    }

    @Override
    public View getRoot() {
        // The return type widens to View, as ViewBinding declares, though root is a ScrollView.
        return root;
    }
}
