/*
 * A bottom sheet with an export button and an import button, each of which opens a system document
 * picker. The picked URI goes to runJob, which starts the backup job on a new IO scope. The
 * launchers are created while the fragment is being constructed, and results are handled in this
 * class.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.material.button.MaterialButton;
import com.jaltelin.bluetooth_codec_converter.R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Backup and restore sheet: export writes the settings to a file the user picks, import reads
 * them back from one (SettingsBackupJob, variant 1 and 0). Nothing runs when the picker is
 * cancelled.
 */
public final class BackupDialog extends BaseBottomSheetFragment {
    /**
     * Registering in a field initializer runs before the fragment is created, which the Activity
     * Result API requires.
     */
    public final ActivityResultLauncher<String> exportLauncher =
            registerForActivityResult(new ActivityResultContracts.CreateDocument("application/json"), uri -> runJob(uri, 1));
    public final ActivityResultLauncher<String[]> importLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> runJob(uri, 0));

    /** Toasts the given text; the backup job reports each outcome through it. */
    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final View onCreateLayoutView() {
        // This is 16 dp in pixels; at density 2.0 it gives 32 px, and the cast drops any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, 0, padding, padding);
        MaterialButton export = new MaterialButton(requireContext());
        export.setText(R.string.settings_backup_export);
        // This is only the suggested file name; the user can change it in the picker.
        export.setOnClickListener(v -> exportLauncher.launch("settings_backup.json"));
        MaterialButton restore = new MaterialButton(requireContext());
        restore.setText(R.string.settings_backup_import);
        // Plain text is accepted as well, so a backup file the picker reports as text can still be
        // chosen.
        restore.setOnClickListener(v -> importLauncher.launch(new String[]{"application/json", "text/plain"}));
        layout.addView(export);
        layout.addView(restore);
        return layout;
    }

    private void runJob(Uri uri, int variant) {
        if (uri == null) {
            return;
        }
        // The job gets the application context, which stays valid after the sheet closes.
        SettingsBackupJob job = new SettingsBackupJob(requireContext().getApplicationContext(), uri, this, variant);
        // The scope is created here and is not tied to the fragment, so dismissing the sheet does
        // not cancel a running export or import.
        CoroutineLauncher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), null, null,
                (Function2) (scope, continuation) -> job.run((Continuation) continuation), 3);
    }
}
