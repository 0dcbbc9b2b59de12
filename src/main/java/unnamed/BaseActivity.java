package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hilt-style base of the app's activities (SharedActivity, OnboardingActivity). The generated
 * injection steps (component manager, context-available injection, view-model factory) live in
 * each activity itself, so this base adds nothing to AppCompatActivity.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
