package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlinx.coroutines.Job;
import android.bluetooth.BluetoothCodecConfig;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.jaltelin.bluetooth_codec_converter.data.codec.BluetoothCodecConfigCompatKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.DeviceTransport;
import com.jaltelin.bluetooth_codec_converter.ui.home.BluetoothFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is one callback whose behaviour is chosen by $caseIndex. Each case handles one kind of
 * observed value for the fragment and returns Unit.
 */
public final class BluetoothActionHandler implements Function1 {
  public final int $caseIndex;
  public final BluetoothFragment this$0;

  public BluetoothActionHandler(BluetoothFragment bluetoothFragment, int caseIndex) {
    this.$caseIndex = caseIndex;
    this.this$0 = bluetoothFragment;
  }

  @Override
  public final Object invoke(Object obj) {
    ConnectionStatus connectionStatus;
    int caseIndex = this.$caseIndex;
    BluetoothFragment this$0 = this.this$0;
    Unit unit = Unit.INSTANCE;
    switch (caseIndex) {
      case 0:
        // 0 is View.VISIBLE and 8 is View.GONE.
        if ((Boolean) obj) {
          this$0.getBinding().loadingView.setVisibility(0);
        } else {
          this$0.getBinding().loadingView.setVisibility(8);
        }
        return unit;
      case 1:
        ProgressState it = (ProgressState) obj;
        // Updates arrive while the view may already be destroyed, so nothing is touched once
        // _binding is null.
        if (this$0._binding != null) {
          // These are the groups that are locked while an operation is in progress.
          List interactiveCards = CollectionsKt.listOf((Object[]) new ViewGroup[]{this$0.getBinding().codecBtnContainer, this$0.getBinding().sampleRateChipGroup, this$0.getBinding().bitsChipGroup, this$0.getBinding().channelChipGroup, this$0.getBinding().qualityChipGroup, this$0.getBinding().extraOptionsGroup});
          if (it.active) {
            LinearProgressIndicator linearProgressIndicator = this$0.getBinding().progressIndicator;
            // When the value read from e is positive, runnable y is reposted with that delay, and
            // any earlier posting is removed first so only one stays queued. Otherwise y runs at
            // once.
            int delay = linearProgressIndicator.e;
            Runnable runnable = linearProgressIndicator.y;
            if (delay > 0) {
              linearProgressIndicator.removeCallbacks(runnable);
              linearProgressIndicator.postDelayed(runnable, delay);
            } else {
              runnable.run();
            }
            LinearProgressIndicator progressIndicator = this$0.getBinding().progressIndicator;
            long duration = it.duration;
            // Progress is the elapsed share of duration in percent, clamped to 0..100. For
            // example, duration 2000 and remaining 500 give 75. A duration of 0 or less yields 0
            // instead of dividing by zero, and remaining above duration clamps to 0.
            progressIndicator.setProgressCompat(duration <= 0 ? 0 : BaseQuery.coerceIn((int) ((((float) (duration - it.remaining)) / ((float) duration)) * 100.0f), 0, 100), true);
            Iterator it2 = interactiveCards.iterator();
            while (it2.hasNext()) {
              ViewGroup viewGroup = (ViewGroup) it2.next();
              // While progress is active, every listed group is dimmed to half alpha and all its
              // direct children are disabled. The else branch restores both.
              viewGroup.setAlpha(0.5f);
              int childCount = viewGroup.getChildCount();
              for (int index = 0; index < childCount; index++) {
                View childAt = viewGroup.getChildAt(index);
                // getChildAt returns null only for an index outside the child range.
                if (childAt == null) {
                  throw new IndexOutOfBoundsException();
                }
                childAt.setEnabled(false);
              }
            }
          } else {
            this$0.getBinding().progressIndicator.hide();
            Iterator it3 = interactiveCards.iterator();
            while (it3.hasNext()) {
              ViewGroup viewGroup2 = (ViewGroup) it3.next();
              viewGroup2.setAlpha(1.0f);
              int childCount2 = viewGroup2.getChildCount();
              for (int index = 0; index < childCount2; index++) {
                View childAt2 = viewGroup2.getChildAt(index);
                if (childAt2 == null) {
                  throw new IndexOutOfBoundsException();
                }
                childAt2.setEnabled(true);
              }
            }
          }
        }
        return unit;
      case 2:
        DeviceItem it4 = (DeviceItem) obj;
        CoroutineLauncher.launch(ClockSource.lifecycleScopeOf(this$0.getViewLifecycleOwner()), null, null, new SuspendTask(this$0, it4, null, 5), 3);
        return unit;
      case 3:
        ConfigEntry configEntry = (ConfigEntry) obj;
        ConnectionStatus connectionStatus2 = (ConnectionStatus) configEntry.first;
        String str = (String) configEntry.second;
        connectionStatus = ConnectionStatus.CONNECTED_DEVICES;
        // Any status other than CONNECTED_DEVICES replaces the content with an alert. The last
        // argument is true only for CONNECTING.
        if (connectionStatus2 != connectionStatus) {
          String message = this$0.getString(connectionStatus2.messageResId);
          int iconRes = R.drawable.ic_device_not_connected;
          Integer num = null;
          // These branches test ordinal positions, so reordering the ConnectionStatus constants
          // changes which icon, hint and action each status gets. Ordinal 1 gets the lock icon,
          // the grant-permission hint and a grant action. Ordinal 2 gets the disabled icon and an
          // enable action. Ordinal 3 keeps the default icon but gets a connect hint and action.
          // Ordinal 4 gets only the warning icon. Any other ordinal gets the default icon, no hint
          // and no action.
          int ordinal = connectionStatus2.ordinal();
          if (ordinal == 1) {
            iconRes = R.drawable.ic_lock;
          } else if (ordinal == 2) {
            iconRes = R.drawable.ic_bluetooth_disabled;
          } else if (ordinal == 4) {
            iconRes = R.drawable.ic_warning;
          }
          int ordinal2 = connectionStatus2.ordinal();
          int hintRes = R.string.snackbar_grant_permission;
          if (ordinal2 != 1) {
            if (ordinal2 != 2) {
              hintRes = ordinal2 != 3 ? -1 : R.string.snackbar_connect_to_device;
            } else {
              hintRes = R.string.snackbar_enable_bluetooth;
            }
          }
          num = hintRes == -1 ? null : Integer.valueOf(hintRes);
          SnackbarAction snackbarAction = null;
          int ordinal3 = connectionStatus2.ordinal();
          if (ordinal3 == 1) {
            snackbarAction = new SnackbarAction(R.string.dialog_btn_grant, R.drawable.ic_lock, new BluetoothFragmentAction(this$0, 2));
          } else if (ordinal3 == 2) {
            snackbarAction = new SnackbarAction(R.string.snackbar_enable, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 3));
          } else if (ordinal3 == 3) {
            snackbarAction = new SnackbarAction(R.string.snackbar_connect, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 4));
          }
          this$0.showAlert(message, iconRes, num, snackbarAction, connectionStatus2 == ConnectionStatus.CONNECTING);
        } else if (str != null) {
          if (str.length() == 0) {
            str = this$0.getString(R.string.settings_pair_device_title);
          }
          this$0.showAlert(str, R.drawable.ic_bluetooth, R.string.snackbar_pair_device, new SnackbarAction(R.string.settings_pair_device_title, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 5)), false);
        } else {
          this$0.getBinding().alertContainer.setVisibility(8);
          this$0.getBinding().contentContainer.setVisibility(0);
          // The previous job is cancelled before a new one starts, so at most one pendingLauncher
          // coroutine runs.
          Job job = this$0.pendingLauncher;
          if (job != null) {
            job.cancel(null);
          }
          this$0.pendingLauncher = CoroutineLauncher.launch(ClockSource.lifecycleScopeOf(this$0.getViewLifecycleOwner()), null, null, new BluetoothFragmentCoroutine(this$0, null, 11), 3);
        }
        return unit;
      case 4:
        BluetoothDeviceModel bluetoothDeviceModel = (BluetoothDeviceModel) obj;
        BluetoothDeviceInfo currentInfo;
        // transport is null when either the model or its device info is null, so a null model
        // always takes the classic branch.
        DeviceTransport transport = (bluetoothDeviceModel == null || (currentInfo = bluetoothDeviceModel.getDeviceInfo()) == null) ? null : currentInfo.getTransport();
        DeviceTransport deviceTransport = DeviceTransport.LE_AUDIO;
        if (transport == deviceTransport) {
          // bluetoothDeviceModel is non-null here, because a non-null transport required it.
          BluetoothDeviceInfo bluetoothDeviceInfo = bluetoothDeviceModel.getDeviceInfo();
          // The LE Audio path hides all classic codec cards and shows fixed codec text instead of
          // reading a codec config.
          if (bluetoothDeviceInfo != null) {
            this$0.getBinding().classicCodecCard.setVisibility(8);
            this$0.getBinding().profileCard.setVisibility(8);
            this$0.getBinding().sampleRateCard.setVisibility(8);
            this$0.getBinding().bitsCard.setVisibility(8);
            this$0.getBinding().channelCard.setVisibility(8);
            this$0.getBinding().codecDetailsCard.setVisibility(8);
            this$0.showDeviceInfo(bluetoothDeviceInfo);
            this$0.getBinding().codecNameText.setText(this$0.getString(R.string.le_audio_codec_name));
            this$0.getBinding().codecSpecText.setText(this$0.getString(R.string.le_audio_codec_spec));
            this$0.getBinding().codecSpecText.setVisibility(0);
            this$0.getBinding().hiResBadge.setVisibility(8);
            int leAudioMemberCount = bluetoothDeviceInfo.getLeAudioMemberCount();
            // The group text is shown only when more than one member is reported.
            if (leAudioMemberCount > 1) {
              this$0.getBinding().leAudioGroupText.setText(this$0.getString(R.string.le_audio_card_group_stereo, Integer.valueOf(leAudioMemberCount)));
              this$0.getBinding().leAudioGroupText.setVisibility(0);
            } else {
              this$0.getBinding().leAudioGroupText.setVisibility(8);
            }
            if (bluetoothDeviceInfo.isDualModeCapable()) {
              this$0.getBinding().dualModeText.setVisibility(0);
              View dualModeButton = this$0.getBinding().dualModeButton;
              dualModeButton.setOnClickListener(new HomeClickListener(this$0, 10));
              dualModeButton.setVisibility(0);
            } else {
              this$0.getBinding().dualModeText.setVisibility(8);
              this$0.getBinding().dualModeButton.setVisibility(8);
            }
            this$0.getBinding().divider.setVisibility(0);
          }
        } else {
          if (bluetoothDeviceModel != null) {
            this$0.getBinding().divider.setVisibility(8);
            this$0.getBinding().sampleRateCard.setVisibility(0);
            this$0.getBinding().bitsCard.setVisibility(0);
            this$0.getBinding().channelCard.setVisibility(0);
            this$0.getBinding().codecDetailsCard.setVisibility(0);
            List<BluetoothCodecConfig> selectableCodecConfigs = bluetoothDeviceModel.getSelectableCodecConfigs();
            // Pick the selectable config whose codec type matches the active config
            Iterator it5 = selectableCodecConfigs.iterator();
            // This reuses obj as the result. It ends as the first selectable config whose codec
            // type equals the active config's type. If activeConfig is null, nothing matches and
            // obj ends as null.
            while (true) {
              if (!it5.hasNext()) {
                obj = null;
                break;
              }
              obj = it5.next();
              BluetoothCodecConfig it6 = (BluetoothCodecConfig) obj;
              BluetoothCodecConfig bluetoothCodecConfig = this$0.getViewModel().state.activeConfig;
              if (bluetoothCodecConfig != null && BluetoothCodecConfigCompatKt.getCodecTypeCompat(it6) == BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig)) {
                break;
              }
            }
            BluetoothCodecConfig bluetoothCodecConfig2 = (BluetoothCodecConfig) obj;
            String str2 = (String) this$0.getViewModel().state.codecNames.get(bluetoothCodecConfig2 != null ? Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig2)) : null);
            if (str2 == null) {
              str2 = "";
            }
            Integer num2 = bluetoothCodecConfig2 != null ? Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig2)) : null;
            ConfigOption configOption = ConfigOption.QUALITY;
            // pendingCodecChannel holds the codec type seen on the previous pass. When the type
            // changes, every pending choice and the summary flag are discarded, because they
            // belonged to the old codec.
            if (!Intrinsics.areEqual(num2, this$0.pendingCodecChannel)) {
              this$0.pendingSampleRate = null;
              this$0.pendingBitsPerSample = null;
              this$0.pendingChannelMode = null;
              this$0.pendingCodecSpecific = null;
              this$0.showCodecSummary = false;
              this$0.pendingCodecChannel = num2;
            } else {
              // Same codec as before, so each pending value that the active config already equals
              // is cleared. Pending fields are kept only while they still differ from what is
              // applied.
              BluetoothCodecConfig bluetoothCodecConfig3 = this$0.getViewModel().state.activeConfig;
              if (bluetoothCodecConfig3 != null) {
                Integer num3 = this$0.pendingSampleRate;
                if (num3 != null && num3.intValue() == bluetoothCodecConfig3.getSampleRate()) {
                  this$0.pendingSampleRate = null;
                }
                Integer num4 = this$0.pendingBitsPerSample;
                if (num4 != null && num4.intValue() == bluetoothCodecConfig3.getBitsPerSample()) {
                  this$0.pendingBitsPerSample = null;
                }
                Integer num5 = this$0.pendingChannelMode;
                if (num5 != null && num5.intValue() == bluetoothCodecConfig3.getChannelMode()) {
                  this$0.pendingChannelMode = null;
                }
                if (Intrinsics.areEqual(this$0.pendingCodecSpecific, BluetoothFragment.getConfigValueFor(configOption, bluetoothCodecConfig3))) {
                  this$0.pendingCodecSpecific = null;
                }
              }
            }
            // The key has the form "type|rate|bits|channel|name". StringBuilder appends null as
            // the text "null", so with no matching config the key is "null|null|null|null|" and
            // the chips are rebuilt only once for that state.
            StringBuilder sb = new StringBuilder();
            sb.append(bluetoothCodecConfig2 != null ? Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig2)) : null);
            sb.append('|');
            sb.append(bluetoothCodecConfig2 != null ? Integer.valueOf(bluetoothCodecConfig2.getSampleRate()) : null);
            sb.append('|');
            sb.append(bluetoothCodecConfig2 != null ? Integer.valueOf(bluetoothCodecConfig2.getBitsPerSample()) : null);
            sb.append('|');
            sb.append(bluetoothCodecConfig2 != null ? Integer.valueOf(bluetoothCodecConfig2.getChannelMode()) : null);
            sb.append('|');
            sb.append(str2);
            String codecKey = sb.toString();
            // Rebuild the option chips only when the selected config changed
            if (!codecKey.equals(this$0.selectedAddress)) {
              this$0.selectedAddress = codecKey;
              this$0.getBinding().sampleRateChipGroup.removeAllViews();
              this$0.getBinding().bitsChipGroup.removeAllViews();
              this$0.getBinding().channelChipGroup.removeAllViews();
              this$0.getBinding().qualityChipGroup.removeAllViews();
              // With no matching config, the sample rate, bits and channel groups stay empty.
              if (bluetoothCodecConfig2 != null) {
                Iterator<Integer> it7 = CodecUtils.INSTANCE.getSupportedSampleRate(bluetoothCodecConfig2.getSampleRate()).iterator();
                while (it7.hasNext()) {
                  int intValue = ((Number) it7.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getSampleRateLabel(intValue), intValue, this$0.getBinding().sampleRateChipGroup, ConfigOption.SAMPLE_RATE);
                }
                Iterator<Integer> it8 = CodecUtils.INSTANCE.getSupportedBitsPerSample(bluetoothCodecConfig2.getBitsPerSample()).iterator();
                while (it8.hasNext()) {
                  int intValue2 = ((Number) it8.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getBitsPerSampleName(intValue2), intValue2, this$0.getBinding().bitsChipGroup, ConfigOption.BITS);
                }
                Iterator<Integer> it9 = CodecUtils.INSTANCE.getSupportedChannelMode(bluetoothCodecConfig2.getChannelMode()).iterator();
                while (it9.hasNext()) {
                  int intValue3 = ((Number) it9.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getChannelModeName(intValue3), intValue3, this$0.getBinding().channelChipGroup, ConfigOption.CHANNEL);
                }
              }
              // Quality chips exist only for LDAC or LHDC names. Every other codec leaves the list
              // empty, which hides the quality card.
              Collection list = EmptyList.INSTANCE;
              if (CodecExtensionsKt.isLdac(str2)) {
                Collection<? extends Number> values = CodecUtils.INSTANCE.getLdacQualityIndexMap().values();
                list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(values, 10));
                Iterator<? extends Number> it10 = values.iterator();
                while (it10.hasNext()) {
                  long longValue = it10.next().longValue();
                  list.add(new ConfigEntry(Long.valueOf(longValue), CodecUtils.INSTANCE.getLdacQualityNumber(longValue)));
                }
              } else if (CodecExtensionsKt.isLhdc(str2)) {
                Collection<? extends Number> values2 = CodecUtils.INSTANCE.getOptionsListLHDC().values();
                list = new ArrayList<>(IterableUtils.collectionSizeOrDefault(values2, 10));
                Iterator<? extends Number> it11 = values2.iterator();
                while (it11.hasNext()) {
                  long longValue2 = it11.next().longValue();
                  list.add(new ConfigEntry(Long.valueOf(longValue2), CodecUtils.INSTANCE.getLhdcQualityName(longValue2)));
                }
              }
              if (!list.isEmpty()) {
                this$0.getBinding().qualityCard.setVisibility(0);
                for (ConfigEntry configEntry2 : (Collection<ConfigEntry>) list) {
                  long qualityValue = ((Number) configEntry2.first).longValue();
                  this$0.addChip((String) configEntry2.second, qualityValue, this$0.getBinding().qualityChipGroup, configOption);
                }
              } else {
                this$0.getBinding().qualityCard.setVisibility(8);
              }
              List listOf = CollectionsKt.listOf((Object[]) new ChipGroup[]{this$0.getBinding().sampleRateChipGroup, this$0.getBinding().bitsChipGroup, this$0.getBinding().channelChipGroup, this$0.getBinding().qualityChipGroup});
              // Number of option groups offering a real choice
              int fullGroups = 0;
              if (!listOf.isEmpty()) {
                Iterator it12 = listOf.iterator();
                int count = 0;
                while (it12.hasNext()) {
                  if (((ChipGroup) it12.next()).getChildCount() >= 2 && (count = count + 1) < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                  }
                }
                fullGroups = count;
              }
              this$0.showCodecHint = fullGroups >= 2;
              // Without the hint the summary cannot stay open, so it is closed and all pending
              // choices are dropped with it.
              if (!this$0.showCodecHint && this$0.showCodecSummary) {
                this$0.showCodecSummary = false;
                this$0.pendingSampleRate = null;
                this$0.pendingBitsPerSample = null;
                this$0.pendingChannelMode = null;
                this$0.pendingCodecSpecific = null;
              }
            }
            // Chip states are refreshed on every pass, including when the chips were kept, so they
            // reflect the current pending and active values.
            this$0.updateChipStates();
            List<String> localCodec = bluetoothDeviceModel.getLocalCodec();
            this$0.getBinding().localCodecText.setText(CollectionOps.joinToString(localCodec, " • ", null, null, null, 62));
            LinkedHashMap<Integer, String> selectableCodecMap = bluetoothDeviceModel.getSelectableCodecMap();
            this$0.getBinding().selectableCodecsText.setText(CollectionOps.joinToString(selectableCodecMap.values(), " • ", null, null, null, 62));
            Set<Integer> keySet = selectableCodecMap.keySet();
            List<Integer> list2 = CollectionOps.toList(keySet);
            // The codec buttons are rebuilt when the codec key list differs from the cached
            // devices list. They are also rebuilt when the container's child count no longer
            // matches the map size, for example after the views were cleared.
            if (!list2.equals(this$0.devices) || this$0.getBinding().codecBtnContainer.getChildCount() != selectableCodecMap.size()) {
              this$0.devices = list2;
              this$0.getBinding().codecBtnContainer.removeAllViews();
              for (Map.Entry<Integer, String> entry : selectableCodecMap.entrySet()) {
                int intValue4 = entry.getKey().intValue();
                String value = entry.getValue();
                ViewGroup codecContainer = this$0.getBinding().codecBtnContainer;
                ChipClickHandler listener = new ChipClickHandler(intValue4, 0, this$0);
                Chip chip = new Chip(this$0.requireContext());
                chip.setText(value);
                chip.setTextSize(16.0f);
                chip.setTextColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.primary_color_text)));
                chip.setChipBackgroundColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.color_background)));
                chip.setTypeface(FontLoader.loadFont(this$0.requireContext(), R.font.rubik_medium));
                MultiKindAdapter multiKindAdapter = new MultiKindAdapter(0);
                MultiKindAdapter multiKindAdapter2 = new MultiKindAdapter(0);
                MultiKindAdapter multiKindAdapter3 = new MultiKindAdapter(0);
                MultiKindAdapter multiKindAdapter4 = new MultiKindAdapter(0);
                // All four corners use the same style and an 11 dp radius.
                float dpToPx = AppUtils.dpToPx(this$0.requireContext(), 11.0f);
                CornerStyle cornerStyle = ViewFinder.createCornerStyle(0);
                FixedCornerSize cornerSize = new FixedCornerSize(dpToPx);
                FixedCornerSize cornerSize2 = new FixedCornerSize(dpToPx);
                FixedCornerSize cornerSize3 = new FixedCornerSize(dpToPx);
                FixedCornerSize cornerSize4 = new FixedCornerSize(dpToPx);
                ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder(0);
                shapeAppearanceBuilder.topLeftCorner = cornerStyle;
                shapeAppearanceBuilder.topRightCorner = cornerStyle;
                shapeAppearanceBuilder.bottomRightCorner = cornerStyle;
                shapeAppearanceBuilder.bottomLeftCorner = cornerStyle;
                shapeAppearanceBuilder.topLeftCornerSize = cornerSize;
                shapeAppearanceBuilder.topRightCornerSize = cornerSize2;
                shapeAppearanceBuilder.bottomRightCornerSize = cornerSize3;
                shapeAppearanceBuilder.bottomLeftCornerSize = cornerSize4;
                shapeAppearanceBuilder.topEdge = multiKindAdapter;
                shapeAppearanceBuilder.rightEdge = multiKindAdapter2;
                shapeAppearanceBuilder.bottomEdge = multiKindAdapter3;
                shapeAppearanceBuilder.leftEdge = multiKindAdapter4;
                chip.setShapeAppearanceModel(shapeAppearanceBuilder);
                chip.setChipMinHeight(AppUtils.dpToPx(this$0.requireContext(), 42.0f));
                chip.setChipStartPadding(AppUtils.dpToPx(this$0.requireContext(), 18.0f));
                chip.setChipEndPadding(AppUtils.dpToPx(this$0.requireContext(), 18.0f));
                // 4 is View.TEXT_ALIGNMENT_CENTER.
                chip.setTextAlignment(4);
                chip.setChipStrokeColor(ColorStateList.valueOf(this$0.getStrokeColor()));
                chip.setChipStrokeWidth(AppUtils.dpToPx(this$0.requireContext(), 1.5f));
                chip.setClickable(true);
                codecContainer.addView(chip);
                chip.setOnClickListener(new ClickDispatcher(listener, 1));
              }
            }
            // The profile card and its codec cards are filled only while the profiles setting is
            // enabled.
            if (((Boolean) ((AbstractEmitter) AppSettings.INSTANCE.getProfilesEnabled()).getValue()).booleanValue()) {
              this$0.updateProfileList();
              this$0.updateCodecCards(bluetoothDeviceModel.getCodecConfig());
              this$0.getBinding().profileCard.setVisibility(0);
            } else {
              this$0.getBinding().profileCard.setVisibility(8);
            }
            BluetoothDeviceInfo deviceInfo = bluetoothDeviceModel.getDeviceInfo();
            if (deviceInfo != null) {
              this$0.showDeviceInfo(deviceInfo);
            }
            this$0.updatePairPrompt();
          }
          BluetoothCodecConfig bluetoothCodecConfig4 = bluetoothDeviceModel != null ? bluetoothDeviceModel.getCodecConfig() : null;
          if (bluetoothCodecConfig4 != null) {
            String str3 = (String) this$0.getViewModel().state.codecNames.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig4));
            if (str3 == null) {
              str3 = "";
            }
            this$0.getBinding().codecNameText.setText(str3);
            CodecUtils codecUtils = CodecUtils.INSTANCE;
            // The sample rate name is parsed as a number. A non-numeric name gives null, and the
            // rate is then left out of the spec line.
            Integer parseIntOrNull = NumberParser.parseIntOrNull(codecUtils.getSampleRateName(bluetoothCodecConfig4.getSampleRate()));
            String bitsPerSampleName = codecUtils.getBitsPerSampleName(bluetoothCodecConfig4.getBitsPerSample());
            String channelModeName = codecUtils.getChannelModeName(bluetoothCodecConfig4.getChannelMode());
            ArrayList arrayList = new ArrayList();
            if (parseIntOrNull != null) {
              arrayList.add(codecUtils.formatSampleRateKhz(parseIntOrNull.intValue()));
            }
            // Names "DEFAULT" and "UNKNOWN" carry no value for display, so they are left out of
            // the spec line.
            if (!Intrinsics.areEqual(bitsPerSampleName, "DEFAULT") && !Intrinsics.areEqual(bitsPerSampleName, "UNKNOWN")) {
              arrayList.add(bitsPerSampleName + "-bit");
            }
            if (!Intrinsics.areEqual(channelModeName, "DEFAULT") && !Intrinsics.areEqual(channelModeName, "UNKNOWN")) {
              arrayList.add(AppUtils.formatChannelName(channelModeName));
            }
            if (CodecExtensionsKt.isPlaybackQualitySupported(str3)) {
              String ldacQualityNumber = CodecExtensionsKt.isLdac(str3) ? codecUtils.getLdacQualityNumber(bluetoothCodecConfig4.getCodecSpecific1()) : CodecExtensionsKt.isLhdc(str3) ? codecUtils.getLhdcQualityName(bluetoothCodecConfig4.getCodecSpecific1()) : "";
              // Quality strings containing "kbps" are cut at the first "/" and re-suffixed. For
              // example, "990/909 kbps" becomes "990 kbps".
              if (StringUtils.containsText(ldacQualityNumber, "kbps", false)) {
                ldacQualityNumber = StringUtils.trimText(StringUtils.substringBefore(ldacQualityNumber, "/")).toString() + " kbps";
              }
              // Blank, "Default" and "UNKNOWN" quality texts are not shown.
              if (!StringUtils.isBlankText(ldacQualityNumber) && !ldacQualityNumber.equals("Default") && !ldacQualityNumber.equals("UNKNOWN")) {
                arrayList.add(ldacQualityNumber);
              }
            }
            String specText = CollectionOps.joinToString(arrayList, " · ", null, null, null, 62);
            this$0.getBinding().codecSpecText.setText(specText);
            // The spec line is hidden rather than left empty when no part survived.
            if (StringUtils.isBlankText(specText)) {
              this$0.getBinding().codecSpecText.setVisibility(8);
            } else {
              this$0.getBinding().codecSpecText.setVisibility(0);
            }
            // The hi-res badge appears when the sample rate is at least 96000 or the bit depth
            // name is 24, 32 or 24/32. An unparseable rate counts as 0 here.
            if ((parseIntOrNull != null ? parseIntOrNull.intValue() : 0) < 96000 && !Intrinsics.areEqual(bitsPerSampleName, "24") && !Intrinsics.areEqual(bitsPerSampleName, "32") && !Intrinsics.areEqual(bitsPerSampleName, "24/32")) {
              this$0.getBinding().hiResBadge.setVisibility(8);
            } else {
              this$0.getBinding().hiResBadge.setVisibility(0);
            }
            CodecDetailsBinding codecDetailsBinding = this$0.getBinding().codecDetails;
            TextView codecDetailBits = codecDetailsBinding.codecDetailBits;
            View sampleRateQualityContainer = codecDetailsBinding.sampleRateQualityContainer;
            codecDetailBits.setText(codecUtils.getBitsPerSampleName(bluetoothCodecConfig4.getBitsPerSample()) + " Bits");
            codecDetailsBinding.sampleRateText.setText(codecUtils.getSampleRateLabel(bluetoothCodecConfig4.getSampleRate()));
            codecDetailsBinding.channelText.setText(AppUtils.formatChannelName(codecUtils.getChannelModeName(bluetoothCodecConfig4.getChannelMode())));
            if (CodecExtensionsKt.isPlaybackQualitySupported(str3)) {
              long codecSpecific1 = bluetoothCodecConfig4.getCodecSpecific1();
              String str4 = "";
              if (CodecExtensionsKt.isLdac(str3)) {
                str4 = codecUtils.getLdacQualityNumber(codecSpecific1);
              } else if (CodecExtensionsKt.isLhdc(str3)) {
                str4 = codecUtils.getLhdcQualityName(codecSpecific1);
              }
              // Quality text is capped at 25 characters before formatting.
              String text = AppUtils.formatChannelName(AppUtils.truncate(25, str4));
              codecDetailsBinding.qualityText.setText(text);
              sampleRateQualityContainer.setVisibility(0);
            } else {
              sampleRateQualityContainer.setVisibility(8);
            }
            CoroutineLauncher.launch(ClockSource.lifecycleScopeOf(this$0.getViewLifecycleOwner()), null, null, new CodecLoadAction(this$0, null, 1), 3);
            CoroutineLauncher.launch(ClockSource.lifecycleScopeOf(this$0.getViewLifecycleOwner()), null, null, new CodecLoadAction(this$0, null, 0), 3);
            // String.valueOf turns a missing name into the text "null", so normally no chip
            // matches and all chips get the unselected style.
            String valueOf = String.valueOf(this$0.getViewModel().state.codecNames.get(Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig4))));
            ChipGroup chipGroup = this$0.getBinding().codecBtnContainer;
            // Highlight the chip of the active codec
            EnumIterator it13 = new EnumIterator(chipGroup, 7);
            while (it13.hasNext()) {
              Chip chip2 = (Chip) ((View) it13.next());
              if (Intrinsics.areEqual(chip2.getText(), valueOf)) {
                chip2.setChipBackgroundColor(ColorStateList.valueOf(this$0.getSelectedBackgroundColor()));
                chip2.setChipStrokeColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.color_theme)));
                chip2.setTextColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.color_theme)));
                chip2.setClickable(false);
              } else {
                chip2.setChipBackgroundColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.color_background)));
                chip2.setChipStrokeColor(ColorStateList.valueOf(this$0.getStrokeColor()));
                chip2.setTextColor(ColorStateList.valueOf(ColorResolver.resolveColor(this$0.requireContext(), R.color.primary_color_text)));
                chip2.setClickable(true);
              }
            }
            // Chip states are refreshed again after the codec chips are restyled.
            this$0.updateChipStates();
          }
        }
        return unit;
      case 5:
        int intValue5 = ((Integer) obj).intValue();
        // -1 is shown as the unknown-device text. Any other value is shown as a number.
        this$0.getBinding().batteryLevelText.setText(intValue5 == -1 ? this$0.getString(R.string.device_unknown) : String.valueOf(intValue5));
        return unit;
      default:
        Number num6 = (Integer) obj;
        // The live sample rate is shown only while adaptive sampling is enabled. Both a null rate
        // and a null formatted value display "N/A".
        if (((Boolean) ((AbstractEmitter) AppSettings.INSTANCE.getAdaptiveSamplingEnabled()).getValue()).booleanValue()) {
          CodecDetailsBinding liveDetails = this$0.getBinding().codecDetails;
          TextView currentSampleRateText = liveDetails.currentSampleRateText;
          String sampleRateValue;
          if (num6 != null) {
            int intValue6 = num6.intValue();
            sampleRateValue = CodecUtils.INSTANCE.formatSampleRateKhz(intValue6);
            if (sampleRateValue == null) {
              sampleRateValue = "N/A";
            }
          } else {
            sampleRateValue = "N/A";
          }
          currentSampleRateText.setText(sampleRateValue);
          liveDetails.qualityText.setMaxLines(1);
          liveDetails.sampleRateContainer.setVisibility(0);
        }
        return unit;
    }
  }
}
