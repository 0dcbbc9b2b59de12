package unnamed;

import androidx.activity.ComponentActivity;

/**
 * An activity's component manager (the Hilt-generated part of SharedActivity and
 * OnboardingActivity): the component is the application's, and the activity's creation extras
 * are held from onCreate until onDestroy for the view models built from it.
 */
public final class ActivityComponentHolder {
    public final ComponentActivity activity;
    public SavedStateHolder savedStateHolder;

    public ActivityComponentHolder(ComponentActivity activity) {
        this.activity = activity;
    }

    /** Called right after super.onCreate: keeps the creation extras unless some are held already. */
    public void initSavedState() {
        if (savedStateHolder == null) {
            savedStateHolder = new SavedStateHolder();
        }
        if (savedStateHolder.state == null) {
            savedStateHolder.state = activity.getDefaultViewModelCreationExtras();
        }
    }

    /** The application's component; the application must own one. */
    public Object generatedComponent() {
        return ((ComponentOwner) activity.getApplication()).component();
    }
}
