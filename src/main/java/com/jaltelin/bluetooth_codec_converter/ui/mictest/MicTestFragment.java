/*
 * Runs a microphone test screen: it inflates and binds the layout, hides the activity's bottom
 * navigation view while shown, and renders each PlaybackStatus into a progress ring, level meter,
 * status text, error text and two buttons. AudioPlaybackViewModel holds the playback job, and
 * BluetoothViewModel supplies the connection status that is checked when idle and before recording
 * starts. Both view models are resolved lazily on first use. onViewCreated wires the listeners and
 * launches ObserveUiStateJob in the view lifecycle scope. Every view update reads binding, so such
 * updates only work between onCreateView and onDestroyView.
 */
package com.jaltelin.bluetooth_codec_converter.ui.mictest;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import kotlinx.coroutines.Job;
import unnamed.AttributeResolver;
import unnamed.AudioPlaybackViewModel;
import unnamed.BluetoothViewModel;
import unnamed.CodecCoroutine;
import unnamed.ConnectingState;
import unnamed.ConnectionStatus;
import unnamed.Coroutines;
import unnamed.Errors;
import unnamed.ErrorHelper;
import unnamed.FactoryProducer;
import unnamed.FragmentAccessor;
import unnamed.ViewModelProducer;
import unnamed.FragmentClickListener;
import unnamed.FragmentMicTestBinding;
import unnamed.HostActivity;
import unnamed.IdleState;
import unnamed.PlaybackDone;
import unnamed.PlaybackError;
import unnamed.PlaybackProgress;
import unnamed.PlaybackStatus;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import unnamed.LazyViewModel;
import unnamed.LifecycleScopes;
import unnamed.ObserveUiStateJob;
import unnamed.OwnerProvider;
import unnamed.ParcelWriter;
import unnamed.Permission;
import unnamed.PermissionCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.RecordingState;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.StoreProducer;
import unnamed.ViewBinder;

public final class MicTestFragment extends HostActivity {

    /**
     * Set in onCreateView and cleared in onDestroyView; each view-touching method dereferences it,
     * so a call outside that window throws NullPointerException.
     */
    public FragmentMicTestBinding binding;

    /**
     * Resolved on first getValue() through getViewModel(); its store, extras and factory producers
     * all share the ownerLazy built in the constructor.
     */
    public final LazyViewModel viewModel;

    public final LazyViewModel connectionViewModel;

    /**
     * Registered once during construction; the permission result is delivered to the
     * PermissionCallback created there.
     */
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Kept only so onDestroyView can show the view again; it stays null when the activity has no
     * view with that id.
     */
    public View bottomNavigationView;

