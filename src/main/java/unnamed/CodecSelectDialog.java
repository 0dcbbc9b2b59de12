package unnamed;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;

import java.util.List;
import java.util.Map;

/**
 * Sheet for choosing the connected device's default codec: one row per codec the device supports,
 * named as the home screen names it. The saved default is preselected; save
 * (DelegatingSupplier 18) stores selectedCodec for the device.
 */
public final class CodecSelectDialog extends BaseBottomSheetFragment {
    /** Codec type of the chosen row; -1 while none is chosen. */
    public int selectedCodec = -1;

    /** The view model the home screen shares through the activity. */
    public final EntitlementRecoveryViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(EntitlementRecoveryViewModel.class);
    }

    @Override
    public final View onCreateLayoutView() {
        EntitlementRecoveryViewModel viewModel = getViewModel();
        Map codecNames = viewModel.state.codecNames;
        Integer savedCodec = null;
        BluetoothDevice device = viewModel.repository.connectedDevice();
        String address = device != null ? device.getAddress() : null;
        for (Object item : (List) AppSettings.instance.getDeviceCodecSettings2().getValue()) {
            DeviceCodecSettings settings = (DeviceCodecSettings) item;
            if (EqualityUtils.equal(settings.mac, address)) {
                savedCodec = settings.defaultCodec;
                break;
            }
        }
        RadioGroup group = new RadioGroup(requireContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        group.setPadding(padding, 0, padding, 0);
        for (Object item : viewModel.repository.codecOptions) {
            int codecType = BluetoothCodecConfigCompatKt.getCodecTypeCompat((BluetoothCodecConfig) item);
            Object name = codecNames.get(codecType);
            RadioButton row = new RadioButton(requireContext());
            row.setId(View.generateViewId());
            row.setText(name != null ? name.toString() : String.valueOf(codecType));
            row.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selectedCodec = codecType;
                }
            });
            group.addView(row);
            if (savedCodec != null && savedCodec == codecType) {
                row.setChecked(true);
            }
        }
        return group;
    }
}
