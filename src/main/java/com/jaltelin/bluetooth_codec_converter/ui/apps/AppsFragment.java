/*
 * Shows a searchable list of apps and hides the activity's bottom navigation bar while the
 * fragment's view exists. onCreateView inflates fragment_apps and builds the binding.
 * onViewCreated hides the bar, wires the search field, the RecyclerView and its adapter, and
 * starts observers tied to the view lifecycle. onDestroyView shows the bar again and drops the
 * binding. The binding, the bar and the adapter are fields shared by these callbacks, so the
 * view-related calls are only valid between onCreateView and onDestroyView.
 */
package com.jaltelin.bluetooth_codec_converter.ui.apps;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import me.ibrahimsn.lib.SmoothBottomBar;

import unnamed.AppPreferences;
import unnamed.AppsAdapter;
import unnamed.AppsUiCallback;
import unnamed.Assertions;
import unnamed.BackClickListener;
import unnamed.BaseFragment;
import unnamed.BluetoothCoroutineLambda;
import unnamed.BluetoothViewModel;
import unnamed.CoroutineRunner;
import unnamed.FragmentAppsBinding;
import unnamed.LazyViewModel;
import unnamed.LifecycleScopes;
import unnamed.Equality;
import unnamed.SearchEditorActionListener;
import unnamed.SearchTextWatcher;
import unnamed.ViewBinder;
import unnamed.ViewModelProducer;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AppsFragment extends BaseFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; read through requireBinding, so any use
     * outside the view's lifetime fails at once instead of touching detached views.
     */
    public FragmentAppsBinding binding;
    /**
     * The activity's bottom bar, looked up in onViewCreated; onDestroyView needs it to make the
     * bar visible again and raises an uninitialized-property error if onViewCreated never ran.
     */
    public SmoothBottomBar navBar;
    public AppsAdapter appsAdapter;
    public final LazyViewModel viewModel$delegate;

    public AppsFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(BluetoothViewModel.class);
        ViewModelProducer storeProducer = new ViewModelProducer(this, (byte) 0);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, (byte) 1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 2);
        // Only the class and the three producers are stored here, so the BluetoothViewModel
        // instance is obtained on first access; the producers are passed in the order store,
        // factory, extras.
        viewModel$delegate = new LazyViewModel(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.fragment_apps, group, false);
        // Before each lookup, missingId is set to the ID about to be checked, so a failed lookup
        // leaves it naming that view; for example, if rv_apps is absent, the chain stops with
        // missingId equal to rv_apps and the error below names it.
        int missingId = com.jaltelin.bluetooth_codec_converter.R.id.back_button;
        ImageButton button = (ImageButton) ViewBinder.findChildViewById(view,
                com.jaltelin.bluetooth_codec_converter.R.id.back_button);
        if (button != null) {
            missingId = com.jaltelin.bluetooth_codec_converter.R.id.et_search_apps;
            EditText searchText = (EditText) ViewBinder.findChildViewById(view,
                    com.jaltelin.bluetooth_codec_converter.R.id.et_search_apps);
            if (searchText != null) {
                missingId = com.jaltelin.bluetooth_codec_converter.R.id.progress;
                ProgressBar progress = (ProgressBar) ViewBinder.findChildViewById(view,
                        com.jaltelin.bluetooth_codec_converter.R.id.progress);
                if (progress != null) {
                    missingId = com.jaltelin.bluetooth_codec_converter.R.id.rv_apps;
                    RecyclerView recyclerView = (RecyclerView) ViewBinder.findChildViewById(view,
                            com.jaltelin.bluetooth_codec_converter.R.id.rv_apps);
                    if (recyclerView != null) {
                        missingId = com.jaltelin.bluetooth_codec_converter.R.id.search_layout;
                        // search_layout and toolbar_bg are only checked for presence; they are not
                        // kept in the binding.
                        if ((TextInputLayout) ViewBinder.findChildViewById(view,
                                com.jaltelin.bluetooth_codec_converter.R.id.search_layout) != null) {
                            missingId = com.jaltelin.bluetooth_codec_converter.R.id.toolbar_bg;
                            if ((LinearLayout) ViewBinder.findChildViewById(view,
                                    com.jaltelin.bluetooth_codec_converter.R.id.toolbar_bg) != null) {
                                missingId = com.jaltelin.bluetooth_codec_converter.R.id.tv_no_apps;
                                TextView emptyText = (TextView) ViewBinder.findChildViewById(view,
                                        com.jaltelin.bluetooth_codec_converter.R.id.tv_no_apps);
                                if (emptyText != null) {
                                    binding = new FragmentAppsBinding((ConstraintLayout) view, button, searchText,
                                            progress, recyclerView, emptyText, (byte) 0);
                                    ConstraintLayout root = (ConstraintLayout) requireBinding().root;
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        Assertions.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        View navBar = this.navBar;
        if (navBar == null) {
            Equality.throwUninitializedProperty("navBar");
            throw null;
        }
        // 0 is View.VISIBLE, which undoes the GONE set in onViewCreated before the binding is
        // dropped and the view goes away.
        navBar.setVisibility(0);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        View bottomBar = requireActivity().findViewById(com.jaltelin.bluetooth_codec_converter.R.id.bottom_navigation_view);
        (navBar = (SmoothBottomBar) bottomBar).setVisibility(8);
        Context context = requireContext();
        AppsUiCallback callback = new AppsUiCallback(this, (byte) 0);
        this.appsAdapter = new AppsAdapter(context, callback);
        ((EditText) requireBinding().tvSearchApps).addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
        ((EditText) requireBinding().tvSearchApps).setOnEditorActionListener(new SearchEditorActionListener(this));
        RecyclerView recyclerView = (RecyclerView) requireBinding().rvApps;
        AppsAdapter appsAdapter = this.appsAdapter;
        if (appsAdapter == null) {
            Equality.throwUninitializedProperty("appsAdapter");
            throw null;
        }
        recyclerView.setAdapter(appsAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppsAdapter adapter = this.appsAdapter;
        if (adapter == null) {
            Equality.throwUninitializedProperty("appsAdapter");
            throw null;
        }
        // The adapter is given the RecyclerView it was just attached to, after setAdapter and the
        // layout manager are in place.
        adapter.recyclerView = recyclerView;
        // The saved headsets (their app links) are observed with the view's lifecycle as owner,
        // so the callback stops with the view.
        ViewBinder.observe(AppPreferences.instance.getDeviceCodecSettings().asFlow(), this,
                new AppsUiCallback(this, (byte) 1));
        // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed rather than when the fragment is.
        CoroutineRunner.launch(LifecycleScopes.get(getViewLifecycleOwner()), null, null,
                new BluetoothCoroutineLambda((byte) 3, null, this), 3);
        ((ImageButton) requireBinding().backButton).setOnClickListener(new BackClickListener(this, (byte) 0));
    }

    /**
     * Returns the binding, or raises "Required value was null." when it is called before
     * onCreateView has set it or after onDestroyView has cleared it.
     */
    public final FragmentAppsBinding requireBinding() {
        FragmentAppsBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Assertions.throwIllegalState("Required value was null.");
        return null;
    }
}
