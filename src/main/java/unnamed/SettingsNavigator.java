package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Opens the idea prompt (IdeaDialogFragment) over the given activity; the source goes into its
 * arguments under "source" (the entry's ordinal), as the sheet reads it back.
 */
public final class SettingsNavigator {
    public final FragmentActivity activity;
    public final boolean fromSettings;

    public SettingsNavigator(FragmentActivity activity, boolean fromSettings) {
        this.activity = activity;
        this.fromSettings = fromSettings;
    }

    public final void open(IdeaSource source) {
        IdeaDialogFragment sheet = new IdeaDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("source", source.ordinal());
        sheet.setArguments(arguments);
        sheet.show(activity.getSupportFragmentManager(), "IdeaDialogFragment");
    }
}
