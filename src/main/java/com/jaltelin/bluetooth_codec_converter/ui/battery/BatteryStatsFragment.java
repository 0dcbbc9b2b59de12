/*
 * Shows battery and usage statistics for one Bluetooth headset at a time, chosen from a horizontal
 * list of known headsets. onCreateView looks up every required child view and stores them in a
 * binding, and onViewCreated hides the activity's bottom navigation, wires the toolbar, the device
 * list and two reset buttons, and launches a coroutine tied to the view's lifecycle owner.
 * updateUi is the single render pass: it resolves the device through getSelectedDevice, mixes live
 * repository state (permission state, active device, live battery level, device model) with the
 * stored AudioStats, and fills each section, doing nothing when no view exists. selectedAddress,
 * devices and tracking are the state it reads; onDeviceSelected and resetDevice change the
 * selection. onDestroyView restores the navigation bar and drops the binding, so getBinding only
 * works between a successful onCreateView and onDestroyView.
 */
package com.jaltelin.bluetooth_codec_converter.ui.battery;

import android.bluetooth.BluetoothDevice;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import unnamed.BluetoothUsageTracker;
import unnamed.BatteryStatsClickListener;
import unnamed.BatteryStatsCoroutine;
import unnamed.FragmentBatteryStatsBinding;
import unnamed.InternalUtils;
import unnamed.StatsTask;
import unnamed.ViewModelProducer;
import unnamed.UsageCycle;
import unnamed.ConnectionStatus;
import unnamed.EntitlementRecoveryViewModel;
import unnamed.AudioStats;
import unnamed.Coroutines;
import unnamed.LifecycleScopes;
import unnamed.ViewBinder;
import unnamed.BatteryDeviceAdapter;

public final class BatteryStatsFragment extends Fragment {

    /**
     * Resolved lazily on the first getViewModel call; in this class only updateUi reads it,
     * through its repository's permissionState, active device, battery level and device model.
     */
    public final ViewModelLazy viewModel;
    /**
     * Non-null only from the end of a successful onCreateView until onDestroyView; updateUi tests
     * this field directly so that a call after the view is gone returns quietly instead of
     * throwing.
     */
    public FragmentBatteryStatsBinding binding;
    /**
     * Created once per fragment instance, so it outlives view recreation; onViewCreated reattaches
     * it to each new RecyclerView, and updateUi pushes the selection, the connected address and
     * the list into it.
     */
    public final BatteryDeviceAdapter deviceAdapter;
    /**
     * Keeps the activity's bottom navigation view that onViewCreated hid, so onDestroyView can
     * show it again; stays null when the activity has no such view.
     */
    public View hiddenBottomNav;
    /**
     * Untyped list whose elements are cast to AudioStats where they are read; it starts empty, so
     * before any data arrives getSelectedDevice falls back to the tracker's device or null, and
     * the empty-state views show.
     */
    public List devices;
    /**
     * Address the user picked in the list, or null to let getSelectedDevice fall back; it is kept
     * even if that address later leaves devices, in which case the fallback applies.
     */
    public String selectedAddress;
    /**
     * Read only at the end of updateUi to pick between the active and inactive tracking note
     * texts.
     */
    public boolean tracking;

