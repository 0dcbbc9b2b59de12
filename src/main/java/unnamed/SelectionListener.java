/*
 * AdapterView selection listener with two uses, chosen by kind. Kind 0 copies the text of the
 * chosen entry into a DropDownPreference. Any other kind makes a popup's drop-down list show its
 * selection again. When nothing is selected, neither use acts.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

public final class SelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object target;

    public SelectionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onSelectionChanged(AdapterView adapterView) {
    }

    private final void onSelectionCleared(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.kind) {
            case 0:
                DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                // Negative positions, such as AdapterView's -1 for no selection, are ignored.
                if (i >= 0) {
                    // The entry text at position i is compared with the stored value; if they are
                    // equal, the selection has not changed and the method returns early.
                    String charSequence = dropDownPreference.z[i].toString();
                    if (charSequence.equals(dropDownPreference.A)) {
                        return;
                    }
                    boolean equals = TextUtils.equals(dropDownPreference.A, charSequence);
                    if (equals && dropDownPreference.C) {
                        return;
                    }
                    // The new value and C are written before c() runs, so c() sees the updated
                    // state.
                    dropDownPreference.A = charSequence;
                    dropDownPreference.C = true;
                    if (equals) {
                        return;
                    }
                    dropDownPreference.c();
                    return;
                }
                return;
            default:
                PopupWindow2 popupWindow = (PopupWindow2) this.target;
                // -1 means there is no position; only a real position makes the list show its
                // selection again, and only if the list exists.
                if (i != -1) {
                    DropDownList listView = popupWindow.dropDownList;
                    if (listView != null) {
                        listView.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Clearing the selection leaves both the preference value and the popup list unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        int i = this.kind;
    }
}
