/*
 * One class that plays five roles, chosen by kind, and the four mutable fields mean something
 * different in each. Kinds 0 and 1 follow a bottom or side sheet. Each slide records the target
 * state and posts its settle task on the sheet's view at most once until posted is reset. Kind 2
 * holds a CallRegistration with a flag, an Equality and an int. Kind 3 is a builder from
 * newBuilder whose build produces a kind 4 object. That object links back to the builder and
 * carries the builder's owner as an ApiFeature array.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SheetCallback {
    public final int kind;
    /**
     * For kinds 0 and 1 this is the sheet behavior, for kind 2 the registration, for kind 4 the
     * builder, and for the builder the value that build reads as the feature array.
     */
    public Object owner;
    public Object callback;
    /**
     * In kinds 0 and 1 it stops a second post while a task is pending. For the builder it defaults
     * to true.
     */
    public boolean posted;
    /**
     * Target state for the sheet kinds; in the other kinds it is an int passed along unchanged.
     */
    public int state;

    public SheetCallback(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 0;
        this.owner = bottomSheetBehavior;
        this.callback = new BottomSheetSettleTask(this, 3);
    }

    public SheetCallback(SheetCallback sheetCallback, ApiFeature[] features, boolean z, int i) {
        this.kind = 4;
        this.owner = sheetCallback;
        this.callback = features;
        // The flag stays true only when a feature array is present: build with null features gives
        // posted false even if the builder had true.
        this.posted = features != null && z;
        this.state = i;
    }

    public SheetCallback(CallRegistration registration, boolean z, Equality equality, int i) {
        this.kind = 2;
        this.owner = registration;
        this.posted = z;
        this.callback = equality;
        this.state = i;
    }

    public SheetCallback() {
        this.kind = 3;
    }

    /**
     * Starts the builder with posted true and state 0.
     */
    public static SheetCallback newBuilder() {
        SheetCallback sheetCallback = new SheetCallback();
        sheetCallback.posted = true;
        sheetCallback.state = 0;
        return sheetCallback;
    }

    public SheetCallback(SideSheetBehavior sideSheetBehavior) {
        this.kind = 1;
        this.owner = sideSheetBehavior;
        this.callback = new SideSheetSettleTask(this, 0);
    }

    /**
     * Refuses through Checks.checkArgument when callback is null; a value that is not a RemoteCall
     * throws ClassCastException at the cast.
     */
    public SheetCallback build() {
        Checks.checkArgument("execute parameter required", (RemoteCall) this.callback != null);
        return new SheetCallback(this, (ApiFeature[]) this.owner, this.posted, this.state);
    }

    /**
     * Kind 0 works on the bottom sheet; every other kind is treated as the side sheet.
     */
    public void onSlide(int i) {
        switch (this.kind) {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.owner;
                // A missing or cleared view reference drops the call without recording the state.
                Reference reference = bottomSheetBehavior.Y;
                if (reference == null || reference.get() == null) {
                    return;
                }
                // The state is stored even when a task is already posted, so repeated slides
                // before it runs just replace the value.
                this.state = i;
                // posted stays true after a post, and this method never resets it, so later calls
                // only update state.
                if (this.posted) {
                    return;
                }
                ((View) bottomSheetBehavior.Y.get()).postOnAnimation((BottomSheetSettleTask) this.callback);
                this.posted = true;
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
                Reference reference2 = sideSheetBehavior.p;
                if (reference2 == null || reference2.get() == null) {
                    return;
                }
                this.state = i;
                if (this.posted) {
                    return;
                }
                ((View) sideSheetBehavior.p.get()).postOnAnimation((SideSheetSettleTask) this.callback);
                this.posted = true;
                return;
        }
    }
}
