/*
 * Adapts one Kotlin Function1 to three apps-screen callbacks picked by kind: kind 0 reacts to a
 * tapped AppInfo, kind 1 turns a list of DeviceCodecSettings into the adapter's per-app overrides,
 * and every other kind loads a list of AppInfo into the adapter. All branches read from the
 * AppsFragment: its view model for the connected Bluetooth device, its binding, and its
 * appsAdapter. Kind 1 and the list-loading branch need appsAdapter assigned before they run. Each
 * branch casts its argument to the type it expects and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.ui.apps.AppsFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.Lazy;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppsUiCallback implements Function1 {
    /**
     * Fixed at construction and used only to choose the branch in invoke; any value other than 0
     * or 1 takes the list-loading branch.
     */
    public final int kind;
    public final AppsFragment fragment;

    public AppsUiCallback(AppsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        int kin = kind;
        Unit unit = Unit.INSTANCE;
        AppsFragment frag = fragment;

        switch (kin) {
            case 0: {
                AppInfo info = (AppInfo) object;
                // getClass() forces a NullPointerException on a null argument before any UI work
                // starts.
                info.getClass();

                Lazy vmRef = frag.viewModel$delegate;
                BluetoothViewModel vm = (BluetoothViewModel) vmRef.getValue();
                BluetoothDevice device = vm.controller.getConnectedDevice();

                Context context;
                // Checked in order: with no connected device a connect prompt is shown, with an
                // empty profile list a notice is shown, and otherwise the profile sheet opens.
                if (device == null) {
                    // 5000 is the Snackbar duration in milliseconds; the connect action runs
                    // ShowDeviceAction with this fragment.
                    Snackbar snack = Snackbar.make(frag.requireView(), frag.getString(R.string.snackbar_apps_connect), 5000);
                    snack.setAction(frag.getString(R.string.snackbar_connect), new ShowDeviceAction(frag, 1));
                    context = frag.requireContext();
                    int color = ContextCompat.getColor(context, R.color.color_theme);
                    // The action button is the action view of the first child in the Snackbar
                    // layout; it is recolored to R.color.color_theme before the shared styling is
                    // applied.
                    ViewGroup layout = (ViewGroup) snack.getView();
                    ((SnackbarContentLayout) layout.getChildAt(0)).getActionView().setTextColor(color);
                    AppUtils.styleSnackbar(snack, frag.requireContext());
                    snack.show();
                } else if (AppSettings2.instance.profiles().getValue().isEmpty()) {
                    // Reached only with a device connected; an empty profiles() value leaves
                    // nothing to pick, so no sheet is opened.
                    Snackbar snack = Snackbar.make(frag.requireView(), frag.getString(R.string.snackbar_apps_no_profiles), 5000);
                    AppUtils.styleSnackbar(snack, frag.requireContext());
                    snack.show();
                } else {
                    Window window = frag.requireActivity().getWindow();
                    EditText searchEdit = (EditText) frag.requireBinding().tvSearchApps;

                    // androidx.core's insets controller picks its implementation by API level.
                    WindowCompat.getInsetsController(window, searchEdit).hide(WindowInsetsCompat.Type.ime());
                    Context dialogContext = frag.requireContext();
                    vm = (BluetoothViewModel) vmRef.getValue();
                    InputSheet dialog = new InputSheet();
                    // The kind-0 DispatchingLambda carries the view model, the context and the
                    // tapped AppInfo; InputSheet.configure receives the new sheet together with
                    // that lambda.
                    DispatchingLambda lam = new DispatchingLambda(vm, dialogContext, info, 0);
                    InputSheet.configure(dialog, dialogContext, lam);
                }

                return unit;
            }
            case 1: {
                List<DeviceCodecSettings> entries = (List) object;
                entries.getClass();

                AppsAdapter adapter = frag.appsAdapter;
                if (adapter == null) {
                    Equality.throwUninitialized("appsAdapter");
                    throw null;
                } else {
                    // Stays empty when no device is connected, the device has no address, or no
                    // settings entry matches; in those cases the adapter ends up with an empty
                    // overrides map.
                    Map overrides = MapsKt.emptyMap();
                    BluetoothDevice device = ((BluetoothViewModel) frag.viewModel$delegate.getValue()).controller.getConnectedDevice();

                    if (device != null) {
                        String mac = device.getAddress();

                        if (mac != null) {
                            Iterator iter = entries.iterator();

                            DeviceCodecSettings settings;
                            while (true) {
                                if (!iter.hasNext()) {
                                    // Running out of entries without a match leaves settings null,
                                    // so overrides keeps its empty value.
                                    settings = null;
                                    break;
                                }

                                settings = (DeviceCodecSettings) iter.next();
                                DeviceCodecSettings cfg = settings;
                                String cfgMac = cfg.mac;
                                // Takes the first settings entry whose mac equals the
                                // device address.
                                if (Equality.areEqual(cfgMac, mac)) {
                                    break;
                                }
                            }

                            if (settings != null) {
                                Iterable pairs = settings.appsSpecificSettings;
                                ArrayList filtered = new ArrayList<>();

                                // Keep only pairs where both names are filled in
                                for (Object element : pairs) {
                                    AppFlagPair pair = (AppFlagPair) element;
                                    if (!StringUtils.isBlank(pair.packageName) && !StringUtils.isBlank(pair.profileName)) {
                                        filtered.add(element);
                                    }
                                }

                                int capacity = MapBuilder.capacityFor(CollectionUtils2.sizeOrDefault(filtered, 10));
                                // Capacity comes from MapBuilder.capacityFor but is never below
                                // 16; for example, a result of 4 still gives 16. LinkedHashMap
                                // keeps the filtered order.
                                LinkedHashMap mappedMap = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

                                int size = filtered.size();
                                int index = 0;
                                while (index < size) {
                                    Object element = filtered.get(index);
                                    index++;
                                    AppFlagPair pair = (AppFlagPair) element;
                                    // A package that appears twice keeps its first position but
                                    // takes the later pair's profile and option, because put on an
                                    // existing key replaces only the value.
                                    mappedMap.put(pair.packageName, new AppFlagValue(pair.profileName, pair.option));
                                }

                                overrides = mappedMap;
                            }
                        }
                    }

                    // Rebinding happens only when the new map differs from the current one. When
                    // it does, rows 0 through getItemCount()-1 are notified with a null payload.
                    if (!Equality.areEqual(adapter.overrides, overrides)) {
                        adapter.overrides = overrides;
                        int size = adapter.getItemCount();
                        adapter.notifyItemRangeChanged(0, size, (Object) null);
                    }

                    return unit;
                }
            }
            default: {
                // The list replaces the adapter's apps outright. The progress bar is set to GONE
                // (8), and the empty view is VISIBLE (0) only when the list is empty.
                List<AppInfo> apps = (List) object;
                ((ProgressBar) frag.requireBinding().progressBar).setVisibility(8);
                FragmentAppsBinding binding = frag.requireBinding();
                binding.emptyView.setVisibility(apps.isEmpty() ? 0 : 8);
                AppsAdapter appsAdapter = frag.appsAdapter;
                if (appsAdapter == null) {
                    Equality.throwUninitialized("appsAdapter");
                    throw null;
                } else {
                    appsAdapter.apps = apps;
                    appsAdapter.refresh();
                    return unit;
                }
            }
        }
    }
}
