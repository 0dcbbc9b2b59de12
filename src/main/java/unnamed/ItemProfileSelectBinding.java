/*
 * Holds the views of one profile-selection row, already found, as final public fields. There is a
 * radio button for the selection state, a card and a name for the profile, and several chip texts
 * laid out by a constraint-layout Flow helper. The constructor only stores its arguments, so a
 * view passed in as null stays null for the binding's whole life.
 */
package unnamed;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_profile_select, one row of the profile selection list. */
public final class ItemProfileSelectBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RadioButton checkIcon;
    public final TextView chipBits;
    public final TextView chipChannel;
    public final TextView chipCodec;
    public final Flow chipFlow;
    public final TextView chipQuality;
    public final TextView chipSampleRate;
    public final TextView chipVolume;
    public final CardView profileInfoCard;
    public final TextView profileName;

    public ItemProfileSelectBinding(ConstraintLayout root, RadioButton checkIcon, TextView chipBits, TextView chipChannel,
                                    TextView chipCodec, Flow chipFlow, TextView chipQuality, TextView chipSampleRate,
                                    TextView chipVolume, CardView profileInfoCard, TextView profileName) {
        this.root = root;
        this.checkIcon = checkIcon;
        this.chipBits = chipBits;
        this.chipChannel = chipChannel;
        this.chipCodec = chipCodec;
        this.chipFlow = chipFlow;
        this.chipQuality = chipQuality;
        this.chipSampleRate = chipSampleRate;
        this.chipVolume = chipVolume;
        this.profileInfoCard = profileInfoCard;
        this.profileName = profileName;
    }

    /**
     * Returns the ConstraintLayout the binding was built around, the view that stands for the
     * whole row.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
