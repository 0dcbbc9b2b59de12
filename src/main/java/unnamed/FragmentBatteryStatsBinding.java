/*
 * Gives the battery statistics screen typed, final references to its views: the constructor stores
 * each argument unchanged, and getRoot returns the outer LinearLayout through the ViewBinding
 * interface. Nothing is looked up or checked here; all field values come from whoever calls the
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** The views of fragment_battery_stats, found once by BatteryStatsFragment. */
public final class FragmentBatteryStatsBinding implements ViewBinding {
    /**
     * The view returned by getRoot; no other field is exposed through the ViewBinding interface.
     */
    public final LinearLayout rootView;
    public final MaterialButton btnReset;
    public final MaterialButton btnResetDevice;
    public final LinearLayout cyclesContainer;
    public final CircularProgressIndicator progressBattery;
    /**
     * Each row container has a TextView with the same suffix: rowBatteryExternal with
     * tvBatteryExternal, rowBatteryUsed with tvBatteryUsed, rowDrain with tvDrain, rowProjected
     * with tvProjected, rowRemaining with tvRemaining.
     */
    public final LinearLayout rowBatteryExternal;
    public final LinearLayout rowBatteryUsed;
    public final LinearLayout rowDrain;
    public final LinearLayout rowProjected;
    public final LinearLayout rowRemaining;
    /**
     * The only RecyclerView field; tvDevicesCount and tvDevicesEmpty are plain TextViews held
     * apart from it.
     */
    public final RecyclerView rvDevices;
    /**
     * Typed as the AppCompat Toolbar, not the platform one, so only androidx toolbar calls apply.
     */
    public final Toolbar toolbar;
    public final TextView tvBatteryExternal;
    public final TextView tvBatteryUnit;
    public final TextView tvBatteryUsed;
    public final TextView tvBatteryValue;
    /**
     * The binding keeps no link between cyclesContainer and the cycle TextViews; which view sits
     * inside which is set by the layout alone.
     */
    public final TextView tvCycleHint;
    public final TextView tvCycleStarted;
    public final TextView tvCyclesAverage;
    public final TextView tvCyclesEmpty;
    public final TextView tvDeviceName;
    public final TextView tvDeviceStatus;
    public final TextView tvDevicesCount;
    public final TextView tvDevicesEmpty;
    public final TextView tvDrain;
    public final TextView tvProjected;
    public final TextView tvRemaining;
    public final TextView tvStatIdle;
    public final TextView tvStatPlaying;
    public final TextView tvStatSinceCharge;
    public final TextView tvTrackingNote;

    /**
     * Takes all 31 views in field order; since most parameters share the TextView or LinearLayout
     * type, two swapped arguments still compile and only show up as wrong text on screen.
     */
    public FragmentBatteryStatsBinding(LinearLayout rootView, MaterialButton btnReset, MaterialButton btnResetDevice, LinearLayout cyclesContainer, CircularProgressIndicator progressBattery, LinearLayout rowBatteryExternal, LinearLayout rowBatteryUsed, LinearLayout rowDrain, LinearLayout rowProjected, LinearLayout rowRemaining, RecyclerView rvDevices, Toolbar toolbar, TextView tvBatteryExternal, TextView tvBatteryUnit, TextView tvBatteryUsed, TextView tvBatteryValue, TextView tvCycleHint, TextView tvCycleStarted, TextView tvCyclesAverage, TextView tvCyclesEmpty, TextView tvDeviceName, TextView tvDeviceStatus, TextView tvDevicesCount, TextView tvDevicesEmpty, TextView tvDrain, TextView tvProjected, TextView tvRemaining, TextView tvStatIdle, TextView tvStatPlaying, TextView tvStatSinceCharge, TextView tvTrackingNote) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.btnResetDevice = btnResetDevice;
        this.cyclesContainer = cyclesContainer;
        this.progressBattery = progressBattery;
        this.rowBatteryExternal = rowBatteryExternal;
        this.rowBatteryUsed = rowBatteryUsed;
        this.rowDrain = rowDrain;
        this.rowProjected = rowProjected;
        this.rowRemaining = rowRemaining;
        this.rvDevices = rvDevices;
        this.toolbar = toolbar;
        this.tvBatteryExternal = tvBatteryExternal;
        this.tvBatteryUnit = tvBatteryUnit;
        this.tvBatteryUsed = tvBatteryUsed;
        this.tvBatteryValue = tvBatteryValue;
        this.tvCycleHint = tvCycleHint;
        this.tvCycleStarted = tvCycleStarted;
        this.tvCyclesAverage = tvCyclesAverage;
        this.tvCyclesEmpty = tvCyclesEmpty;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceStatus = tvDeviceStatus;
        this.tvDevicesCount = tvDevicesCount;
        this.tvDevicesEmpty = tvDevicesEmpty;
        this.tvDrain = tvDrain;
        this.tvProjected = tvProjected;
        this.tvRemaining = tvRemaining;
        this.tvStatIdle = tvStatIdle;
        this.tvStatPlaying = tvStatPlaying;
        this.tvStatSinceCharge = tvStatSinceCharge;
        this.tvTrackingNote = tvTrackingNote;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast to use
     * layout methods.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
