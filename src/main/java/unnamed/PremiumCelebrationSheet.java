package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

public final class PremiumCelebrationSheet extends BaseBottomSheetFragment {

    public final ActionPair viewModelDelegate;
    public ItemHciFieldBinding binding;

    public PremiumCelebrationSheet() {
        ClassReference clazz = Reflection.classOf(EntitlementRecoveryViewModel.class);
        FragmentProducer storeProducer = new FragmentProducer(this, 0);
        FragmentProducer factoryProducer = new FragmentProducer(this, 1);
        FragmentProducer extrasProducer = new FragmentProducer(this, 2);
        this.viewModelDelegate = new ActionPair(clazz, storeProducer, extrasProducer, factoryProducer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        super.onViewCreated(view, savedInstanceState);
        ItemHciFieldBinding itemHciFieldBinding = this.binding;
        if (itemHciFieldBinding == null) {
            Equality.throwUninitialized("binding");
            throw null;
        } else {
            ((MaterialButton) itemHciFieldBinding.thirdChild).setOnClickListener(new ClickDispatcher(this, 10));
        }
    }

    @Override
    public final View createContentView() {
        int num = R.layout.bottom_sheet_premium_celebration;
        LayoutInflater layoutInflater = LayoutInflater.from(hostContext());
        View inflated = layoutInflater.inflate(num, null, false);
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
            ItemHciFieldBinding itemHciFieldBinding = new ItemHciFieldBinding(root, animationView, animationView2, continueBtn, 1);
            this.binding = itemHciFieldBinding;
            root.getClass();
            return root;
        }
    }
}
