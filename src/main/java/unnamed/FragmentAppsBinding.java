package unnamed;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** View binding of fragment_apps: the views the apps screen reads after inflating it. */
public final class FragmentAppsBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    /** The search field (et_search_apps). */
    public final EditText tvSearchApps;
    public final ProgressBar progressBar;
    public final RecyclerView rvApps;
    /** Shown when the list is empty (tv_no_apps). */
    public final TextView emptyView;

    /** The last argument is the layout's tag in the shared binding constructor; fragment_apps is 0. */
    public FragmentAppsBinding(ConstraintLayout root, ImageButton backButton, EditText tvSearchApps,
            ProgressBar progressBar, RecyclerView rvApps, TextView emptyView, byte layout) {
        this.root = root;
        this.backButton = backButton;
        this.tvSearchApps = tvSearchApps;
        this.progressBar = progressBar;
        this.rvApps = rvApps;
        this.emptyView = emptyView;
    }
}
