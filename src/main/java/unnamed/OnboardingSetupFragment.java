/*
 * Onboarding screen that shows three permission chips and two notes that depend on the Android
 * version. onCreateView inflates the layout and builds the view binding. onViewCreated wires the
 * chip clicks and sets which notes are visible. updateChips runs there and again on every resume,
 * restyling each chip from the current permission and battery-optimization state. The binding
 * exists only between onCreateView and onDestroyView, so code that reads it outside that window
 * must check for null.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltelin.bluetooth_codec_converter.ui.onboarding.OnboardingActivity;

public final class OnboardingSetupFragment extends ComponentRoot {
    /**
     * Set in onCreateView and cleared in onDestroyView; viewBinding requires it to be non-null.
     */
    public OnboardingSetupBinding binding;
    public final AnalyticsHolder2 horizontalPadding;
    public final AnalyticsHolder2 verticalPadding;

    public OnboardingSetupFragment() {
        // Index 0 supplies the left and right chip padding and index 1 the top and bottom padding
        // used in applyChipState.
        ChipPaddingProvider horizontalProvider = new ChipPaddingProvider(this, 0);
        this.horizontalPadding = new AnalyticsHolder2(horizontalProvider);
        ChipPaddingProvider verticalProvider = new ChipPaddingProvider(this, 1);
        this.verticalPadding = new AnalyticsHolder2(verticalProvider);
    }

    public final void applyChipState(TextView textView, boolean granted, int actionTextRes) {
        // A granted chip shows the granted text in the success colour and is not clickable;
        // otherwise it shows actionTextRes in the theme colour and stays clickable.
        if (granted) {
            textView.setText(com.jaltelin.bluetooth_codec_converter.R.string.onboarding_perm_granted);
            textView.setBackgroundResource(com.jaltelin.bluetooth_codec_converter.R.drawable.bg_onboarding_granted_chip);
            textView.setTextColor(requireContext().getColor(com.jaltelin.bluetooth_codec_converter.R.color.color_success));
            textView.setClickable(false);
        } else {
            textView.setText(actionTextRes);
            textView.setBackgroundResource(com.jaltelin.bluetooth_codec_converter.R.drawable.bg_onboarding_grant_chip);
            textView.setTextColor(ColorResolver.resolveColor(requireContext(), com.jaltelin.bluetooth_codec_converter.R.color.color_theme));
            textView.setClickable(true);
        }
        // Padding is set after the background because setting a background drawable can replace a
        // view's padding; left and right share the horizontal value, and top and bottom share the
        // vertical one.
        int horizontal = ((Number) this.horizontalPadding.getValue()).intValue();
        int vertical = ((Number) this.verticalPadding.getValue()).intValue();
        textView.setPadding(horizontal, vertical, ((Number) this.horizontalPadding.getValue()).intValue(), vertical);
    }

    public final OnboardingSetupBinding viewBinding() {
        // When binding is null, before onCreateView or after onDestroyView, control goes to
        // throwIllegalState.
        OnboardingSetupBinding switchDeviceBinding = this.binding;
        if (switchDeviceBinding != null) {
            return switchDeviceBinding;
        }
        CoroutineErrors.throwIllegalState("Required value was null.");
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        layoutInflater.getClass();
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        View inflate = layoutInflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.fragment_onboarding_setup, viewGroup, false);
        // missingId holds the ID of the view being looked up, so the error below names whichever
        // lookup failed.
        int missingId = com.jaltelin.bluetooth_codec_converter.R.id.action_battery;
        TextView batteryView = (TextView) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.action_battery);
        if (batteryView != null) {
            missingId = com.jaltelin.bluetooth_codec_converter.R.id.action_bluetooth;
            TextView bluetoothView = (TextView) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.action_bluetooth);
            if (bluetoothView != null) {
                missingId = com.jaltelin.bluetooth_codec_converter.R.id.action_notifications;
                TextView notificationsView = (TextView) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.action_notifications);
                if (notificationsView != null) {
                    missingId = com.jaltelin.bluetooth_codec_converter.R.id.note_codec_quality;
                    LinearLayout codecQualityNote = (LinearLayout) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.note_codec_quality);
                    if (codecQualityNote != null) {
                        missingId = com.jaltelin.bluetooth_codec_converter.R.id.note_pairing;
                        LinearLayout pairingNote = (LinearLayout) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.note_pairing);
                        if (pairingNote != null) {
                            missingId = com.jaltelin.bluetooth_codec_converter.R.id.notes_header;
                            TextView notesHeader = (TextView) ViewFinder.findChildViewById(inflate, com.jaltelin.bluetooth_codec_converter.R.id.notes_header);
                            if (notesHeader != null) {
                                // The binding is built only when all six views exist; they are
                                // passed in lookup order, with the root cast to ScrollView.
                                this.binding = new OnboardingSetupBinding((ScrollView) inflate, batteryView, bluetoothView, notificationsView, codecQualityNote, pairingNote, notesHeader);
                                ScrollView root = (ScrollView) viewBinding().root;
                                root.getClass();
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; the message gives the resource name of the
        // missing view.
        CoroutineErrors.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before the superclass call so updateChips skips a view that has been destroyed.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Permissions are checked again on every resume, so the chips show any change made while
        // the fragment was paused.
        updateChips();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        boolean atLeastApi36;
        boolean showAndroid14Note;
        view.getClass();
        // The click listeners get indices 0, 1 and 2 for the basic, connect and battery actions.
        viewBinding().basicPermissionAction.setOnClickListener(new SetupActionClickListener(this, 0));
        ((TextView) viewBinding().connectPermissionAction).setOnClickListener(new SetupActionClickListener(this, 1));
        ((TextView) viewBinding().batteryAction).setOnClickListener(new SetupActionClickListener(this, 2));
        // SDK 34 and SDK 36 control the two notes, and the header shows when either note does; on
        // SDK 35 the Android 14 note and the header are visible and the API 36 note is gone, and
        // below 34 all three are gone.
        boolean isAndroid14OrLater = Build.VERSION.SDK_INT >= 34;
        if (Build.VERSION.SDK_INT >= 36) {
            atLeastApi36 = true;
        } else {
            atLeastApi36 = false;
        }
        LinearLayout linearLayout = (LinearLayout) viewBinding().android14Note;
        if (isAndroid14OrLater) {
            showAndroid14Note = true;
        } else {
            showAndroid14Note = false;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden note takes no space.
        linearLayout.setVisibility(showAndroid14Note ? 0 : 8);
        ((LinearLayout) viewBinding().api36Note).setVisibility(atLeastApi36 ? 0 : 8);
        ((TextView) viewBinding().notesHeader).setVisibility((atLeastApi36 || isAndroid14OrLater) ? 0 : 8);
        // Called here as well as in onResume, so the chips are styled as soon as the view exists.
        updateChips();
    }

    public final void updateChips() {
        OnboardingActivity onboardingActivity;
        boolean hasBasicPermissions;
        boolean hasConnectPermissions;
        boolean isIgnoringBatteryOptimizations;
        FragmentActivity activity = getActivity();
        // Nothing is updated when the host is not an OnboardingActivity or when there is no
        // binding.
        if (activity instanceof OnboardingActivity) {
            onboardingActivity = (OnboardingActivity) activity;
        } else {
            onboardingActivity = null;
        }
        if (onboardingActivity != null && this.binding != null) {
            hasBasicPermissions = Permission.hasBasicPermissions(onboardingActivity);
            applyChipState(viewBinding().basicPermissionAction, hasBasicPermissions, com.jaltelin.bluetooth_codec_converter.R.string.onboarding_perm_grant);
            hasConnectPermissions = Permission.hasConnectPermissions(onboardingActivity);
            applyChipState((TextView) viewBinding().connectPermissionAction, hasConnectPermissions, com.jaltelin.bluetooth_codec_converter.R.string.onboarding_perm_grant);
            TextView textView = (TextView) viewBinding().batteryAction;
            PowerManager powerManager = (PowerManager) onboardingActivity.getSystemService(PowerManager.class);
            // With no PowerManager, the battery chip is shown as granted.
            if (powerManager == null) {
                isIgnoringBatteryOptimizations = true;
            } else {
                isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(onboardingActivity.getPackageName());
            }
            applyChipState(textView, isIgnoringBatteryOptimizations, com.jaltelin.bluetooth_codec_converter.R.string.onboarding_perm_open);
        }
    }
}
