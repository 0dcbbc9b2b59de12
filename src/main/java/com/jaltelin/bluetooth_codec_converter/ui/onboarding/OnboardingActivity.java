/*
 * Runs the onboarding flow. The constructor builds the list of pages once, leaving out the premium
 * page when premium is already owned. onCreate binds the layout, gives that list to a ViewPager2
 * and wires the buttons. updatePage then keeps the bottom buttons, the skip text and the indicator
 * dots matched to the selected page. The component holder is created lazily under a lock, its
 * saved state is set up in onCreate and cleared in onDestroy, and the binding exists only between
 * onCreate's setContentView and onDestroy.
 */
package com.jaltelin.bluetooth_codec_converter.ui.onboarding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityComponentHolder;
import unnamed.ActivityContexts;
import unnamed.ActivitySetup;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.CacheHandler;
import unnamed.ContextAwareCallback;
import unnamed.CoroutineBlock;
import unnamed.CoroutineRunner;
import unnamed.Errors;
import unnamed.InjectingViewModelFactory;
import unnamed.LifecycleScopes;
import unnamed.OnboardingBinding;
import unnamed.OnboardingCallback;
import unnamed.OnboardingCoroutine;
import unnamed.OnboardingPage;
import unnamed.OnboardingPagerAdapter;
import unnamed.PurchaseBillingManager;
import unnamed.SavedStateHolder;
import unnamed.OnboardingSetupFragment;
import unnamed.ViewFinder;

