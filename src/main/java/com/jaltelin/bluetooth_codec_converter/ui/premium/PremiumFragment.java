/*
 * Builds the premium upgrade screen and ties its animations and purchase button to the fragment
 * lifecycle. onCreateView resolves every required view into a CardViewHolder; onViewCreated hides
 * the activity's bottom bar, wires click handlers and state observers, and starts the hero pulse.
 * onResume and onPause start, resume or pause the backdrop animator and the pulse, and
 * onDestroyView stops them, shows the bottom bar again and drops the binding. The binding, navBar,
 * dialogStore and pulseAnimator fields carry state between these calls, and getBinding only
 * succeeds between onCreateView and onDestroyView.
 */
package com.jaltelin.bluetooth_codec_converter.ui.premium;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.ibrahimsn.lib.SmoothBottomBar;

import unnamed.AppPreferences;
import unnamed.BluetoothViewModel;
import unnamed.CardViewHolder;
import unnamed.ClassRef;
import unnamed.ClickHandler;
import unnamed.CommonUtils;
import unnamed.DialogPresenter;
import unnamed.DialogType;
import unnamed.Errors;
import unnamed.HostActivity;
import androidx.fragment.app.FragmentActivity;
import unnamed.LazyStateHolder;
import unnamed.ListUtils;
import unnamed.ObjectsUtil;
import unnamed.PriceBinding;
import unnamed.PriceDisplay;
import unnamed.PricingDetails;
import unnamed.Reflect;
import unnamed.RustoreRedirectHelper;
import unnamed.StateObserver;
import unnamed.StringUtilsKt;
import unnamed.ViewBinder;
import unnamed.ViewModelDelegate;
import unnamed.ViewModelProducer;

/**
 * Premium upgrade screen. Hides the bottom navigation bar while it is shown.
 */
public final class PremiumFragment extends HostActivity {
  /**
   * Delegate yielding the BluetoothViewModel through getValue; the constructor wires it from three
   * producers told apart by a byte tag.
   */
  public final ViewModelDelegate viewModel;

  /**
   * Set in onCreateView and cleared in onDestroyView; read it through getBinding so a missing
   * binding is reported instead of yielding null.
   */
  public CardViewHolder binding;
  /**
   * Created in onViewCreated; launchPurchase fails with an uninitialized error if it runs before
   * then.
   */
  public DialogPresenter dialogStore;
  /**
   * The activity's bottom bar, hidden in onViewCreated and made visible again in onDestroyView.
   */
  public SmoothBottomBar navBar;

  /** Repeating ambient pulse on the hero orb, cancelled when the view is torn down. */
  public AnimatorSet pulseAnimator;

