/*
 * Inflates the profiles control sheet and binds its empty note and profile list; inflate looks the
 * views up in order and throws if any required one is missing, so a binding made by inflate holds
 * both views non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jaltelin.bluetooth_codec_converter.R;

/** View binding of layout bottom_sheet_profiles_control: the saved profiles, or the empty note. */
public final class ProfilesControlBinding implements ViewBinding {
    public final FrameLayout root;
    public final LinearLayout layoutEmpty;
    public final RecyclerView rvProfiles;

    public ProfilesControlBinding(FrameLayout root, LinearLayout layoutEmpty, RecyclerView rvProfiles) {
        this.root = root;
        this.layoutEmpty = layoutEmpty;
        this.rvProfiles = rvProfiles;
    }

    public static ProfilesControlBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root comes back detached and the caller attaches it.
        View view = inflater.inflate(R.layout.bottom_sheet_profiles_control, null, false);
        // id always holds the view being looked for, so the exception below names the first
        // required view that was not found.
        int id = R.id.layout_empty;
        LinearLayout layoutEmpty = ViewFinder.findChildViewById(view, id);
        if (layoutEmpty != null) {
            id = R.id.rv_profiles;
            RecyclerView rvProfiles = ViewFinder.findChildViewById(view, id);
            if (rvProfiles != null) {
                // tv_no_profiles must exist, but it is not kept in the binding.
                id = R.id.tv_no_profiles;
                if (ViewFinder.findChildViewById(view, id) != null) {
                    return new ProfilesControlBinding((FrameLayout) view, layoutEmpty, rvProfiles);
                }
            }
        }
        // Reached only when a lookup fails; getResourceName turns the missing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