public final class OnboardingActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    public static final int DEFAULT_PAGE_INDEX = 0;

    /**
     * Volatile so that the unlocked null check in componentManager() sees a holder written by
     * another thread.
     */
    public volatile ActivityComponentHolder componentManager;
    public PurchaseBillingManager billingHelper;
    public CacheHandler dependency;
    public OnboardingBinding binding;
    public OnboardingPagerAdapter pagerAdapter;
    public boolean handled;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * One dot per page in pager order; buildDots fills it and updatePage resizes its entries.
     */
    public final ArrayList<View> dotViews;

    /**
     * Last position logged as viewed; starting at -1 makes the first updatePage(0) log an event.
     */
    public int currentPage;

    /**
     * Fixed at construction, so pager positions index into this list even if premium is bought
     * later.
     */
    public final ArrayList<OnboardingPage> pages;

    /**
     * Both launchers are registered in the constructor because the Activity Result API needs
     * registration before the activity starts; the callback index, 0 here and 1 below, tells their
     * results apart.
     */
    public final ActivityResultLauncher permissionLauncher;

    public final ActivityResultLauncher settingsLauncher;

    public OnboardingActivity() {
        // The listener is added before any context exists, so it runs once a context becomes
        // available during creation.
        addOnContextAvailableListener(new ContextAwareCallback(this, 1));
        dotViews = new ArrayList<>();
        currentPage = -1;
        ArrayList<OnboardingPage> visiblePages = new ArrayList<>();
        // Keeps enum declaration order; only PREMIUM can be skipped, so positions after it shift
        // down by one when it is left out.
        for (OnboardingPage page : OnboardingPage.entries) {
            // The premium page is left out for users who already own premium
            if (page == OnboardingPage.PREMIUM
                    && AppPreferences.premium.getValue()) {
                continue;
            }
            visiblePages.add(page);
        }
        pages = new ArrayList<>(visiblePages);
        ActivityResultContracts.RequestMultiplePermissions permissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        permissionLauncher = registerForActivityResult(permissionContract, new OnboardingCallback(this, 0));
        ActivityResultContracts.RequestMultiplePermissions settingsContract = new ActivityResultContracts.RequestMultiplePermissions();
        settingsLauncher = registerForActivityResult(settingsContract, new OnboardingCallback(this, 1));
    }

    /**
     * Stops on the last page: with 6 pages and current item 5, nothing changes.
     */
    public final void goToNextPage() {
        int current = ((ViewPager2) binding().pager).getCurrentItem();
        if (current < pages.size() - 1) ((ViewPager2) binding().pager).setCurrentItem(current + 1);
    }

    /**
     * super.onCreate must run before the holder's saved state is initialised.
     */
    public final void createComponents(Bundle bundle) {
        super.onCreate(bundle);
        componentManager().initSavedState();
    }

    /**
     * The holder's state is cleared only after super.onDestroy has finished.
     */
    public final void destroyComponents() {
        super.onDestroy();
        SavedStateHolder holder = componentManager().savedStateHolder;
        if (holder != null) {
            holder.state = null;
        }
    }

    public final void refreshSetupPage() {
        // Uses the "f" plus position tag form that ViewPager2's FragmentStateAdapter gives its
        // fragments; if that page's fragment hasn't been created, or isn't a setup fragment,
        // nothing is refreshed.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + pages.indexOf(OnboardingPage.SETUP));
        if (fragment instanceof OnboardingSetupFragment) {
            ((OnboardingSetupFragment) fragment).updateChips();
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The activity is prepared before the base context is attached.
        ActivityContexts.prepare(this);
        super.attachBaseContext(newBase);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are built by the app graph. The default
        // factory must not be null.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        return new InjectingViewModelFactory(Objects.requireNonNull(factory), (AppComponent) generatedComponent());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Component setup and super.onCreate come first; later steps read the injected
        // billingHelper.
        createComponents(savedInstanceState);
        ActivitySetup.applyAppTheme(this, null);
        // Light or dark bars follow the luminance of the theme's background.
        SystemBarStyle statusBarStyle = SystemBarStyle.auto(0, 0, resources -> ColorUtils.calculateLuminance(
                MaterialColors.getColor(this, R.attr.appBackground, "OnboardingActivity")) < 0.5d);
        // The navigation bar uses the same test as the status bar: a background luminance below
        // 0.5 counts as dark, so a pure black background (luminance 0) gets light bar icons.
        EdgeToEdge.enable(this, statusBarStyle, SystemBarStyle.auto(0, 0, resources -> ColorUtils.calculateLuminance(
                MaterialColors.getColor(this, R.attr.appBackground, "OnboardingActivity")) < 0.5d));

        // Inflated with no parent; the result is cast to the root ConstraintLayout further down.
        View view = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.bottom_bar;
        // Each lookup first records its id in missingId, so if a view is absent the error below
        // names the first missing one and the remaining lookups are skipped.
        LinearLayout bottomBar = (LinearLayout) ViewFinder.findChild(view, R.id.bottom_bar);
        if (bottomBar != null) {
            missingId = R.id.btn_back;
            MaterialButton backButton = (MaterialButton) ViewFinder.findChild(view, R.id.btn_back);
            if (backButton != null) {
                missingId = R.id.btn_primary;
                MaterialButton primaryButton = (MaterialButton) ViewFinder.findChild(view, R.id.btn_primary);
                if (primaryButton != null) {
                    missingId = R.id.btn_skip;
                    MaterialButton skipButton = (MaterialButton) ViewFinder.findChild(view, R.id.btn_skip);
                    if (skipButton != null) {
                        missingId = R.id.dots_container;
                        LinearLayout dotsContainer = (LinearLayout) ViewFinder.findChild(view, R.id.dots_container);
                        if (dotsContainer != null) {
                            missingId = R.id.onboarding_pager;
                            ViewPager2 pager = (ViewPager2) ViewFinder.findChild(view, R.id.onboarding_pager);
                            if (pager != null) {
                                // The inflated root is passed twice, as both the root and the
                                // content root that receives the window insets.
                                ConstraintLayout root = (ConstraintLayout) view;
                                missingId = R.id.top_bar;
                                FrameLayout topBar = (FrameLayout) ViewFinder.findChild(view, R.id.top_bar);
                                if (topBar != null) {
                                    binding = new OnboardingBinding(root, bottomBar, backButton, primaryButton,
                                            skipButton, dotsContainer, pager, root, topBar);
                                    setContentView(binding().root);

                                    // billingHelper must already be injected by this point; an
                                    // empty field ends creation with an uninitialised-property
                                    // error.
                                    PurchaseBillingManager helper = billingHelper;
                                    if (helper == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("billingHelper");
                                        throw null;
                                    }
                                    // The billing helper is added as an observer of this
                                    // activity's lifecycle.
                                    getLifecycle().addObserver(helper);

                                    ViewCompat.setOnApplyWindowInsetsListener(
                                            (ConstraintLayout) binding().contentRoot,
                                            new OnboardingCallback(this, 2));

                                    // page_count is one lower when the premium page was left out.
                                    boolean alreadyPremium = AppPreferences.premium.getValue();
                                    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
                                    Bundle params = new Bundle();
                                    params.putBoolean("already_premium", alreadyPremium);
                                    params.putInt("page_count", pages.size());
                                    analytics.logEvent("onboarding_started", params);

                                    pagerAdapter = new OnboardingPagerAdapter(this, pages);
                                    OnboardingPagerAdapter adapter = pagerAdapter;
                                    if (adapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                                        throw null;
                                    }
                                    ((ViewPager2) binding().pager).setAdapter(adapter);
                                    ((ViewPager2) binding().pager).setUserInputEnabled(true);

                                    // Dots and their size tag must exist before any updatePage
                                    // call, because updatePage reads both.
                                    buildDots(pages.size());
                                    ((ViewPager2) binding().pager).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                        @Override
                                        public void onPageSelected(int position) {
                                            updatePage(position);
                                        }
                                    });

                                    // Sets up the first page at once, logging it because
                                    // currentPage is still -1; if the callback later reports
                                    // position 0, no second event is logged.
                                    updatePage(0);

                                    ((MaterialButton) binding().primaryButton)
                                            .setOnClickListener(new ButtonClickListener(this, 0));
                                    ((MaterialButton) binding().backButton)
                                            .setOnClickListener(new ButtonClickListener(this, 1));
                                    ((MaterialButton) binding().skipButton)
                                            .setOnClickListener(new ButtonClickListener(this, 2));

                                    // Three background jobs are started in the activity's
                                    // lifecycle scope after the views are wired.
                                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                            new OnboardingCoroutine(this, 4), 3);
                                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                            new OnboardingCoroutine(this, 2), 3);
                                    CoroutineRunner.launch(LifecycleScopes.get(this), null, null,
                                            new CoroutineBlock((byte) 24, null, this), 3);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing from the layout; the message gives that
        // view's resource name.
        Errors.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        // The binding is dropped before teardown, so any later binding() call reports an error
        // instead of touching destroyed views.
        binding = null;
        destroyComponents();
    }

    /**
     * Rebuilds the indicator from scratch: clearing both the list and the container keeps a
     * repeated call from duplicating dots.
     */
    public final void buildDots(int count) {
        dotViews.clear();
        ((LinearLayout) binding().dotsContainer).removeAllViews();

        int dotSize = getResources().getDimensionPixelSize(R.dimen._7sdp);
        int activeDotSize = getResources().getDimensionPixelSize(R.dimen._18sdp);
        int dotMargin = getResources().getDimensionPixelSize(R.dimen._3sdp);

        // Every dot starts as a small inactive circle; updatePage widens the selected one.
        for (int i = 0; i < count; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMarginStart(dotMargin);
            params.setMarginEnd(dotMargin);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.bg_icon_circle);
            ((LinearLayout) binding()
                    .dotsContainer)
                    .addView(dot);
            dotViews.add(dot);
        }

        // Dot sizes are kept in the container's tag for updatePage
        ((LinearLayout) binding()
                .dotsContainer)
                .setTag(new int[]{dotSize, activeDotSize});
    }

    /**
     * Double-checked locking: the lock ensures only one holder is created, and the second null
     * check covers a thread that was waiting on the lock.
     */
    public final ActivityComponentHolder componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentHolder(this);
                }
            }
        }
        return componentManager;
    }

    /**
     * Logs a page view only when the position has changed, then restyles the buttons and dots for
     * that page.
     */
    public final void updatePage(int position) {
        OnboardingPage page = pages.get(position);

        if (position != currentPage) {
            currentPage = position;
            String pageName = page.name().toLowerCase(Locale.ROOT);
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
            Bundle params = new Bundle();
            params.putString("page", pageName);
            params.putInt("position", position);
            analytics.logEvent("onboarding_page_viewed", params);
        }

        int nextText;
        // Switches on the page's enum ordinal rather than its position, so the label stays with
        // the page even when the premium page is left out and positions shift.
        switch (page.ordinal()) {
            case 0:
                nextText = R.string.onboarding_get_started;
                break;
            case 2:
                nextText = R.string.onboarding_continue;
                break;
            case 5:
                nextText = R.string.onboarding_done_cta;
                break;
            default:
                nextText = R.string.onboarding_next;
                break;
        }

        ((MaterialButton) binding().primaryButton).setText(nextText);
        ((MaterialButton) binding().primaryButton).setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(this, R.color.color_theme)));
        ((MaterialButton) binding().primaryButton).setTextColor(
                MaterialColors.getColor(this, R.attr.appOnAccentColor, "OnboardingActivity"));

        // On the premium page the primary button is hidden, and the back button goes with it
        // below.
        boolean premiumPage = page == OnboardingPage.PREMIUM;
        ((MaterialButton) binding().primaryButton).setVisibility(premiumPage ? View.GONE : View.VISIBLE);

        // Back is visible from position 1 up to the page before DONE; INVISIBLE keeps its space on
        // the first page and on DONE. With DONE at index 5, back shows on positions 1 to 4; if
        // DONE were not in the list, indexOf would give -1 and back would never show.
        int backVisibility = premiumPage
                ? View.GONE
                : (position >= 1 && position < pages.indexOf(OnboardingPage.DONE) ? View.VISIBLE : View.INVISIBLE);
        ((MaterialButton) binding().backButton).setVisibility(backVisibility);

        ((MaterialButton) binding().skipButton).setText(premiumPage
                ? R.string.onboarding_premium_later
                : R.string.onboarding_skip);

        // Skip shows on pages before the premium page, or before DONE when premium was left out,
        // and on the premium page itself, where its text reads "later". With PREMIUM at 4, skip
        // shows on positions 0 to 4 and is hidden after that.
        int premiumIndex = pages.indexOf(OnboardingPage.PREMIUM);
        int premiumFlowEnd = premiumIndex >= 0 ? premiumIndex : pages.indexOf(OnboardingPage.DONE);
        boolean skipVisible = position < premiumFlowEnd || premiumPage;
        ((MaterialButton) binding().skipButton).setVisibility(skipVisible ? View.VISIBLE : View.INVISIBLE);

        Object sizes = ((LinearLayout) binding().dotsContainer).getTag();
        // Without the tag set by buildDots, the dots are left as they are.
        if (sizes instanceof int[]) {
            int[] dotSizes = (int[]) sizes;
            int dotSize = dotSizes[0];
            int activeDotSize = dotSizes[1];

            int i = 0;
            for (View dot : dotViews) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) dot.getLayoutParams();
                // The active dot gets the wider size while its height stays dotSize, so it
                // stretches into a pill with a different background.
                if (i == position) {
                    params.width = activeDotSize;
                    dot.setBackgroundResource(R.drawable.bg_onboarding_dot_active);
                } else {
                    params.width = dotSize;
                    dot.setBackgroundResource(R.drawable.bg_icon_circle);
                }
                // The changed params are set again so the new width is applied.
                dot.setLayoutParams(params);
                i++;
            }
        }
    }

    /**
     * Returns the live binding; outside onCreate-to-onDestroy it is null and an illegal-state
     * error is raised.
     */
    public final OnboardingBinding binding() {
        OnboardingBinding current = binding;
        if (current != null) {
            return current;
        }
        Errors.throwIllegalState("Required value was null.");
        return null;
    }
}
