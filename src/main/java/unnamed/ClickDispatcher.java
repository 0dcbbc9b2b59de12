package unnamed;

import android.view.View;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

/**
 * A screen button's click listener; the kind picks the button. Kind 8: the onboarding premium page's
 * unlock button starts the premium purchase as the premium screen does (PurchaseFlow, over the
 * onboarding's billing helper). Kind 13: the
 * switch-headset sheet's manage button closes the sheet and runs its dismiss handler (the
 * default-headset setup).
 */
public final class ClickDispatcher implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                OnboardingActivity activity = (OnboardingActivity) ((OnboardingPremiumFragment) owner).requireActivity();
                // The premium screen's purchase path: the Play flow once billing is set up, else its message.
                new PurchaseFlow(() -> activity.billingHelper).launch(activity);
                return;
            case 11:
                // The equalizer's save preset sheet: the typed name and the default switch go to its listener.
                PresetSaveSheetFragment saveSheet = (PresetSaveSheetFragment) owner;
                saveSheet.saveListener.onSave(String.valueOf(saveSheet.binding.nameInput.getText()),
                        saveSheet.binding.defaultSwitch.isChecked());
                return;
            case 13:
                SwitchDeviceSheet sheet = (SwitchDeviceSheet) owner;
                sheet.dismiss();
                sheet.dismissHandler.invoke();
                return;
            default:
                throw new IllegalStateException("ClickDispatcher has no body for kind " + kind);
        }
    }
}
