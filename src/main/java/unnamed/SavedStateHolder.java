package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

/** The creation extras an activity's injected view models are built with, kept until onDestroy. */
public final class SavedStateHolder {
    public CreationExtras state;
}
