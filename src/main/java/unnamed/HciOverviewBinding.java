/*
 * HciOverviewDialog fills this binding in onCreateView by looking up each section by id in the
 * constructor's argument order. It clears it to null in onDestroyView. render then refills each
 * section's rows and shows or hides bleHeader together with bleContainer.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** View binding of bottom_sheet_hci_overview, the HCI overview sheet's sections. */
public final class HciOverviewBinding implements ViewBinding {
    public final View root;
    public final LinearLayout adapterContainer;
    public final LinearLayout audioContainer;
    public final LinearLayout healthContainer;
    public final TextView bleHeader;
    public final LinearLayout bleContainer;
    public final LinearLayout trafficContainer;
    public final LinearLayout sessionContainer;

    /**
     * Six of these parameters are LinearLayouts, so a swapped argument compiles yet puts a
     * section's rows under the wrong heading.
     */
    public HciOverviewBinding(View root, LinearLayout adapterContainer, LinearLayout audioContainer, LinearLayout healthContainer,
            TextView bleHeader, LinearLayout bleContainer, LinearLayout trafficContainer, LinearLayout sessionContainer) {
        this.root = root;
        this.adapterContainer = adapterContainer;
        this.audioContainer = audioContainer;
        this.healthContainer = healthContainer;
        this.bleHeader = bleHeader;
        this.bleContainer = bleContainer;
        this.trafficContainer = trafficContainer;
        this.sessionContainer = sessionContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
