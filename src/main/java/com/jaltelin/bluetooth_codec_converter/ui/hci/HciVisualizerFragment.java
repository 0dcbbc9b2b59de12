/*
 * Hosts a screen of filterable packet rows: it inflates a layout with a toolbar menu, two chip
 * groups, a search field, a swipe-to-refresh list and two scroll buttons, then collects the views
 * into a ScreenBinding that every later method reads. Hilt-style plumbing (context wrapper, lazily
 * built component, injecting view-model factory) runs during attach, before the view exists. The
 * BluetoothStatsViewModel is resolved lazily and gets a ready flag that follows resume and pause,
 * and on resume it may start a dump refresh. Scrolling helpers move the list to a position and
 * show or hide the two scroll buttons from what is fully visible.
 */
package com.jaltelin.bluetooth_codec_converter.ui.hci;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import me.ibrahimsn.lib.SmoothBottomBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import unnamed.ActionPair;
import unnamed.ActionRunnable;
import unnamed.AppComponent;
import unnamed.BluetoothStatsViewModel;
import unnamed.ColorResolver;
import unnamed.ComponentManager;
import unnamed.ComponentRoot;
import unnamed.CoroutineErrors;
import unnamed.CoroutineLauncher;
import unnamed.FocusCallback;
import dagger.hilt.internal.GeneratedComponentManager;
import unnamed.HciClickListener;
import unnamed.HciExportTask;
import unnamed.HciFragmentListener;
import unnamed.HciVisualizerInjector;
import unnamed.InjectingViewModelFactory;
import kotlinx.coroutines.Job;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;
import unnamed.LazyValueProvider;
import unnamed.FactoryProducer;
import unnamed.HciPacketAdapter;
import unnamed.OwnerProvider;
import unnamed.Reflection;
import unnamed.ScreenBinding;
import unnamed.ScrollListener;
import unnamed.TextChangedListener;
import unnamed.ViewFinder;

/**
 * A Hilt-style fragment that also acts as the component manager for the views it inflates,
 * delegating component lookup to its host activity.
 */
public final class HciVisualizerFragment extends ComponentRoot implements GeneratedComponentManager {
   /**
    * Context wrapper returned by getContext; built once by ensureComponentManager and never
    * cleared afterwards.
    */
   public ContextWrapper componentManager;
   /**
    * Volatile so that the double-checked locking in generatedComponent sees a fully built manager
    * from any thread.
    */
   public volatile ComponentManager component;
   /**
    * Non-null only between onCreateView and onDestroyView; methods that may run outside that
    * window must check it first.
    */
   public ScreenBinding binding;
   public HciPacketAdapter adapter;
   /**
    * The host activity's bottom bar, hidden while this view exists and shown again in
    * onDestroyView.
    */
   public SmoothBottomBar bottomBar;
   public boolean hasPendingState;
   /**
    * Set from FragmentGetContextFix; when true, getContext keeps returning the wrapper even after
    * the base context is gone.
    */
   public boolean hasParentContext;
   /**
    * Monitor guarding the one-time creation of component.
    */
   public final Object componentLock;
   /**
    * Makes the injection step in the two onAttach overloads run only once per instance.
    */
   public boolean injected;
   /**
    * Lazy holder for the BluetoothStatsViewModel; nothing is created until getViewModel calls
    * getValue.
    */
   public final ActionPair viewModel;
   /**
    * Launcher for an OpenDocument contract; its result goes to HciFragmentListener with selector
    * 0.
    */
   public final ActivityResultLauncher permissionLauncher;

