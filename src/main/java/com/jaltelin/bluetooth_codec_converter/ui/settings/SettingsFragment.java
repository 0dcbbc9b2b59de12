/*
 * Builds the settings screen as a RecyclerView of preference rows that can nest into sub-screens,
 * and keeps the user's place in that nesting across view and process recreation. onCreate decodes
 * a saved int array into a SavedScreenState. setupPreferenceScreen turns that state into the
 * adapter's back stack and pending scroll position. onDestroyView, onSaveInstanceState and
 * recreatePreferenceScreen each take a fresh snapshot from the adapter, and savedState is the
 * value these steps share; preferenceScreen must be set by onViewCreated before the teardown, save
 * or recreate paths read it.
 */
package com.jaltelin.bluetooth_codec_converter.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;

import unnamed.AppPreferences;
import unnamed.Assertions;
import unnamed.CardItemDecoration;
import unnamed.BluetoothSuspendTask;
import unnamed.BluetoothViewModel;
import unnamed.ArrayUtils;
import unnamed.CollectionUtils2;
import unnamed.CoroutineRunner;
import unnamed.FragmentSettingsBinding;
import unnamed.HostActivity;
import unnamed.LifecycleScopes;
import unnamed.ListUtils;
import unnamed.NullSafeUtils;
import unnamed.PreferenceCallback;
import unnamed.Reflection;
import unnamed.SavedScreenState;
import unnamed.ScreenSetup;
import unnamed.ScrollPosition;
import unnamed.ScrollState;
import unnamed.ScrollableItem;
import unnamed.SettingsBuilder;
import unnamed.SettingsObserver;
import unnamed.TaggedHolder;
import unnamed.ViewBinder;
import unnamed.ViewModelProducer;

/**
 * Hosts the settings list; the binding is valid only between onCreateView and onDestroyView, while
 * savedState outlives the view.
 */
