/*
 * Bottom sheet that inflates a layout holding two Lottie animation views and a continue button,
 * then wires the button to dismiss the sheet. onCreateLayoutView looks up each required child by
 * ID and fails with an error naming the missing resource, and it stores the button only when all
 * three are found. onViewCreated depends on that order, because it throws if the button field was
 * never set. The constructor builds a view-model delegate for EntitlementRecoveryViewModel.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PremiumCelebrationSheet extends BaseBottomSheetFragment {

    /**
     * Delegate built from the view-model class plus producers made with modes 0, 2 and 1, passed
     * as store, factory and extras in that order.
     */
    public final ActionPair viewModelDelegate;
    /** The sheet's continue button (R.id.continue_btn), bound with the layout. */
    public MaterialButton continueButton;

    public PremiumCelebrationSheet() {
        KClass clazz = Reflection.getOrCreateKotlinClass(EntitlementRecoveryViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(this, 0);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 2);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, 1);
        this.viewModelDelegate = new ActionPair(clazz, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        MaterialButton continueButton = this.continueButton;
        // Null means onCreateLayoutView did not run or did not finish, so this reports the
        // uninitialized field instead of going on.
        if (continueButton == null) {
            Equality.throwUninitialized("continueButton");
            throw null;
        } else {
            // Continue closes the celebration.
            continueButton.setOnClickListener(v -> dismiss());
        }
    }

    @Override
    public final View onCreateLayoutView() {
        int num = R.layout.bottom_sheet_premium_celebration;
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        // Inflated with no parent, so the root's own layout parameters are not applied here, and
        // the root is later cast to FrameLayout.
        View inflated = layoutInflater.inflate(num, null, false);
        // missingId tracks the ID being checked, so the error message can name its resource.
        int missingId = R.id.animation_view;
        LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChild(inflated, R.id.animation_view);
        if (animationView == null) {
            CoroutineErrors.throwNpe("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
            return null;
        }
        missingId = R.id.animation_view2;
        LottieAnimationView animationView2 = (LottieAnimationView) ViewFinder.findChild(inflated, R.id.animation_view2);
        if (animationView2 == null) {
            CoroutineErrors.throwNpe("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
            return null;
        }
        missingId = R.id.continue_btn;
        MaterialButton continueBtn = (MaterialButton) ViewFinder.findChild(inflated, R.id.continue_btn);
        if (continueBtn == null) {
            CoroutineErrors.throwNpe("Missing required view with ID: ".concat(inflated.getResources().getResourceName(missingId)));
            return null;
        } else {
            FrameLayout root = (FrameLayout) inflated;
            this.continueButton = continueBtn;
            root.getClass();
            return root;
        }
    }
}
