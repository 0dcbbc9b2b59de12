package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;

import java.util.List;

/**
 * The HCI screen's listeners; kind picks which: 0 the picked import file, 1 the type chips, 2 the
 * direction chips, 3 pull to refresh, 4 the toolbar menu.
 */
public final class HciFragmentListener implements ActivityResultCallback<Uri>, ChipGroup.OnCheckedStateChangeListener,
        SwipeRefreshLayout.OnRefreshListener, Toolbar.OnMenuItemClickListener {
    public final HciVisualizerFragment fragment;
    public final int kind;

    public HciFragmentListener(HciVisualizerFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** Kind 0: the file the user picked to import; nothing happens when the picker was cancelled. */
    @Override
    public final void onActivityResult(Uri uri) {
        if (uri == null) {
            return;
        }
        // The file's own name is shown as the toolbar subtitle while its packets are shown.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = fragment.requireContext().getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider without a display name keeps the path's last segment.
        }
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment), null, null,
                new HciImportTask(fragment, name != null ? name : "", uri), 3);
    }

    /** Kinds 1 (type chips) and 2 (direction chips): the list is filtered again at once. */
    @Override
    public final void onCheckedChanged(ChipGroup group, List<Integer> checkedIds) {
        int checked = checkedIds.isEmpty() ? -1 : checkedIds.get(0);
        BluetoothStatsViewModel viewModel = fragment.getViewModel();
        if (kind == 1) {
            viewModel.packetTypeFilter = checked == R.id.chip_type_commands ? PacketTypeFilter.COMMAND
                    : checked == R.id.chip_type_events ? PacketTypeFilter.EVENT
                    : checked == R.id.chip_type_acl ? PacketTypeFilter.ACL
                    : checked == R.id.chip_type_other ? PacketTypeFilter.OTHER
                    : PacketTypeFilter.ALL;
        } else {
            viewModel.directionFilter = checked == R.id.chip_dir_tx ? DirectionFilter.HOST_TO_CONTROLLER
                    : checked == R.id.chip_dir_rx ? DirectionFilter.CONTROLLER_TO_HOST
                    : DirectionFilter.ALL;
        }
        viewModel.applyFilters();
    }

    /** Kind 3: pull to refresh loads one more snapshot (or starts again when paused). */
    @Override
    public final void onRefresh() {
        fragment.getViewModel().resumeCapture();
    }

    /** Kind 4: overview, export (written and shared), import (a file picked), share (the export shared). */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_hci_overview) {
            new HciClickListener(fragment, 2).onClick(null);
            return true;
        }
        if (id == R.id.action_hci_export || id == R.id.action_hci_share) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), null, null,
                    new HciExportTask(fragment, null, 0), 3);
            return true;
        }
        if (id == R.id.action_hci_import) {
            fragment.permissionLauncher.launch(new String[]{"*/*"});
            return true;
        }
        return false;
    }
}