public final class SettingsFragment extends HostActivity {
    /**
     * Resolves the BluetoothViewModel lazily on the first getViewModel call; the three producers
     * fill ViewModelLazy's store, factory and creation-extras slots in that order.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BluetoothViewModel.class), new ViewModelProducer(this, (byte) 0), new ViewModelProducer(this, (byte) 2), new ViewModelProducer(this, (byte) 1));
    public FragmentSettingsBinding binding;
    /**
     * Last known nesting path and scroll offsets; null until it is restored from a bundle or
     * captured from the adapter.
     */
    public SavedScreenState savedState;
    /**
     * Holds the built item list, saved state, callback and ScrollState adapter; it stays null
     * until onViewCreated builds the screen.
     */
    public TaggedHolder preferenceScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first creation passes no bundle, which leaves savedState null and the screen opening
        // at the root.
        if (savedInstanceState != null) {
            int[] state = savedInstanceState.getIntArray("preferenceScreenState");
            if (state != null) {
                // The saved state is a flat array of (index, position, offset) triples.
                List chunks = CollectionUtils2.windowed(3, 3, ArrayUtils.asList(state));
                ArrayList positions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chunks, 10));
                int size = chunks.size();
                int i = 0;
                while (i < size) {
                    Object chunkObject = chunks.get(i);
                    i++;
                    List chunk = (List) chunkObject;
                    // Each triple becomes one ScrollPosition in the index, position, offset order
                    // that onSaveInstanceState writes; for example [2, 5, -40, 0, 3, 0] yields
                    // (2,5,-40) and then (0,3,0).
                    positions.add(new ScrollPosition(((Number) chunk.get(0)).intValue(), ((Number) chunk.get(1)).intValue(),
                            ((Number) chunk.get(2)).intValue()));
                }
                // A mutable ArrayList is kept because setupPreferenceScreen removes the last entry
                // from this list.
                ArrayList list = new ArrayList<>(positions);
                savedState = new SavedScreenState(list);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
        // missingId is advanced before each lookup, so the error below names the first required
        // view that was not found.
        int missingId = R.id.app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBinder.findChildViewById(inflate, R.id.app_bar);
        if (appBar != null) {
            missingId = R.id.rv_settings;
            RecyclerView rvSettings = (RecyclerView) ViewBinder.findChildViewById(inflate, R.id.rv_settings);
            if (rvSettings != null) {
                missingId = R.id.settings_header;
                LinearLayout settingsHeader = (LinearLayout) ViewBinder.findChildViewById(inflate, R.id.settings_header);
                if (settingsHeader != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewBinder.findChildViewById(inflate, R.id.toolbar);
                    if (toolbar != null) {
                        this.binding = new FragmentSettingsBinding((LinearLayout) inflate, appBar, rvSettings, settingsHeader, toolbar, (byte) 1);
                        LinearLayout root = (LinearLayout) this.getBinding().root;
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; it throws here rather than
        // letting getBinding fail later.
        Assertions.throwNullPointer("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        // Precondition: onViewCreated must have built the screen, otherwise teardown throws at
        // this point.
        TaggedHolder preferenceScreen = this.preferenceScreen;
        if (preferenceScreen == null) {
            NullSafeUtils.throwUninitialized("preferenceScreen");
            throw null;
        }
        ScrollState adapter = (ScrollState) preferenceScreen.adapter;
        if (adapter == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        // The snapshot is taken before detaching, so a later onViewCreated rebuilds at the same
        // nested screen and scroll place, and onSaveInstanceState can still write it while no view
        // exists.
        this.savedState = adapter.saveState();
        TaggedHolder screen = this.preferenceScreen;
        if (screen == null) {
            NullSafeUtils.throwUninitialized("preferenceScreen");
            throw null;
        }
        ScrollState currentAdapter = (ScrollState) screen.adapter;
        if (currentAdapter == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        // Detaches the adapter from its RecyclerView and then clears the adapter's own reference,
        // so the adapter no longer points at the destroyed view hierarchy.
        RecyclerView recyclerView = currentAdapter.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        ScrollState detachedAdapter = (ScrollState) screen.adapter;
        if (detachedAdapter == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        detachedAdapter.recyclerView = null;
        ((AppCompatActivity) this.requireActivity()).setSupportActionBar(null);
        ((RecyclerView) this.getBinding().rvSettings).setAdapter(null);
        // Cleared so that getBinding throws after this point and onSaveInstanceState falls back to
        // savedState.
        this.binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Starts a BluetoothSuspendTask in the fragment's lifecycle scope on every start.
        CoroutineRunner.launch(LifecycleScopes.getLifecycleScope(this), null, null, new BluetoothSuspendTask((byte) 10, null, this), 3);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        SavedScreenState positions2;
        // With a live view, the adapter holds the current place; without one, the snapshot from
        // onDestroyView or onCreate is used instead.
        if (this.binding != null) {
            TaggedHolder preferenceScreen = this.preferenceScreen;
            if (preferenceScreen == null) {
                NullSafeUtils.throwUninitialized("preferenceScreen");
                throw null;
            }
            ScrollState adapter = (ScrollState) preferenceScreen.adapter;
            if (adapter == null) {
                NullSafeUtils.throwUninitialized("adapter");
                throw null;
            }
            positions2 = adapter.saveState();
        } else {
            positions2 = this.savedState;
        }
        // Nothing is written when there is no state, so the next onCreate finds no array and
        // leaves savedState null.
        if (positions2 != null) {
            ArrayList positions3 = positions2.positions;
            ArrayList arrayList = new ArrayList<>();
            int size = positions3.size();
            int i = 0;
            while (i < size) {
                // Flattens each ScrollPosition into three ints in the order that onCreate reads
                // them back; two positions give a six-element array.
                Integer[] values = new Integer[3];
                Object positionObject = positions3.get(i);
                i++;
                ScrollPosition next = (ScrollPosition) positionObject;
                values[0] = next.index;
                values[1] = next.position;
                values[2] = next.offset;
                CollectionsKt.addAll(arrayList, ListUtils.listOf(values));
            }
            outState.putIntArray("preferenceScreenState", CollectionUtils2.toIntArray(arrayList));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) this.requireActivity()).setSupportActionBar((MaterialToolbar) this.getBinding().toolbar);
        final ActionBar supportActionBar = ((AppCompatActivity) this.requireActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The callback is bound to the view lifecycle owner, so it goes away with the view and is
        // added again on the next onViewCreated.
        OnBackPressedDispatcher dispatcher = this.requireActivity().getOnBackPressedDispatcher();
        final LifecycleOwner owner = this.getViewLifecycleOwner();
        SettingsObserver settingsObserver = new SettingsObserver(this, (byte) 3);
        OnBackPressedDispatcherKt.addCallback(dispatcher, owner, true, settingsObserver);
        ((RecyclerView) this.getBinding().rvSettings).addItemDecoration(new CardItemDecoration(this.requireContext()));
        // Add and move animations take 180 ms and remove takes 150 ms. Change animations are off
        // through both a zero duration and supportsChangeAnimations false below, so rows rebound
        // by the observers update in place without a crossfade.
        final DefaultItemAnimator settingsItemAnimator = new DefaultItemAnimator();
        settingsItemAnimator.setAddDuration(180);
        settingsItemAnimator.setRemoveDuration(150);
        settingsItemAnimator.setMoveDuration(180);
        settingsItemAnimator.setChangeDuration(0);
        ((RecyclerView) this.getBinding().rvSettings).setItemAnimator(settingsItemAnimator);
        // Reads the animator back; it is the DefaultItemAnimator set just above, so the instanceof
        // branch applies.
        final RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) this.getBinding().rvSettings).getItemAnimator();
        DefaultItemAnimator settingsItemAnimator2;
        if (itemAnimator instanceof DefaultItemAnimator) {
            settingsItemAnimator2 = (DefaultItemAnimator) itemAnimator;
        } else {
            settingsItemAnimator2 = null;
        }
        if (settingsItemAnimator2 != null) {
            settingsItemAnimator2.setSupportsChangeAnimations(false);
        }
        // Must run before the observers are registered, because they act on the screen built here.
        // Each observer rebinds the rows when a value they show changes elsewhere (a service
        // stopping itself, the tile, the home screen, the premium state, the connected devices).
        this.preferenceScreen = this.setupPreferenceScreen();
        // Each observer is a SettingsObserver with its own byte selector, and the fragment itself
        // is passed as the lifecycle owner.
        ViewBinder.observe(AppPreferences.premium, this, new SettingsObserver(this, (byte) 0));
        ViewBinder.observe(this.getViewModel().state.connectedDevices, this, new SettingsObserver(this, (byte) 6));
        ViewBinder.observe(AppPreferences.autoSwitchAction, this, new SettingsObserver(this, (byte) 7));
        ViewBinder.observe(AppPreferences.backgroundService, this, new SettingsObserver(this, (byte) 8));
        ViewBinder.observe(AppPreferences.batteryService, this, new SettingsObserver(this, (byte) 9));
        ViewBinder.observe(AppPreferences.liveBitrateEnabled, this, new SettingsObserver(this, (byte) 10));
        ViewBinder.observe(AppPreferences.showCodecNameIcon, this, new SettingsObserver(this, (byte) 11));
        ViewBinder.observe(AppPreferences.runServicesOnlyWhenConnected, this, new SettingsObserver(this, (byte) 12));
        ViewBinder.observe(AppPreferences.darkTheme, this, new SettingsObserver(this, (byte) 1));
        ViewBinder.observe(AppPreferences.followSystemTheme, this, new SettingsObserver(this, (byte) 2));
        ViewBinder.observe(AppPreferences.lang, this, new SettingsObserver(this, (byte) 4));
        ViewBinder.observe(AppPreferences.detailedNotification, this, new SettingsObserver(this, (byte) 5));
    }

    /**
     * Returns the view binding and throws IllegalStateException when called before onCreateView or
     * after onDestroyView.
     */
    public final FragmentSettingsBinding getBinding() {
        final FragmentSettingsBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Assertions.throwIllegalState("Required value was null.");
        return null;
    }

    public final BluetoothViewModel getViewModel() {
        return (BluetoothViewModel) this.viewModel.getValue();
    }

    /**
     * Builds the item list through SettingsBuilder and wraps it in a TaggedHolder with a new
     * ScrollState adapter attached to rvSettings. Any saved state is then replayed as the
     * adapter's back stack and pending scroll position. The method needs the binding and the view
     * lifecycle owner, so it works only while the view exists.
     */
    public final TaggedHolder setupPreferenceScreen() {
        final SettingsBuilder settingsBuilder = new SettingsBuilder((byte) 9);
        settingsBuilder.savedState = this.savedState;
        settingsBuilder.callback = new PreferenceCallback(this, (byte) 2);
        // buildSettingsScreen fills the builder, and items, savedState and callback are read back
        // from it afterwards, so whatever the builder holds after this call is what the holder and
        // adapter use.
        ScreenSetup.buildSettingsScreen(settingsBuilder, this.requireActivity(), this.getViewModel());
        final ArrayList list = (ArrayList) settingsBuilder.items;
        final SavedScreenState savedScreenState = (SavedScreenState) settingsBuilder.savedState;
        final PreferenceCallback preferenceCallback = (PreferenceCallback) settingsBuilder.callback;
        final TaggedHolder taggedHolder = new TaggedHolder(list, savedScreenState, preferenceCallback);
        final RecyclerView recyclerView = (RecyclerView) this.getBinding().rvSettings;
        final Context context = this.requireContext();
        final LifecycleOwner owner = this.getViewLifecycleOwner();
        taggedHolder.adapter = new ScrollState(context, owner, list, preferenceCallback);
        boolean hasPendingPosition = false;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        final ScrollState value = (ScrollState) taggedHolder.adapter;
        if (value == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        recyclerView.setAdapter(value);
        // The fall-down layout animation plays when the list lays out its rows.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.preference_layout_fall_down));
        final ScrollState value2 = (ScrollState) taggedHolder.adapter;
        if (value2 == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        // The adapter keeps its RecyclerView so that onDestroyView can later detach the two
        // through the adapter.
        value2.recyclerView = recyclerView;
        if (savedScreenState != null) {
            final ArrayList positions = savedScreenState.positions;
            ScrollPosition scrollPosition;
            // The last saved entry is the scroll place inside the innermost screen. It is removed
            // from the list, so the entries that remain describe only the path of sub-screens;
            // this changes the savedState list itself.
            if (!positions.isEmpty()) {
                scrollPosition = (ScrollPosition) positions.remove(positions.size() - 1);
            } else {
                scrollPosition = null;
            }
            if (scrollPosition != null) {
                final ScrollState scrollState = (ScrollState) taggedHolder.adapter;
                if (scrollState == null) {
                    NullSafeUtils.throwUninitialized("adapter");
                    throw null;
                }
                scrollState.pendingPosition = scrollPosition;
            }
            final ScrollState scrollState2 = (ScrollState) taggedHolder.adapter;
            if (scrollState2 == null) {
                NullSafeUtils.throwUninitialized("adapter");
                throw null;
            }
            // Rebuild the back stack of nested screens; an invalid path resets it.
            Stack stack = new Stack<>();
            // Walks the path from the root: each entry's index must name a ScrollableItem in the
            // current list, and its children become the list for the next entry. For example, with
            // [(2,5,-40),(0,3,0)], (0,3,0) became pending and root item 2 must be a
            // ScrollableItem, giving a stack of one entry. An out-of-range index or a plain row
            // empties the stack.
            ArrayList items = scrollState2.rootItems;
            int size = positions.size();
            int i = 0;
            while (i < size) {
                final Object positionObject = positions.get(i);
                i++;
                final ScrollPosition scrollPosition2 = (ScrollPosition) positionObject;
                final Object item = CollectionUtils2.getOrNull(scrollPosition2.index, items);
                ScrollableItem scrollableItem;
                if (item instanceof ScrollableItem) {
                    scrollableItem = (ScrollableItem) item;
                } else {
                    scrollableItem = null;
                }
                if (scrollableItem == null) {
                    stack = new Stack<>();
                    break;
                }
                stack.push(scrollPosition2);
                items = scrollableItem.children;
            }
            // An empty stack while path entries remain means the path was invalid, so the scroll
            // place meant for that sub-screen is dropped too.
            if (stack.isEmpty() && !positions.isEmpty()) {
                scrollState2.pendingPosition = null;
            }
            // Only a changed back stack rebuilds currentItems and refreshes, and
            // hasPendingPosition can become true only on this branch.
            if (!stack.equals(scrollState2.backStack)) {
                scrollState2.backStack = stack;
                scrollState2.currentItems = scrollState2.buildCurrentItems();
                if (scrollState2.pendingPosition != null) {
                    hasPendingPosition = true;
                }
                scrollState2.refresh(true);
            }
            // Unless a pending position survived into the refresh above, the items are shown
            // directly with showItems.
            if (!hasPendingPosition) {
                scrollState2.showItems(true);
                return taggedHolder;
            }
            return taggedHolder;
        }
        // Without saved state, the holder is returned with neither refresh nor showItems called
        // here.
        return taggedHolder;
    }

    /**
     * Rebuilds the whole screen from a fresh snapshot of the current adapter, so the nested
     * sub-screen and scroll place survive the rebuild; preferenceScreen must already be set.
     */
    public final void recreatePreferenceScreen() {
        final TaggedHolder preferenceScreen = this.preferenceScreen;
        if (preferenceScreen == null) {
            NullSafeUtils.throwUninitialized("preferenceScreen");
            throw null;
        }
        final ScrollState adapter = (ScrollState) preferenceScreen.adapter;
        if (adapter == null) {
            NullSafeUtils.throwUninitialized("adapter");
            throw null;
        }
        this.savedState = adapter.saveState();
        this.preferenceScreen = this.setupPreferenceScreen();
    }
}
