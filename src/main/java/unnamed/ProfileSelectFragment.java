/*
 * Bottom-sheet screen that lists the stored codec profiles and marks the one assigned to the
 * connected Bluetooth device, for one of two roles chosen by mode. onCreateLayoutView sets the
 * binding, which onViewCreated needs. onViewCreated finds the device entry whose mac matches the
 * connected address and takes that entry's profile for the role. It then locates that profile by
 * name in the stored list and builds the adapter with its position. withSelectedProfile returns a
 * copy of a device entry with a chosen profile placed in the role's slot.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ProfileSelectFragment extends BaseBottomSheetFragment {
    /**
     * Fixed at construction; its ordinal picks the role in onViewCreated and withSelectedProfile,
     * and any ordinal other than 0 or 1 ends in ErrorHelper.unreachable.
     */
    public final ProfileTarget mode;
    public final ActionPair viewModel;
    public LayoutBinding binding;
    /**
     * Profile found for the current role when the view was created; it is null if no device entry
     * matched or the entry had none for that role.
     */
    public ProfileCodecSettings selectedProfile;
    public HciListAdapter selectProfileAdapter;

    public ProfileSelectFragment() {
        // Both no-argument paths end in the INTERMEDIATE role; the int argument is ignored.
        this(0);
    }

    public ProfileSelectFragment(int i) {
        this(ProfileTarget.INTERMEDIATE);
    }

    public ProfileSelectFragment(ProfileTarget mode) {
        this.mode = mode;
        // viewModel is later resolved through ActionPair.getValue from the model class and three
        // ViewModelProducer instances built on this fragment.
        KClass modelClass = Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(this, 0);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 1);
        this.viewModel = new ActionPair(modelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        ProfileCodecSettings selectedProfile;
        // Ordinal 0 reads the intermediate profile and ordinal 1 the apps fallback profile, each
        // from the matched device entry.
        switch (mode.ordinal()) {
            case 0:
                DeviceCodecSettings connectedProfile = findConnectedProfile();
                ProfileCodecSettings intermediateCodecProfile;
                if (connectedProfile != null) {
                    intermediateCodecProfile = connectedProfile.intermediateCodecProfile;
                } else {
                    intermediateCodecProfile = null;
                }

                selectedProfile = intermediateCodecProfile;
                break;
            case 1:
                DeviceCodecSettings connectedCard = findConnectedProfile();
                ProfileCodecSettings appsFallbackProfile;
                if (connectedCard != null) {
                    appsFallbackProfile = connectedCard.appsFallbackProfile;
                } else {
                    appsFallbackProfile = null;
                }

                selectedProfile = appsFallbackProfile;
                break;
            default:
                ErrorHelper.unreachable();
                return;
        }

        this.selectedProfile = selectedProfile;
        List profiles = (List) AppSettings2.instance.getProfileCodecSettings2().getValue();

        // Position of the selected profile in the list, or -1 if it is not there.
        int position = -1;
        int current = 0;
        // Matching is by name only; a null selection matches a profile whose name is also null,
        // and no match leaves position at -1. For example, names A, B and C with B selected give
        // 1.
        for (Object profile : profiles) {
            if (EqualityUtils.areEqual(((ProfileCodecSettings) profile).name, selectedProfile != null ? selectedProfile.name : null)) {
                position = current;
                break;
            }
            ++current;
        }

        // The adapter is stored in the field first; each later read of binding or the adapter
        // field is checked and throws if it is unset.
        HciListAdapter adapter = this.selectProfileAdapter = new HciListAdapter(position);
        LayoutBinding localBinding = this.binding;
        if (localBinding == null) {
            EqualityUtils.throwUninitialized("binding");
            throw null;
        } else {
            RecyclerView list = ((RecyclerView) localBinding.viewD);
            list.setAdapter(adapter);
            this.requireContext();

            // requireContext fails if the fragment is not attached, so this must run while the
            // fragment has a context.
            list.setLayoutManager(new LinearLayoutManager(requireContext()));
            localBinding = this.binding;
            if (localBinding == null) {
                EqualityUtils.throwUninitialized("binding");
                throw null;
            } else {
                ((LinearLayout) localBinding.viewB).setVisibility(profiles.isEmpty() ? 0 : 8);
                adapter = this.selectProfileAdapter;
                if (adapter == null) {
                    EqualityUtils.throwUninitialized("selectProfileAdapter");
                    throw null;
                } else {
                    // The full profile list goes to the adapter's differ with no completion
                    // callback.
                    adapter.differ.submitList(profiles, null);

                    adapter = this.selectProfileAdapter;
                    if (adapter == null) {
                        EqualityUtils.throwUninitialized("selectProfileAdapter");
                        throw null;
                    } else {
                        adapter.items = new Callback(this, 27);
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateLayoutView() {
        // binding is assigned here; onViewCreated throws if this has not run before it.
        LayoutBinding localBinding = this.binding = LayoutBinding.inflate(LayoutInflater.from(this.requireContext()));
        FrameLayout root = (FrameLayout) localBinding.getRoot();
        root.getClass();
        return root;
    }

    /**
     * Falls back to an empty string when no device is connected or it reports no address, so the
     * mac comparison in findConnectedProfile never receives a null address.
     */
    public final String getConnectedDeviceAddress() {
        BluetoothDevice device = ((EntitlementRecoveryViewModel) this.viewModel.getValue()).deviceSource.getConnectedDevice();
        if (device != null) {
            String address = device.getAddress();
            if (address != null) {
                return address;
            }
        }

        return "";
    }

    public final DeviceCodecSettings findConnectedProfile() {
        // Returns the first device entry whose mac equals the connected address, or null if none
        // does; the address is looked up again for every entry.
        Iterator iterator = ((List) AppSettings2.instance.getDeviceCodecSettings2().getValue()).iterator();

        while (true) {
            Object item;
            if (iterator.hasNext()) {
                item = iterator.next();
                DeviceCodecSettings card = (DeviceCodecSettings) item;
                if (!EqualityUtils.areEqual(card.mac, this.getConnectedDeviceAddress())) {
                    continue;
                }
            } else {
                item = null;
            }

            return (DeviceCodecSettings) item;
        }
    }

    /**
     * Returns a copy of card with profile in the argument slot for the current mode; the other
     * arguments are null or zero, passed with a per-mode final integer.
     */
    public final DeviceCodecSettings withSelectedProfile(DeviceCodecSettings card, ProfileCodecSettings profile) {
        switch (mode.ordinal()) {
            case 0:
                return DeviceCodecSettings.copy(card, null, null, 0, 0, 0, 0L, 0L, null, null, profile, 0L, null, null, 30719);
            case 1:
                return DeviceCodecSettings.copy(card, null, null, 0, 0, 0, 0L, 0L, null, null, null, 0L, null, profile, 16383);
            default:
                ErrorHelper.unreachable();
                return null;
        }
    }
}
