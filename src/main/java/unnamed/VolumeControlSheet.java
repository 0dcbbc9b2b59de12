/*
 * A bottom sheet that shows a volume percentage and lets the user step it up and down.
 * onCreateLayoutView inflates the layout and fills binding, then onViewCreated picks the starting
 * value and wires a ValueStepper to the two buttons. Both stepper callbacks store the new value
 * and refresh the label. binding must be set by onCreateLayoutView before onViewCreated or
 * updateVolumeText runs, or they fail through throwUninitialized.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltelin.bluetooth_codec_converter.R;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class VolumeControlSheet extends BaseBottomSheetFragment implements ValueStepperListener {
  public final ActionPair deviceViewModel;
  public ControlsBinding binding;
  public int volume;
  public final CoroutineScope coroutineScope;
  public final String tag;

  public VolumeControlSheet() {
    KClass viewModelClass = Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class);
    // The view model is reached through deviceViewModel.getValue() in findConfigForDevice, using
    // the three producers given here.
    this.deviceViewModel = new ActionPair(viewModelClass, new ViewModelProducer(this, 0), new ViewModelProducer(this, 2), new ViewModelProducer(this, 1));
    CoroutineDispatcher dispatcher = DispatcherHolder.DEFAULT;
    this.coroutineScope = CoroutineScopeFactory.create(DefaultDispatcher.INSTANCE);
    this.tag = "VolumeControlSheet";
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    view.getClass();
    super.onViewCreated(view, bundle);
    DeviceCodecSettings config = findConfigForDevice();
    Integer num;
    int value;
    // The volume saved for the connected device wins. Without a matching settings entry, or when
    // its volume is null, VolumeUtils.getCurrentVolume() supplies the start value.
    if (config != null && (num = config.volume) != null) {
      value = num;
    } else {
      value = VolumeUtils.getCurrentVolume();
    }
    this.volume = value;
    updateVolumeText();

    ValueStepper stepper = new ValueStepper();
    ControlsBinding increaseBinding = this.binding;
    if (increaseBinding == null) {
      Equality.throwUninitialized("binding");
      throw null;
    }
    stepper.increaseView = increaseBinding.increaseButton;
    ControlsBinding decreaseBinding = this.binding;
    if (decreaseBinding == null) {
      Equality.throwUninitialized("binding");
      throw null;
    }
    stepper.decreaseView = decreaseBinding.decreaseButton;
    stepper.value = this.volume;
    // The stepper moves between 0 and 100 in steps of 1 with a repeat delay of 40. It is attached
    // only after every field, including this listener, has been set.
    stepper.min = 0L;
    stepper.max = 100L;
    stepper.repeatDelay = 40L;
    stepper.step = 1L;
    stepper.listener = this;
    stepper.attach();
  }

  @Override
  public final void onVolumeChange(long j) {
    // Both callbacks update the field and label in the same way; neither writes the value to
    // settings here.
    this.volume = (int) j;
    updateVolumeText();
  }

  @Override
  public final void onVolumeSet(long j) {
    this.volume = (int) j;
    updateVolumeText();
  }

  @Override
  public final String getDialogTag() {
    return this.tag;
  }

  @Override
  public final View onCreateLayoutView() {
    View inflate = LayoutInflater.from(getContext())
                        .inflate(R.layout.bottom_sheet_volume_control, null, false);
    // i tracks the ID of the first missing view for the error message. If the decrease button is
    // missing, i stays btn_decrease. If the increase button is missing, i becomes btn_increase. If
    // only the text is missing, i2 is set to tv_value and copied into i.
    int i = R.id.btn_decrease;
    int i2 = R.id.btn_increase;
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewFinder.findChildViewById(inflate, R.id.btn_decrease);
    if (appCompatImageButton != null) {
      AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewFinder.findChildViewById(inflate, R.id.btn_increase);
      if (appCompatImageButton2 != null) {
        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, R.id.tv_value);
        if (textView != null) {
          this.binding = new ControlsBinding((LinearLayout) inflate, appCompatImageButton, appCompatImageButton2, textView);
          LinearLayout linearLayout = (LinearLayout) inflate;
          linearLayout.getClass();
          return linearLayout;
        }
        i2 = R.id.tv_value;
      }
      i = i2;
    }
    // The error names the missing view's resource, so a layout change that drops one of the three
    // views fails here with its name.
    CoroutineErrors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    return null;
  }

  public final DeviceCodecSettings findConfigForDevice() {
    // Returns the first settings entry whose mac equals the address of the currently connected
    // device, or null when none matches. The connected device is looked up again for each entry.
    Iterator iterator = ((List) AppSettings2.instance.deviceSettings().getValue()).iterator();
    while (iterator.hasNext()) {
      DeviceCodecSettings settings = (DeviceCodecSettings) iterator.next();
      BluetoothDevice device = ((EntitlementRecoveryViewModel) this.deviceViewModel.getValue()).deviceSource.connectedDevice();
      String address = device != null ? device.getAddress() : null;
      if (Equality.areEqual(settings.mac, address)) {
        return settings;
      }
    }
    return null;
  }

  public final void updateVolumeText() {
    ControlsBinding current = this.binding;
    if (current != null) {
      // The label shows the value with a percent sign, so 45 reads "45%".
      current.valueText.setText(this.volume + "%");
    } else {
      Equality.throwUninitialized("binding");
      throw null;
    }
  }
}
