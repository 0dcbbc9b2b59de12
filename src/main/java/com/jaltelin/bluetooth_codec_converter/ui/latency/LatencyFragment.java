/*
 * Drives a Bluetooth latency-measurement screen: onCreateView inflates the layout, checks that
 * every required child exists and wraps them in a ScreenBinding, and onViewCreated hides the
 * activity's bottom navigation, tints and wires the toolbar and six clickable views, sets the
 * subtitle and starts a flow collector on the view-lifecycle scope. Two lazily resolved view
 * models hold the state: LatencyViewModel (entries, expanded flags, preferences and the
 * measurement job) and EntitlementRecoveryViewModel (active device, connection state and device
 * model). The render helpers read that state and write into the binding. The binding is non-null
 * only between onCreateView and onDestroyView, so most helpers return early when it is null.
 * startMeasurement checks the connection and a one-time warning preference, then launches the
 * measurement job inside the view model, and onStop stops it.
 */
package com.jaltelin.bluetooth_codec_converter.ui.latency;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Iterator;
import java.util.List;

import unnamed.ActionPair;
import unnamed.BuilderUtils;
import unnamed.AttributeResolver;
import unnamed.Errors;
import unnamed.FragmentAccessor;
import unnamed.LifecycleScopes;
import unnamed.OwnerProvider;
import unnamed.PermissionCallback;
import unnamed.StoreProducer;
import unnamed.ViewModelProducer;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.Dispatchers;
import unnamed.ColorResolver;
import unnamed.ComponentRoot;
import unnamed.ConnectionStatus;
import kotlinx.coroutines.Job;
import unnamed.CoroutineLauncher;
import unnamed.EntitlementRecoveryViewModel;
import unnamed.FactoryProducer;
import unnamed.ImportUiTask;
import unnamed.InfoSheet;
import unnamed.LatencyClickListener;
import unnamed.LatencyFlowCollector;
import unnamed.LatencyHistoryEntry;
import unnamed.LatencyViewModel;
import kotlin.LazyThreadSafetyMode;
import unnamed.ProgressState;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ScreenBinding;
import unnamed.StringUtils;
import unnamed.ActionHandler;
import unnamed.ViewFinder;

/**
 * Bluetooth latency measurement screen: an action button, a progress ring with the measured
 * value, an error caption, a stats row (Min / Max / Avg), a measurement-history card and an
 * instructions card.
 *
 * <p>The parent activity's bottom navigation bar is hidden while this screen is shown and
 * restored when its view is destroyed. The toolbar's navigation icon is tinted with
 * {@code primary_color_text}.
 */
public final class LatencyFragment extends ComponentRoot {

    // MARK: - View Binding
    public ScreenBinding binding;

    // MARK: - State

    /**
     * Reference to the parent activity's {@code bottom_navigation_view}. Hidden on enter and
     * restored in {@link #onDestroyView()}.
     */
    public View bottomNavView;

    /**
     * When true, updateHistoryList hides the history card and returns before computing the summary
     * or building rows.
     */
    public boolean isMeasuring;

    /**
     * Lazy holder for the LatencyViewModel. Its store and extras producers share one owner that is
     * computed on first use, and getLatencyViewModel casts its getValue().
     */
    public final ActionPair latencyViewModel;

    /**
     * Lazy holder for the EntitlementRecoveryViewModel. Its bluetoothDevice supplies the active
     * device, the connection state and the device model used by the subtitle, codec and connection
     * helpers.
     */
    public final ActionPair deviceViewModel;

    /**
     * Permission-request launcher whose result goes to a PermissionCallback bound to this
     * fragment.
     */
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Only builds the lazy holders and registers the launcher; neither view model is created until
     * its getter is first called.
     */
    public LatencyFragment() {
        FragmentAccessor ownerSupplier = new FragmentAccessor(this, (byte) 3);
        OwnerProvider ownerProvider = new OwnerProvider(ownerSupplier, (byte) 9);
        // LazyThreadSafetyMode.NONE computes the owner once on first access without locking, so it
        // relies on the view model being reached from a single thread, as fragment code on the
        // main thread is.
        Lazy owner = AttributeResolver.lazy(LazyThreadSafetyMode.NONE, ownerProvider);
        KClass latencyClass = Reflection.getOrCreateKotlinClass(LatencyViewModel.class);
        StoreProducer storeProducer = new StoreProducer(owner, (byte) 16);
        StoreProducer extrasProducer = new StoreProducer(owner, (byte) 17);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner, 6);
        // Arguments go in class, store producer, factory producer, extras producer order. Both
        // producers wrap the same lazy owner, so store and extras come from one owner.
        latencyViewModel = new ActionPair(latencyClass, storeProducer, factoryProducer, extrasProducer);