    public MicTestFragment() {
        super();
        FragmentAccessor fragmentAccessor = new FragmentAccessor(this, (byte) 3);
        OwnerProvider ownerProvider = new OwnerProvider(fragmentAccessor, (byte) 11);
        // NONE makes the lazy unsynchronized, so the owner must be first requested from a single
        // thread, as fragment callbacks on the main thread do.
        Lazy ownerLazy = AttributeResolver.lazy(LazyThreadSafetyMode.NONE, ownerProvider);
        KClass kClass = Reflection.getOrCreateKotlinClass(AudioPlaybackViewModel.class);
        StoreProducer storeProducer = new StoreProducer(ownerLazy, (byte) 16);
        StoreProducer extrasProducer = new StoreProducer(ownerLazy, (byte) 17);
        FactoryProducer factoryProducer = new FactoryProducer(this, ownerLazy, (byte) 9);
        this.viewModel = new LazyViewModel(kClass, storeProducer, factoryProducer, extrasProducer);
        KClass connKClass = Reflection.getOrCreateKotlinClass(BluetoothViewModel.class);
        ViewModelProducer storeAccessor = new ViewModelProducer(this, 0);
        ViewModelProducer extrasAccessor = new ViewModelProducer(this, 1);
        ViewModelProducer factoryAccessor = new ViewModelProducer(this, 2);
        // LazyViewModel takes its producers in store, factory, extras order, so the accessors with
        // indices 0, 2 and 1 are passed in that order, matching the call above.
        this.connectionViewModel = new LazyViewModel(connKClass, storeAccessor, factoryAccessor, extrasAccessor);
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        PermissionCallback callback = new PermissionCallback(this, (byte) 28);
        // Registration happens at construction because androidx only accepts
        // registerForActivityResult before the fragment is created.
        this.permissionLauncher = (ActivityResultLauncher) registerForActivityResult(contract, callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass() on a null inflater throws NullPointerException, so a null argument fails here
        // before inflation.
        inflater.getClass();
        View root = inflater.inflate(R.layout.fragment_mic_test, container, false);


        // id is updated before each lookup, so when a lookup returns null, the message below names
        // the first view that is missing.
        int id = R.id.btn_action;
        MaterialButton btnAction = (MaterialButton) ViewBinder.findChildViewById(root, R.id.btn_action);
        if (btnAction != null) {
            id = R.id.btn_record_again;
            MaterialButton btnRecordAgain = (MaterialButton) ViewBinder.findChildViewById(root, R.id.btn_record_again);
            if (btnRecordAgain != null) {
                id = R.id.iv_mic;
                ImageView ivMic = (ImageView) ViewBinder.findChildViewById(root, R.id.iv_mic);
                if (ivMic != null) {
                    id = R.id.level_meter;
                    LinearProgressIndicator levelMeter = (LinearProgressIndicator) ViewBinder.findChildViewById(root, R.id.level_meter);
                    if (levelMeter != null) {
                        id = R.id.progress_ring;
                        CircularProgressIndicator progressRing = (CircularProgressIndicator) ViewBinder.findChildViewById(root, R.id.progress_ring);
                        if (progressRing != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBinder.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                id = R.id.tv_error;
                                TextView tvError = (TextView) ViewBinder.findChildViewById(root, R.id.tv_error);
                                if (tvError != null) {
                                    id = R.id.tv_info;
                                    TextView tvInfo = (TextView) ViewBinder.findChildViewById(root, R.id.tv_info);
                                    if (tvInfo != null) {
                                        id = R.id.tv_status;
                                        TextView tvStatus = (TextView) ViewBinder.findChildViewById(root, R.id.tv_status);
                                        if (tvStatus != null) {
                                            id = R.id.tv_value;
                                            TextView tvValue = (TextView) ViewBinder.findChildViewById(root, R.id.tv_value);
                                            if (tvValue != null) {
                                                // All ten children were found, so the root is
                                                // wrapped into the binding and returned as the
                                                // LinearLayout the binding holds.
                                                this.binding = new FragmentMicTestBinding((LinearLayout) root, btnAction, btnRecordAgain, ivMic, levelMeter, progressRing, toolbar, tvError, tvInfo, tvStatus, tvValue);
                                                ((LinearLayout) root).getClass();
                                                return (LinearLayout) root;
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
        // Reached only when some lookup returned null; getResourceName turns the recorded id into
        // a readable name for the message.
        Errors.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Restores the navigation view hidden in onViewCreated before the reference is dropped.
        if (this.bottomNavigationView != null) {
            this.bottomNavigationView.setVisibility(View.VISIBLE);
        }
        this.bottomNavigationView = null;
        this.binding = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling the view model's job stops a running test when the screen pauses; when no job
        // has been started, nothing happens.
        Job job = this.getViewModel().playbackJob;
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // The navigation view belongs to the host activity, so it is looked up there and hidden
        // for as long as this view exists.
        View bnvView = this.requireActivity().findViewById(R.id.bottom_navigation_view);
        this.bottomNavigationView = bnvView;
        if (bnvView != null) {
            bnvView.setVisibility(View.GONE);
        }
        this.binding.getClass();
        Toolbar toolbar = (Toolbar) this.binding.toolbar;
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            // The tint is applied only when the toolbar layout defines a navigation icon.
            navigationIcon.setTint(ParcelWriter.getColor(requireContext(), R.color.primary_color_text));
        }
        toolbar = (Toolbar) this.binding.toolbar;
        toolbar.setNavigationOnClickListener(new FragmentClickListener(this, (byte) 0));
        this.binding.getClass();
        // The integer 8 is formatted into the info string's placeholder.
        this.binding.tvInfo.setText(getString(R.string.mic_test_info_body, Integer.valueOf(8)));
        this.binding.getClass();
        MaterialButton button = (MaterialButton) this.binding.btnAction;
        button.setOnClickListener(new FragmentClickListener(this, (byte) 1));
        this.binding.getClass();
        button = (MaterialButton) this.binding.btnRecordAgain;
        button.setOnClickListener(new FragmentClickListener(this, (byte) 2));
        // The job runs in the view lifecycle owner's scope, so it is tied to this view rather than
        // to the fragment instance.
        Coroutines.launch(LifecycleScopes.lifecycleScope(this.getViewLifecycleOwner()), null, null, new ObserveUiStateJob(this, null, (byte) 2), 3);
    }

    public final AudioPlaybackViewModel getViewModel() {
        return (AudioPlaybackViewModel) this.viewModel.getValue();
    }

    public final boolean isDeviceConnected() {
        return ((BluetoothViewModel) this.connectionViewModel.getValue()).controller.permissionState.getValue() == ConnectionStatus.CONNECTED_DEVICES;
    }

    public final void updateUi(PlaybackStatus state) {
        RecordingState recording;
        if (state instanceof RecordingState) {
            RecordingState recordingState = (RecordingState) state;
            recording = recordingState;
        } else {
            recording = null;
        }
        RecordingState rec = recording;
        // Recording, connecting and playback-progress states count as active; idle, done and error
        // do not.
        boolean isActive = !(state instanceof IdleState) && !(state instanceof PlaybackDone) && !(state instanceof PlaybackError);
        int progress = 0;
        if (state instanceof RecordingState) {
            progress = ((RecordingState) state).progress;
        } else if (state instanceof PlaybackProgress) {
            progress = ((PlaybackProgress) state).progress;
        }

        this.binding.getClass();
        ((CircularProgressIndicator) this.binding.progressRing).setProgressCompat(progress, isActive);
        this.binding.getClass();
        ((ImageView) this.binding.ivMic).setVisibility(rec == null ? 0 : 8);
        this.binding.getClass();
        this.binding.tvValue.setVisibility(rec != null ? 0 : 8);
        this.binding.getClass();
        this.binding.tvValue.setText(rec != null ? String.valueOf(rec.value) : null);
        this.binding.getClass();
        ((LinearProgressIndicator) this.binding.levelMeter).setVisibility(rec == null ? 4 : 0);
        this.binding.getClass();
        ((LinearProgressIndicator) this.binding.levelMeter).setProgressCompat(rec != null ? rec.level : 0, true);
        this.binding.getClass();
        int statusRes;
        // Idle and error both show the ready text. Otherwise the states are checked in priority
        // order: connecting, recording, playing, done.
        if (!(state instanceof IdleState) && !(state instanceof PlaybackError)) {
            if (state instanceof ConnectingState) {
                statusRes = R.string.mic_test_connecting;
            } else if (rec != null) {
                statusRes = R.string.mic_test_recording;
            } else if (state instanceof PlaybackProgress) {
                statusRes = R.string.mic_test_playing;
            } else {
                if (!(state instanceof PlaybackDone)) {
                    // An unknown state stops the update here, after the ring, icon and meter have
                    // already changed but before the status, error and buttons are touched.
                    ErrorHelper.noBranchMatched();
                    return;
                }
                statusRes = R.string.mic_test_done;
            }
        } else {
            statusRes = R.string.mic_test_ready;
        }
        this.binding.tvStatus.setText(statusRes);

        boolean missingDevice = false;
        boolean showingDeviceError = false;

        // The device check applies only to inactive states, so losing the device mid-test does not
        // replace the running display with the no-device error.
        if (!isActive && !this.isDeviceConnected()) {
            missingDevice = true;
        }

        String text;
        String error;
        int errorRes;
        if (missingDevice) {
            String noDeviceText = getString(R.string.latency_error_no_device);
            noDeviceText.getClass();
            error = noDeviceText;
            text = error;

            // The no-device message takes precedence over a PlaybackError reason, and it sets the
            // flag that disables the buttons below.
            this.showError(text);
            showingDeviceError = true;
        } else if (state instanceof PlaybackError) {
            // The reason's ordinal picks the message: 0 selects no headset mic, 1 a mic error, and
            // 2 an output error; any other ordinal ends the update without changing the buttons.
            switch (((PlaybackError) state).reason.ordinal()) {
                case 0:
                    errorRes = R.string.mic_test_error_no_headset_mic;
                    break;
                case 1:
                    errorRes = R.string.mic_test_error_mic;
                    break;
                case 2:
                    errorRes = R.string.latency_error_output;
                    break;
                default:
                    ErrorHelper.noBranchMatched();
                    return;
            }

            text = this.getString(errorRes);
            text.getClass();
            error = text;
            text = error;
            this.showError(text);
            showingDeviceError = false;
        } else {
            this.binding.getClass();
            this.binding.tvError.setVisibility(View.GONE);
            showingDeviceError = false;
        }

        // Record-again is disabled only by the no-device case; a PlaybackError reason leaves both
        // buttons enabled.
        boolean recordAgainEnabled = !showingDeviceError;
        // Without a device only the "play again" action of a finished test stays usable.
        boolean actionEnabled = !(showingDeviceError && !(state instanceof PlaybackDone));
        this.binding.getClass();
        ((MaterialButton) this.binding.btnAction).setEnabled(actionEnabled);
        MaterialButton button = (MaterialButton) this.binding.btnAction;
        boolean enabled = ((MaterialButton) this.binding.btnAction).isEnabled();
        int visibility = 0;
        float alpha;
        // Disabled buttons are drawn at half opacity. Alpha follows the button's actual enabled
        // state, read back after setEnabled.
        if (enabled) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        button.setAlpha(alpha);
        this.binding.getClass();
        ((MaterialButton) this.binding.btnRecordAgain).setEnabled(recordAgainEnabled);
        button = (MaterialButton) this.binding.btnRecordAgain;
        if (!showingDeviceError) {
            alpha = 1.0F;
        } else {
            alpha = 0.5F;
        }

        button.setAlpha(alpha);
        this.binding.getClass();
        MaterialButton recordAgainButton = (MaterialButton) this.binding.btnRecordAgain;
        // Record-again is shown only for PlaybackDone and is GONE in every other state.
        if (!(state instanceof PlaybackDone)) {
            visibility = 8;
        }

        recordAgainButton.setVisibility(visibility);
        // The action button shows stop while active, play again after a finished test, and start
        // otherwise, including idle and error.
        if (isActive) {
            this.updateActionButton(R.string.latency_stop, R.drawable.ic_close);
        } else if (state instanceof PlaybackDone) {
            this.updateActionButton(R.string.mic_test_play_again, R.drawable.ic_volume);
        } else {
            this.updateActionButton(R.string.mic_test_start, R.drawable.ic_mic);
        }
    }

    public final void updateActionButton(int textRes, int iconRes) {
        this.binding.getClass();
        ((MaterialButton) this.binding.btnAction).setText(textRes);
        this.binding.getClass();
        ((MaterialButton) this.binding.btnAction).setIconResource(iconRes);
    }

    public final void showError(String msg) {
        this.binding.getClass();
        this.binding.tvError.setText(msg);
        this.binding.getClass();
        this.binding.tvError.setVisibility(View.VISIBLE);
    }

    public final void startRecording() {
        // Without a connected device, the call returns silently; the UI already shows the
        // no-device error and disables the action for that case.
        if (!this.isDeviceConnected()) {
            return;
        } else {
            Context context = requireContext();
            // A result of 0 is the granted value, so only then is a CodecCoroutine task handed to
            // startPlayback.
            if (Permission.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                AudioPlaybackViewModel playbackViewModel = this.getViewModel();
                CodecCoroutine task = new CodecCoroutine((byte) 23, (Object) null, playbackViewModel);
                playbackViewModel.startPlayback(task);

            } else {
                // When the permission is not yet granted, the request is launched and the outcome
                // is handled by the callback registered in the constructor, not here.
                this.permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
            }

        }
    }
}