   /**
    * Sets up everything that has to exist before the fragment reaches CREATED: the lazy view-model
    * holder and the activity-result launcher.
    */
   public HciVisualizerFragment() {
      this.hasParentContext = false;
      this.componentLock = new Object();
      this.injected = false;
      OwnerProvider ownerProducer = new OwnerProvider(this, (byte) 6);
      OwnerProvider storeOwnerProducer = new OwnerProvider(ownerProducer, (byte) 7);
      // NONE skips synchronization, so the owner must only be resolved from one thread, in
      // practice the main thread where lifecycle calls run.
      Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, storeOwnerProducer);
      KClass modelClass = Reflection.getOrCreateKotlinClass(BluetoothStatsViewModel.class);
      LazyValueProvider extrasProducer = new LazyValueProvider(ownerLazy, 8);
      LazyValueProvider factoryPromise = new LazyValueProvider(ownerLazy, 9);
      FactoryProducer factoryProducer = new FactoryProducer(this, ownerLazy, 4);
      // Only the class and the producers are stored here, so the fragment can be constructed
      // before it has a context or a view-model store.
      this.viewModel = new ActionPair(modelClass, extrasProducer, factoryProducer, factoryPromise);
      ActivityResultContracts.OpenDocument permContract = new ActivityResultContracts.OpenDocument();
      HciFragmentListener callback = new HciFragmentListener(this, 0);
      // registerForActivityResult must be called during construction or onCreate; registering
      // later makes the framework throw, which is why it sits in the constructor.
      this.permissionLauncher = (ActivityResultLauncher) this.registerForActivityResult(permContract, callback);
   }

   /**
    * Runs when an Activity is supplied to attach. It also rejects reattaching a retained instance
    * to a different activity, then makes sure the context wrapper and component exist.
    */
   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentManager;
      // Passes when there is no wrapper yet, or when the wrapper's activity is the one now
      // attaching; any other activity fails the state check with the given message.
      ColorResolver.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // The wrapper has to exist before generatedComponent is reached through getContext or the
      // view-model factory.
      this.ensureComponentManager();
      // The Context overload also reaches this step, and the flag keeps the cast and component
      // creation to once even when both overloads run for one attach.
      if (!this.injected) {
         this.injected = true;
         // The component has to be this fragment's injector; there is nothing to inject.
         ((HciVisualizerInjector) this.generatedComponent()).getClass();
      }
   }

   /**
    * Context variant of attach with the same wrapper and one-time injection steps, but without the
    * activity-identity check.
    */
   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureComponentManager();
      if (!this.injected) {
         this.injected = true;
         // The component has to be this fragment's injector; there is nothing to inject.
         ((HciVisualizerInjector) this.generatedComponent()).getClass();
      }
   }

   /**
    * Inflates the layout and looks up each required view in a fixed order. The binding is built
    * only if every lookup succeeds; otherwise the first missing view is reported and null is
    * returned.
    */
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.fragment_hci_visualizer, container, false);
      // id always holds the most recently looked-up ID, so when a lookup fails and control falls
      // out of the nesting, it names exactly the view that was missing.
      int id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.find(view, id);
      if (appBarLayout != null) {
         id = R.id.btn_retry;
         MaterialButton btnRetry = (MaterialButton) ViewFinder.find(view, id);
         if (btnRetry != null) {
            id = R.id.chip_dir_all;
            Chip chipDirAll = (Chip) ViewFinder.find(view, id);
            if (chipDirAll != null) {
               id = R.id.chip_dir_rx;
               Chip chipDirRx = (Chip) ViewFinder.find(view, id);
               if (chipDirRx != null) {
                  id = R.id.chip_dir_tx;
                  Chip chipDirTx = (Chip) ViewFinder.find(view, id);
                  if (chipDirTx != null) {
                     id = R.id.chip_type_acl;
                     Chip chipTypeAcl = (Chip) ViewFinder.find(view, id);
                     if (chipTypeAcl != null) {
                        id = R.id.chip_type_all;
                        Chip chipTypeAll = (Chip) ViewFinder.find(view, id);
                        if (chipTypeAll != null) {
                           id = R.id.chip_type_commands;
                           Chip chipTypeCommands = (Chip) ViewFinder.find(view, id);
                           if (chipTypeCommands != null) {
                              id = R.id.chip_type_events;
                              Chip chipTypeEvents = (Chip) ViewFinder.find(view, id);
                              if (chipTypeEvents != null) {
                                 id = R.id.chip_type_other;
                                 Chip chipTypeOther = (Chip) ViewFinder.find(view, id);
                                 if (chipTypeOther != null) {
                                    id = R.id.content_frame;
                                    FrameLayout contentFrame = (FrameLayout) ViewFinder.find(view, id);
                                    if (contentFrame != null) {
                                       id = R.id.dir_chips;
                                       ChipGroup dirChips = (ChipGroup) ViewFinder.find(view, id);
                                       if (dirChips != null) {
                                          id = R.id.empty_container;
                                          LinearLayout emptyContainer = (LinearLayout) ViewFinder.find(view, id);
                                          if (emptyContainer != null) {
                                             id = R.id.error_container;
                                             LinearLayout errorContainer = (LinearLayout) ViewFinder.find(view, id);
                                             if (errorContainer != null) {
                                                id = R.id.et_search;
                                                TextInputEditText etSearch = (TextInputEditText) ViewFinder.find(view, id);
                                                if (etSearch != null) {
                                                   id = R.id.fab_scroll_down;
                                                   ImageButton fabScrollDown = (ImageButton) ViewFinder.find(view, id);
                                                   if (fabScrollDown != null) {
                                                      id = R.id.fab_scroll_up;
                                                      ImageButton fabScrollUp = (ImageButton) ViewFinder.find(view, id);
                                                      if (fabScrollUp != null) {
                                                         id = R.id.iv_error;
                                                         ImageView ivError = (ImageView) ViewFinder.find(view, id);
                                                         if (ivError != null) {
                                                            id = R.id.live_dot;
                                                            ImageView liveDot = (ImageView) ViewFinder.find(view, id);
                                                            if (liveDot != null) {
                                                               id = R.id.live_toggle;
                                                               LinearLayout liveToggle = (LinearLayout) ViewFinder.find(view, id);
                                                               if (liveToggle != null) {
                                                                  id = R.id.loading_container;
                                                                  LinearLayout loadingContainer = (LinearLayout) ViewFinder.find(view, id);
                                                                  if (loadingContainer != null) {
                                                                     id = R.id.recycler_packets;
                                                                     RecyclerView recyclerPackets = (RecyclerView) ViewFinder.find(view, id);
                                                                     if (recyclerPackets != null) {
                                                                        id = R.id.scroller_controls;
                                                                        LinearLayout scrollerControls = (LinearLayout) ViewFinder.find(view, id);
                                                                        if (scrollerControls != null) {
                                                                           id = R.id.search_layout;
                                                                           TextInputLayout searchLayout = (TextInputLayout) ViewFinder.find(view, id);
                                                                           if (searchLayout != null) {
                                                                              id = R.id.summary_bar;
                                                                              LinearLayout summaryBar = (LinearLayout) ViewFinder.find(view, id);
                                                                              if (summaryBar != null) {
                                                                                 id = R.id.summary_header;
                                                                                 LinearLayout summaryHeader = (LinearLayout) ViewFinder.find(view, id);
                                                                                 if (summaryHeader != null) {
                                                                                    id = R.id.swipe_refresh;
                                                                                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewFinder.find(view, id);
                                                                                    if (swipeRefresh != null) {
                                                                                       id = R.id.toolbar;
                                                                                       Toolbar toolbar = (Toolbar) ViewFinder.find(view, id);
                                                                                       if (toolbar != null) {
                                                                                          id = R.id.tv_error_subtitle;
                                                                                          TextView tvErrorSubtitle = (TextView) ViewFinder.find(view, id);
                                                                                          if (tvErrorSubtitle != null) {
                                                                                             id = R.id.tv_error_title;
                                                                                             TextView tvErrorTitle = (TextView) ViewFinder.find(view, id);
                                                                                             if (tvErrorTitle != null) {
                                                                                                id = R.id.tv_live_label;
                                                                                                TextView tvLiveLabel = (TextView) ViewFinder.find(view, id);
                                                                                                if (tvLiveLabel != null) {
                                                                                                   id = R.id.tv_loading_subtitle;
                                                                                                   TextView tvLoadingSubtitle = (TextView) ViewFinder.find(view, id);
                                                                                                   if (tvLoadingSubtitle != null) {
                                                                                                      id = R.id.tv_summary_headline;
                                                                                                      TextView tvSummaryHeadline = (TextView) ViewFinder.find(view, id);
                                                                                                      if (tvSummaryHeadline != null) {
                                                                                                         id = R.id.tv_summary_sub;
                                                                                                         TextView tvSummarySub = (TextView) ViewFinder.find(view, id);
                                                                                                         if (tvSummarySub != null) {
                                                                                                            id = R.id.type_chips;
                                                                                                            ChipGroup typeChips = (ChipGroup) ViewFinder.find(view, id);
                                                                                                            if (typeChips != null) {
                                                                                                               // The layout's root has to be a CoordinatorLayout,
                                                                                                               // or this cast throws ClassCastException.
                                                                                                               CoordinatorLayout root = (CoordinatorLayout) view;
                                                                                                               // The app bar, the eight individual chips, the
                                                                                                               // content frame and the loading subtitle are checked
                                                                                                               // for presence but not stored in the binding, so
                                                                                                               // removing any of them from the layout still makes
                                                                                                               // this method fail.
                                                                                                               this.binding = new ScreenBinding(root, btnRetry, dirChips, emptyContainer, errorContainer, etSearch, fabScrollDown, fabScrollUp, ivError, liveDot, liveToggle, loadingContainer, recyclerPackets, scrollerControls, searchLayout, summaryBar, summaryHeader, swipeRefresh, toolbar, tvErrorSubtitle, tvErrorTitle, tvLiveLabel, tvSummaryHeadline, tvSummarySub, typeChips);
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

      // Reached only from a failed lookup. For example, if the layout has no chip_dir_rx, id
      // equals R.id.chip_dir_rx here and its full resource name goes into the message.
      String missingId = view.getResources().getResourceName(id);
      CoroutineErrors.reportMissingView("Missing required view with ID: ".concat(missingId));
      return null;
   }

   /**
    * Tears down view-bound state in the reverse order of onViewCreated; the fragment instance and
    * its adapter field outlive the view.
    */
   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Stops any running animation on this view before the binding is dropped.
      this.binding.trailingIcon.clearAnimation();
      ((RecyclerView) this.binding.recyclerList).setAdapter(null);
      // Undoes the GONE set in onViewCreated so the activity's bar comes back when this screen's
      // view goes away.
      View bar = this.bottomBar;
      if (bar != null) {
         bar.setVisibility(0);
      }

      // Cleared last because the lines above still read the binding; after this,
      // updateScrollButtons turns into a no-op.
      this.binding = null;
   }

   /**
    * Clones the default inflater with the Hilt context wrapper so that views inflated by this
    * fragment see the fragment-scoped context.
    */
   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
      return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
   }

   /**
    * Clearing ready lets the view model tell when the screen is no longer in the foreground.
    */
   @Override
   public final void onPause() {
      super.onPause();
      this.getViewModel().ready = false;
   }

   /**
    * Marks the view model ready again and, when auto-refresh is on, starts a dump refresh unless
    * one is already running.
    */
   @Override
   public final void onResume() {
      super.onResume();
      BluetoothStatsViewModel model = this.getViewModel();
      model.ready = true;
      if ((Boolean) model.isAutoRefreshingState.getValue()) {
         Job updateJob = model.updateJob;
         // A null job means no refresh was ever started, and an inactive one has finished or was
         // cancelled; in both cases refreshDump runs, while an active job is left alone so two
         // updates never overlap.
         if (updateJob == null || !updateJob.isActive()) {
            model.refreshDump();
         }
      }
   }

   /**
    * Wires the inflated views. It hides the activity's bottom bar, tints the toolbar icons, sets
    * up the list with its adapter and scroll listener, attaches the click, chip, text and refresh
    * listeners, and starts a coroutine tied to the view's lifecycle.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // The lookup goes through the host activity because the bar belongs to the activity's
      // layout, not to this fragment's; 8 is View.GONE.
      SmoothBottomBar bar = (SmoothBottomBar) this.requireActivity().findViewById(R.id.bottom_navigation_view);
      this.bottomBar = bar;
      if (bar != null) {
         bar.setVisibility(8);
      }

      Drawable navigationIcon = this.binding.toolbar.getNavigationIcon();
      if (navigationIcon != null) {
         // Tinting only happens when the toolbar actually has a navigation icon.
         navigationIcon.setTint(ColorResolver.resolveColor(this.requireContext(), R.color.primary_color_text));
      }

      this.binding.toolbar.setNavigationOnClickListener(new HciClickListener(this, 4));
      this.binding.toolbar.inflateMenu(R.menu.hci_visualizer_menu);
      int color = ColorResolver.resolveColor(this.requireContext(), R.color.primary_color_text);
      int size = this.binding.toolbar.getMenu().size();

      // Every menu item is tinted with the same resolved color; items without an icon are skipped.
      for (int i = 0; i < size; ++i) {
         Drawable icon = this.binding.toolbar.getMenu().getItem(i).getIcon();
         if (icon != null) {
            // mutate gives the drawable its own state, so the tint does not spread to other users
            // of the same drawable resource.
            Drawable mutated = icon.mutate();
            if (mutated != null) {
               mutated.setTint(color);
            }
         }
      }

      this.binding.toolbar.setOnMenuItemClickListener(new HciFragmentListener(this, 4));
      // A new adapter is built for each view, since onDestroyView detached the previous one from
      // its list.
      this.adapter = new HciPacketAdapter(new FocusCallback(this, 20));
      RecyclerView recyclerList = (RecyclerView) this.binding.recyclerList;
      // scrollToPosition casts this layout manager to LinearLayoutManager, so it must stay a
      // LinearLayoutManager.
      recyclerList.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      ((RecyclerView) this.binding.recyclerList).setAdapter(this.adapter);
      ((RecyclerView) this.binding.recyclerList).setHasFixedSize(true);
      ((RecyclerView) this.binding.recyclerList).addOnScrollListener(new ScrollListener(this, 1));
      ((ImageButton) this.binding.secondAction).setOnClickListener(new HciClickListener(this, 0));
      ((ImageButton) this.binding.firstAction).setOnClickListener(new HciClickListener(this, 1));
      ((ChipGroup) this.binding.progressIndicator).setOnCheckedStateChangeListener(new HciFragmentListener(this, 1));
      ((ChipGroup) this.binding.chipContainer).setOnCheckedStateChangeListener(new HciFragmentListener(this, 2));
      this.binding.footerLayout.setOnClickListener(new HciClickListener(this, 5));
      ((TextInputEditText) this.binding.inputField).addTextChangedListener(new TextChangedListener(this, 3));
      ((SwipeRefreshLayout) this.binding.refreshLayout)
            .setColorSchemeColors(ColorResolver.resolveColor(this.requireContext(), R.color.color_theme));
      ((SwipeRefreshLayout) this.binding.refreshLayout)
            .setProgressBackgroundColorSchemeColor(ColorResolver.resolveColor(this.requireContext(), R.color.color_card));
      ((SwipeRefreshLayout) this.binding.refreshLayout).setOnRefreshListener(new HciFragmentListener(this, 3));
      // The two click handlers here use selectors 3 and 2; the numbers only tell handlers apart
      // within HciClickListener and HciFragmentListener.
      this.binding.primaryButton.setOnClickListener(new HciClickListener(this, 3));
      this.binding.sideLayout.setOnClickListener(new HciClickListener(this, 2));
      // The view lifecycle scope cancels this job when the view is destroyed, so the task never
      // outlives the binding it was started with.
      CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), null, null,
            new HciExportTask(this, null, 7), 3);
   }

   /**
    * Builds the component manager at most once, using double-checked locking on the volatile
    * field, and then hands every request to it.
    */
   @Override
   public final Object generatedComponent() {
      // The unsynchronized first check keeps later calls lock-free; the second check inside the
      // lock stops two threads from both creating a manager.
      if (this.component == null) {
         synchronized (this.componentLock) {
            if (this.component == null) {
               // The screen shares the host activity's component (the app graph).
               this.component = new ComponentManager(
                     () -> ((GeneratedComponentManager) requireActivity()).generatedComponent());
            }
         }
      }

      // The supplier calls requireActivity, so resolving the component before attach or after
      // detach throws.
      return this.component.generatedComponent();
   }

   /**
    * Wraps the framework's default factory so that view models created for this fragment can draw
    * on the app component.
    */
   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return new InjectingViewModelFactory(super.getDefaultViewModelProviderFactory(), (AppComponent) this.generatedComponent());
   }

   /**
    * The first call creates or fetches the view model through the lazy holder; later calls return
    * the same instance.
    */
   public final BluetoothStatsViewModel getViewModel() {
      return (BluetoothStatsViewModel) this.viewModel.getValue();
   }

   /**
    * Creates the wrapper only the first time it is called, so later attaches keep the original
    * wrapper.
    */
   public final void ensureComponentManager() {
      if (this.componentManager == null) {
         Context context = super.getContext();
         this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
         // Read when the wrapper is built, from the same base context, and then consulted by
         // getContext.
         this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   /**
    * Toggles four views together between VISIBLE (0) and GONE (8), so they always share one
    * visibility.
    */
   public final void setControlsVisible(boolean visible) {
      this.binding.bottomLayout.setVisibility(visible ? 0 : 8);
      ((TextInputLayout) this.binding.inputLayout).setVisibility(visible ? 0 : 8);
      ((ChipGroup) this.binding.progressIndicator).setVisibility(visible ? 0 : 8);
      ((ChipGroup) this.binding.chipContainer).setVisibility(visible ? 0 : 8);
   }

   /**
    * Scrolls the list toward position, jumping first when the target is far away so the smooth
    * scroll stays short. Negative positions and an empty adapter are ignored.
    */
   public final void scrollToPosition(int position) {
      if (position >= 0) {
         if (this.adapter.getItemCount() != 0) {
            RecyclerView recyclerList = (RecyclerView) this.binding.recyclerList;
            RecyclerView.LayoutManager layoutManager = recyclerList.getLayoutManager();
            int firstVisible = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // -1 means the layout manager has no laid-out items, so there is no start point to
            // measure distance from and a plain smooth scroll is used.
            if (firstVisible == -1) {
               recyclerList.smoothScrollToPosition(position);
               return;
            }

            // Far jumps first land 30 items short of the target, then finish from there.
            if (Math.abs(position - firstVisible) > 30) {
               // Example: first visible 10, target 100, distance 90 > 30, so the jump goes to 70;
               // upward with first visible 200 and target 5 it goes to 35. The clamp to 0 and item
               // count minus 1 keeps out-of-range targets valid, e.g. target 500 with 100 items
               // jumps to 99.
               int targetStart = position > firstVisible ? position - 30 : position + 30;
               recyclerList.scrollToPosition(RangesKt.coerceIn(targetStart, 0, this.adapter.getItemCount() - 1));
               recyclerList.post(new ActionRunnable(this, recyclerList, position));
               return;
            }

            // Targets within 30 items of the first visible row, e.g. 10 to 35, scroll smoothly all
            // the way.
            recyclerList.smoothScrollToPosition(position);
         }
      }
   }

   /**
    * Shows secondAction whenever the list is not at its top and firstAction whenever it is not at
    * its bottom, judged by completely visible items; both are hidden when the adapter is empty.
    */
   public final void updateScrollButtons() {
      ScreenBinding currentBinding = this.binding;
      // A null binding means the view is destroyed, so nothing is updated; any other layout
      // manager type is skipped the same way.
      if (currentBinding != null) {
         RecyclerView.LayoutManager layoutManager = ((RecyclerView) currentBinding.recyclerList).getLayoutManager();
         LinearLayoutManager layoutManagerOrNull;
         if (layoutManager instanceof LinearLayoutManager) {
            layoutManagerOrNull = (LinearLayoutManager) layoutManager;
         } else {
            layoutManagerOrNull = null;
         }

         if (layoutManagerOrNull != null) {
            int total = this.adapter.getItemCount();
            // With no items neither button is useful, so both are set GONE before any position is
            // read.
            if (total == 0) {
               ((ImageButton) this.binding.secondAction).setVisibility(8);
               ((ImageButton) this.binding.firstAction).setVisibility(8);
               return;
            }

            // atTop stays true when the first completely visible position is 0 or -1, the value
            // returned when no item is fully visible.
            boolean atTop = true;
            int firstVisibleView = layoutManagerOrNull.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleView > 0) {
               atTop = false;
            }

            // Example: 50 items, positions 0 to 12 fully visible, so atTop is true and atBottom is
            // false (12 < 49): secondAction becomes GONE and firstAction VISIBLE.
            boolean atBottom = true;
            int lastVisibleView = layoutManagerOrNull.findLastCompletelyVisibleItemPosition();
            if (lastVisibleView < total - 1) {
               atBottom = false;
            }

            ((ImageButton) this.binding.secondAction).setVisibility(!atTop ? 0 : 8);
            ((ImageButton) this.binding.firstAction).setVisibility(!atBottom ? 0 : 8);
         }
      }
   }

   /**
    * Returns the Hilt wrapper in place of the raw context, creating it on demand, so resources and
    * inflation go through the fragment's component.
    */
   @Override
   public final Context getContext() {
      // Returns null while detached unless hasParentContext is true, in which case the wrapper
      // built earlier is still returned.
      if (super.getContext() == null && !this.hasParentContext) {
         return null;
      }

      this.ensureComponentManager();
      return this.componentManager;
   }
}