  public PremiumFragment() {
    ClassRef modelClass = Reflect.getOrCreateKotlinClass(BluetoothViewModel.class);
    ViewModelProducer storeProducer = new ViewModelProducer(this, (byte) 0);
    ViewModelProducer extrasProducer = new ViewModelProducer(this, (byte) 1);
    ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 2);
    viewModel = new ViewModelDelegate(modelClass, storeProducer, factoryProducer, extrasProducer);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    inflater.getClass();
    View root = inflater.inflate(R.layout.fragment_premium, container, false);
    // Each lookup records its id in viewId before searching, so when a lookup returns null the
    // failure at the end of this method names exactly the missing view.
    int viewId = R.id.back_button;
    ImageButton backButton = (ImageButton) ViewBinder.findChild(root, viewId);
    if (backButton != null) {
      viewId = R.id.get_premium_btn;
      MaterialButton getPremiumBtn = (MaterialButton) ViewBinder.findChild(root, viewId);
      if (getPremiumBtn != null) {
        viewId = R.id.hero_backdrop;
        AuroraView heroBackdrop = (AuroraView) ViewBinder.findChild(root, viewId);
        if (heroBackdrop != null) {
          viewId = R.id.hero_pulse;
          View heroPulse = ViewBinder.findChild(root, viewId);
          if (heroPulse != null) {
            viewId = R.id.layout_purchase_state;
            LinearLayout layoutState = (LinearLayout) ViewBinder.findChild(root, viewId);
            if (layoutState != null) {
              viewId = R.id.ly_become_premium;
              LinearLayout lyBecomePremium = (LinearLayout) ViewBinder.findChild(root, viewId);
              if (lyBecomePremium != null) {
                viewId = R.id.premium_layout;
                View premiumLayout = ViewBinder.findChild(root, viewId);
                if (premiumLayout != null) {
                  // Views inside premium_layout are searched relative to it and tracked in
                  // innerViewId, so their failure message resolves the name through
                  // premiumLayout's resources.
                  int innerViewId = R.id.ll_prices;
                  LinearLayout llPrices = (LinearLayout) ViewBinder.findChild(premiumLayout, innerViewId);
                  if (llPrices != null) {
                    LinearLayout premiumLayoutRoot = (LinearLayout) premiumLayout;
                    innerViewId = R.id.promotion_badges;
                    LinearLayout promotionBadges = (LinearLayout) ViewBinder.findChild(premiumLayout, innerViewId);
                    if (promotionBadges != null) {
                      innerViewId = R.id.tv_discount;
                      TextView tvDiscount = (TextView) ViewBinder.findChild(premiumLayout, innerViewId);
                      if (tvDiscount != null) {
                        innerViewId = R.id.tv_ends_soon;
                        TextView tvEndsSoon = (TextView) ViewBinder.findChild(premiumLayout, innerViewId);
                        if (tvEndsSoon != null) {
                          innerViewId = R.id.tv_full_price;
                          TextView tvFullPrice = (TextView) ViewBinder.findChild(premiumLayout, innerViewId);
                          if (tvFullPrice != null) {
                            innerViewId = R.id.tv_one_time_purchase;
                            TextView tvOneTimePurchase = (TextView) ViewBinder.findChild(premiumLayout, innerViewId);
                            if (tvOneTimePurchase != null) {
                              innerViewId = R.id.tv_price;
                              TextView tvPrice = (TextView) ViewBinder.findChild(premiumLayout, innerViewId);
                              if (tvPrice != null) {
                                // bindPriceState reads the price views from this binding, and
                                // onViewCreated attaches a click handler to its purchaseLayout.
                                PriceBinding premiumLayoutBinding = new PriceBinding(
                                    premiumLayoutRoot, premiumLayoutRoot, promotionBadges, tvDiscount, tvEndsSoon, tvFullPrice, tvPrice
                                );
                                viewId = R.id.scroll_view;
                                ScrollView scrollView = (ScrollView) ViewBinder.findChild(root, viewId);
                                if (scrollView != null) {
                                  viewId = R.id.toolbar_bg;
                                  LinearLayout toolbarBg = (LinearLayout) ViewBinder.findChild(root, viewId);
                                  if (toolbarBg != null) {
                                    // Argument positions decide the fields: the lifecycle methods
                                    // read the backdrop from detail, the pulse view from extra,
                                    // the price binding from label, the purchase button from
                                    // subtitle and the back button from button.
                                    binding = new CardViewHolder(
                                        (ConstraintLayout) root, backButton, getPremiumBtn, heroBackdrop,
                                        heroPulse, premiumLayoutBinding, (byte) 2);
                                    ConstraintLayout result = (ConstraintLayout) this.getBinding().root;
                                    result.getClass();
                                    return result;
                                  }
                                }
                                // Reached when scroll_view or toolbar_bg is missing; viewId still
                                // holds the id that failed.
                                Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
                                return null;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                  String missingIdName = premiumLayout.getResources().getResourceName(innerViewId);
                  Errors.fail("Missing required view with ID: ".concat(missingIdName));
                  return null;
                }
              }
            }
          }
        }
      }
    }

    // Shared failure path for the outer lookups; viewId is whichever id was last attempted.
    String missingIdName = root.getResources().getResourceName(viewId);
    Errors.fail("Missing required view with ID: ".concat(missingIdName));
    return null;
  }

  @Override
  public final void onDestroyView() {
    // The pulse is cancelled and forgotten so the next onViewCreated builds a fresh set for the
    // new views; the backdrop is only paused, so onResume can continue it.
    AnimatorSet pulse = this.pulseAnimator;
    if (pulse != null) {
      pulse.cancel();
    }
    this.pulseAnimator = null;
    ((AuroraView) this.getBinding().detail).animator.pause();
    // navBar is only set in onViewCreated; visibility 0 (VISIBLE) undoes the GONE applied there so
    // other screens get their bottom bar back.
    if (this.navBar == null) {
      ObjectsUtil.throwUninitialized("navBar");
      throw null;
    }
    this.navBar.setVisibility(0);
    // Cleared after every binding read in this method, because getBinding fails once it is null;
    // super runs last.
    this.binding = null;
    super.onDestroyView();
  }

  @Override
  public final void onPause() {
    ((AuroraView) this.getBinding().detail).animator.pause();
    // The backdrop is paused rather than cancelled so onResume continues from the same phase; the
    // pulse is paused only while running, so a missing or already paused set is left alone.
    AnimatorSet p = this.pulseAnimator;
    if (p != null && p.isStarted() && !p.isPaused()) {
      p.pause();
    }
    super.onPause();
  }

  @Override
  public final void onResume() {
    super.onResume();
    AuroraView heroBackdrop = (AuroraView) this.getBinding().detail;
    // With system animations disabled the backdrop is stopped and redrawn once at phase 0, giving
    // a static frame; otherwise a paused animator resumes and one never started is started, which
    // is where it first runs.
    boolean animatorsEnabled = ValueAnimator.areAnimatorsEnabled();
    ValueAnimator backdropAnimator = heroBackdrop.animator;
    if (!animatorsEnabled) {
      backdropAnimator.cancel();
      heroBackdrop.phase = 0f;
      heroBackdrop.invalidate();
    } else if (backdropAnimator.isPaused()) {
      backdropAnimator.resume();
    } else if (!backdropAnimator.isStarted()) {
      backdropAnimator.start();
    }
    AnimatorSet p = this.pulseAnimator;
    // The pulse exists only when onViewCreated found animations enabled, and is resumed here only
    // if onPause paused it.
    if (p != null && p.isPaused()) {
      p.resume();
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    view.getClass();
    // The bottom bar belongs to the activity, so it is looked up through requireActivity; getClass
    // throws a NullPointerException if the id is absent, and 8 is GONE.
    View navBarView = this.requireActivity().findViewById(R.id.bottom_navigation_view);
    navBarView.getClass();
    this.navBar = (SmoothBottomBar) navBarView;
    this.navBar.setVisibility(8);
    // Created before the click handlers are attached; launchPurchase needs it for the redirect
    // dialog.
    this.dialogStore = new DialogPresenter(this.requireActivity(), ((BluetoothViewModel) this.viewModel.getValue()));
    CardViewHolder binding = this.getBinding();
    MaterialButton getPremiumBtn = (MaterialButton) binding.subtitle;
    // ClickHandlers are told apart by their byte tag: 0 for the purchase button, 1 for the
    // purchase layout, 2 for the back button.
    getPremiumBtn.setOnClickListener(new ClickHandler(this, (byte) 0));
    View purchaseLayout = ((PriceBinding) binding.label).purchaseLayout;
    ((LinearLayout) purchaseLayout).setOnClickListener(new ClickHandler(this, (byte) 1));
    ImageButton backButton = (ImageButton) binding.button;
    backButton.setOnClickListener(new ClickHandler(this, (byte) 2));
    // StateObservers are told apart by their byte tag: 0 for the preference state here, 1 for the
    // price state and 2 for purchase events below.
    ViewBinder.observe(AppPreferences.instance.preferenceState(), this, new StateObserver(this, (byte) 0));

    // Ambient soft pulse on the hero orb (gentle, looping) — skipped when animations are off.
    if (ValueAnimator.areAnimatorsEnabled()) {
      // The three animators share a 2800 ms cycle and restart together; alpha passes linearly
      // through 0, 0.25, 0, so at 1400 ms it peaks at 0.25 while the decelerating scale is already
      // at 1.0 + 0.75 × 0.32 = 1.24.
      View pulse = this.getBinding().extra;
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulse, View.SCALE_X, 1.0f, 1.32f);
      scaleX.setInterpolator(new DecelerateInterpolator());
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulse, View.SCALE_Y, 1.0f, 1.32f);
      scaleY.setInterpolator(new DecelerateInterpolator());
      ObjectAnimator alpha = ObjectAnimator.ofFloat(pulse, View.ALPHA, 0f, 0.25f, 0f);
      alpha.setInterpolator(new LinearInterpolator());
      List<ObjectAnimator> parts = ListUtils.toList(scaleX, scaleY, alpha);
      for (ObjectAnimator a : parts) {
        a.setDuration(2800L);
        a.setRepeatCount(ValueAnimator.INFINITE);
        a.setRepeatMode(ValueAnimator.RESTART);
      }
      AnimatorSet set = new AnimatorSet();
      set.playTogether(scaleX, scaleY, alpha);
      // Started once per view here; onPause and onResume only pause and resume it, and
      // onDestroyView cancels it.
      set.start();
      this.pulseAnimator = set;
    }

    ViewBinder.observe(((BluetoothViewModel) this.viewModel.getValue()).priceState, this, new StateObserver(this, (byte) 1));
    ViewBinder.observe(((BluetoothViewModel) this.viewModel.getValue()).purchaseFlow.events, this, new StateObserver(this, (byte) 2));
  }

  /**
   * Valid only between onCreateView and onDestroyView; outside that window it calls
   * Errors.failNullValue instead of handing back the null field.
   */
  public final CardViewHolder getBinding() {
    CardViewHolder binding = this.binding;
    if (binding != null) {
      return binding;
    } else {
      Errors.failNullValue("Required value was null.");
      return null;
    }
  }

  public final void launchPurchase() {
    AtomicBoolean installed = RustoreRedirectHelper.ruCheckEnabled;
    // When shouldRedirectToRustore holds for this context, the purchase flow is not launched at
    // all and the redirect dialog is shown instead.
    if (RustoreRedirectHelper.shouldRedirectToRustore(this.requireContext())) {
      DialogPresenter dialogs = this.dialogStore;
      if (dialogs == null) {
        ObjectsUtil.throwUninitialized("dialogStore");
        throw null;
      }
      dialogs.showDialogFor(DialogType.RUSTORE_REDIRECT);
      return;
    }
    BluetoothViewModel viewModel = (BluetoothViewModel) this.viewModel.getValue();
    FragmentActivity context = this.requireActivity();
    // Repeat taps are dropped by comparing against the static ViewBinder.lastClickTime: after a
    // tap at 10,000 ms, one at 10,600 ms is ignored (600 < 1000) while one at 11,000 ms launches.
    long now = System.currentTimeMillis();
    // Ignore repeated taps within one second.
    if (now - ViewBinder.lastClickTime >= 1000L) {
      // Only an accepted tap moves lastClickTime, so ignored taps do not extend the window.
      ViewBinder.lastClickTime = now;
      viewModel.purchaseFlow.launch(context);
    }
  }

  /** Paints the price hierarchy (formatted price / struck full price / discount badge). */
  public final void bindPriceState() {
    // Prices come from the preference state's current value, so calling this again after that
    // state changes repaints from fresh data.
    PriceBinding priceBinding = (PriceBinding) this.getBinding().label;
    Context context = this.requireContext();
    PricingDetails pricing = AppPreferences.instance.preferenceState().getValue();
    PriceDisplay display = CommonUtils.formatPrice(context, pricing);
    boolean hasDiscount = display.hasDiscount;
    String endsSoon = display.endsSoon;
    String fullPrice = display.fullPrice;

    TextView price = (TextView) priceBinding.price;
    TextView countdown = (TextView) priceBinding.endsSoon;
    TextView fullPriceLabel = (TextView) priceBinding.fullPrice;
    String displayText = display.price;
    price.setText(displayText);
    // Each text view is GONE (8) when its string is null or blank and VISIBLE (0) otherwise.
    int visibility = !StringUtilsKt.isNullOrBlank(displayText) ? 0 : 8;
    price.setVisibility(visibility);

    // OR-ing the strike-through flag keeps the other paint flags and makes repeated calls
    // harmless.
    fullPriceLabel.setPaintFlags(fullPriceLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    // Screen readers get a sentence built from the premium_full_price string instead of the bare
    // struck number.
    String fullPriceDescription = getString(R.string.premium_full_price, fullPrice);
    fullPriceLabel.setContentDescription(fullPriceDescription);
    fullPriceLabel.setText(fullPrice);
    visibility = !StringUtilsKt.isNullOrBlank(fullPrice) ? 0 : 8;
    fullPriceLabel.setVisibility(visibility);

    // The badge row hides only when there is neither countdown text nor a discount; with endsSoon
    // blank and hasDiscount true it stays visible showing just the discount badge.
    visibility = StringUtilsKt.isNullOrBlank(endsSoon) && !hasDiscount ? 8 : 0;
    ((LinearLayout) priceBinding.promotionBadges).setVisibility(visibility);

    countdown.setText(endsSoon);
    visibility = !StringUtilsKt.isNullOrBlank(endsSoon) ? 0 : 8;
    countdown.setVisibility(visibility);

    visibility = hasDiscount ? 0 : 8;
    priceBinding.discountBadge.setVisibility(visibility);
  }
}
