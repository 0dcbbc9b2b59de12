/*
 * Drives the home screen of a Bluetooth codec app: it shows the connected device, the active codec
 * settings and the saved profiles, and it lets the user stage codec changes with chips before they
 * are applied. onCreateView binds every view into a FragmentBinding. onViewCreated then wires
 * click listeners and subscribes view-model, preference and equalizer flows to handlers that call
 * back into the helpers here. Staged edits live in the pending fields: setPendingValue,
 * getPendingValue and configValueFor translate between those fields, ConfigKey ordinals and the
 * active BluetoothCodecConfig, and updateChipStyles redraws chips and the summary bar from them.
 * onDestroyView clears the view-bound fields, so any helper that calls requireBinding must run
 * only while the view exists.
 */
package com.jaltelin.bluetooth_codec_converter.ui.home;

import android.bluetooth.BluetoothCodecConfig;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import unnamed.ReceiverBase;
import unnamed.ActionClickListener;
import unnamed.ActionHandler;
import unnamed.AlertAction;
import unnamed.AppComponent;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import kotlin.collections.ArraysKt;
import unnamed.ArrayMapper;
import unnamed.BluetoothActionHandler;
import unnamed.BluetoothFragmentAction;
import unnamed.HomeClickListener;
import unnamed.VolumeController;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import unnamed.ArrayUtils;
import unnamed.AssociationHelper;
import unnamed.AttributeResolver;
import unnamed.BluetoothStatusCoroutine;
import unnamed.BluetoothSuspendTask;
import unnamed.BluetoothViewModel;
import unnamed.ChipClickListener;
import unnamed.ClickHandler;
import unnamed.ColorUtils;
import unnamed.CodecLongClickListener;
import unnamed.CollectionUtils2;
import unnamed.CommonUtils;
import unnamed.ComponentOwner;
import unnamed.ConfigKey;
import unnamed.CornerSize;
import kotlinx.coroutines.Job;
import unnamed.CoroutineScopes;
import unnamed.Coroutines;
import unnamed.ContextUtils;
import unnamed.ProfileMatcher;
import unnamed.ProfileCodecSettings;
import unnamed.DeviceInfoCollector;
import unnamed.DialogHost;
import unnamed.EdgeTreatment;
import kotlin.collections.EmptyList;
import unnamed.EqualizerController;
import unnamed.EqualizerPrefs;
import unnamed.Errors;
import unnamed.ExpandToggleListener;
import unnamed.FragmentBinding;
import unnamed.HostActivity;
import unnamed.ItemTag;
import kotlin.reflect.KClass;
import unnamed.LazyStateHolder;
import unnamed.LifecycleScopes;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.MoreInfoBinding;
import unnamed.MutableState;
import unnamed.ParcelWriter;
import unnamed.PromptType;
import kotlin.jvm.internal.Reflection;
import unnamed.ScrollRunnable;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import unnamed.SourceMapper;
import unnamed.StringUtils;
import unnamed.StringUtilsKt;
import unnamed.TileViewHolder;
import unnamed.FontLoader;
import kotlin.NoWhenBranchMatchedException;
import unnamed.ViewBinder;
import androidx.lifecycle.ViewModelLazy;
import unnamed.ViewModelProducer;

/**
 * Keeps the home screen's state between lifecycle callbacks. The view binding, the staged codec
 * edits, the volume receiver and several lazily built helpers all live as fields here, and the
 * helper methods read and write them directly.
 */
public final class BluetoothFragment extends HostActivity {
    /**
     * Static, so one value is shared by every instance of this fragment rather than held per
     * screen.
     */
    public static boolean sDebugEnabled;
    /**
     * Set at the end of a successful onCreateView and cleared in onDestroyView. Helpers reach it
     * through requireBinding, which fails outside that window; launchRefresh tests it directly so
     * that it can skip quietly instead of failing.
     */
    public FragmentBinding binding;
    /**
     * Resolves BluetoothViewModel on the first getViewModel call from the three producers built in
     * the constructor, and returns the same instance afterwards.
     */
    public final ViewModelLazy viewModelLazy;
    /**
     * This field and selectedMac below are both set to null in onDestroyView, so any reader must
     * treat them as absent once the view is gone.
     */
    public List deviceList;
    public String selectedMac;
    /**
     * Yields the DialogHost that onViewCreated uses to request start-up prompts; it is created on
     * the first getValue.
     */
    public final Lazy alertHelperLazy;
    /**
     * The profile list the tiles were last built from; updateProfileList compares against it to
     * avoid rebuilding. It is null after onDestroyView, and because profiles.equals(null) is
     * false, the next view always rebuilds its tiles.
     */
    public List shownProfiles;
    public final Lazy lazyPrefs;
    public final Lazy lazyCodecs;
    /**
     * Read together with hasSummary in updateChipStyles: the multi-select hint is visible only
     * when this is true and hasSummary is false.
     */
    public boolean showWarning;
    /**
     * When true and an active config exists, updateChipStyles fills and shows the pending-changes
     * bar; otherwise the bar is hidden.
     */
    public boolean hasSummary;
    public List pendingItems;
    public Job lastCodecState;
    /**
     * Receiver registered in onStart and unregistered in onStop. The field keeps pointing at the
     * last receiver after it is unregistered, and the next onStart replaces it with a fresh one.
     */
    public ReceiverBase volumeReceiver;
    /**
     * Created once in the constructor; every onStart wraps this same observer in a new
     * ReceiverBase.
     */
    public final VolumeController volumeObserver;
    /**
     * Staged sample-rate value, or null when nothing is staged for that key. setPendingValue
     * stores null whenever the value equals the active config, so a non-null value differed from
     * the config at the moment it was set.
     */
    public Integer pendingSampleRate;
    /**
     * Staged bits-per-sample value, kept under the same rules as pendingSampleRate.
     */
    public Integer pendingBitsPerSample;
    /**
     * Staged channel-mode value, kept under the same rules as pendingSampleRate.
     */
    public Integer pendingChannelMode;
    public Integer pendingCodecExtra;
    /**
     * Staged quality value, held as a Long because it is compared with codecSpecific1, which is a
     * long. It goes through configValueFor, so for LHDC options it is matched against the mapped
     * value rather than the raw field.
     */
    public Long pendingQuality;

