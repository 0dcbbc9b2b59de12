/*
 * Drives a screen that lists codecs in a tabbed pager, with a search field, filter chips, loading,
 * empty and error panels, and a scroll-to-top button. onCreateView looks up every required child
 * view and packs the ones it keeps into a binding. onViewCreated then hides the activity's bottom
 * bar, wires the toolbar, pager, tab mediator, search watcher, retry button and a pulsing loading
 * subtitle, and launches a load job in the view lifecycle scope. onDestroyView undoes that wiring
 * and clears the binding, so the view-touching helpers may only run between those two calls. The
 * view model is created lazily on first access, and the attach, inflater, context and component
 * overrides build a wrapped context and a component taken from the host activity, each at most
 * once.
 */
package com.jaltelin.bluetooth_codec_converter.ui.database;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Set;

import me.ibrahimsn.lib.SmoothBottomBar;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import unnamed.AppComponent;
import unnamed.AttributeResolver;
import unnamed.Callback2;
import unnamed.Checks;
import unnamed.ClickHandler;
import unnamed.CodecDatabaseBinding;
import unnamed.CodecListViewModel;
import unnamed.CodecPagerAdapter;
import unnamed.ComponentManager;
import unnamed.Coroutines;
import unnamed.EndActionRunnable;
import unnamed.Errors;
import unnamed.FactoryProducer;
import unnamed.HostActivity;
import unnamed.InjectingViewModelFactory;
import unnamed.LazyViewModel;
import unnamed.LifecycleScopes;
import unnamed.LoadAction;
import unnamed.OwnerProvider;
import unnamed.PageChangeListener;
import unnamed.ParcelWriter;
import unnamed.Permission;
import unnamed.SearchTextWatcher;
import unnamed.StoreProducer;
import unnamed.TabConfigurator;
import unnamed.ViewBinder;
import unnamed.ViewClickListener;

/**
 * A final fragment whose per-view state lives in the binding and animator fields; its dependency
 * graph comes from generatedComponent and its view model is resolved on demand through
 * getViewModel.
 */
public final class CodecDatabaseFragment extends HostActivity implements GeneratedComponentManager {
    // Tag of the chip that stands for "all"; a chip without a tag stands for "no filter"
    public static final Object ALL_TAG = new Object();
    /**
     * Holds the looked-up views; null before onCreateView and after onDestroyView.
     * setScrollToTopVisible, updateTabTitles and updateChipSelection dereference it without a
     * check, so calling them without a live view throws NullPointerException.
     */
    public CodecDatabaseBinding binding;
    /**
     * Built anew in each onViewCreated from the child fragment manager and the fragment lifecycle;
     * onDestroyView removes it from the pager but keeps this reference.
     */
    public CodecPagerAdapter pagerAdapter;
    /**
     * Kept only so onDestroyView can detach it; null once detached.
     */
    public TabLayoutMediator tabMediator;
    /**
     * Resolves the view model on first getValue, using the owner, store, extras and factory
     * producers set up in the constructor.
     */
    public final LazyViewModel viewModel;
    /**
     * The looping alpha pulse on the loading subtitle; cancelled and cleared in onDestroyView so
     * it does not keep animating a discarded view.
     */
    @Nullable public ObjectAnimator pulseAnimator;
    /**
     * The activity's bottom bar, hidden while this view exists and shown again in onDestroyView;
     * null when the activity has no view with that ID.
     */
    @Nullable public SmoothBottomBar bottomBar;
    // Set while the scroll-to-top button fades out, so that a show can cancel the fade.
    private boolean scrollToTopFadingOut;

