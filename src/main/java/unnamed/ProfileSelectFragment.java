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

public final class ProfileSelectFragment extends BaseBottomSheetFragment {
    public final ProfileTarget mode;
    public final KeyReference viewModel;
    public LayoutBinding binding;
    public CodecInfo selectedProfile;
    public HciListAdapter selectProfileAdapter;

    public ProfileSelectFragment() {
        this(0);
    }

    public ProfileSelectFragment(int i) {
        this(ProfileTarget.INTERMEDIATE);
    }

    public ProfileSelectFragment(ProfileTarget mode) {
        this.mode = mode;
        ClassReference modelClass = Reflection.classOf(ViewModelState.class);
        ViewModelProducer storeProducer = new ViewModelProducer(this, 0);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 1);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 2);
        this.viewModel = new KeyReference(modelClass, storeProducer, extrasProducer, factoryProducer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        CodecInfo selectedProfile;
        switch (mode.ordinal()) {
            case 0:
                CardInfo connectedProfile = findConnectedProfile();
                CodecInfo intermediateCodecProfile;
                if (connectedProfile != null) {
                    intermediateCodecProfile = connectedProfile.intermediateCodecProfile;
                } else {
                    intermediateCodecProfile = null;
                }

                selectedProfile = intermediateCodecProfile;
                break;
            case 1:
                CardInfo connectedCard = findConnectedProfile();
                CodecInfo appsFallbackProfile;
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
        List profiles = (List) ((Collector) AppContainer.instance.profileList()).getValue();

        // Position of the selected profile in the list, or -1 if it is not there.
        int position = -1;
        int current = 0;
        for (Object profile : profiles) {
            if (EqualityUtils.areEqual(((CodecInfo) profile).name, selectedProfile != null ? selectedProfile.name : null)) {
                position = current;
                break;
            }
            ++current;
        }

        HciListAdapter adapter = this.selectProfileAdapter = new HciListAdapter(position);
        LayoutBinding localBinding = this.binding;
        if (localBinding == null) {
            EqualityUtils.throwUninitialized("binding");
            throw null;
        } else {
            RecyclerView list = ((RecyclerView) localBinding.recyclerView);
            list.setAdapter(adapter);
            this.requireContext();

            list.setLayoutManager(new LinearLayoutManager(0));
            localBinding = this.binding;
            if (localBinding == null) {
                EqualityUtils.throwUninitialized("binding");
                throw null;
            } else {
                ((LinearLayout) localBinding.emptyView).setVisibility(profiles.isEmpty() ? 0 : 8);
                adapter = this.selectProfileAdapter;
                if (adapter == null) {
                    EqualityUtils.throwUninitialized("selectProfileAdapter");
                    throw null;
                } else {
                    ((ListDiffer) adapter.differ).setCollection(profiles, null);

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
        LayoutBinding localBinding = this.binding = LayoutBinding.inflate(LayoutInflater.from(this.requireContext()));
        FrameLayout root = (FrameLayout) localBinding.root;
        root.getClass();
        return root;
    }

    public final String getConnectedDeviceAddress() {
        BluetoothDevice device = ((ViewModelState) this.viewModel.getValue()).deviceSource.getConnectedDevice();
        if (device != null) {
            String address = device.getAddress();
            if (address != null) {
                return address;
            }
        }

        return "";
    }

    public final CardInfo findConnectedProfile() {
        Iterator iterator = ((List) ((Collector) AppContainer.instance.cardList()).getValue()).iterator();

        while (true) {
            Object item;
            if (iterator.hasNext()) {
                item = iterator.next();
                CardInfo card = (CardInfo) item;
                if (!EqualityUtils.areEqual(card.address, this.getConnectedDeviceAddress())) {
                    continue;
                }
            } else {
                item = null;
            }

            return (CardInfo) item;
        }
    }

    public final CardInfo withSelectedProfile(CardInfo card, CodecInfo profile) {
        switch (mode.ordinal()) {
            case 0:
                return CardInfo.copy(card, null, null, 0, 0, 0, 0L, 0L, null, null, profile, 0L, null, null, 30719);
            case 1:
                return CardInfo.copy(card, null, null, 0, 0, 0, 0L, 0L, null, null, null, 0L, null, profile, 16383);
            default:
                ErrorHelper.unreachable();
                return null;
        }
    }
}
