/*
 * Shows a screen for ringing headphones, made of a toolbar, status and error texts, a progress
 * ring and one action button, bound by hand in onCreateView. A FindViewModel and a
 * BluetoothViewModel are resolved lazily: onStop cancels the first one's job, and isConnected
 * reads the second. onViewCreated hides the activity's bottom navigation, wires the toolbar and
 * button clicks, and launches FindHeadphonesTask. onDestroyView shows the navigation again and
 * drops the binding. updateUi turns a HeadphoneState and the connection status into the widgets'
 * text, visibility, enabled state and icon, so it needs binding to be set.
 */
package com.jaltelin.bluetooth_codec_converter.ui.findheadphones;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import kotlinx.coroutines.Job;
import unnamed.BluetoothViewModel;
import unnamed.CardViewHolder;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import unnamed.AttributeResolver;
import unnamed.ClickListener;
import unnamed.ConnectionStatus;
import unnamed.Coroutines;
import unnamed.Errors;
import unnamed.FactoryProducer;
import unnamed.FindViewModel;
import unnamed.FindHeadphonesTask;
import unnamed.FragmentAccessor;
import unnamed.HeadphoneState;
import unnamed.HostActivity;
import unnamed.LazyViewModel;
import unnamed.LifecycleScopes;
import unnamed.OwnerProvider;
import unnamed.ParcelWriter;
import unnamed.StoreProducer;
import unnamed.ViewBinder;
import unnamed.ViewModelProducer;

public final class FindHeadphonesFragment extends HostActivity {
    /**
     * Set in onCreateView and nulled in onDestroyView; code that reads it runs only between the
     * two.
     */
    public CardViewHolder binding;
    /**
     * Kept so onDestroyView can make visible again the navigation view that onViewCreated hid.
     */
    public View bottomNavView;
    public final LazyViewModel findViewModel;
    public final LazyViewModel connectionViewModel;