    /**
     * Sets up the lazy view model chain without touching the host: the owner is itself lazy, with
     * no thread synchronisation, and the store, extras and factory producers all read that one
     * lazy owner.
     */
    public CodecDatabaseFragment() {
        OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 0);
        OwnerProvider ownerLazyProducer = new OwnerProvider(ownerProducer, (byte) 1);
        Lazy owner = AttributeResolver.lazy(LazyThreadSafetyMode.NONE, ownerLazyProducer);
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(CodecListViewModel.class);
        StoreProducer storeProducer = new StoreProducer(owner, (byte) 16);
        StoreProducer extrasProducer = new StoreProducer(owner, (byte) 17);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner, (byte) 0);
        this.viewModel = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /**
     * Creation happens on the first call, so the fragment must be attached by then; later calls go
     * through the same lazy holder.
     */
    public final CodecListViewModel getViewModel() {
        return (CodecListViewModel) viewModel.getValue();
    }

    /**
     * Inflates without attaching to the container, then checks the required IDs one by one in a
     * fixed order. missingId always names the ID being looked up, so the first absent view leaves
     * it there and the fall-through reports it by resource name: if everything up to the search
     * field exists but et_search does not, the message names et_search. The app bar, error icon,
     * progress bar and the empty, error and loading titles are only required to exist and are not
     * stored in the binding.
     */
    @Nullable
    @Override
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_codec_database, container, false);
        int missingId = R.id.app_bar_layout;
        if ((AppBarLayout) ViewBinder.findChildViewById(view, R.id.app_bar_layout) != null) {
            missingId = R.id.btn_retry;
            MaterialButton retryButton = (MaterialButton) ViewBinder.findChildViewById(view, R.id.btn_retry);
            if (retryButton != null) {
                missingId = R.id.chip_scroll_view;
                HorizontalScrollView chipScrollView = (HorizontalScrollView) ViewBinder.findChildViewById(view,
                        R.id.chip_scroll_view);
                if (chipScrollView != null) {
                    missingId = R.id.codec_filter_chips;
                    ChipGroup filterChips = (ChipGroup) ViewBinder.findChildViewById(view, R.id.codec_filter_chips);
                    if (filterChips != null) {
                        missingId = R.id.empty_container;
                        LinearLayout emptyContainer = (LinearLayout) ViewBinder.findChildViewById(view,
                                R.id.empty_container);
                        if (emptyContainer != null) {
                            missingId = R.id.error_container;
                            LinearLayout errorContainer = (LinearLayout) ViewBinder.findChildViewById(view,
                                    R.id.error_container);
                            if (errorContainer != null) {
                                missingId = R.id.et_search;
                                TextInputEditText searchInput = (TextInputEditText) ViewBinder.findChildViewById(view,
                                        R.id.et_search);
                                if (searchInput != null) {
                                    missingId = R.id.fab_scroll_to_top;
                                    ImageButton scrollToTopButton = (ImageButton) ViewBinder.findChildViewById(view,
                                            R.id.fab_scroll_to_top);
                                    if (scrollToTopButton != null) {
                                        missingId = R.id.iv_error_icon;
                                        if ((ImageView) ViewBinder.findChildViewById(view, R.id.iv_error_icon) != null) {
                                            missingId = R.id.loading_container;
                                            LinearLayout loadingContainer = (LinearLayout) ViewBinder.findChildViewById(
                                                    view, R.id.loading_container);
                                            if (loadingContainer != null) {
                                                missingId = R.id.loading_progress_bar;
                                                if ((ProgressBar) ViewBinder.findChildViewById(view,
                                                        R.id.loading_progress_bar) != null) {
                                                    missingId = R.id.search_layout;
                                                    TextInputLayout searchLayout = (TextInputLayout) ViewBinder
                                                            .findChildViewById(view, R.id.search_layout);
                                                    if (searchLayout != null) {
                                                        missingId = R.id.tab_layout;
                                                        TabLayout tabLayout = (TabLayout) ViewBinder.findChildViewById(
                                                                view, R.id.tab_layout);
                                                        if (tabLayout != null) {
                                                            missingId = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBinder.findChildViewById(view,
                                                                    R.id.toolbar);
                                                            if (toolbar != null) {
                                                                missingId = R.id.tv_empty_subtitle;
                                                                if ((TextView) ViewBinder.findChildViewById(view,
                                                                        R.id.tv_empty_subtitle) != null) {
                                                                    missingId = R.id.tv_empty_title;
                                                                    if ((TextView) ViewBinder.findChildViewById(view,
                                                                            R.id.tv_empty_title) != null) {
                                                                        missingId = R.id.tv_error_subtitle;
                                                                        if ((TextView) ViewBinder.findChildViewById(view,
                                                                                R.id.tv_error_subtitle) != null) {
                                                                            missingId = R.id.tv_error_title;
                                                                            if ((TextView) ViewBinder.findChildViewById(
                                                                                    view, R.id.tv_error_title) != null) {
                                                                                missingId = R.id.tv_loading_subtitle;
                                                                                TextView loadingSubtitle = (TextView) ViewBinder
                                                                                        .findChildViewById(view,
                                                                                                R.id.tv_loading_subtitle);
                                                                                if (loadingSubtitle != null) {
                                                                                    missingId = R.id.tv_loading_title;
                                                                                    if ((TextView) ViewBinder
                                                                                            .findChildViewById(view,
                                                                                                    R.id.tv_loading_title)
                                                                                            != null) {
                                                                                        missingId = R.id.view_pager;
                                                                                        ViewPager2 viewPager = (ViewPager2) ViewBinder
                                                                                                .findChildViewById(view,
                                                                                                        R.id.view_pager);
                                                                                        if (viewPager != null) {
                                                                                            // The layout root must be a CoordinatorLayout,
                                                                                            // otherwise this cast throws ClassCastException.
                                                                                            CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                            binding = new CodecDatabaseBinding(root,
                                                                                                    retryButton, chipScrollView,
                                                                                                    filterChips, emptyContainer,
                                                                                                    errorContainer, searchInput,
                                                                                                    scrollToTopButton,
                                                                                                    loadingContainer, searchLayout,
                                                                                                    tabLayout, toolbar,
                                                                                                    loadingSubtitle, viewPager);
                                                                                            return root;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the null return below is used only if this
        // call returns rather than throws.
        Errors.nullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    /**
     * Order matters here: the adapter is set before the mediator attaches, since
     * TabLayoutMediator.attach needs the pager's adapter, and the saved search text is restored
     * before the watcher is added.
     */
    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        // Logs one analytics event each time the view is created, not once per fragment.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("codec_database_viewed", null);
        // Looked up in the activity's view hierarchy rather than this fragment's, because the bar
        // belongs to the host; hiding it here is paired with showing it in onDestroyView.
        bottomBar = (SmoothBottomBar) requireActivity().findViewById(R.id.bottom_navigation_view);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }

        // Only tinted when the toolbar actually has a navigation icon.
        Drawable navIcon = binding.toolbar.getNavigationIcon();
        if (navIcon != null) {
            navIcon.setTint(ParcelWriter.getColor(requireContext(), R.color.primary_color_text));
        }

        binding.toolbar.setNavigationOnClickListener(new ViewClickListener(this, (byte) 1));

        pagerAdapter = new CodecPagerAdapter(this.getChildFragmentManager(), this.getLifecycle());
        if (pagerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one created and bound, so moving
        // between nearby tabs does not rebuild them.
        binding.viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = binding.tabLayout;
        ViewPager2 viewPager = binding.viewPager;
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(this, (byte) 4));
        tabMediator = mediator;
        // Attaching links the pager and the tabs both ways (page callback, tab listener and an
        // adapter observer that rebuilds the tabs), creates the tabs at positions 0 and 1 for
        // updateTabTitles, and syncs the indicator to the current page. onDestroyView detaches.
        mediator.attach();

        // Registered after attach, so the pager reports page changes both to the mediator and to
        // this listener.
        binding.viewPager.registerOnPageChangeCallback(new PageChangeListener(this, (byte) 0));

        // Copies the view model's search into the field only when the field is empty, so existing
        // text is not overwritten; a null text counts as empty.
        if (binding.searchInput.getText() == null || binding.searchInput.getText().length() == 0) {
            // The cast assumes the search value is never null; a null would throw here.
            if (((CharSequence) getViewModel().getSearch().getValue()).length() > 0) {
                binding.searchInput.setText((CharSequence) getViewModel().getSearch().getValue());
            }
        }

        // Added only after the restore above, so that setText does not notify this watcher.
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 1));

        binding.retryButton.setOnClickListener(new ViewClickListener(this, (byte) 2));

        // Each 1.5 s cycle takes alpha from 1 down to 0.4 and back to 1, easing at both ends, and
        // the loop runs until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.loadingSubtitle, View.ALPHA, 1f, 0.4f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        pulseAnimator = animator;

        binding.scrollToTopButton.setOnClickListener(new ViewClickListener(this, (byte) 0));

        // Runs in the view lifecycle scope, so the job is cancelled when the view is destroyed
        // rather than when the fragment is, and each new view starts a new job.
        Coroutines.launch(LifecycleScopes.lifecycleScope(getViewLifecycleOwner()), null, null,
                new LoadAction(this, null, (byte) 4), 3);
    }

    /**
     * Releases what onViewCreated set up; each binding use is null-checked, and binding is cleared
     * last so the earlier steps can still reach the views.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Stops a running fade; a cancelled ViewPropertyAnimator skips its end action, so the
            // fade-out's end action does not run after the view is gone.
            ViewPropertyAnimator buttonAnimator = binding.scrollToTopButton.animate();
            if (buttonAnimator != null) {
                buttonAnimator.cancel();
            }
        }
        if (binding != null) {
            ViewPropertyAnimator loadingAnimator = binding.loadingContainer.animate();
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
        }
        // The pulse repeats forever, so it has to be stopped explicitly.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        pulseAnimator = null;
        TabLayoutMediator mediator = tabMediator;
        if (mediator != null) {
            // Detaching removes the adapter observer, the tab listener and the page callback, so
            // the adapter, pager and tab layout keep nothing from a destroyed view.
            mediator.detach();
        }
        tabMediator = null;
        if (binding != null) {
            // Drops the pager's reference to the adapter, which holds the child fragment manager
            // and the fragment lifecycle.
            binding.viewPager.setAdapter(null);
        }
        if (bottomBar != null) {
            bottomBar.setVisibility(View.VISIBLE);
        }
        // From here the view helpers must not be called until the next onCreateView.
        binding = null;
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated calls with the
     * same value do nothing. It fades in over 200 ms, starting from alpha 0 when hidden, or from
     * where a fade-out stands when the show cancels it. The fade-out hands the rest to the end
     * action.
     */
    public final void setScrollToTopVisible(boolean visible) {
        // The show branch also runs while a fade-out is in flight, with the button still VISIBLE
        // and the flag set. Example: a hide has taken alpha to 0.6 when a show arrives; the fade
        // is cancelled, alpha is not reset because the button is still visible, and it animates
        // from 0.6 to 1 over 200 ms.
        if (visible && (binding.scrollToTopButton.getVisibility() != View.VISIBLE || scrollToTopFadingOut)) {
            View button = binding.scrollToTopButton;
            // Cancelling first means the pending fade-out's end action is skipped, since
            // ViewPropertyAnimator runs end actions only on normal completion.
            button.animate().cancel();
            scrollToTopFadingOut = false;
            if (button.getVisibility() != View.VISIBLE) {
                button.setVisibility(View.VISIBLE);
                button.setAlpha(0f);
            }
            button.animate().alpha(1f).setDuration(200L).start();
        } else if (!visible && binding.scrollToTopButton.getVisibility() == View.VISIBLE) {
            // The flag stays set through the fade, and the button stays VISIBLE, which is how a
            // later show can detect and interrupt it.
            View button = binding.scrollToTopButton;
            scrollToTopFadingOut = true;
            button.animate().alpha(0f).setDuration(200L)
                    .withEndAction(new EndActionRunnable(this, button, (byte) 7)).start();
        }
    }

    /**
     * Appends a count to a tab title only when the count is positive: 12 phones gives the phones
     * string followed by " (12)", while 0 leaves the bare string. The tabs are null-checked
     * because the mediator may not have created positions 0 and 1, and both counts are cast from
     * Number, so a null count throws.
     */
    public final void updateTabTitles() {
        int phoneCount = ((Number) getViewModel().getPhonesCount().getValue()).intValue();
        int headphoneCount = ((Number) getViewModel().getHeadphonesCount().getValue()).intValue();

        TabLayout.Tab phoneTab = binding.tabLayout.getTabAt(0);
        if (phoneTab != null) {
            phoneTab.setText(phoneCount > 0
                    ? getString(R.string.codec_database_tab_phones) + " (" + phoneCount + ")"
                    : getString(R.string.codec_database_tab_phones));
        }

        TabLayout.Tab headphoneTab = binding.tabLayout.getTabAt(1);
        if (headphoneTab != null) {
            headphoneTab.setText(headphoneCount > 0
                    ? getString(R.string.codec_database_tab_headphones) + " (" + headphoneCount + ")"
                    : getString(R.string.codec_database_tab_headphones));
        }
    }

    /**
     * Builds a checkable chip but does not add it to any group. Its tag decides how
     * updateChipSelection checks it: null for the no-filter chip, ALL_TAG for the all chip, or a
     * manufacturer string.
     */
    public final Chip createFilterChip(String text, Object tag, Callback2 onClickAction) {
        Context context = requireContext();
        Chip chip = new Chip(context);
        chip.setText(text);
        chip.setTag(tag);
        chip.setCheckable(true);
        chip.setClickable(true);
        chip.setChipBackgroundColor(Permission.colorStateList(context, R.color.chip_background_color));
        chip.setTextColor(Permission.colorStateList(context, R.color.chip_text_color));
        chip.setChipStrokeColor(Permission.colorStateList(context, R.color.chip_stroke_color));
        // Converts 1 dp to pixels; at density 2.75 the stroke is 2.75 px.
        chip.setChipStrokeWidth(1 * chip.getResources().getDisplayMetrics().density);
        // The click goes through a handler built from the supplied callback and this fragment, not
        // to the callback directly.
        chip.setOnClickListener(new ClickHandler(onClickAction, this, (byte) 2));
        return chip;
    }

    /**
     * Sets each chip's checked state from its tag alone, ignoring its current state, and skips
     * non-chip children. Example: with the set {"A"} and chipAllSelected false, the untagged chip,
     * the all chip and a "B" chip end unchecked, and the "A" chip ends checked.
     */
    public final void updateChipSelection(Set<String> selectedManufacturers, boolean chipAllSelected) {
        int childCount = binding.filterChipGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = binding.filterChipGroup.getChildAt(i);
            if (view instanceof Chip) {
                Chip chip = (Chip) view;
                Object tag = chip.getTag();
                // An untagged chip is checked exactly when no manufacturer is selected.
                if (tag == null) {
                    chip.setChecked(selectedManufacturers.isEmpty());
                } else if (tag.equals(ALL_TAG)) {
                    chip.setChecked(chipAllSelected);
                } else if (tag instanceof String && selectedManufacturers.contains(tag)) {
                    chip.setChecked(true);
                } else {
                    chip.setChecked(false);
                }
            }
        }
    }

    /**
     * The check passes on the first attach, or when the existing wrapper's activity is this same
     * activity; the wrapper was built for that activity and is not rebuilt. The injected flag
     * limits the component fetch to the first attach.
     */
    @Override
    public final void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.injectionContext;
        Checks.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).getClass();
        }
    }

    /**
     * Same steps as the Activity overload, without the activity check; if both overloads run, the
     * flag keeps the component fetch from repeating.
     */
    @Override
    public final void onAttach(@NotNull Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((AppComponent) generatedComponent()).getClass();
        }
    }

    /**
     * Views inflated for this fragment get the component context wrapper rather than the bare host
     * context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    /**
     * Returns null while detached, unless hasParentContext is set; otherwise it makes sure the
     * wrapper exists and returns it instead of the parent context.
     */
    @Nullable
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureComponentContext();
        return injectionContext;
    }

    /**
     * Combines the default factory with the fragment's component; the component lookup runs first,
     * so this depends on generatedComponent succeeding.
     */
    @NotNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new InjectingViewModelFactory(super.getDefaultViewModelProviderFactory(), (AppComponent) generatedComponent());
    }

    /**
     * Builds the wrapper once, from the parent context at that moment; later calls keep it even if
     * the parent changes, which onAttach's activity check guards against. hasParentContext stores
     * the flag check's result for that same context.
     */
    public final void ensureComponentContext() {
        if (injectionContext == null) {
            injectionContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Uses double-checked locking: the volatile field lets callers skip the lock once the manager
     * is published, and the lock ensures only one manager is created when threads race. The
     * manager gets a supplier, so requireActivity runs only when the manager asks for the
     * component, and it throws if the fragment is detached at that moment.
     */
    @NotNull
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The screen shares the host activity's component (the app graph).
                    componentManager = new ComponentManager(
                            () -> ((GeneratedComponentManager) requireActivity()).generatedComponent());
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Built by ensureComponentContext and returned by getContext; stays set across detach.
     */
    @Nullable public ContextWrapper injectionContext;
    /**
     * Set on first attach so that later attaches skip the component fetch.
     */
    public boolean injected = false;
    /**
     * Guards creation of componentManager.
     */
    @NotNull public final Object componentLock = new Object();
    /**
     * Volatile, so a manager published under the lock is fully seen by threads that read it
     * without locking.
     */
    @Nullable public volatile ComponentManager componentManager;
    /**
     * Lets getContext return the wrapper even when the parent context is null.
     */
    public boolean hasParentContext = false;
}