    public BatteryStatsFragment() {
        super();
        // Nothing is created here; the ViewModel is fetched on the first getValue call.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class), new ViewModelProducer(this, 0), new ViewModelProducer(this, 2), new ViewModelProducer(this, 1));
        // A tapped headset becomes the selected one (onDeviceSelected).
        this.deviceAdapter = new BatteryDeviceAdapter(address -> {
            onDeviceSelected(address);
            // The adapter callback is a Kotlin function type, so the lambda has to return Unit.
            return Unit.INSTANCE;
        });
        // Starting from an empty list means updateUi can run before any device data has been
        // delivered.
        this.devices = CollectionsKt.emptyList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Calling getClass on the inflater throws NullPointerException when it is null, so this
        // line works as a null check.
        layoutInflater.getClass();
        // attachToRoot is false because the fragment attaches the returned root itself.
        final View view = layoutInflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.fragment_battery_stats, viewGroup, false);
        // i always holds the id being looked up, so if a lookup fails the exception at the end
        // names exactly the first missing view.
        int i = com.jaltelin.bluetooth_codec_converter.R.id.btn_reset;
        // Each lookup is nested inside the previous one's null test; the first missing view skips
        // all later lookups and falls through to the throw below.
        final MaterialButton btnReset = (MaterialButton) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_reset);
        if (btnReset != null) {
            i = com.jaltelin.bluetooth_codec_converter.R.id.btn_reset_device;
            final MaterialButton btnResetDevice = (MaterialButton) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_reset_device);
            if (btnResetDevice != null) {
                i = com.jaltelin.bluetooth_codec_converter.R.id.cycles_container;
                final LinearLayout cyclesContainer = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.cycles_container);
                if (cyclesContainer != null) {
                    i = com.jaltelin.bluetooth_codec_converter.R.id.progress_battery;
                    final CircularProgressIndicator progressBattery = (CircularProgressIndicator) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.progress_battery);
                    if (progressBattery != null) {
                        i = com.jaltelin.bluetooth_codec_converter.R.id.row_battery_external;
                        final LinearLayout rowBatteryExternal = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.row_battery_external);
                        if (rowBatteryExternal != null) {
                            i = com.jaltelin.bluetooth_codec_converter.R.id.row_battery_used;
                            final LinearLayout rowBatteryUsed = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.row_battery_used);
                            if (rowBatteryUsed != null) {
                                i = com.jaltelin.bluetooth_codec_converter.R.id.row_drain;
                                final LinearLayout rowDrain = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.row_drain);
                                if (rowDrain != null) {
                                    i = com.jaltelin.bluetooth_codec_converter.R.id.row_projected;
                                    final LinearLayout rowProjected = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.row_projected);
                                    if (rowProjected != null) {
                                        i = com.jaltelin.bluetooth_codec_converter.R.id.row_remaining;
                                        final LinearLayout rowRemaining = (LinearLayout) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.row_remaining);
                                        if (rowRemaining != null) {
                                            i = com.jaltelin.bluetooth_codec_converter.R.id.rv_devices;
                                            final RecyclerView rvDevices = (RecyclerView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.rv_devices);
                                            if (rvDevices != null) {
                                                i = com.jaltelin.bluetooth_codec_converter.R.id.toolbar;
                                                final Toolbar toolbar = (Toolbar) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.toolbar);
                                                if (toolbar != null) {
                                                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_external;
                                                    final TextView tvBatteryExternal = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_external);
                                                    if (tvBatteryExternal != null) {
                                                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_unit;
                                                        final TextView tvBatteryUnit = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_unit);
                                                        if (tvBatteryUnit != null) {
                                                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_used;
                                                            final TextView tvBatteryUsed = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_used);
                                                            if (tvBatteryUsed != null) {
                                                                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_value;
                                                                final TextView tvBatteryValue = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_value);
                                                                if (tvBatteryValue != null) {
                                                                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_hint;
                                                                    final TextView tvCycleHint = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_hint);
                                                                    if (tvCycleHint != null) {
                                                                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_started;
                                                                        final TextView tvCycleStarted = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_started);
                                                                        if (tvCycleStarted != null) {
                                                                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycles_average;
                                                                            final TextView tvCyclesAverage = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycles_average);
                                                                            if (tvCyclesAverage != null) {
                                                                                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycles_empty;
                                                                                final TextView tvCyclesEmpty = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycles_empty);
                                                                                if (tvCyclesEmpty != null) {
                                                                                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_name;
                                                                                    final TextView tvDeviceName = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_name);
                                                                                    if (tvDeviceName != null) {
                                                                                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_status;
                                                                                        final TextView tvDeviceStatus = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_status);
                                                                                        if (tvDeviceStatus != null) {
                                                                                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_devices_count;
                                                                                            final TextView tvDevicesCount = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_devices_count);
                                                                                            if (tvDevicesCount != null) {
                                                                                                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_devices_empty;
                                                                                                final TextView tvDevicesEmpty = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_devices_empty);
                                                                                                if (tvDevicesEmpty != null) {
                                                                                                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_drain;
                                                                                                    final TextView tvDrain = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_drain);
                                                                                                    if (tvDrain != null) {
                                                                                                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_projected;
                                                                                                        final TextView tvProjected = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_projected);
                                                                                                        if (tvProjected != null) {
                                                                                                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_remaining;
                                                                                                            final TextView tvRemaining = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_remaining);
                                                                                                            if (tvRemaining != null) {
                                                                                                                i = com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_idle;
                                                                                                                final TextView tvStatIdle = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_idle);
                                                                                                                if (tvStatIdle != null) {
                                                                                                                    i = com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_playing;
                                                                                                                    final TextView tvStatPlaying = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_playing);
                                                                                                                    if (tvStatPlaying != null) {
                                                                                                                        i = com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_since_charge;
                                                                                                                        final TextView tvStatSinceCharge = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_stat_since_charge);
                                                                                                                        if (tvStatSinceCharge != null) {
                                                                                                                            i = com.jaltelin.bluetooth_codec_converter.R.id.tv_tracking_note;
                                                                                                                            final TextView tvTrackingNote = (TextView) ViewBinder.findChildViewById(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_tracking_note);
                                                                                                                            if (tvTrackingNote != null) {
                                                                                                                                // Reached only when all thirty views were found; the
                                                                                                                                // arguments are positional, so their order must
                                                                                                                                // match the binding constructor's parameters.
                                                                                                                                this.binding = new FragmentBatteryStatsBinding((LinearLayout) view, btnReset, btnResetDevice, cyclesContainer, progressBattery, rowBatteryExternal, rowBatteryUsed, rowDrain, rowProjected, rowRemaining, rvDevices, toolbar, tvBatteryExternal, tvBatteryUnit, tvBatteryUsed, tvBatteryValue, tvCycleHint, tvCycleStarted, tvCyclesAverage, tvCyclesEmpty, tvDeviceName, tvDeviceStatus, tvDevicesCount, tvDevicesEmpty, tvDrain, tvProjected, tvRemaining, tvStatIdle, tvStatPlaying, tvStatSinceCharge, tvTrackingNote);
                                                                                                                                // The inflated root was cast to LinearLayout when
                                                                                                                                // the binding was built, so the layout's root
                                                                                                                                // element has to be a LinearLayout or the cast fails
                                                                                                                                // first.
                                                                                                                                final LinearLayout root = this.getBinding().rootView;
                                                                                                                                // Same getClass null check on the root before it is
                                                                                                                                // returned.
                                                                                                                                root.getClass();
                                                                                                                                return root;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null; getResourceName turns the id saved in i
        // into its readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        // The base class is called first, then the navigation view is shown again no matter what
        // its visibility was before onViewCreated hid it.
        super.onDestroyView();
        final View hiddenBottomNav = this.hiddenBottomNav;
        if (hiddenBottomNav != null) {
            hiddenBottomNav.setVisibility(View.VISIBLE);
        }
        this.hiddenBottomNav = null;
        // Clearing the binding makes later updateUi calls return early and makes getBinding throw,
        // so no views of a destroyed layout are touched.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        // getClass again serves as a null check on the view argument.
        view.getClass();
        // The lookup searches the activity's layout, not this fragment's, and returns null when
        // that view is absent.
        final View bottomNav = this.requireActivity().findViewById(com.jaltelin.bluetooth_codec_converter.R.id.bottom_navigation_view);
        // Stored even when null, so onDestroyView always has the same reference this method hid.
        this.hiddenBottomNav = bottomNav;
        if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
        }
        // getNavigationIcon returns null when the toolbar has no navigation icon, so the tint is
        // only applied when one exists.
        final Drawable navigationIcon = this.getBinding().toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(ContextCompat.getColor(this.requireContext(), com.jaltelin.bluetooth_codec_converter.R.color.primary_color_text));
        }
        this.getBinding().toolbar.setNavigationOnClickListener((View.OnClickListener) new BatteryStatsClickListener(this, 0));
        final RecyclerView recyclerView = this.getBinding().rvDevices;
        // The same adapter instance is set on each new RecyclerView, keeping its selection and
        // list across view recreation.
        recyclerView.setAdapter(this.deviceAdapter);
        // Horizontal, not reversed, so devices are laid out left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false));
        this.getBinding().btnResetDevice.setOnClickListener((View.OnClickListener) new BatteryStatsClickListener(this, 1));
        this.getBinding().btnReset.setOnClickListener((View.OnClickListener) new BatteryStatsClickListener(this, 2));
        // The scope is taken from getViewLifecycleOwner rather than from the fragment, tying the
        // coroutine to this view's lifetime.
        Coroutines.launch(LifecycleScopes.scopeOf(this.getViewLifecycleOwner()), null, null, new BatteryStatsCoroutine(this, null, 5), 3);
    }

    /**
     * A headset picked in the device list becomes the one the screen shows; picking the selected
     * one again clears the choice (ReceiverDispatcher kind 1 is this reference's body).
     */
    public final void onDeviceSelected(String address) {
        // Example: with "AA" selected, tapping "AA" sets null and tapping "BB" sets "BB"; updateUi
        // then redraws at once with the new choice.
        this.selectedAddress = Objects.equals(this.selectedAddress, address) ? null : address;
        updateUi();
    }

    /**
     * The reset confirmed for one headset (ConfirmAction): the selection goes back to the default
     * and the headset's statistics are removed on the tracker's scope.
     */
    public final void resetDevice(AudioStats stats) {
        // Clearing the selection lets getSelectedDevice fall back to the tracker's device or the
        // first in the list.
        this.selectedAddress = null;
        // The task runs on the tracker's own scope rather than the view's lifecycle scope and is
        // given the headset's address; this method does not call updateUi itself.
        Coroutines.launch(BluetoothUsageTracker.scope, null, null, new StatsTask((byte) 1, null, stats.address), 3);
    }

    // The explicitly selected device first, then the tracker's active device, then the first known one.
    public final AudioStats getSelectedDevice() {
        // A selection only wins when a device with that exact address is still in devices;
        // otherwise the scan ends with null and the fallbacks below apply.
        final String selectedAddress = this.selectedAddress;
        if (selectedAddress != null) {
            AudioStats match = null;
            // Linear scan that stops at the first match, so with duplicate addresses the earlier
            // entry is used.
            for (final Object next : this.devices) {
                if (Objects.equals(((AudioStats) next).address, selectedAddress)) {
                    match = (AudioStats) next;
                    break;
                }
            }
            if (match != null) {
                return match;
            }
        }
        // The tracker's current value is returned as-is, even if its address is not in devices.
        final AudioStats activeDevice = BluetoothUsageTracker.INSTANCE.getUsageFlow().getValue();
        if (activeDevice == null) {
            // firstOrNull gives null for an empty list, and null is the "no device" case every
            // part of updateUi handles.
            return (AudioStats) CollectionsKt.firstOrNull(this.devices);
        }
        return activeDevice;
    }

    /**
     * Throws IllegalStateException outside the view's lifetime; callers that may run then must
     * check the field first, as updateUi does.
     */
    public final FragmentBatteryStatsBinding getBinding() {
        final FragmentBatteryStatsBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        throw new IllegalStateException("Required value was null.");
    }

    public final EntitlementRecoveryViewModel getViewModel() {
        // getValue creates or fetches the ViewModel on first use and returns the same one
        // afterwards.
        return (EntitlementRecoveryViewModel) this.viewModel.getValue();
    }

    public final void updateUi() {
        // Returning here makes updateUi harmless when called before onCreateView or after
        // onDestroyView.
        if (this.binding == null) {
            return;
        }
        final AudioStats selectedDevice = this.getSelectedDevice();
        final FragmentBatteryStatsBinding binding = this.getBinding();
        final TextView statusView = binding.tvDeviceStatus;
        // permissionState is compared by identity with the CONNECTED_DEVICES constant, so any
        // other state counts as not connected.
        final Object connectionStatus = this.getViewModel().repository.permissionState.getValue();
        final ConnectionStatus connectedDevices = ConnectionStatus.CONNECTED_DEVICES;
        // the selected device is the one currently connected
        boolean isConnected;
        // Example: selected device "AA" with active device "AA" gives connected; active "BB", or
        // state other than CONNECTED_DEVICES, gives not connected even though a device is
        // selected.
        if (connectionStatus == connectedDevices && selectedDevice != null) {
            final String address = selectedDevice.address;
            final BluetoothDevice device = this.getViewModel().repository.getActiveDevice();
            isConnected = Objects.equals(address, device != null ? device.getAddress() : null);
        } else {
            isConnected = false;
        }

        // live level while connected, otherwise the last stored one
        final Object levelValue = this.getViewModel().repository.getMutableBatteryLevel().getValue();
        // The live level is unboxed through Number, so this expects the repository's battery level
        // to hold a non-null number.
        final int liveLevel = ((Number) levelValue).intValue();
        // Example: connected with live 73 shows 73; connected with live 0 or -1, or not connected,
        // falls back to the stored lastLevel; a stored 0 leaves the level null, shown as unknown.
        Integer level = (Integer) (!isConnected || liveLevel <= 0 ? null : levelValue);
        if (level == null) {
            if (selectedDevice != null) {
                final int storedLevel = selectedDevice.lastLevel;
                level = storedLevel;
                if (storedLevel <= 0) {
                    level = null;
                }
            } else {
                level = null;
            }
        }
        // An unknown level draws the progress indicator at 0, animated.
        binding.progressBattery.setProgressCompat(level != null ? level.intValue() : 0, true);
        final TextView valueView = binding.tvBatteryValue;
        String levelText;
        if (level != null) {
            levelText = String.valueOf(level.intValue());
        } else {
            // The unknown text replaces the number, and the unit label is hidden on the next line
            // so no stray unit sign is shown.
            levelText = this.getString(com.jaltelin.bluetooth_codec_converter.R.string.device_unknown);
        }
        valueView.setText(levelText);
        binding.tvBatteryUnit.setVisibility(level != null ? View.VISIBLE : View.GONE);

        // Name from the repository's current device model, or null when there is no model or no
        // device info.
        final BluetoothDeviceModel currentDevice = (BluetoothDeviceModel) this.getViewModel().repository.getDeviceModel().getValue();
        BluetoothDeviceInfo deviceInfo;
        String name;
        if (currentDevice != null && (deviceInfo = currentDevice.getDeviceInfo()) != null) {
            name = deviceInfo.getName();
        } else {
            name = null;
        }
        final TextView nameView = binding.tvDeviceName;
        // The repository's name is used only while connected and when it is not blank.
        // Otherwise the stored name is used, then the address, or the no-device text when nothing
        // is selected.
        if (!isConnected || name == null || StringsKt.isBlank(name)) {
            if (selectedDevice != null) {
                name = selectedDevice.name;
                if (StringsKt.isBlank(name)) {
                    name = selectedDevice.address;
                }
            } else {
                name = this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_no_device);
            }
        }
        nameView.setText(name);

        String statusText;
        // Status precedence is: connected text, then a relative "last used" time, then empty.
        if (isConnected) {
            statusText = this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_status_connected);
        } else if (selectedDevice != null) {
            final long lastUsedAt = selectedDevice.lastSeenEpochMs;
            if (lastUsedAt > 0L) {
                // The 60000 ms minimum resolution makes the relative time count in minutes at the
                // finest, never in seconds.
                statusText = this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_status_last_used,
                        DateUtils.getRelativeTimeSpanString(lastUsedAt, System.currentTimeMillis(), 60000L));
            } else {
                // A stored timestamp of 0 or less means never seen, so no last-used text is
                // produced.
                statusText = "";
            }
        } else {
            statusText = "";
        }
        statusView.setText(statusText);
        // An empty status hides the view instead of leaving a blank line.
        statusView.setVisibility(statusText.length() > 0 ? View.VISIBLE : View.GONE);

        // With no selected device every duration shows as zero rather than hiding the rows.
        binding.tvStatSinceCharge.setText(InternalUtils.formatDuration(selectedDevice != null ? selectedDevice.timeTrackedMs : 0L));
        binding.tvStatPlaying.setText(InternalUtils.formatDuration(selectedDevice != null ? selectedDevice.playbackMs : 0L));
        final TextView idleView = binding.tvStatIdle;
        long idleDuration;
        // Idle is tracked minus playback, floored at zero; e.g. tracked 5,400,000 ms and playback
        // 1,800,000 ms gives 3,600,000 ms, while playback larger than tracked gives 0.
        if (selectedDevice == null || (idleDuration = selectedDevice.timeTrackedMs - selectedDevice.playbackMs) < 0L) {
            idleDuration = 0L;
        }
        idleView.setText(InternalUtils.formatDuration(idleDuration));

        final FragmentBatteryStatsBinding binding2 = this.getBinding();
        final TextView hintView = binding2.tvCycleHint;
        final TextView startedView = binding2.tvCycleStarted;
        long cycleStartedAt;
        if (selectedDevice != null) {
            cycleStartedAt = selectedDevice.cycleStartedAt;
        } else {
            cycleStartedAt = 0L;
        }
        // A start time of 0 or less hides the line, so only a recorded cycle start is shown.
        startedView.setVisibility(cycleStartedAt > 0L ? View.VISIBLE : View.GONE);
        if (cycleStartedAt > 0L) {
            // Styles 2 and 3 are DateFormat.MEDIUM for the date and DateFormat.SHORT for the time,
            // in the default locale.
            final String date = DateFormat.getDateTimeInstance(2, 3).format(new Date(cycleStartedAt));
            startedView.setText(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_cycle_started_at, new Object[] { date }));
        }

        Integer batteryUsed;
        if (selectedDevice != null) {
            final int used = selectedDevice.batteryUsed;
            batteryUsed = used;
            // Zero or negative usage counts as nothing to report, and the row is hidden.
            if (used <= 0) {
                batteryUsed = null;
            }
        } else {
            batteryUsed = null;
        }
        binding2.rowBatteryUsed.setVisibility(batteryUsed != null ? View.VISIBLE : View.GONE);
        // batteryUsed non-null already implies a selected device; the second test only keeps the
        // field reads below from a null device.
        if (batteryUsed != null && selectedDevice != null) {
            final int startLevel = selectedDevice.cycleStartLevel;
            final int currentLevel = selectedDevice.lastLevel;
            // show the level range only when it accounts for the whole drop
            binding2.tvBatteryUsed.setText(startLevel > 0 && currentLevel > 0 && startLevel - currentLevel == batteryUsed.intValue() + selectedDevice.externalUsed
                    ? this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_battery_used_value, batteryUsed,
                    Integer.valueOf(startLevel), Integer.valueOf(currentLevel))
                    : this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_percent_value, batteryUsed));
        }

        Integer externalUsed;
        if (selectedDevice != null) {
            final int external = selectedDevice.externalUsed;
            externalUsed = external;
            // Same rule as battery used: only a positive external amount shows the row.
            if (external <= 0) {
                externalUsed = null;
            }
        } else {
            externalUsed = null;
        }
        binding2.rowBatteryExternal.setVisibility(externalUsed != null ? View.VISIBLE : View.GONE);
        if (externalUsed != null) {
            binding2.tvBatteryExternal.setText(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_percent_value, externalUsed));
        }

        Double drain;
        if (selectedDevice != null) {
            // calculateSpeed may return null; null hides the drain row and also selects the
            // "collecting" hint further down.
            drain = InternalUtils.calculateSpeed(selectedDevice);
        } else {
            drain = null;
        }
        binding2.rowDrain.setVisibility(drain != null ? View.VISIBLE : View.GONE);
        if (drain != null) {
            // Locale.US keeps a dot as the decimal mark on every device locale; e.g. 12.34 is
            // shown as "12.3".
            binding2.tvDrain.setText(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_drain_value,
                    String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[] { drain }, 1))));
        }

        Long projected;
        if (selectedDevice != null) {
            // A null result hides the projected row; otherwise the value is shown as a duration.
            projected = InternalUtils.calculateRatio(selectedDevice);
        } else {
            projected = null;
        }
        binding2.rowProjected.setVisibility(projected != null ? View.VISIBLE : View.GONE);
        if (projected != null) {
            binding2.tvProjected.setText(InternalUtils.formatDuration(projected.longValue()));
        }

        Long remaining;
        if (selectedDevice != null) {
            // Same pattern for the remaining estimate: null hides the row, a value is shown as a
            // duration.
            remaining = InternalUtils.estimateRemainingTime(selectedDevice);
        } else {
            remaining = null;
        }
        binding2.rowRemaining.setVisibility(remaining != null ? View.VISIBLE : View.GONE);
        if (remaining != null) {
            binding2.tvRemaining.setText(InternalUtils.formatDuration(remaining.longValue()));
        }

        // Hint choice: no drain value gives the collecting text; otherwise, no idle period
        // together with an available speed sample gives the previous-estimate text; any other case
        // gives the estimate-basis text.
        hintView.setText(drain == null ? com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_collecting
                : selectedDevice != null && InternalUtils.findIdlePeriod(selectedDevice) == null && InternalUtils.findSpeedSample(selectedDevice) != null
                ? com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_estimate_previous
                : com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_estimate_basis);
        // The hint is shown in every case, since each branch above yields a text.
        hintView.setVisibility(View.VISIBLE);

        final FragmentBatteryStatsBinding binding3 = this.getBinding();
        final TextView averageView = binding3.tvCyclesAverage;
        final LinearLayout cyclesContainer = binding3.cyclesContainer;
        List cycles;
        if (selectedDevice != null) {
            cycles = selectedDevice.cycles;
        } else {
            cycles = null;
        }
        // A device with no cycle list is treated like an empty one, so the empty text shows and
        // the container hides.
        if (cycles == null) {
            cycles = CollectionsKt.emptyList();
        }
        binding3.tvCyclesEmpty.setVisibility(cycles.isEmpty() ? View.VISIBLE : View.GONE);
        cyclesContainer.setVisibility(!cycles.isEmpty() ? View.VISIBLE : View.GONE);
        // The average line needs at least two cycles.
        averageView.setVisibility(cycles.size() >= 2 ? View.VISIBLE : View.GONE);
        if (cycles.size() >= 2) {
            long average;
            if (cycles.isEmpty()) {
                average = 0L;
            } else {
                final Iterator durationIterator = cycles.iterator();
                long total = 0L;
                while (durationIterator.hasNext()) {
                    total += ((UsageCycle) durationIterator.next()).connectedMillis;
                }
                // Integer division truncates; e.g. cycles of 1000, 2000 and 2500 ms total 5500 and
                // average 1833 ms.
                average = total / cycles.size();
            }
            averageView.setText(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_cycle_average, InternalUtils.formatDuration(average)));
        }

        // Rows are rebuilt from scratch on each pass; without clearing, every updateUi call would
        // append another full set.
        cyclesContainer.removeAllViews();
        final Iterator cycleIterator = cycles.iterator();
        int index = 0;
        while (cycleIterator.hasNext()) {
            final Object next = cycleIterator.next();
            final int nextIndex = index + 1;
            // index overflow guard
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final UsageCycle cycle = (UsageCycle) next;
            LayoutInflater inflater = this.getLayoutInflater();
            // Inflated with the container as parent only for layout parameters; the row is
            // attached after it is filled.
            final View itemView = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.item_usage_cycle, cyclesContainer, false);
            // missingId tracks the lookup in progress, so the exception below names the first view
            // the row layout lacks.
            int missingId = com.jaltelin.bluetooth_codec_converter.R.id.divider;
            final View divider = ViewBinder.findChildViewById(itemView, com.jaltelin.bluetooth_codec_converter.R.id.divider);
            if (divider != null) {
                missingId = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_duration;
                final TextView durationView = (TextView) ViewBinder.findChildViewById(itemView, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_duration);
                if (durationView != null) {
                    missingId = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_meta;
                    final TextView metaView = (TextView) ViewBinder.findChildViewById(itemView, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_meta);
                    if (metaView != null) {
                        missingId = com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_range;
                        final TextView rangeView = (TextView) ViewBinder.findChildViewById(itemView, com.jaltelin.bluetooth_codec_converter.R.id.tv_cycle_range);
                        if (rangeView != null) {
                            final LinearLayout itemRoot = (LinearLayout) itemView;
                            // The divider is hidden on the first row only, so dividers appear only
                            // between rows.
                            divider.setVisibility(index > 0 ? View.VISIBLE : View.GONE);
                            final long duration = cycle.connectedMillis;
                            final int startLevel = cycle.startBatteryLevel;
                            final int endLevel = cycle.endBatteryLevel;
                            final long playingDuration = cycle.playbackMillis;
                            durationView.setText(InternalUtils.formatDuration(duration));
                            // The battery range needs both levels positive; a cycle with an
                            // unknown start or end level shows no range.
                            rangeView.setVisibility(startLevel > 0 && endLevel > 0 ? View.VISIBLE : View.GONE);
                            if (startLevel > 0 && endLevel > 0) {
                                rangeView.setText(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_cycle_range,
                                        Integer.valueOf(startLevel), Integer.valueOf(endLevel)));
                            }
                            // The cycle start is formatted with the flag value 65560 as given;
                            // requireNonNull throws if the formatter returns null.
                            final StringBuilder sb = new StringBuilder(Objects.requireNonNull(DateUtils.formatDateTime(this.requireContext(), cycle.startedAt, 65560)));
                            // Playing time is appended only from one minute up; e.g. 45,000 ms
                            // shows the date alone, while 120,000 ms appends " · " and the playing
                            // text.
                            if (playingDuration >= 60000L) {
                                sb.append(" \u00b7 ");
                                sb.append(this.getString(com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_cycle_playing, InternalUtils.formatDuration(playingDuration)));
                            }
                            metaView.setText(sb.toString());
                            cyclesContainer.addView(itemRoot);
                            // The index advances only after a row was added, so it counts rendered
                            // rows for the divider rule.
                            index = nextIndex;
                            continue;
                        }
                    }
                }
            }
            // Reached when a cycle row lacks a required view; it aborts the rest of this pass with
            // the missing view's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingId)));
        }

        String selected;
        if (selectedDevice != null) {
            selected = selectedDevice.address;
        } else {
            selected = null;
        }
        final BatteryDeviceAdapter deviceAdapter = this.deviceAdapter;
        // The adapter's selected address follows the resolved device, including a fallback device,
        // and d() is called only when the value actually changes.
        if (!Objects.equals((String) deviceAdapter.selectedAddress, selected)) {
            deviceAdapter.selectedAddress = selected;
            deviceAdapter.d();
        }
        final BluetoothDevice connectedDevice = this.getViewModel().repository.getActiveDevice();
        String connectedAddress;
        if (connectedDevice != null) {
            connectedAddress = connectedDevice.getAddress();
        } else {
            connectedAddress = null;
        }
        // As with isConnected above, the address is dropped unless permissionState is
        // CONNECTED_DEVICES.
        if (this.getViewModel().repository.permissionState.getValue() != connectedDevices) {
            connectedAddress = null;
        }
        // Same change-only rule for the connected address before calling d().
        if (!Objects.equals((String) deviceAdapter.connectedAddress, connectedAddress)) {
            deviceAdapter.connectedAddress = connectedAddress;
            deviceAdapter.d();
        }
        // The whole current list is submitted on each pass, with no completion callback.
        deviceAdapter.differ.submitList(this.devices, null);
        // An empty list swaps the device row and count for the empty text.
        this.getBinding().tvDevicesEmpty.setVisibility(this.devices.isEmpty() ? View.VISIBLE : View.GONE);
        this.getBinding().rvDevices.setVisibility(!this.devices.isEmpty() ? View.VISIBLE : View.GONE);
        this.getBinding().tvDevicesCount.setVisibility(!this.devices.isEmpty() ? View.VISIBLE : View.GONE);
        // The plural form is chosen by the same size that fills the number, e.g. 1 picks the "one"
        // form and 3 the "other" form in English.
        this.getBinding().tvDevicesCount.setText(this.getResources()
                .getQuantityString(com.jaltelin.bluetooth_codec_converter.R.plurals.battery_stats_devices_count, this.devices.size(),
                        Integer.valueOf(this.devices.size())));
        // Per-device reset needs a resolved device, which may be the tracker's or the first in the
        // list, not only an explicit selection.
        this.getBinding().btnResetDevice.setVisibility(selectedDevice != null ? View.VISIBLE : View.GONE);
        // The reset-all button appears whenever at least one device is known.
        this.getBinding().btnReset.setVisibility(!this.devices.isEmpty() ? View.VISIBLE : View.GONE);
        this.getBinding().tvTrackingNote.setText(this.tracking ? com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_note_active
                : com.jaltelin.bluetooth_codec_converter.R.string.battery_stats_note_inactive);
    }
}