    /**
     * Only sets up lazy holders and fixed defaults. No view, context or view model is touched, so
     * this is safe to run before the fragment is attached.
     */
    public BluetoothFragment() {
        // Reflection supplies the KClass that ViewModelLazy needs to know which view-model type to
        // provide.
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(BluetoothViewModel.class);
        // ViewModelLazy takes its producers in store, factory, extras order. That is why the call
        // below lists factoryProducer before extrasProducer, even though they are created here in
        // a different order.
        ViewModelProducer storeProducer = new ViewModelProducer(this, (byte) 0);
        ViewModelProducer extrasProducer = new ViewModelProducer(this, (byte) 1);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, (byte) 2);
        // Nothing is resolved yet; the producers first run when getViewModel reads viewModelLazy.
        viewModelLazy = new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
        BluetoothFragmentAction prefsProvider = new BluetoothFragmentAction(this, 0);
        // LazyKt.lazy uses synchronized initialization by default, so each provider runs at most
        // once, even if first accesses race.
        lazyPrefs = LazyKt.lazy(prefsProvider);
        BluetoothFragmentAction alertProvider = new BluetoothFragmentAction(this, 1);
        alertHelperLazy = LazyKt.lazy(alertProvider);
        BluetoothFragmentAction codecsProvider = new BluetoothFragmentAction(this, 6);
        lazyCodecs = LazyKt.lazy(codecsProvider);
        // Starts as the shared empty list rather than null, so readers need no null check before
        // the first real assignment.
        pendingItems = EmptyList.INSTANCE;
        volumeObserver = new VolumeController(this, false);
    }

    // Reads the value of the given setting from the active codec config, or null without a config.
    public static Long configValueFor(ConfigKey key, BluetoothCodecConfig config) {
        // Dispatches on the ConfigKey ordinal, so the mapping depends on the enum's declaration
        // order: 0 is sample rate, 1 bits per sample, 2 channel mode and 3 codec-specific quality.
        // getPendingValue and setPendingValue use the same ordinals, so reordering ConfigKey
        // shifts all three methods at once.
        int ordinal = key.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Any ordinal above 3 throws whether or not a config is present, because
                        // this check comes before the null test.
                        throw new NoWhenBranchMatchedException();
                    }
                    // A null config falls through to the shared null return at the end, as it does
                    // in the other three branches.
                    if (config != null) {
                        long codecSpecific1 = config.getCodecSpecific1();
                        // When CodecUtils maps codecSpecific1 to an LHDC option value, that mapped
                        // value is returned. When the mapper gives null, the raw codecSpecific1 is
                        // returned unchanged, and chips for this key are compared against
                        // whichever of the two comes back.
                        Long lhdc = CodecUtils.INSTANCE.lhdcOptionValue(codecSpecific1);
                        return lhdc != null ? lhdc.longValue() : codecSpecific1;
                    }
                } else if (config != null) {
                    // The int getters are widened to long, so all four keys share one Long result
                    // that compares directly with the long stored in each chip's ItemTag.
                    return (long) config.getChannelMode();
                }
            } else if (config != null) {
                return (long) config.getBitsPerSample();
            }
        } else if (config != null) {
            return (long) config.getSampleRate();
        }
        // Reached only when config is null for ordinals 0 to 3.
        return null;
    }

    /**
     * Inflates fragment_bluetooth and looks up every required child in a fixed order, with each
     * step nested inside the previous one, so the first missing view stops the chain. viewId is
     * updated before each lookup, so when the chain breaks it holds exactly the ID that was not
     * found, and the error names that resource. Some views are only checked for presence and not
     * kept. The more-info views are searched inside more_info_layout instead of the root.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getClass dereferences inflater, so a null inflater throws NullPointerException here
        // rather than deeper inside inflate.
        inflater.getClass();
        // attachToRoot is false because the caller adds the returned view to the container itself.
        // Attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.fragment_bluetooth, container, false);
        int viewId = com.jaltelin.bluetooth_codec_converter.R.id.add_profile_btn;
        // Every lookup follows the same pattern: set viewId, find the view, and continue only if
        // it is non-null. A new required view must follow that pattern inside the innermost block
        // and also be passed to FragmentBinding.
        MaterialButton addProfileBtn = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.add_profile_btn);
        if (addProfileBtn != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.alert_container;
        LinearLayout alertContainer = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.alert_container);
        if (alertContainer != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.alert_progress;
        CircularProgressIndicator alertProgress = (CircularProgressIndicator) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.alert_progress);
        if (alertProgress != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_add_profile_empty;
        MaterialButton btnAddProfileEmpty = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_add_profile_empty);
        if (btnAddProfileEmpty != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_alert_action;
        MaterialButton btnAlertAction = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_alert_action);
        if (btnAlertAction != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_apply_pending;
        MaterialButton btnApplyPending = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_apply_pending);
        if (btnApplyPending != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_codec_rejected_dismiss;
        ImageButton btnCodecRejectedDismiss = (ImageButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_codec_rejected_dismiss);
        if (btnCodecRejectedDismiss != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_codec_rejected_open_settings;
        MaterialButton btnCodecRejectedOpenSettings = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_codec_rejected_open_settings);
        if (btnCodecRejectedOpenSettings != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_discard_pending;
        ImageButton btnDiscardPending = (ImageButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_discard_pending);
        if (btnDiscardPending != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_le_audio_open_settings;
        MaterialButton btnLeAudioOpenSettings = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_le_audio_open_settings);
        if (btnLeAudioOpenSettings != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_pair_device;
        MaterialButton btnPairDevice = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_pair_device);
        if (btnPairDevice != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.btn_switch_device;
        MaterialButton btnSwitchDevice = (MaterialButton) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.btn_switch_device);
        if (btnSwitchDevice != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.button_close_premium;
        ImageView buttonClosePremium = (ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.button_close_premium);
        if (buttonClosePremium != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.button_get_premium;
        LinearLayout buttonGetPremium = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.button_get_premium);
        if (buttonGetPremium != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.change_codec_card;
        MaterialCardView changeCodecCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.change_codec_card);
        if (changeCodecCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.change_codec_divider;
        // Checked for presence only; the divider is not stored in the binding.
        if (ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.change_codec_divider) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.change_codec_header_icon;
        if (ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.change_codec_header_icon) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.change_codec_options_card;
        MaterialCardView changeCodecOptionsCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.change_codec_options_card);
        if (changeCodecOptionsCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.chip_group_bits_per_sample;
        ChipGroup chipGroupBitsPerSample = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.chip_group_bits_per_sample);
        if (chipGroupBitsPerSample != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.chip_group_channel_mode;
        ChipGroup chipGroupChannelMode = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.chip_group_channel_mode);
        if (chipGroupChannelMode != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.chip_group_codec;
        ChipGroup chipGroupCodec = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.chip_group_codec);
        if (chipGroupCodec != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.chip_group_playback_quality;
        ChipGroup chipGroupPlaybackQuality = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.chip_group_playback_quality);
        if (chipGroupPlaybackQuality != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.chip_group_sample_rate;
        ChipGroup chipGroupSampleRate = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.chip_group_sample_rate);
        if (chipGroupSampleRate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.codec_cooldown_progress;
        LinearProgressIndicator codecCooldownProgress = (LinearProgressIndicator) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.codec_cooldown_progress);
        if (codecCooldownProgress != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.codec_database_card;
        MaterialCardView codecDatabaseCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.codec_database_card);
        if (codecDatabaseCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.codec_options_arrow;
        ImageView codecOptionsArrow = (ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.codec_options_arrow);
        if (codecOptionsArrow != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.codec_profile_card;
        MaterialCardView codecProfileCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.codec_profile_card);
        if (codecProfileCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.codec_rejected_card;
        MaterialCardView codecRejectedCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.codec_rejected_card);
        if (codecRejectedCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.col_usage_estimate;
        LinearLayout colUsageEstimate = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.col_usage_estimate);
        if (colUsageEstimate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.col_usage_playing;
        LinearLayout colUsagePlaying = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.col_usage_playing);
        if (colUsagePlaying != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.device_info_card;
        // Presence check only; the device info card is not kept in the binding.
        if ((MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.device_info_card) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.empty_profiles_state;
        LinearLayout emptyProfilesState = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.empty_profiles_state);
        if (emptyProfilesState != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card;
        MaterialCardView equalizerCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card);
        if (equalizerCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card_preset;
        TextView equalizerCardPreset = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card_preset);
        if (equalizerCardPreset != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card_presets;
        ChipGroup equalizerCardPresets = (ChipGroup) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.equalizer_card_presets);
        if (equalizerCardPresets != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.expand_button_options;
        LinearLayout expandButtonOptions = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.expand_button_options);
        if (expandButtonOptions != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.expandable_layout_options;
        ExpandableLayout expandableLayoutOptions = (ExpandableLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.expandable_layout_options);
        if (expandableLayoutOptions != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.idea_suggestion_card;
        MaterialCardView ideaSuggestionCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.idea_suggestion_card);
        if (ideaSuggestionCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.idea_suggestion_card_dismiss;
        ImageView ideaSuggestionCardDismiss = (ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.idea_suggestion_card_dismiss);
        if (ideaSuggestionCardDismiss != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.iv_alert_icon;
        ImageView ivAlertIcon = (ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.iv_alert_icon);
        if (ivAlertIcon != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.iv_device_type_icon;
        ImageView ivDeviceTypeIcon = (ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.iv_device_type_icon);
        if (ivDeviceTypeIcon != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.iv_le_audio_icon;
        if ((ImageView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.iv_le_audio_icon) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.latency_card;
        MaterialCardView latencyCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.latency_card);
        if (latencyCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.layout_data;
        ConstraintLayout layoutData = (ConstraintLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.layout_data);
        if (layoutData != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.layout_get_premium;
        FrameLayout layoutGetPremium = (FrameLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.layout_get_premium);
        if (layoutGetPremium != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.le_audio_info_card;
        MaterialCardView leAudioInfoCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.le_audio_info_card);
        if (leAudioInfoCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.mic_test_card;
        MaterialCardView micTestCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.mic_test_card);
        if (micTestCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.more_info_card;
        MaterialCardView moreInfoCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.more_info_card);
        if (moreInfoCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.more_info_layout;
        // more_info_layout is a nested layout, and its children below are looked up inside it, not
        // in the root. That is why IDs such as text_view4 are searched both there and later in the
        // root.
        View moreInfoLayout = ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.more_info_layout);
        if (moreInfoLayout != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.expand_button;
        LinearLayout expandButton = (LinearLayout) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.expand_button);
        if (expandButton != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.expandable_layout;
        ExpandableLayout expandableLayout = (ExpandableLayout) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.expandable_layout);
        if (expandableLayout != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.more_info_arrow;
        ImageView moreInfoArrow = (ImageView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.more_info_arrow);
        if (moreInfoArrow != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.row_live_bitrate;
        LinearLayout rowLiveBitrate = (LinearLayout) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.row_live_bitrate);
        if (rowLiveBitrate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.row_playback_quality;
        LinearLayout rowPlaybackQuality = (LinearLayout) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.row_playback_quality);
        if (rowPlaybackQuality != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.row_source_sample_rate;
        LinearLayout rowSourceSampleRate = (LinearLayout) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.row_source_sample_rate);
        if (rowSourceSampleRate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view1;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view1) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view2;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view2) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view3;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view3) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view4;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view4) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view5;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view5) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view6;
        if ((TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.text_view6) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_bits_per_sample;
        TextView tvBitsPerSample = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_bits_per_sample);
        if (tvBitsPerSample != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_channel_mode;
        TextView tvChannelMode = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_channel_mode);
        if (tvChannelMode != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_specific1;
        TextView tvCodecSpecific1 = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_specific1);
        if (tvCodecSpecific1 != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_live_bitrate;
        TextView tvLiveBitrate = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_live_bitrate);
        if (tvLiveBitrate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_sample_rate;
        TextView tvSampleRate = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_sample_rate);
        if (tvSampleRate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_source_sample_rate;
        TextView tvSourceSampleRate = (TextView) ViewBinder.findChildView(moreInfoLayout, com.jaltelin.bluetooth_codec_converter.R.id.tv_source_sample_rate);
        if (tvSourceSampleRate != null) {
        // The cast requires the root of more_info_layout to be a ConstraintLayout. Any other type
        // throws ClassCastException here instead of being reported as a missing view.
        MoreInfoBinding moreInfoBinding = new MoreInfoBinding((ConstraintLayout) moreInfoLayout, expandButton, expandableLayout, moreInfoArrow, rowLiveBitrate, rowPlaybackQuality, rowSourceSampleRate, tvBitsPerSample, tvChannelMode, tvCodecSpecific1, tvLiveBitrate, tvSampleRate, tvSourceSampleRate);
        // From here on, lookups search the root view again.
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.pending_changes_bar;
        LinearLayout pendingChangesBar = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.pending_changes_bar);
        if (pendingChangesBar != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.playback_quality_row;
        LinearLayout playbackQualityRow = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.playback_quality_row);
        if (playbackQualityRow != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.profile_divider;
        View profileDivider = ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.profile_divider);
        if (profileDivider != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.profile_header_barrier;
        if ((Barrier) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.profile_header_barrier) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.profile_header_icon;
        View profileHeaderIcon = ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.profile_header_icon);
        if (profileHeaderIcon != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.profile_tiles;
        LinearLayout profileTiles = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.profile_tiles);
        if (profileTiles != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.profile_tiles_scroll;
        HorizontalScrollView profileTilesScroll = (HorizontalScrollView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.profile_tiles_scroll);
        if (profileTilesScroll != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.scroll_view2;
        if ((ScrollView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.scroll_view2) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.support_info_card;
        MaterialCardView supportInfoCard = (MaterialCardView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.support_info_card);
        if (supportInfoCard != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view4;
        // The root's text_view4 gets its own early failure instead of the shared one at the end.
        // In either case the message names text_view4, because viewId was just set to it.
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.text_view4) == null) {
        Errors.failMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        return null;
        }
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view5;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.text_view5) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.text_view6;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.text_view6) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_alert;
        TextView tvAlert = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_alert);
        if (tvAlert != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_alert_desc;
        TextView tvAlertDesc = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_alert_desc);
        if (tvAlertDesc != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_level;
        TextView tvBatteryLevel = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_battery_level);
        if (tvBatteryLevel != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_change_codec_subtitle;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_change_codec_subtitle) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_change_profile;
        TextView tvChangeProfile = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_change_profile);
        if (tvChangeProfile != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_codec;
        TextView tvCodec = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_codec);
        if (tvCodec != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_rejected_summary;
        TextView tvCodecRejectedSummary = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_rejected_summary);
        if (tvCodecRejectedSummary != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_rejected_title;
        TextView tvCodecRejectedTitle = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_rejected_title);
        if (tvCodecRejectedTitle != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_spec;
        TextView tvCodecSpec = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_codec_spec);
        if (tvCodecSpec != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_name;
        TextView tvDeviceName = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_name);
        if (tvDeviceName != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_supported_codec;
        TextView tvDeviceSupportedCodec = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_supported_codec);
        if (tvDeviceSupportedCodec != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_type;
        TextView tvDeviceType = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_type);
        if (tvDeviceType != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_device_type_separator;
        TextView tvDeviceTypeSeparator = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_device_type_separator);
        if (tvDeviceTypeSeparator != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_hi_res_badge;
        TextView tvHiResBadge = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_hi_res_badge);
        if (tvHiResBadge != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_badge;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_badge) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_dual_hint;
        TextView tvLeAudioDualHint = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_dual_hint);
        if (tvLeAudioDualHint != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_group;
        TextView tvLeAudioGroup = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_group);
        if (tvLeAudioGroup != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_summary;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_summary) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_title;
        if ((TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_le_audio_title) != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_mac;
        TextView tvMac = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_mac);
        if (tvMac != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_multi_select_hint;
        TextView tvMultiSelectHint = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_multi_select_hint);
        if (tvMultiSelectHint != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_pair_hint;
        TextView tvPairHint = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_pair_hint);
        if (tvPairHint != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_pending_summary;
        TextView tvPendingSummary = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_pending_summary);
        if (tvPendingSummary != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_phone_supported_codec;
        TextView tvPhoneSupportedCodec = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_phone_supported_codec);
        if (tvPhoneSupportedCodec != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_profile_subtitle;
        TextView tvProfileSubtitle = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_profile_subtitle);
        if (tvProfileSubtitle != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_estimate;
        TextView tvUsageEstimate = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_estimate);
        if (tvUsageEstimate != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_playing;
        TextView tvUsagePlaying = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_playing);
        if (tvUsagePlaying != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_since_charge;
        TextView tvUsageSinceCharge = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_usage_since_charge);
        if (tvUsageSinceCharge != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.tv_volume_level;
        TextView tvVolumeLevel = (TextView) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.tv_volume_level);
        if (tvVolumeLevel != null) {
        viewId = com.jaltelin.bluetooth_codec_converter.R.id.usage_strip;
        LinearLayout usageStrip = (LinearLayout) ViewBinder.findChildView(view, com.jaltelin.bluetooth_codec_converter.R.id.usage_strip);
        if (usageStrip != null) {
        // All found views are handed to FragmentBinding in a single call. Many arguments share a
        // type, so the parameter order of that constructor must match this list exactly; swapping
        // two arguments of the same type would still compile.
        binding = new FragmentBinding((CoordinatorLayout) view, addProfileBtn,
                alertContainer, alertProgress, btnAddProfileEmpty, btnAlertAction,
                btnApplyPending, btnCodecRejectedDismiss, btnCodecRejectedOpenSettings, btnDiscardPending,
                btnLeAudioOpenSettings, btnPairDevice, btnSwitchDevice, buttonClosePremium,
                buttonGetPremium, changeCodecCard, changeCodecOptionsCard, chipGroupBitsPerSample, chipGroupChannelMode,
                chipGroupCodec, chipGroupPlaybackQuality, chipGroupSampleRate, codecCooldownProgress,
                codecDatabaseCard, codecOptionsArrow, codecProfileCard, codecRejectedCard, colUsageEstimate,
                colUsagePlaying, emptyProfilesState, equalizerCard, equalizerCardPreset, equalizerCardPresets,
                expandButtonOptions, expandableLayoutOptions, ideaSuggestionCard, ideaSuggestionCardDismiss,
                ivAlertIcon, ivDeviceTypeIcon, latencyCard, layoutData, layoutGetPremium, leAudioInfoCard,
                micTestCard, moreInfoCard, moreInfoBinding, pendingChangesBar, playbackQualityRow,
                profileDivider, profileHeaderIcon, profileTiles, profileTilesScroll, supportInfoCard,
                tvAlert, tvAlertDesc, tvBatteryLevel, tvChangeProfile, tvCodec, tvCodecRejectedSummary,
                tvCodecRejectedTitle, tvCodecSpec, tvDeviceName, tvDeviceSupportedCodec, tvDeviceType,
                tvDeviceTypeSeparator, tvHiResBadge, tvLeAudioDualHint, tvLeAudioGroup, tvMac,
                tvMultiSelectHint, tvPairHint, tvPendingSummary, tvPhoneSupportedCodec, tvProfileSubtitle,
                tvUsageEstimate, tvUsagePlaying, tvUsageSinceCharge, tvVolumeLevel,
                usageStrip);
        // Returns the inflated view, read back through the binding, whose root is that view cast
        // to CoordinatorLayout. binding was set just above, so requireBinding cannot fail here.
        CoordinatorLayout root = requireBinding().root;
        root.getClass();
        return root;
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}}}
        }}}}}}}}
        // viewId holds the ID of the first view that was not found
        Errors.failMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
        // Only this failure path returns null, after failMissingView has been called with the
        // resource name of the missing view.
        return null;
    }

    /**
     * Drops every reference tied to the destroyed view before the superclass runs. Afterwards
     * requireBinding fails, launchRefresh returns early, and updateProfileList rebuilds all tiles
     * next time because shownProfiles is null. The staged pending values are not touched, so they
     * survive a view rebuild.
     */
    @Override
    public final void onDestroyView() {
        deviceList = null;
        selectedMac = null;
        shownProfiles = null;
        binding = null;
        super.onDestroyView();
    }

    /**
     * Rechecks the pairing hint on every resume, so it reflects association changes made while the
     * screen was paused.
     */
    @Override
    public final void onResume() {
        super.onResume();
        updateBluetoothWarning();
    }

    /**
     * Registers a fresh receiver for the volume-changed broadcast on each start, paired with the
     * unregister in onStop, and then requests a refresh. In the fragment lifecycle onStart runs
     * after onViewCreated, which also calls launchRefresh, so a freshly created view gets two
     * refresh launches.
     */
    @Override
    public final void onStart() {
        super.onStart();
        Context context = requireContext();
        VolumeController observer = volumeObserver;
        observer.getClass();
        IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        ReceiverBase receiver = new ReceiverBase(observer);
        context.registerReceiver(receiver, filter);
        // Stored so that onStop unregisters this exact instance.
        volumeReceiver = receiver;
        // launchRefresh itself skips when no view binding exists.
        launchRefresh();
    }

    /**
     * Unregisters the receiver registered in onStart through Coroutines.unregisterReceiver. The
     * receiver is null only if onStart never ran.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ReceiverBase receiver = volumeReceiver;
        if (receiver != null) {
            Coroutines.unregisterReceiver(requireContext(), receiver);
        }
    }

    /**
     * Wires the whole screen once the view exists: listeners for every button and card, flow
     * subscriptions that push view-model, preference and equalizer state into the helpers,
     * restored expand states, start-up prompts, and one-shot handling of an "action" argument.
     * Coroutines launched in the view lifecycle owner's scope are cancelled when the view is
     * destroyed, and they are launched again on the next onViewCreated.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        MutableState deviceInfoState = getViewModel().state.deviceInfoState;
        MutableState configState = getViewModel().state.configState;
        DeviceInfoCollector deviceInfoCollector = new DeviceInfoCollector(3, null, (byte) 0);
        // combine emits whenever device info or config changes, and distinctUntilChanged drops any
        // result equal to the previous one. The downstream handler therefore runs only when the
        // combined value really changes.
        Flow deviceInfoFlow = FlowKt.distinctUntilChanged(FlowKt.combine(deviceInfoState, configState, deviceInfoCollector));
        MutableState bondedState = getViewModel().state.bondedState;
        SourceMapper sourceMapper = new SourceMapper(3, null, (byte) 0);
        // Bonded-device state is combined on top of the filtered device info. This outer flow has
        // no distinctUntilChanged, so each bondedState emission reaches the handler.
        ViewBinder.observe(FlowKt.combine(bondedState, deviceInfoFlow, sourceMapper), this, new BluetoothActionHandler(this, 3));
        requireBinding().btnCodecRejectedDismiss.setOnClickListener(new HomeClickListener(this, 8));
        requireBinding().btnCodecRejectedOpenSettings.setOnClickListener(new HomeClickListener(this, 9));
        // Runs in the view lifecycle scope, so it stops with the view; the same holds for every
        // BluetoothStatusCoroutine launched below.
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 9), 3);
        requireBinding().btnPairDevice.setOnClickListener(new HomeClickListener(this, 14));
        // The codec controller's cooldown state is paired with the config, and a pair equal to the
        // previous one is dropped before the handler sees it.
        StateFlow statusFlow = getViewModel().state.repository.codecController.cooldownState;
        MutableState configFlowState = getViewModel().state.configState;
        SourceMapper sourceMapper2 = new SourceMapper(3, null, (byte) 1);
        ViewBinder.observe(FlowKt.distinctUntilChanged(FlowKt.combine(statusFlow, configFlowState, sourceMapper2)), this, new BluetoothActionHandler(this, 1));
        requireBinding().btnSwitchDevice.setOnClickListener(new HomeClickListener(this, 6));
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 3), 3);
        // configState is also observed on its own by a separate handler, which receives every
        // config emission without being paired with the cooldown.
        ViewBinder.observe(getViewModel().state.configState, this, new BluetoothActionHandler(this, 4));
        View moreInfoToggle = requireBinding().moreInfo.expandButton;
        ImageView moreInfoArrow = requireBinding().moreInfo.moreInfoArrow;
        ExpandableLayout moreInfoExpandable = requireBinding().moreInfo.expandableLayout;
        AppPreferences prefs = AppPreferences.instance;
        // Both expandable sections restore their last open state from preferences. The second
        // setExpanded argument is true, so the restore is animated when the view appears.
        if ((Boolean) prefs.getMoreInfoExpanded().getValue()) {
            moreInfoExpandable.setExpanded(true, true);
        } else {
            moreInfoExpandable.setExpanded(false, true);
        }
        // The preference is read a second time for the arrow, which points up while the section is
        // open.
        boolean moreInfoExpanded = (Boolean) prefs.getMoreInfoExpanded().getValue();
        // Kept in a local so that the codec-options arrow below can reuse the same down icon.
        int arrowDownRes = com.jaltelin.bluetooth_codec_converter.R.drawable.ic_arrow_down_filled;
        moreInfoArrow.setImageResource(moreInfoExpanded ? com.jaltelin.bluetooth_codec_converter.R.drawable.ic_arrow_up_filled : com.jaltelin.bluetooth_codec_converter.R.drawable.ic_arrow_down_filled);
        // One listener class serves both sections; its last argument tells them apart, and it
        // receives the layout, the fragment and the arrow to flip.
        moreInfoToggle.setOnClickListener(new ExpandToggleListener(moreInfoExpandable, this, moreInfoArrow, (byte) 0));
        View codecOptionsToggle = requireBinding().expandButtonOptions;
        ImageView codecOptionsArrow = requireBinding().codecOptionsArrow;
        ExpandableLayout codecOptionsExpandable = requireBinding().expandableLayoutOptions;
        if ((Boolean) prefs.getCodecOptionsExpanded().getValue()) {
            codecOptionsExpandable.setExpanded(true, true);
        } else {
            codecOptionsExpandable.setExpanded(false, true);
        }
        codecOptionsArrow.setImageResource(((Boolean) prefs.getCodecOptionsExpanded().getValue()).booleanValue() ? com.jaltelin.bluetooth_codec_converter.R.drawable.ic_arrow_up_filled : arrowDownRes);
        codecOptionsToggle.setOnClickListener(new ExpandToggleListener(codecOptionsExpandable, this, codecOptionsArrow, (byte) 1));
        requireBinding().addProfileBtn.setOnClickListener(new HomeClickListener(this, 0));
        requireBinding().btnAddProfileEmpty.setOnClickListener(new HomeClickListener(this, 1));
        requireBinding().btnApplyPending.setOnClickListener(new HomeClickListener(this, 2));
        requireBinding().btnDiscardPending.setOnClickListener(new HomeClickListener(this, 3));
        requireBinding().codecDatabaseCard.setOnClickListener(new HomeClickListener(this, 4));
        requireBinding().latencyCard.setOnClickListener(new HomeClickListener(this, 11));
        requireBinding().micTestCard.setOnClickListener(new HomeClickListener(this, 15));
        requireBinding().buttonGetPremium.setOnClickListener(new HomeClickListener(this, 16));
        // The equalizer controller comes from the application's component. The application object
        // must therefore implement ComponentOwner and return an AppComponent, or the casts below
        // throw ClassCastException.
        Context applicationContext = requireContext().getApplicationContext();
        applicationContext.getClass();
        EqualizerController controller = (EqualizerController) ((AppComponent) ((ComponentOwner) applicationContext).component()).controllerProvider.get();
        requireBinding().equalizerCard.setOnClickListener(new HomeClickListener(this, 5));
        EqualizerPrefs settings = EqualizerPrefs.instance;
        Flow eqEnabledFlow = settings.getEqualizerEnabled2().asFlow();
        Flow eqServiceFlow = settings.getEqualizerServiceEnabled2().asFlow();
        StateFlow presetStateFlow = controller.presetStateFlow;
        StateFlow presetListFlow = controller.presetListFlow;
        ArrayMapper mapper = new ArrayMapper(5, null);
        // combine waits until each of the four flows has emitted once, then re-emits on any change
        // to equalizer enabled, service enabled, preset state or preset list, so the card follows
        // all four.
        ViewBinder.observe(FlowKt.combine(eqEnabledFlow, eqServiceFlow, presetStateFlow, presetListFlow, mapper), this, new ActionHandler(this, controller, (byte) 2));
        requireBinding().ideaSuggestionCard.setOnClickListener(new HomeClickListener(this, 12));
        requireBinding().ideaSuggestionCardDismiss.setOnClickListener(new HomeClickListener(this, 13));
        // A second refresh source besides onStart; see launchRefresh.
        launchRefresh();
        // Checked once here; the tile-notification prompt condition below uses this snapshot.
        boolean hasOptional = CommonUtils.hasOptionalPermission(requireContext());
        Lazy alertLazy = alertHelperLazy;
        // The first getValue creates the DialogHost. The same instance serves every prompt request
        // below, including the one that reads the Lazy again.
        DialogHost host = (DialogHost) alertLazy.getValue();
        // Each condition is independent, so several prompts can be requested in one pass.
        // NEW_MESSAGE is requested every time; whether anything appears is up to DialogHost.
        if ((Boolean) prefs.getBatteryPromptEnabled().getValue()) {
            host.show(PromptType.BATTERY_OPTIMIZATION);
        }
        if (ViewBinder.isAndroid14Plus()) {
            host.show(PromptType.ANDROID14_PAIRING);
        }
        // API level 36 or later, checked against SDK_INT directly instead of through a ViewBinder
        // helper as the Android 14 check is.
        if (Build.VERSION.SDK_INT >= 36) {
            host.show(PromptType.ANDROID16_BATTERY_SAVER);
        }
        // Requires both that the optional permission is missing and that the tile-notification
        // preference is on.
        if (!hasOptional && (Boolean) prefs.getTileNotificationEnabled().getValue()) {
            ((DialogHost) alertLazy.getValue()).show(PromptType.TILE_NOTIFICATION);
        }
        host.show(PromptType.NEW_MESSAGE);
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 1), 3);
        // The view model's volume level is observed here as well, alongside the broadcast receiver
        // registered in onStart.
        ViewBinder.observe(getViewModel().state.volumeState.volumeLevel, this, new BluetoothActionHandler(this, 7));
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 5), 3);
        requireBinding().usageStrip.setOnClickListener(new HomeClickListener(this, 7));
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 7), 3);
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothStatusCoroutine(this, null, (byte) 13), 3);
        // Arguments are consumed once. Only a non-null "action" triggers handling, only
        // "equalizer" navigates, and any non-null action clears the bundle, so a later
        // onViewCreated on this instance does not navigate again. Without an action key, the
        // arguments are left as they are.
        BaseBundle args = getArguments();
        if (args != null) {
            String string = args.getString("action");
            if (string != null) {
                if (string.equals("equalizer")) {
                    ContextUtils.navigate(CoroutineScopes.findNavController(this), com.jaltelin.bluetooth_codec_converter.R.id.home_eq_fragment);
                }
                Bundle args2 = getArguments();
                if (args2 != null) {
                    args2.clear();
                }
            }
        }
    }

    /**
     * Fills the device card from one BluetoothDeviceInfo: name, class icon, type label, MAC
     * address and battery level. It then launches a follow-up coroutine. An empty type label hides
     * the type text and its separator together, and the icon's content description falls back to
     * the generic device_name string, so the icon always has a description.
     */
    public final void bindDeviceInfo(BluetoothDeviceInfo info) {
        requireBinding().tvDeviceName.setText(info.getName());
        // An empty string is the only case the branches below treat as "no type label".
        String typeLabel = AppUtils.deviceClassLabel(requireContext(), info.getDeviceClass());
        requireBinding().ivDeviceTypeIcon.setImageResource(AppUtils.toCategory(info.getDeviceClass()));
        View deviceIcon = requireBinding().ivDeviceTypeIcon;
        String description;
        if (typeLabel.length() == 0) {
            description = getString(com.jaltelin.bluetooth_codec_converter.R.string.device_name);
            description.getClass();
        } else {
            description = typeLabel;
        }
        deviceIcon.setContentDescription(description);
        if (typeLabel.length() > 0) {
            requireBinding().tvDeviceType.setText(typeLabel);
            // 0 is View.VISIBLE and 8 is View.GONE, so the type and separator either both take
            // space or both collapse.
            requireBinding().tvDeviceType.setVisibility(0);
            requireBinding().tvDeviceTypeSeparator.setVisibility(0);
        } else {
            requireBinding().tvDeviceType.setVisibility(8);
            requireBinding().tvDeviceTypeSeparator.setVisibility(8);
        }
        requireBinding().tvMac.setText(info.getMac());
        TextView batteryLevelView = requireBinding().tvBatteryLevel;
        Integer batteryLevel = info.getBatteryLevel();
        // A missing level or a level of -1 is shown with the unknown label, and any other value is
        // printed as it is.
        batteryLevelView.setText(batteryLevel == null || batteryLevel.intValue() == -1
                ? getString(com.jaltelin.bluetooth_codec_converter.R.string.device_unknown)
                : String.valueOf(batteryLevel));
        // Launched in the fragment's own lifecycle scope rather than the view lifecycle owner's.
        // It is therefore not cancelled by onDestroyView, only when the fragment itself is
        // destroyed.
        Coroutines.launch(LifecycleScopes.getLifecycleScope(this), null, null, new BluetoothStatusCoroutine(this, null, (byte) 11), 3);
    }

    /**
     * The single gate for view access in the helpers. Outside the window from onCreateView to
     * onDestroyView, binding is null and Errors.failRequired is called with a fixed message; the
     * null return after it is reached only if that call returns.
     */
    public final FragmentBinding requireBinding() {
        FragmentBinding binding = this.binding;
        if (binding != null) {
            return binding;
        }
        Errors.failRequired("Required value was null.");
        return null;
    }

    /**
     * The first call triggers viewModelLazy, which obtains BluetoothViewModel through the
     * constructor's producers; later calls reuse it. The helpers call this method each time
     * instead of caching the result in a field.
     */
    public final BluetoothViewModel getViewModel() {
        return (BluetoothViewModel) viewModelLazy.getValue();
    }

    /**
     * True when any of sample rate, bits per sample, channel mode or quality is staged;
     * pendingCodecExtra is not consulted. Because setPendingValue clears values equal to the
     * active config, true means that at least one staged value differed from the config when it
     * was set.
     */
    public final boolean hasPendingChanges() {
        return pendingSampleRate != null || pendingBitsPerSample != null || pendingChannelMode != null || pendingQuality != null;
    }

    // Highlights the profile tile matching the given config and scrolls it into view.
    public final void updateCodecTileStates(BluetoothCodecConfig config) {
        // With a null config no tile matches, and every tile gets the default colors. Otherwise
        // each tile's tag is tested, and a matching tile gets the blended theme background with a
        // theme stroke and title: the same highlight updateChipStyles gives a chip that matches
        // the active config.
        Context context = requireContext();
        ViewGroup group = requireBinding().profileTiles;
        int index = 0;
        while (index < group.getChildCount()) {
            View child = group.getChildAt(index);
            index++;
            // getChildAt returns null only for an out-of-range index, which the loop bound rules
            // out unless the group changes during the walk. That case is turned into an
            // IndexOutOfBoundsException.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            TileViewHolder holder = TileViewHolder.bind(child);
            TextView titleView = holder.titleView;
            MaterialCardView cardView = holder.cardView;
            if (config != null) {
                // Every tile must carry a ProfileCodecSettings tag, and a tile without one throws
                // here. ProfileMatcher.matches decides whether that entry is the active config.
                Object tag = child.getTag();
                tag.getClass();
                if (ProfileMatcher.matches((ProfileCodecSettings) tag, config)) {
                    cardView.setCardBackgroundColor(getBlendedThemeColor());
                    cardView.setStrokeColor(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_theme));
                    titleView.setTextColor(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_theme));
                    View scroll = requireBinding().profileTilesScroll;
                    // The scroll is posted rather than run at once, so it happens after pending
                    // layout passes, when the tile's position is current. Each matching tile posts
                    // its own request, and the requests run in child order.
                    scroll.post(new ScrollRunnable(scroll, child, (byte) 5));
                    // Skips the default styling below, which every non-matching tile, and every
                    // tile under a null config, falls through to.
                    continue;
                }
            }
            cardView.setCardBackgroundColor(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_background));
            cardView.setStrokeColor(getStrokeColor());
            titleView.setTextColor(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.primary_color_text));
        }
    }

    /**
     * Creates one option chip in a ChipGroup and ties it to a ConfigKey and a value. The chip is
     * not checkable, so its selected look comes only from the colors updateChipStyles sets after
     * reading the ItemTag stored here; its starting stroke is the neutral getStrokeColor. Taps go
     * to ChipClickListener and long presses to CodecLongClickListener, both given the same key and
     * value.
     */
    public final void addChip(String label, long value, ChipGroup group, ConfigKey key) {
        Chip chip = new Chip(requireContext());
        chip.setText(label);
        // setTextSize with a plain float uses scaled pixels; the other sizes below are converted
        // from dp through ViewBinder.dp.
        chip.setTextSize(13.0f);
        chip.setTypeface(FontLoader.load(requireContext(), com.jaltelin.bluetooth_codec_converter.R.font.rubik_medium));
        EdgeTreatment edgeTopLeft = new EdgeTreatment((byte) 0);
        EdgeTreatment edgeTopRight = new EdgeTreatment((byte) 0);
        EdgeTreatment edgeBottomRight = new EdgeTreatment((byte) 0);
        EdgeTreatment edgeBottomLeft = new EdgeTreatment((byte) 0);
        // The same 11 dp radius is used for all four corners, each with a rounded treatment, so
        // the chip gets uniform rounded corners.
        float radius = ViewBinder.dp(requireContext(), 11.0f);
        CornerTreatment noCorner = new RoundedCornerTreatment();
        CornerSize topLeft = new CornerSize(radius);
        CornerSize topRight = new CornerSize(radius);
        CornerSize bottomRight = new CornerSize(radius);
        CornerSize bottomLeft = new CornerSize(radius);
        ShapeAppearanceModel.Builder shape = ShapeAppearanceModel.builder();
        shape.setTopLeftCorner(noCorner);
        shape.setTopRightCorner(noCorner);
        shape.setBottomRightCorner(noCorner);
        shape.setBottomLeftCorner(noCorner);
        shape.setTopLeftCornerSize(topLeft);
        shape.setTopRightCornerSize(topRight);
        shape.setBottomRightCornerSize(bottomRight);
        shape.setBottomLeftCornerSize(bottomLeft);
        shape.setTopEdge(edgeTopLeft);
        shape.setRightEdge(edgeTopRight);
        shape.setBottomEdge(edgeBottomRight);
        shape.setLeftEdge(edgeBottomLeft);
        chip.setShapeAppearanceModel(shape.build());
        chip.setChipMinHeight(ViewBinder.dp(requireContext(), 42.0f));
        chip.setChipStartPadding(ViewBinder.dp(requireContext(), 18.0f));
        chip.setChipEndPadding(ViewBinder.dp(requireContext(), 18.0f));
        // 4 is View.TEXT_ALIGNMENT_CENTER, so the label is centered in the chip.
        chip.setTextAlignment(4);
        chip.setChipStrokeColor(ColorStateList.valueOf(getStrokeColor()));
        chip.setChipStrokeWidth(ViewBinder.dp(requireContext(), 1.5f));
        // Not checkable but clickable: a tap never toggles a checked state, and the click listener
        // alone decides what happens.
        chip.setCheckable(false);
        chip.setClickable(true);
        // updateChipStyles reads this key and value back to compare them with the pending and
        // config values; it skips children whose tag is not an ItemTag.
        chip.setTag(new ItemTag(key, value));
        group.addView(chip);
        chip.setOnClickListener(new ChipClickListener(this, key, value));
        chip.setOnLongClickListener(new CodecLongClickListener(this, key, value));
    }

    public final Long getPendingValue(ConfigKey key) {
        // Maps a ConfigKey ordinal to its staged field, in the same order as configValueFor. The
        // three Integer fields are widened to long, while quality is already a Long and is
        // returned as is. An unset field gives null, and an ordinal above 3 throws
        // NoWhenBranchMatchedException.
        int ordinal = key.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        return pendingQuality;
                    }
                    throw new NoWhenBranchMatchedException();
                }
                Integer channelMode = pendingChannelMode;
                if (channelMode != null) {
                    return (long) channelMode.intValue();
                }
            } else {
                Integer bitsPerSample = pendingBitsPerSample;
                if (bitsPerSample != null) {
                    return (long) bitsPerSample.intValue();
                }
            }
        } else {
            Integer sampleRate = pendingSampleRate;
            if (sampleRate != null) {
                return (long) sampleRate.intValue();
            }
        }
        return null;
    }

    public final void launchRefresh() {
        // No binding means the views are not built yet or were destroyed, so there is no view
        // lifecycle scope to launch the BluetoothSuspendTask in, and the call does nothing.
        if (binding == null) {
            return;
        }
        Coroutines.launch(LifecycleScopes.getLifecycleScope(getViewLifecycleOwner()), null, null, new BluetoothSuspendTask((byte) 3, null, this), 3);
    }

    /**
     * Recolors every option chip, then updates the pending summary bar and the multi-select hint.
     * For each chip the staged value wins over the active one: a chip equal to its key's staged
     * value gets the solid theme background; otherwise a chip equal to the active config gets the
     * blended background; otherwise it stays neutral. Example: with config sample rate value 2 and
     * pending value 4, the chip tagged 4 is solid, the chip tagged 2 is blended and the rest are
     * neutral.
     */
    public final void updateChipStyles() {
        BluetoothCodecConfig currentConfig = getViewModel().state.currentConfig;
        // Only these four groups are restyled; chips in the codec group are not visited.
        for (Object groupObj : ArrayUtils.listOf(new ChipGroup[]{requireBinding().chipGroupSampleRate, requireBinding().chipGroupBitsPerSample, requireBinding().chipGroupChannelMode, requireBinding().chipGroupPlaybackQuality})) {
            groupObj.getClass();
            ViewGroup group = (ChipGroup) groupObj;
            int index = 0;
            while (index < group.getChildCount()) {
                View child = group.getChildAt(index);
                index++;
                if (child == null) {
                    throw new IndexOutOfBoundsException();
                }
                Chip chip = child instanceof Chip ? (Chip) child : null;
                if (chip != null) {
                    Object tag = chip.getTag();
                    // A tag that is not an ItemTag is treated as no tag, and that child is left
                    // untouched.
                    if (tag instanceof ItemTag) {
                    } else {
                        tag = null;
                    }
                    ItemTag itemTag = (ItemTag) tag;
                    if (itemTag != null) {
                        long itemId = itemTag.itemId;
                        ConfigKey key = itemTag.item;
                        // currentConfig may be null; configValueFor then returns null, and no chip
                        // gets the active-config style.
                        Long configValue = configValueFor(key, currentConfig);
                        Long pendingValue = getPendingValue(key);
                        int pendingMatch;
                        if (pendingValue != null && itemId == pendingValue.longValue()) {
                            pendingMatch = 1;
                        } else {
                            pendingMatch = 0;
                        }
                        int configMatch;
                        if (configValue != null && itemId == configValue.longValue()) {
                            configMatch = 1;
                        } else {
                            configMatch = 0;
                        }
                        Context context = requireContext();
                        // Pending and config can match the same chip only if the config changed
                        // after the value was staged, since setPendingValue drops a staged value
                        // equal to the config. In that case the pending style is applied.
                        if (pendingMatch != 0) {
                            chip.setChipBackgroundColor(ColorStateList.valueOf(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_theme)));
                            chip.setTextColor(ContextUtils.getColorStateList(context, AttributeResolver.resolveColor(com.jaltelin.bluetooth_codec_converter.R.attr.appOnAccentColor, context, "BluetoothFragment")));
                        } else if (configMatch != 0) {
                            chip.setChipBackgroundColor(ColorStateList.valueOf(getBlendedThemeColor()));
                            chip.setTextColor(ColorStateList.valueOf(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_theme)));
                        } else {
                            chip.setChipBackgroundColor(ColorStateList.valueOf(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_background)));
                            chip.setTextColor(ColorStateList.valueOf(ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.primary_color_text)));
                        }
                        // The stroke is the theme color for either kind of match, and the faded
                        // neutral stroke otherwise.
                        chip.setChipStrokeColor(ColorStateList.valueOf(pendingMatch == 0 && configMatch == 0 ? getStrokeColor() : ParcelWriter.getColor(context, com.jaltelin.bluetooth_codec_converter.R.color.color_theme)));
                        chip.setClickable(true);
                    }
                }
            }
        }
        // The bar needs both hasSummary and an active config. If either is missing, the bar is
        // hidden and its text keeps whatever it last held.
        if (hasSummary && currentConfig != null) {
            TextView pendingSummaryView = requireBinding().tvPendingSummary;
            boolean hasPending = hasPendingChanges();
            // quality stays empty unless the codec name is LDAC or LHDC, and a blank label is also
            // left out by the isBlank checks below.
            String quality = "";
            String summary;
            // With staged values, the summary lists only the staged settings, in the order sample
            // rate, bits, channel mode, quality. Without them it lists the full active config.
            // Example: if only pendingBitsPerSample is set, the summary is a single part, the bits
            // name followed by -bit, with no separator.
            if (hasPending) {
                // The codec name comes from the view model's codecNames map, keyed by the config's
                // codec type. A missing entry becomes an empty string, and here the name only
                // chooses how quality is labelled.
                String codecType = (String) getViewModel().state.codecNames.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(currentConfig));
                if (codecType == null) {
                    codecType = "";
                }
                ArrayList parts = new ArrayList();
                Integer sampleRate = pendingSampleRate;
                if (sampleRate != null) {
                    int intValue = sampleRate.intValue();
                    // Labels come from the same CodecUtils helpers the profile tiles use in
                    // updateProfileList, so the bar and the tiles describe values alike.
                    parts.add(CodecUtils.INSTANCE.getSampleRateLabel(intValue));
                }
                Integer bitsPerSample = pendingBitsPerSample;
                if (bitsPerSample != null) {
                    int intValue = bitsPerSample.intValue();
                    parts.add(CodecUtils.INSTANCE.getBitsPerSampleName(intValue) + "-bit");
                }
                Integer channelMode = pendingChannelMode;
                if (channelMode != null) {
                    int intValue = channelMode.intValue();
                    // Channel mode names are capitalized through ViewBinder.capitalize before
                    // joining.
                    parts.add(ViewBinder.capitalize(CodecUtils.INSTANCE.getChannelModeName(intValue)));
                }
                Long qualityValue = pendingQuality;
                if (qualityValue != null) {
                    long longValue = qualityValue.longValue();
                    // Quality uses the LDAC numbering or the LHDC names, depending on the active
                    // codec name; for any other codec it stays empty and is not added.
                    if (CodecExtensionsKt.isLdac(codecType)) {
                        quality = CodecUtils.INSTANCE.getLdacQualityNumber(longValue);
                    } else if (CodecExtensionsKt.isLhdc(codecType)) {
                        quality = CodecUtils.INSTANCE.getLhdcQualityName(longValue);
                    }
                    if (!StringUtilsKt.isBlank(quality)) {
                        parts.add(quality);
                    }
                }
                // Parts are joined with a middle dot padded by two spaces on each side.
                summary = CollectionUtils2.joinToString(parts, "  \u00b7  ", null, null, null, 62);
            } else {
                String codecType = (String) getViewModel().state.codecNames.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(currentConfig));
                if (codecType == null) {
                    codecType = "";
                }
                // The three fixed parts come in the same order as in the staged summary, so both
                // forms read alike; quality is appended only when it has a label.
                String[] values = new String[3];
                CodecUtils utils = CodecUtils.INSTANCE;
                values[0] = utils.getSampleRateLabel(currentConfig.getSampleRate());
                values[1] = StringUtils.concat(utils.getBitsPerSampleName(currentConfig.getBitsPerSample()), "-bit");
                values[2] = ViewBinder.capitalize(utils.getChannelModeName(currentConfig.getChannelMode()));
                List parts = ArrayUtils.asMutableList(values);
                if (CodecExtensionsKt.isLdac(codecType)) {
                    quality = utils.getLdacQualityNumber(currentConfig.getCodecSpecific1());
                } else if (CodecExtensionsKt.isLhdc(codecType)) {
                    quality = utils.getLhdcQualityName(currentConfig.getCodecSpecific1());
                }
                if (!StringUtilsKt.isBlank(quality)) {
                    parts.add(quality);
                }
                summary = CollectionUtils2.joinToString(parts, "  \u00b7  ", null, null, null, 62);
            }
            pendingSummaryView.setText(summary);
            requireBinding().pendingChangesBar.setVisibility(0);
        } else {
            requireBinding().pendingChangesBar.setVisibility(8);
        }
        // The hint shows only when showWarning is set and hasSummary is not. Since the bar needs
        // hasSummary, the hint and the bar are never shown together.
        if (showWarning && !hasSummary) {
            requireBinding().tvMultiSelectHint.setVisibility(0);
        } else {
            requireBinding().tvMultiSelectHint.setVisibility(8);
        }
    }

    /**
     * Swaps the data layout for the alert panel. The progress spinner and the icon exclude each
     * other, and iconRes is applied only when no progress is shown, so its value does not matter
     * when showProgress is true. The description and the action button each appear only when
     * given, and the button's label, icon and listener are replaced on every call that passes an
     * action. Nothing here shows layoutData again.
     */
    public final void showAlert(String message, int iconRes, Integer descRes, AlertAction action, boolean showProgress) {
        requireBinding().layoutData.setVisibility(8);
        requireBinding().alertContainer.setVisibility(0);
        requireBinding().alertProgress.setVisibility(showProgress ? 0 : 8);
        requireBinding().ivAlertIcon.setVisibility(showProgress ? 8 : 0);
        if (!showProgress) {
            requireBinding().ivAlertIcon.setImageResource(iconRes);
        }
        requireBinding().tvAlert.setText(message);
        if (descRes != null) {
            // setText with an int resolves it as a string resource ID.
            requireBinding().tvAlertDesc.setText(descRes.intValue());
            requireBinding().tvAlertDesc.setVisibility(0);
        } else {
            requireBinding().tvAlertDesc.setVisibility(8);
        }
        if (action != null) {
            MaterialButton actionButton = requireBinding().btnAlertAction;
            actionButton.setText(action.label);
            actionButton.setIconResource(action.iconRes);
            // A new listener is installed on each call, replacing the one from the previous alert
            // on the same button.
            actionButton.setOnClickListener(new ActionClickListener(action, (byte) 0));
            actionButton.setVisibility(0);
            return;
        }
        requireBinding().btnAlertAction.setVisibility(8);
    }

    /**
     * Builds the saved-profile tiles from the current value of the profiles StateFlow. An empty
     * list hides the whole profile header, removes every tile and shows the empty state. A
     * non-empty list shows the header and rebuilds the tiles only when needed. Each tile's card
     * carries its ProfileCodecSettings as tag and hands it to a ClickHandler. This method sets no
     * highlight; updateCodecTileStates applies that.
     */
    public final void updateProfileList() {
        List profiles = (List) ((StateFlow) AppPreferences.instance.profiles()).getValue();
        if (profiles.isEmpty()) {
            requireBinding().emptyProfilesState.setVisibility(0);
            requireBinding().tvChangeProfile.setVisibility(8);
            requireBinding().tvProfileSubtitle.setVisibility(8);
            requireBinding().profileHeaderIcon.setVisibility(8);
            requireBinding().addProfileBtn.setVisibility(8);
            requireBinding().profileDivider.setVisibility(8);
            requireBinding().profileTiles.removeAllViews();
            // Reset to the empty list, so the next non-empty list always compares unequal and
            // triggers a rebuild.
            shownProfiles = EmptyList.INSTANCE;
            return;
        }
        requireBinding().emptyProfilesState.setVisibility(8);
        requireBinding().tvChangeProfile.setVisibility(0);
        requireBinding().tvProfileSubtitle.setVisibility(0);
        requireBinding().profileHeaderIcon.setVisibility(0);
        requireBinding().addProfileBtn.setVisibility(0);
        requireBinding().profileDivider.setVisibility(0);
        // Rebuild the tiles only when the profile list changed.
        if (!profiles.equals(shownProfiles) || requireBinding().profileTiles.getChildCount() != profiles.size()) {
            // Recorded before the tiles are built. If building fails midway, shownProfiles already
            // equals the list but the child count is short, so the next call rebuilds.
            shownProfiles = profiles;
            requireBinding().profileTiles.removeAllViews();
            for (ProfileCodecSettings entry : (List<ProfileCodecSettings>) profiles) {
                // getLayoutInflater creates the inflater once through onGetLayoutInflater and reuses
                // it for the remaining tiles.
                LayoutInflater inflater = getLayoutInflater();
                String qualityText = null;
                ViewGroup group = requireBinding().profileTiles;
                // Inflated with attachToRoot false and then added explicitly, so the tile takes
                // its layout params from profileTiles.
                View itemView = inflater.inflate(com.jaltelin.bluetooth_codec_converter.R.layout.item_home_profile, group, false);
                group.addView(itemView);
                // The holder exposes the card, title and detail views of the freshly inflated
                // tile.
                TileViewHolder holder = TileViewHolder.bind(itemView);
                MaterialCardView card = holder.cardView;
                TextView nameView = holder.titleView;
                String name = entry.name;
                int bitsPerSample = entry.bitsPerSample;
                int sampleRate = entry.sampleRate;
                long codecQuality = entry.codecSpecific1;
                String codecType = entry.codecName;
                nameView.setText(name);
                TextView detailView = holder.detailView;
                CodecUtils utils = CodecUtils.INSTANCE;
                String sampleRateLabel = utils.getSampleRateLabel(sampleRate);
                // A zero sample rate or bit depth means that part gets no label, and a zero
                // codecSpecific1 means no quality; filterNotNull below drops those parts, along
                // with a null codec name. Example: a profile with sampleRate 0, a nonzero bit
                // depth and codecSpecific1 0 shows only the codec name and the bits label.
                if (sampleRate == 0) {
                    sampleRateLabel = null;
                }
                String bitsLabel = StringUtils.concat(utils.getBitsPerSampleName(bitsPerSample), "-bit");
                if (bitsPerSample == 0) {
                    bitsLabel = null;
                }
                // Quality text needs both a nonzero value and an LDAC or LHDC codec name;
                // otherwise it stays null and is dropped.
                if (codecQuality != 0L) {
                    if (CodecExtensionsKt.isLdac(codecType)) {
                        qualityText = utils.getLdacQualityNumber(codecQuality);
                    } else if (CodecExtensionsKt.isLhdc(codecType)) {
                        qualityText = utils.getLhdcQualityName(codecQuality);
                    }
                }
                // The detail line joins codec type, sample rate, bit depth and quality with " • "; the
                // parts without a label (null) are left out.
                detailView.setText(CollectionUtils2.joinToString(ArraysKt.filterNotNull(new String[]{codecType, sampleRateLabel, bitsLabel, qualityText}), " \u2022 ", null, null, null, 62));
                // The tag is the whole ProfileCodecSettings entry. updateCodecTileStates reads a
                // ProfileCodecSettings tag from each tile and matches it against the active
                // config.
                card.setTag(entry);
                // ClickHandler receives the entry as it was when the tile was built; a later
                // rebuild replaces both the tile and its handler.
                card.setOnClickListener(new ClickHandler(this, entry, (byte) 1));
            }
        }
    }

    /**
     * Mixes the light theme color with the background color through ColorUtils.blend. The result
     * is the highlight for a chip matching the active config and for the matching profile tile,
     * and it is recomputed from the context's colors on every call.
     */
    public final int getBlendedThemeColor() {
        return ColorUtils.blend(ParcelWriter.getColor(requireContext(), com.jaltelin.bluetooth_codec_converter.R.color.color_theme_light),
                ParcelWriter.getColor(requireContext(), com.jaltelin.bluetooth_codec_converter.R.color.color_background));
    }

    // Stores a pending value; a value equal to the current config clears the pending one.
    public final void setPendingValue(ConfigKey key, Long value) {
        // Each key compares the new value with the active config before storing it. If they are
        // equal, nothing is staged and the field becomes null; if they differ, or no config
        // exists, the value is staged; a null value clears the field. Example: with config
        // bits-per-sample value 2, passing 2 stores null and passing 4 stores 4.
        BluetoothCodecConfig currentConfig = getViewModel().state.currentConfig;
        Integer pending = null;
        int ordinal = key.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    // Quality is compared through configValueFor, so for LHDC the staged value is
                    // checked against the mapped option value, not the raw codecSpecific1. The
                    // other keys compare against the raw getters.
                    if (ordinal == 3) {
                        if (value != null) {
                            long longValue = value.longValue();
                            Long configValue = configValueFor(key, currentConfig);
                            if (configValue != null && longValue == configValue.longValue()) {
                                value = null;
                            }
                        } else {
                            value = null;
                        }
                        pendingQuality = value;
                        return;
                    }
                    // An ordinal above 3 throws before any field is changed.
                    throw new NoWhenBranchMatchedException();
                }
                if (value != null) {
                    // The long is narrowed to int, so values outside the int range wrap:
                    // 4294967298L becomes 2 and is then compared and stored as 2.
                    int newValue = (int) value.longValue();
                    Integer boxed = newValue;
                    if (currentConfig == null || newValue != currentConfig.getChannelMode()) {
                        pending = boxed;
                    }
                }
                pendingChannelMode = pending;
                return;
            }
            if (value != null) {
                int newValue = (int) value.longValue();
                Integer boxed = newValue;
                if (currentConfig == null || newValue != currentConfig.getBitsPerSample()) {
                    pending = boxed;
                }
            }
            pendingBitsPerSample = pending;
            return;
        }
        if (value != null) {
            int newValue = (int) value.longValue();
            Integer boxed = newValue;
            if (currentConfig == null || newValue != currentConfig.getSampleRate()) {
                pending = boxed;
            }
        }
        pendingSampleRate = pending;
    }

    /**
     * The secondary text color, with 110 passed to ColorUtils.withAlpha as alpha. It is the
     * neutral outline for chips that match nothing, for tiles that do not match, and for newly
     * added chips.
     */
    public final int getStrokeColor() {
        return ColorUtils.withAlpha(ParcelWriter.getColor(requireContext(), com.jaltelin.bluetooth_codec_converter.R.color.secondary_color_text), 110);
    }

    /**
     * Shows the pairing hint and its button only when all four conditions hold: ViewBinder reports
     * Android 14 or later, LE audio is not active, the view model has a device, and
     * AssociationHelper says the device is not associated. If any condition fails, both views are
     * hidden, so the two always share one visibility.
     */
    public final void updateBluetoothWarning() {
        BluetoothDevice device = getViewModel().state.getDevice();
        // device is tested for null before isAssociated, so the helper is never called without a
        // device.
        if (ViewBinder.isAndroid14Plus() && !getViewModel().state.isLeAudioActive() && device != null && !AssociationHelper.isAssociated(device)) {
            requireBinding().tvPairHint.setVisibility(0);
            requireBinding().btnPairDevice.setVisibility(0);
            return;
        }
        requireBinding().tvPairHint.setVisibility(8);
        requireBinding().btnPairDevice.setVisibility(8);
    }
}