    public FindHeadphonesFragment() {
        // The owner for FindViewModel is built only on first access; NONE mode does no locking, so
        // that first access must come from one thread.
        FragmentAccessor ownerProducer = new FragmentAccessor(this, (byte) 3);
        OwnerProvider storeOwner = new OwnerProvider(ownerProducer, (byte) 4);
        Lazy owner = AttributeResolver.lazy(LazyThreadSafetyMode.NONE, storeOwner);
        KClass findClass = Reflection.getOrCreateKotlinClass(FindViewModel.class);
        StoreProducer storeProducer = new StoreProducer(owner, (byte) 16);
        StoreProducer extrasProducer = new StoreProducer(owner, (byte) 17);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner, (byte) 3);
        // LazyViewModel takes class, store, factory and extras in that order, and nothing is
        // created until getValue.
        this.findViewModel = new LazyViewModel(findClass, storeProducer, factoryProducer, extrasProducer);
        KClass connectionClass = Reflection.getOrCreateKotlinClass(BluetoothViewModel.class);
        ViewModelProducer activityStore = new ViewModelProducer(this, 0);
        ViewModelProducer activityExtras = new ViewModelProducer(this, 1);
        ViewModelProducer activityFactory = new ViewModelProducer(this, 2);
        // Here producer 2 fills the factory slot and producer 1 the extras slot.
        this.connectionViewModel = new LazyViewModel(connectionClass, activityStore, activityFactory, activityExtras);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_headphones, container, false);
        // missingId always holds the id of the lookup in progress, so on failure it names the
        // first view not found.
        int missingId = R.id.btn_action;
        MaterialButton button = (MaterialButton)ViewBinder.findChildViewById(view, R.id.btn_action);
        if(button != null) {
            missingId = R.id.progress_ring;
            CircularProgressIndicator progressRing = (CircularProgressIndicator)ViewBinder.findChildViewById(view, R.id.progress_ring);
            if(progressRing != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar)ViewBinder.findChildViewById(view, R.id.toolbar);
                if(toolbar != null) {
                    missingId = R.id.tv_error;
                    TextView errorText = (TextView)ViewBinder.findChildViewById(view, R.id.tv_error);
                    if(errorText != null) {
                        missingId = R.id.tv_status;
                        TextView statusText = (TextView)ViewBinder.findChildViewById(view, R.id.tv_status);
                        if(statusText != null) {
                            LinearLayout root = (LinearLayout)view;
                            this.binding = new CardViewHolder(root, button, progressRing, toolbar, errorText, statusText, (byte) 1);
                            return root;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; the message carries that view's resource name.
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    public final boolean isConnected() {
        // True only when the controller's permissionState equals CONNECTED_DEVICES; any other
        // status counts as not connected.
        return ((BluetoothViewModel)this.connectionViewModel.getValue()).controller.permissionState.getValue() == ConnectionStatus.CONNECTED_DEVICES;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        View navView = this.bottomNavView;
        if(navView != null) {
            // 0 is View.VISIBLE, undoing the GONE set in onViewCreated.
            navView.setVisibility(0);
        }

        // Dropping both references releases the old view hierarchy; the binding stays null until
        // the next onCreateView.
        this.bottomNavView = null;
        this.binding = null;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // job may be null when nothing was started; cancelling it ends that work once the fragment
        // stops being visible.
        Job job = this.getFindViewModel().job;
        if(job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Looked up in the host activity, so it may be absent; 8 is View.GONE.
        View navView = this.requireActivity().findViewById(R.id.bottom_navigation_view);
        this.bottomNavView = navView;
        if(navView != null) {
            navView.setVisibility(8);
        }

        CardViewHolder binding = this.binding;
        // binding.detail holds the toolbar, whose navigation icon is tinted with
        // primary_color_text.
        Drawable navigationIcon = ((Toolbar)binding.detail).getNavigationIcon();
        if(navigationIcon != null) {
            navigationIcon.setTint(ParcelWriter.resolveColor(this.requireContext(), R.color.primary_color_text));
        }

        ((Toolbar)binding.detail).setNavigationOnClickListener(new ClickListener(this, (byte) 0));
        ((MaterialButton)binding.button).setOnClickListener(new ClickListener(this, (byte) 1));
        // Launched on a scope taken from the view lifecycle owner rather than from the fragment
        // itself.
        Coroutines.launch(LifecycleScopes.getLifecycleScope(this.getViewLifecycleOwner()), null, null, new FindHeadphonesTask(this, null, (byte) 2), 3);
    }

    public final FindViewModel getFindViewModel() {
        return (FindViewModel)this.findViewModel.getValue();
    }

    public final void updateUi(HeadphoneState state) {
        boolean ringing = state == HeadphoneState.RINGING;
        // Ringing overrides the connection check, so noDevice is true only when the state is not
        // ringing and isConnected is false.
        boolean noDevice = !ringing && !this.isConnected();
        // RINGING keeps the screen on, animates the ring to 100, shows the ringing status and
        // hides the error, and turns the button into stop with a close icon. Not ringing and
        // disconnected shows the no-device error and disables the button at half alpha. Connected
        // with NO_OUTPUT shows the no-output error and leaves the button enabled.
        CardViewHolder binding = this.binding;
        ((LinearLayout)binding.root).setKeepScreenOn(ringing);
        ((CircularProgressIndicator)binding.subtitle).setProgressCompat((ringing ? 100 : 0), true);
        ((TextView)binding.extra).setText((ringing ? R.string.find_headphones_ringing : R.string.find_headphones_ready));
        ((TextView)binding.label).setVisibility((!noDevice && state != HeadphoneState.NO_OUTPUT ? 8 : 0));
        ((TextView)binding.label).setText((noDevice ? R.string.latency_error_no_device : R.string.find_headphones_error_no_output));
        ((MaterialButton)binding.button).setEnabled(!noDevice);
        ((MaterialButton)binding.button).setAlpha((noDevice ? 0.5f : 1f));
        ((MaterialButton)binding.button).setText((ringing ? R.string.latency_stop : R.string.find_headphones_start));
        ((MaterialButton)binding.button).setIconResource((ringing ? R.drawable.ic_close : R.drawable.ic_volume));
    }
}
