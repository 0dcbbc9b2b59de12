package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/** The apps screen's back button (kind 0): goes back as the system back key does. */
public final class BackClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final byte kind;

    public BackClickListener(Fragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