        KClass deviceClass = Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class);
        ViewModelProducer storeSupplier = new ViewModelProducer(this, 0);
        ViewModelProducer extrasSupplier = new ViewModelProducer(this, 1);
        ViewModelProducer factorySupplier = new ViewModelProducer(this, 2);
        // Same argument order as the latency holder: class, store supplier, factory supplier,
        // extras supplier, each supplier bound to this fragment.
        deviceViewModel = new ActionPair(deviceClass, storeSupplier, factorySupplier, extrasSupplier);

        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        // Registration happens in the constructor because androidx fragments accept
        // registerForActivityResult only before the fragment reaches the CREATED state.
        permissionLauncher = (ActivityResultLauncher) registerForActivityResult(contract, new PermissionCallback(this, (byte) 24));
    }

    // MARK: - Lifecycle

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        LatencyFragment self = this;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would return the container instead of the inflated
        // LinearLayout.
        View view = inflater.inflate(R.layout.fragment_latency,
                container, false);
        // Look up every required child view; the first one missing is reported by its id.
        int missingId;
        // Each step stores missingId before its lookup, so a break leaves the id of the first
        // absent view. When every check passes, the block returns root, so the code after the
        // block runs only on failure.
        lookup:
        {
            missingId = R.id.bottom_bar;
            // bottom_bar, tv_instructions and tv_tip are only checked for presence; they are not
            // passed to the binding.
            if ((LinearLayout) ViewFinder.findChildViewById(view, missingId) == null) break lookup;
            missingId = R.id.btn_action;
            MaterialButton btnAction = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (btnAction == null) break lookup;
            missingId = R.id.btn_clear_history;
            TextView btnClearHistory = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (btnClearHistory == null) break lookup;
            missingId = R.id.btn_grant;
            MaterialButton btnGrant = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (btnGrant == null) break lookup;
            missingId = R.id.history_body;
            LinearLayout historyBody = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (historyBody == null) break lookup;
            missingId = R.id.history_card;
            LinearLayout historyCard = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (historyCard == null) break lookup;
            missingId = R.id.history_container;
            LinearLayout historyContainer = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (historyContainer == null) break lookup;
            missingId = R.id.history_header;
            LinearLayout historyHeader = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (historyHeader == null) break lookup;
            missingId = R.id.instructions_body;
            LinearLayout instructionsBody = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (instructionsBody == null) break lookup;
            missingId = R.id.instructions_card;
            LinearLayout instructionsCard = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (instructionsCard == null) break lookup;
            missingId = R.id.instructions_header;
            LinearLayout instructionsHeader = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (instructionsHeader == null) break lookup;
            missingId = R.id.iv_history_chevron;
            ImageView ivHistoryChevron = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (ivHistoryChevron == null) break lookup;
            missingId = R.id.iv_instructions_chevron;
            ImageView ivInstructionsChevron = (ImageView) ViewFinder.findChildViewById(view, missingId);
            if (ivInstructionsChevron == null) break lookup;
            missingId = R.id.progress_ring;
            CircularProgressIndicator progressRing =
                    (CircularProgressIndicator) ViewFinder.findChildViewById(view, missingId);
            if (progressRing == null) break lookup;
            missingId = R.id.stats_row;
            LinearLayout statsRow = (LinearLayout) ViewFinder.findChildViewById(view, missingId);
            if (statsRow == null) break lookup;
            missingId = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(view, missingId);
            if (toolbar == null) break lookup;
            missingId = R.id.tv_avg;
            TextView tvAvg = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvAvg == null) break lookup;
            missingId = R.id.tv_error;
            TextView tvError = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvError == null) break lookup;
            missingId = R.id.tv_history_summary;
            TextView tvHistorySummary = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvHistorySummary == null) break lookup;
            missingId = R.id.tv_instructions;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break lookup;
            missingId = R.id.tv_max;
            TextView tvMax = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvMax == null) break lookup;
            missingId = R.id.tv_min;
            TextView tvMin = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvMin == null) break lookup;
            missingId = R.id.tv_rating;
            TextView tvRating = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvRating == null) break lookup;
            missingId = R.id.tv_status;
            TextView tvStatus = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvStatus == null) break lookup;
            missingId = R.id.tv_tip;
            if ((TextView) ViewFinder.findChildViewById(view, missingId) == null) break lookup;
            missingId = R.id.tv_unit;
            TextView tvUnit = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvUnit == null) break lookup;
            missingId = R.id.tv_value;
            TextView tvValue = (TextView) ViewFinder.findChildViewById(view, missingId);
            if (tvValue == null) break lookup;

            // The layout's root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            LinearLayout root = (LinearLayout) view;
            // From here on, binding is non-null until onDestroyView clears it.
            self.binding = new ScreenBinding(root, btnAction, btnClearHistory, btnGrant, historyBody,
                    historyCard, historyContainer, historyHeader, instructionsBody, instructionsCard,
                    instructionsHeader, ivHistoryChevron, ivInstructionsChevron, progressRing,
                    statsRow, toolbar, tvAvg, tvError, tvHistorySummary, tvMax, tvMin, tvRating,
                    tvStatus, tvUnit, tvValue);
            return root;
        }
        // The message carries the full resource name of the first missing id in the check order
        // above. For example, if btn_action and tv_value are both absent, only btn_action is
        // reported.
        Errors.throwNullPointer("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LatencyFragment self = this;

        // Hide the global bottom nav bar for the duration of this screen.
        FragmentActivity a = self.requireActivity();
        // This can be null when the activity layout has no such view. The reference is kept so
        // that onDestroyView makes the same view visible again.
        View navView = a.findViewById(R.id.bottom_navigation_view);
        self.bottomNavView = navView;
        if (navView != null) {
            navView.setVisibility(View.GONE);
        }

        // Non-null here because onCreateView returned the view only after assigning the binding.
        ScreenBinding b = self.binding;

        // Tint the top app bar's back arrow with `primary_color_text`.
        Drawable nav = b.toolbar.getNavigationIcon();
        // getNavigationIcon returns null when the toolbar has no navigation icon set, in which
        // case no tint is applied.
        if (nav != null) {
            nav.setTint(ColorResolver.resolve(self.requireContext(), R.color.primary_color_text));
        }

        // One listener class serves all six views; the distinct int passed with each instance (0
        // to 5) tells them apart.
        b.toolbar.setNavigationOnClickListener(new LatencyClickListener(self, 0));
        b.primaryButton.setOnClickListener(new LatencyClickListener(self, 1));
        ((MaterialButton) b.rootView).setOnClickListener(new LatencyClickListener(self, 2));
        // titleText, actionLayout and chipContainer are the binding's field names as declared;
        // listeners 3 to 5 attach to whatever views those fields hold.
        b.titleText.setOnClickListener(new LatencyClickListener(self, 3));
        // After the listeners, the subtitle is filled once and the LatencyFlowCollector is
        // launched in the view lifecycle's scope, so collection ends when the view is destroyed.
        b.actionLayout.setOnClickListener(new LatencyClickListener(self, 4));
        ((LinearLayout) b.chipContainer).setOnClickListener(new LatencyClickListener(self, 5));

        // Subtitle — the connected device name (and codec), or a hint when no device is connected.
        self.updateSubtitle();

        // Collect the view model's flows for the lifetime of this view.
        CoroutineLauncher.launch(LifecycleScopes.lifecycleScope(self.getViewLifecycleOwner()), null, null,
                new LatencyFlowCollector(self, null, 5), 3);
    }

    /**
     * super runs first, then the bottom navigation is restored and both references are cleared.
     * Helpers called afterwards see a null binding and return early.
     */
    @Override
    public final void onDestroyView() {
        LatencyFragment self = this;
        super.onDestroyView();
        // Restore the bottom nav hidden in onViewCreated.
        if (self.bottomNavView != null) {
            self.bottomNavView.setVisibility(View.VISIBLE);
        }
        // Dropping the reference avoids keeping the activity's navigation view reachable from this
        // fragment between view destructions.
        self.bottomNavView = null;
        self.binding = null;
    }

    @Override
    public final void onStop() {
        LatencyFragment self = this;
        super.onStop();
        // Every stop, for example when the app goes to the background, tells the view model to
        // stop measuring even if the view still exists.
        self.getLatencyViewModel().stop();
    }

    /**
     * There are three outcomes: an error caption when disconnected, the warning sheet on the first
     * run, or a new measurement job when none is active.
     */
    public final void startMeasurement() {
        LatencyFragment self = this;
        // Guard against starting a measurement when no device is connected.
        if (!self.isDeviceConnected()) {
            // The no-device message is placed in captionText and made visible by showError.
            String msg = self.getString(R.string.latency_error_no_device);
            self.showError(msg);
            return;
        }

        // The flag defaults to false when absent, so the first call shows the warning sheet. That
        // branch never launches a job; any follow-up happens through the ActionHandler passed to
        // the sheet.
        if (!self.getLatencyViewModel().prefs.getBoolean("loud_warned", false)) {
            // First run: show the warning sheet instead of measuring.
            FragmentActivity ctxActivity = self.requireActivity();
            InfoSheet dialog = new InfoSheet();
            // The sheet is configured with the activity and an ActionHandler that holds both the
            // activity and this fragment.
            InfoSheet.configure(dialog, ctxActivity, new ActionHandler(ctxActivity, self, (byte) 10));
        }
        else {
            // Already warned: capture the current codec and device, then start.
            LatencyViewModel vm = self.getLatencyViewModel();

            // getCodecName yields null for unknown or blank codec names; both cases become the
            // unknown-codec string stored with the measurement.
            String currentCodec = self.getCodecName();
            if (currentCodec == null) {
                currentCodec = self.getString(R.string.latency_history_unknown_codec);
            }

            String currentDevice;
            // Reading the active device or its name can throw, for example a SecurityException
            // when Bluetooth connect permission is missing on newer Android versions, so any
            // Throwable becomes a null name.
            try {
                BluetoothDevice btDevice = self.getDeviceViewModel().bluetoothDevice.getActiveDevice();
                currentDevice = (btDevice != null) ? btDevice.getName() : null;
            } catch (Throwable e) {
                currentDevice = null;
            }
            // A null name and a blank name, such as "  ", both fall back to the unknown-device
            // string.
            if (currentDevice == null || StringUtils.isBlank(currentDevice)) {
                currentDevice = self.getString(R.string.latency_history_unknown_device);
            }

            Job measurementJob = vm.measurementJob;
            // A new job starts only when there is none or the previous one has finished. Taps
            // during an active run change nothing, not even the stored codec or device names.
            boolean shouldStartMeasurement = measurementJob == null || !measurementJob.isActive();
            if (shouldStartMeasurement) {
            // Clear the prior result and arm the measurement with the captured context
            vm.codecName = currentCodec;
            // The codec and device names are set before the job starts, so the job works with the
            // names captured at this tap.
            vm.deviceName = currentDevice;

                // Resets the published latency state to ProgressState(0, null) so the screen shows
                // a fresh run before the job produces values.
                vm.latencyState.emit(null, new ProgressState(0, null));

                Object manager = vm.context.getSystemService(Context.AUDIO_SERVICE);
                // getSystemService returns Object. The instanceof check turns an absent or
                // unexpected service into a null AudioManager for the task instead of a
                // ClassCastException.
                AudioManager audioManager = (manager instanceof AudioManager) ? (AudioManager)manager : null;

            // Storing the job lets the check above see it on the next call. It runs on
            // Dispatchers.IO in viewModelScope, so it outlives this view and is cancelled when the
            // view model is cleared.
            vm.measurementJob = CoroutineLauncher.launch(ViewModelKt.getViewModelScope(vm), Dispatchers.getIO(), null,
                    new ImportUiTask(audioManager, vm, null, 10), 2);
            }
        }
    }


    /**
     * Compose the toolbar subtitle: `"<deviceName> · <codecName>"` when both are known, the
     * device name alone when the codec is unknown, a generic subtitle when the name is unknown,
     * or a "disconnected" hint when no device is connected.
     */
    public final void updateSubtitle() {
        // Returns early without a binding because collectors or callbacks may call it outside the
        // view's lifetime.
        LatencyFragment self = this;
        if (self.binding == null) return;
        String codec = self.getCodecName();
        String deviceName;
        try {
            // The name is fetched before the connection check, with the same catch-all fallback to
            // null used in startMeasurement.
            BluetoothDevice btDevice = self.getDeviceViewModel().bluetoothDevice.getActiveDevice();
            deviceName = (btDevice != null) ? btDevice.getName() : null;
        } catch (Throwable e) {
            deviceName = null;
        }
        String subtitle;
        ScreenBinding b = self.binding;
        Toolbar titleBar = b.toolbar;
        // Disconnection takes priority. Otherwise, with device "Buds" and codec "AAC" the subtitle
        // is "Buds · AAC"; with codec null it is "Buds"; with device null or blank it is the
        // generic latency_subtitle even when the codec is known.
        if (!self.isDeviceConnected()) {
            subtitle = self.getString(R.string.latency_subtitle_disconnected);
        }
        else if (deviceName != null && !StringUtils.isBlank(deviceName) && codec != null && !StringUtils.isBlank(codec)) {
            subtitle = BuilderUtils.join(deviceName, " · ", codec);
        }
        else if (deviceName == null || StringUtils.isBlank(deviceName)) {
            subtitle = self.getString(R.string.latency_subtitle);
        }
        else {
            subtitle = deviceName;
        }

        // The subtitle is applied to the toolbar held in the binding.
        titleBar.setSubtitle(subtitle);
    }

    /**
     * Renders the history card:
     *
     * <ul>
     *   <li>Visible when no measurement is running and the history is non-empty.</li>
     *   <li>Summary shows the lowest latency and its codec.</li>
     *   <li>The container lists one row per entry.</li>
     * </ul>
     */
    public final void updateHistoryList() {
        // Does nothing without a view; otherwise it reads the current list from the view model's
        // entries.
        if (this.binding == null) return;
        List<LatencyHistoryEntry> items =
                (List<LatencyHistoryEntry>) this.getLatencyViewModel().entries.getValue();
        // The card shows only when no measurement is running and at least one entry exists.
        boolean shouldShow = !(this.isMeasuring) && !(items.isEmpty());

        ScreenBinding binding = this.binding;
        // On the hidden path the early return leaves the previous summary text and rows in place,
        // only invisible.
        binding.footerLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (!(shouldShow)) return;

        // This is a single-pass minimum search over latencyMs. The comparison is strict, so on
        // ties the earliest entry wins; for latencies [320, 210, 210] the second entry becomes
        // best.
        Iterator it = items.iterator();
        Object best = null;
        if (it.hasNext()) {
            best = it.next();
            if (it.hasNext()) {
                LatencyHistoryEntry lowest = (LatencyHistoryEntry) best;
                int min = lowest.latencyMs;
                do {
                    Object e = it.next();
                    int latency = ((LatencyHistoryEntry) e).latencyMs;
                    if (min > latency) {
                        best = e;
                        min = latency;
                    }
                } while (it.hasNext());
            }
        }

        // Non-null whenever this point is reached, because the card is shown only for a non-empty
        // list.
        LatencyHistoryEntry minEntry = (LatencyHistoryEntry) best;
        if (minEntry != null) {
            // The summary text comes from latency_history_summary filled with the lowest latency
            // and its codec.
            binding.detailText.setText(
                    this.getString(R.string.latency_history_summary,
                            minEntry.latencyMs,
                            minEntry.codec));
        }

        ViewGroup body = binding.bodyLayout;
        // Rows are rebuilt from scratch on every call, so clearing first prevents duplicates
        // across repeated renders.
        body.removeAllViews();

        for (LatencyHistoryEntry entry : items) {
            // The fragment caches its inflater after the first lookup and reuses it for later rows.
            LayoutInflater inflater = this.getLayoutInflater();

            // The row is inflated unattached so its fields can be filled before it is added to
            // body at the end of the block.
            View itemRow = inflater.inflate(R.layout.item_latency_history, body, false);

            int missingId;
            row:
            {
                // The same labelled-block pattern as onCreateView is used here: missingId ends up
                // as the first absent child of the row.
                missingId = R.id.dot_rating;
                View dot = ViewFinder.findChildViewById(itemRow, missingId);
                if (dot == null) break row;
                missingId = R.id.tv_history_device;
                TextView deviceName = (TextView) ViewFinder.findChildViewById(itemRow, missingId);
                if (deviceName == null) break row;
                missingId = R.id.tv_history_meta;
                TextView meta = (TextView) ViewFinder.findChildViewById(itemRow, missingId);
                if (meta == null) break row;
                missingId = R.id.tv_history_value;
                TextView value = (TextView) ViewFinder.findChildViewById(itemRow, missingId);
                if (value == null) break row;

                LinearLayout rowLayout = (LinearLayout) itemRow;

                // Thresholds are inclusive: 300 ms or less is success, 301 to 450 ms is theme, and
                // above 450 ms is warning. For example, 450 gives theme and 451 gives warning.
                int colorRes = entry.latencyMs <= 300
                        ? R.color.color_success
                        : entry.latencyMs <= 450
                        ? R.color.color_theme
                        : R.color.color_warning;

                // The resolved color is used for both the rating dot and the value text.
                int color = ColorResolver.resolve(this.requireContext(), colorRes);

                dot.setBackgroundTintList(ColorStateList.valueOf(color));

                deviceName.setText(entry.deviceName);

                String codec = entry.codec;
                long timestamp = entry.timestamp;

                // A negative difference, such as a timestamp in the future after a clock change,
                // is clamped to 0 and shows as "now".
                long diff = System.currentTimeMillis() - timestamp;
                long minutes = Math.max(0L, diff) / 60_000L;

                // Integer division picks the unit. A difference of 7,380,000 ms is 123 minutes,
                // which shows as 2 hours; 3000 minutes shows as 2 days.
                String timeText;
                if (minutes < 1L) {
                    timeText = this.getString(R.string.latency_history_now);
                } else if (minutes < 60L) {
                    timeText = this.getString(R.string.latency_history_minutes, (int) minutes);
                } else if (minutes < 1440L) {
                    timeText = this.getString(R.string.latency_history_hours, (int) (minutes / 60L));
                } else {
                    timeText = this.getString(R.string.latency_history_days, (int) (minutes / 1440L));
                }

                // The meta line joins the entry's codec and the relative time with " · ".
                meta.setText(codec + " · " + timeText);
                value.setText(this.getString(
                        R.string.latency_value_ms,
                        entry.latencyMs));

                // The value text takes the same rating color as the dot.
                value.setTextColor(color);

                body.addView(rowLayout);
                // continue skips the failure path that follows the labelled block.
                continue;
            }
            // A row missing any child reports it by resource name, and the remaining rows and the
            // chevron update are not reached.
            Errors.throwNullPointer("Missing required view with ID: "
                    .concat(itemRow.getResources().getResourceName(missingId)));
            return;
        }

        // Runs after the rows are built; at this point footerLayout is VISIBLE, so the expanded
        // state is applied.
        this.updateHistoryChevron();
    }


    /**
     * Show the history body or its summary and rotate the chevron according to the
     * expanded state, while the history card is visible.
     */
    public final void updateHistoryChevron() {
        ScreenBinding b = this.binding;
        if (b == null) return;
        // A no-op while the card is hidden, so callers can invoke it whatever the card's
        // visibility.
        if (b.footerLayout.getVisibility() != View.VISIBLE) return;
        // When expanded, headerLayout is shown, detailText is hidden and leadingIcon turns 180
        // degrees; when collapsed, the reverse applies with 0 degrees.
        boolean expanded = (Boolean) this.getLatencyViewModel().historyExpanded.getValue();
        b.headerLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        b.detailText.setVisibility(expanded ? View.GONE : View.VISIBLE);
        b.leadingIcon.setRotation(expanded ? 180.0f : 0.0f);
    }


    /**
     * Show or hide the instructions body and rotate its chevron according to the expanded
     * state, while the instructions card is visible.
     */
    public final void updateInstructionsChevron() {
        ScreenBinding b = this.binding;
        if (b == null) return;
        // Mirrors the history version, using bottomLayout visibility as the gate and
        // instructionsExpanded as the state.
        if (b.bottomLayout.getVisibility() != View.VISIBLE) return;
        // When expanded, sideLayout is shown and trailingIcon turns 180 degrees; otherwise it is
        // hidden at 0 degrees.
        boolean expanded = (Boolean) this.getLatencyViewModel().instructionsExpanded.getValue();
        b.sideLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        b.trailingIcon.setRotation(expanded ? 180.0f : 0.0f);
    }

    public final EntitlementRecoveryViewModel getDeviceViewModel() {
        // The first call resolves and creates the view model through the holder; later calls
        // return the same instance.
        return (EntitlementRecoveryViewModel) deviceViewModel.getValue();
    }

    public final LatencyViewModel getLatencyViewModel() {
        // Same lazy resolution as above; every helper in this file goes through this getter.
        return (LatencyViewModel) latencyViewModel.getValue();
    }

    /**
     * True iff the device view model reports {@code CONNECTED_DEVICES}.
     */
    public final boolean isDeviceConnected() {
        // The reference comparison against the enum constant means any other status, or a null
        // value, counts as disconnected.
        return (this.getDeviceViewModel().bluetoothDevice.connectionState.getValue()
                == ConnectionStatus.CONNECTED_DEVICES);
    }

    /**
     * Set the action button's label and icon.
     */
    public final void setActionButton(int labelRes, int iconRes) {
        // Unlike the render helpers, there is no null check, so it must be called only while the
        // view exists.
        ScreenBinding binding = this.binding;
        binding.primaryButton.setText(labelRes);

        ScreenBinding binding1 = this.binding;
        binding1.primaryButton.setIconResource(iconRes);
    }

    /**
     * colorRes is a color resource id resolved against the context. requireContext throws if the
     * fragment is not attached.
     */
    public final void setProgressColor(int colorRes) {
        ((CircularProgressIndicator) this.binding.progressIndicator).setIndicatorColor(
                ColorResolver.resolve(this.requireContext(),colorRes));
    }

    /**
     * recyclerList is cast to TextView and given the resolved color.
     */
    public final void setAverageColor(int colorRes) {
        ((TextView) this.binding.recyclerList).setTextColor(
                ColorResolver.resolve(this.requireContext(),colorRes));
    }

    /**
     * refreshLayout is cast to TextView and given the resolved color.
     */
    public final void setRatingColor(int colorRes) {
        ((TextView) this.binding.refreshLayout).setTextColor(
                ColorResolver.resolve(this.requireContext(),colorRes));
    }

    /**
     * Sets the message before making the caption visible, so it never shows with stale text.
     */
    public final void showError(String message) {
        this.binding.captionText.setText(message);
        this.binding.captionText.setVisibility(View.VISIBLE);
    }

    /**
     * Resolve the codec name of the current device: the LE Audio name when LE Audio is active,
     * otherwise the name extracted from the codec config. Returns null when neither is
     * available or the extracted name is blank.
     */
    public final String getCodecName() {
        // An active LE Audio link takes priority and yields the fixed le_audio_codec_name string
        // without reading the codec config.
        BluetoothDeviceModel model =
                (BluetoothDeviceModel) this.getDeviceViewModel().bluetoothDevice.getDeviceModel().getValue();
        if (model != null) {
            BluetoothDeviceInfo deviceInfo = model.getDeviceInfo();
            if (deviceInfo != null && deviceInfo.isLeAudioActive()) {
                return this.getString(R.string.le_audio_codec_name);
            }
        }

        // The device model is read again here, so this branch uses whatever value the model holds
        // at this moment.
        BluetoothDeviceModel model1 =
                (BluetoothDeviceModel) this.getDeviceViewModel().bluetoothDevice.getDeviceModel().getValue();
        String classicName = null;
        if (model1 != null) {
            BluetoothCodecConfig codecConfig = model1.getCodecConfig();
            if (codecConfig != null) {
                Object result;
                // Any Throwable from extraction is wrapped as a kotlin Result failure instead of
                // propagating.
                try {
                    result = CodecUtilsKt.extractCodecName(codecConfig);
                } catch (Throwable ex) {
                    result = ResultKt.createFailure(ex);
                }
                // A failure or a blank name leaves classicName null; for example, a config whose
                // extracted name is "" returns null.
                String name = (result instanceof Result.Failure) ? null : (String) result;
                if ((name != null && !StringUtils.isBlank(name)))
                    classicName = name;
            }
        }

        return classicName;
    }
}
