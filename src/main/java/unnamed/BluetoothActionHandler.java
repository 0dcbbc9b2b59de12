/*
 * Updates a BluetoothFragment's views from one of several value streams, chosen by a case index
 * fixed at construction. The branches do the following: 0 toggles the alert progress bar; 1
 * applies or lifts a codec-change cooldown lock; 2 launches work for a tapped device item; 3 turns
 * a connection status and optional name into an alert or the data layout; 4 renders the device
 * model; 5 and 7 show battery and volume. Any other index shows the live source sample rate. State
 * is shared through fragment fields (pending selections, chip keys, codec key list, the last
 * launched job). Case 4 compares against these fields so chips are rebuilt only when their inputs
 * change. Every branch returns Unit.
 */
package unnamed;

import androidx.core.view.ViewGroupKt;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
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
 * A single Function1 type serves every fragment callback. Each instance holds its own case index
 * and always runs the same branch of invoke.
 */
public final class BluetoothActionHandler implements Function1 {
  /**
   * Selects the branch that invoke runs. It is set once in the constructor and never changes.
   */
  public final int $caseIndex;
  /**
   * The fragment whose binding, view model and fields every branch reads or writes.
   */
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
        // Unboxing the argument means a null value throws NullPointerException here. A visibility
        // of 0 makes the progress bar VISIBLE and 8 makes it GONE.
        if ((Boolean) obj) {
          this$0.requireBinding().alertProgress.setVisibility(0);
        } else {
          this$0.requireBinding().alertProgress.setVisibility(8);
        }
        return unit;
      case 1:
        // The cooldown arrives paired with the device model: the chips are rebuilt on each model
        // change, so the lock is applied again.
        ProgressState2 it = (ProgressState2) ((Pair) obj).getFirst();
        // All work is skipped when the fragment's binding field is null, so the requireBinding
        // calls below run only while a binding is set.
        if (this$0.binding != null) {
          // The codec group and the four option groups are locked and unlocked together as one
          // set.
          List interactiveCards = CollectionsKt.listOf((Object[]) new ViewGroup[]{this$0.requireBinding().chipGroupCodec, this$0.requireBinding().chipGroupSampleRate, this$0.requireBinding().chipGroupBitsPerSample, this$0.requireBinding().chipGroupChannelMode, this$0.requireBinding().chipGroupPlaybackQuality});
          if (it.active) {
            LinearProgressIndicator linearProgressIndicator = this$0.requireBinding().codecCooldownProgress;
            // show() waits the indicator's show delay (reposting its show runnable so only one
            // stays queued) or shows it at once.
            linearProgressIndicator.show();
            LinearProgressIndicator progressIndicator = this$0.requireBinding().codecCooldownProgress;
            long duration = it.duration;
            // The bar shows the elapsed share of the cooldown. For example, duration 3000 and
            // remaining 750 give 2250 / 3000 = 0.75, which is 75. A duration of zero or less
            // yields 0 instead of dividing by zero. The result is clamped to 0..100, so a
            // remaining value above the duration or below zero still stays in range. The last
            // argument animates the change.
            progressIndicator.setProgressCompat(duration <= 0 ? 0 : RangesKt.coerceIn((int) ((((float) (duration - it.remaining)) / ((float) duration)) * 100.0f), 0, 100), true);
            Iterator it2 = interactiveCards.iterator();
            while (it2.hasNext()) {
              ViewGroup viewGroup = (ViewGroup) it2.next();
              // Dimming each group to half opacity shows that it is locked while its children are
              // disabled.
              viewGroup.setAlpha(0.5f);
              int childCount = viewGroup.getChildCount();
              for (int index = 0; index < childCount; index++) {
                View childAt = viewGroup.getChildAt(index);
                // The loop stops before childCount, so this throw fires only if a group loses
                // children while the loop is running.
                if (childAt == null) {
                  throw new IndexOutOfBoundsException();
                }
                childAt.setEnabled(false);
              }
            }
          } else {
            // When the cooldown is not active, the bar is hidden and every group is restored to
            // full opacity with its children enabled again.
            this$0.requireBinding().codecCooldownProgress.hide();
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
        // The coroutine runs in the view lifecycle's scope, so it is cancelled when the fragment's
        // view is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(this$0, it4, null, 5));
        return unit;
      case 3:
        Pair configEntry = (Pair) obj;
        ConnectionStatus connectionStatus2 = (ConnectionStatus) configEntry.getFirst();
        String str = (String) configEntry.getSecond();
        connectionStatus = ConnectionStatus.CONNECTED_DEVICES;
        // Every status other than CONNECTED_DEVICES produces an alert; the name in the second slot
        // is ignored in that case.
        if (connectionStatus2 != connectionStatus) {
          String message = this$0.getString(connectionStatus2.messageResId);
          int iconRes = R.drawable.ic_device_not_connected;
          Integer num = null;
          // The icon is chosen by status ordinal: 1 gives a lock, 2 gives Bluetooth disabled, 4
          // gives a warning, and any other ordinal keeps the device-not-connected icon.
          int ordinal = connectionStatus2.ordinal();
          if (ordinal == 1) {
            iconRes = R.drawable.ic_lock;
          } else if (ordinal == 2) {
            iconRes = R.drawable.ic_bluetooth_disabled;
          } else if (ordinal == 4) {
            iconRes = R.drawable.ic_warning;
          }
          int ordinal2 = connectionStatus2.ordinal();
          // The hint text also follows the ordinal: 1 asks for permission, 2 asks to enable
          // Bluetooth and 3 asks to connect. Any other ordinal gives -1, which becomes a null
          // hint.
          int hintRes = R.string.snackbar_grant_permission;
          if (ordinal2 != 1) {
            if (ordinal2 != 2) {
              hintRes = ordinal2 != 3 ? -1 : R.string.snackbar_connect_to_device;
            } else {
              hintRes = R.string.snackbar_enable_bluetooth;
            }
          }
          num = hintRes == -1 ? null : Integer.valueOf(hintRes);
          AlertAction snackbarAction = null;
          // Only ordinals 1 to 3 get an action button. Each one is wired to a fragment action with
          // its own index (2, 3 or 4); the other statuses show no button.
          int ordinal3 = connectionStatus2.ordinal();
          if (ordinal3 == 1) {
            snackbarAction = new AlertAction(R.string.dialog_btn_grant, R.drawable.ic_lock, new BluetoothFragmentAction(this$0, 2));
          } else if (ordinal3 == 2) {
            snackbarAction = new AlertAction(R.string.snackbar_enable, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 3));
          } else if (ordinal3 == 3) {
            snackbarAction = new AlertAction(R.string.snackbar_connect, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 4));
          }
          // The final flag is true only for CONNECTING, and it is passed on to showAlert.
          this$0.showAlert(message, iconRes, num, snackbarAction, connectionStatus2 == ConnectionStatus.CONNECTING);
        } else if (str != null) {
          if (str.length() == 0) {
            str = this$0.getString(R.string.settings_pair_device_title);
          }
          this$0.showAlert(str, R.drawable.ic_bluetooth, R.string.snackbar_pair_device, new AlertAction(R.string.settings_pair_device_title, R.drawable.ic_bluetooth, new BluetoothFragmentAction(this$0, 5)), false);
        } else {
          // If the device is connected and no name was supplied, the alert is hidden and the data
          // layout is shown.
          this$0.requireBinding().alertContainer.setVisibility(8);
          this$0.requireBinding().layoutData.setVisibility(0);
          // The previous job is cancelled before a new one is stored, so lastCodecState always
          // refers to the only coroutine of this kind that is still running.
          Job job = this$0.lastCodecState;
          if (job != null) {
            job.cancel(null);
          }
          this$0.lastCodecState = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BluetoothStatusCoroutine(this$0, null, (byte) 11));
        }
        return unit;
      case 4:
        BluetoothDeviceModel bluetoothDeviceModel = (BluetoothDeviceModel) obj;
        BluetoothDeviceInfo currentInfo;
        // The transport is null when the model or its device info is null. Such a model never
        // takes the LE Audio path.
        DeviceTransport transport = (bluetoothDeviceModel == null || (currentInfo = bluetoothDeviceModel.getDeviceInfo()) == null) ? null : currentInfo.getTransport();
        DeviceTransport deviceTransport = DeviceTransport.LE_AUDIO;
        if (transport == deviceTransport) {
          BluetoothDeviceInfo bluetoothDeviceInfo = bluetoothDeviceModel.getDeviceInfo();
          if (bluetoothDeviceInfo != null) {
            // LE Audio devices hide all four codec cards and show fixed codec name and spec
            // strings instead of values read from a codec config.
            this$0.requireBinding().changeCodecCard.setVisibility(8);
            this$0.requireBinding().codecProfileCard.setVisibility(8);
            this$0.requireBinding().changeCodecOptionsCard.setVisibility(8);
            this$0.requireBinding().moreInfoCard.setVisibility(8);
            this$0.bindDeviceInfo(bluetoothDeviceInfo);
            this$0.requireBinding().tvCodec.setText(this$0.getString(R.string.le_audio_codec_name));
            this$0.requireBinding().tvCodecSpec.setText(this$0.getString(R.string.le_audio_codec_spec));
            this$0.requireBinding().tvCodecSpec.setVisibility(0);
            this$0.requireBinding().tvHiResBadge.setVisibility(8);
            int leAudioMemberCount = bluetoothDeviceInfo.getLeAudioMemberCount();
            // The group line appears only when the LE Audio group has more than one member. A
            // count of 2, for example, is formatted into the stereo-group string.
            if (leAudioMemberCount > 1) {
              this$0.requireBinding().tvLeAudioGroup.setText(this$0.getString(R.string.le_audio_card_group_stereo, Integer.valueOf(leAudioMemberCount)));
              this$0.requireBinding().tvLeAudioGroup.setVisibility(0);
            } else {
              this$0.requireBinding().tvLeAudioGroup.setVisibility(8);
            }
            // Dual-mode devices show a hint and a button wired to a HomeClickListener with index
            // 10. Other devices hide both.
            if (bluetoothDeviceInfo.isDualModeCapable()) {
              this$0.requireBinding().tvLeAudioDualHint.setVisibility(0);
              View dualModeButton = this$0.requireBinding().btnLeAudioOpenSettings;
              dualModeButton.setOnClickListener(new HomeClickListener(this$0, 10));
              dualModeButton.setVisibility(0);
            } else {
              this$0.requireBinding().tvLeAudioDualHint.setVisibility(8);
              this$0.requireBinding().btnLeAudioOpenSettings.setVisibility(8);
            }
            this$0.requireBinding().leAudioInfoCard.setVisibility(0);
          }
        } else {
          // A null model skips this block, and the config check further down also finds nothing,
          // so a null model leaves the views as they are.
          if (bluetoothDeviceModel != null) {
            this$0.requireBinding().leAudioInfoCard.setVisibility(8);
            this$0.requireBinding().changeCodecCard.setVisibility(0);
            this$0.requireBinding().changeCodecOptionsCard.setVisibility(0);
            this$0.requireBinding().moreInfoCard.setVisibility(0);
            List<BluetoothCodecConfig> selectableCodecConfigs = bluetoothDeviceModel.getSelectableCodecConfigs();
            // Pick the selectable config whose codec type matches the active config
            Iterator it5 = selectableCodecConfigs.iterator();
            // The loop reuses obj as its result. If no config matches, or the view model has no
            // current config, the loop ends with obj set to null.
            while (true) {
              if (!it5.hasNext()) {
                obj = null;
                break;
              }
              obj = it5.next();
              BluetoothCodecConfig it6 = (BluetoothCodecConfig) obj;
              BluetoothCodecConfig bluetoothCodecConfig = this$0.getViewModel().state.currentConfig;
              if (bluetoothCodecConfig != null && BluetoothCodecConfigCompatKt.getCodecTypeCompat(it6) == BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig)) {
                break;
              }
            }
            BluetoothCodecConfig bluetoothCodecConfig2 = (BluetoothCodecConfig) obj;
            // The codec name is looked up by codec type. If no config matched, the key is null; a
            // missing name becomes an empty string.
            String str2 = (String) this$0.getViewModel().state.codecNames.get(bluetoothCodecConfig2 != null ? Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig2)) : null);
            if (str2 == null) {
              str2 = "";
            }
            Integer num2 = bluetoothCodecConfig2 != null ? Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig2)) : null;
            ConfigKey configOption = ConfigKey.QUALITY;
            // Pending option choices belong to a single codec. When the matched codec type differs
            // from pendingCodecExtra, all pending choices and the summary flag are cleared and the
            // new type is recorded. When the type is the same, each pending choice is cleared once
            // the active config already holds that value, meaning the change has been applied.
            if (!Intrinsics.areEqual(num2, this$0.pendingCodecExtra)) {
              this$0.pendingSampleRate = null;
              this$0.pendingBitsPerSample = null;
              this$0.pendingChannelMode = null;
              this$0.pendingQuality = null;
              this$0.hasSummary = false;
              this$0.pendingCodecExtra = num2;
            } else {
              BluetoothCodecConfig bluetoothCodecConfig3 = this$0.getViewModel().state.currentConfig;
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
                // Quality is compared through configValueFor with the QUALITY key, unlike the
                // other three fields, which are compared with the config's getters directly.
                if (Intrinsics.areEqual(this$0.pendingQuality, BluetoothFragment.configValueFor(configOption, bluetoothCodecConfig3))) {
                  this$0.pendingQuality = null;
                }
              }
            }
            // The key has the form "type|rate|bits|mode|name". With no matched config it becomes
            // "null|null|null|null|", because appending a null Object writes the text "null".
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
            if (!codecKey.equals(this$0.selectedMac)) {
              // The key is stored in selectedMac, and the four option groups are cleared. The
              // codec group is not cleared here; it is rebuilt separately below.
              this$0.selectedMac = codecKey;
              this$0.requireBinding().chipGroupSampleRate.removeAllViews();
              this$0.requireBinding().chipGroupBitsPerSample.removeAllViews();
              this$0.requireBinding().chipGroupChannelMode.removeAllViews();
              this$0.requireBinding().chipGroupPlaybackQuality.removeAllViews();
              if (bluetoothCodecConfig2 != null) {
                // Each CodecUtils helper expands one field of the matched config into candidate
                // values. Each value gets one chip, labelled by the helper and tagged with the
                // ConfigKey that a tap on it changes.
                Iterator<Integer> it7 = CodecUtils.INSTANCE.getSupportedSampleRate(bluetoothCodecConfig2.getSampleRate()).iterator();
                while (it7.hasNext()) {
                  int intValue = ((Number) it7.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getSampleRateLabel(intValue), intValue, this$0.requireBinding().chipGroupSampleRate, ConfigKey.SAMPLE_RATE);
                }
                Iterator<Integer> it8 = CodecUtils.INSTANCE.getSupportedBitsPerSample(bluetoothCodecConfig2.getBitsPerSample()).iterator();
                while (it8.hasNext()) {
                  int intValue2 = ((Number) it8.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getBitsPerSampleName(intValue2), intValue2, this$0.requireBinding().chipGroupBitsPerSample, ConfigKey.BITS);
                }
                Iterator<Integer> it9 = CodecUtils.INSTANCE.getSupportedChannelMode(bluetoothCodecConfig2.getChannelMode()).iterator();
                while (it9.hasNext()) {
                  int intValue3 = ((Number) it9.next()).intValue();
                  this$0.addChip(CodecUtils.INSTANCE.getChannelModeName(intValue3), intValue3, this$0.requireBinding().chipGroupChannelMode, ConfigKey.CHANNEL);
                }
              }
              // The quality options stay empty unless the codec name is LDAC or LHDC. For those
              // codecs each map value becomes a (value, label) pair.
              Collection list = EmptyList.INSTANCE;
              if (CodecExtensionsKt.isLdac(str2)) {
                Collection<? extends Number> values = CodecUtils.INSTANCE.getLdacQualityIndexMap().values();
                // The list is pre-sized to the number of values, and collectionSizeOrDefault falls
                // back to 10 when that size cannot be read.
                list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values, 10));
                Iterator<? extends Number> it10 = values.iterator();
                while (it10.hasNext()) {
                  long longValue = it10.next().longValue();
                  list.add(new Pair(Long.valueOf(longValue), CodecUtils.INSTANCE.getLdacQualityNumber(longValue)));
                }
              } else if (CodecExtensionsKt.isLhdc(str2)) {
                Collection<? extends Number> values2 = CodecUtils.INSTANCE.getOptionsListLHDC().values();
                list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(values2, 10));
                Iterator<? extends Number> it11 = values2.iterator();
                while (it11.hasNext()) {
                  long longValue2 = it11.next().longValue();
                  list.add(new Pair(Long.valueOf(longValue2), CodecUtils.INSTANCE.getLhdcQualityName(longValue2)));
                }
              }
              // The playback-quality row is shown only when at least one quality chip was added.
              if (!list.isEmpty()) {
                this$0.requireBinding().playbackQualityRow.setVisibility(0);
                for (Pair configEntry2 : (Collection<Pair>) list) {
                  long qualityValue = ((Number) configEntry2.getFirst()).longValue();
                  this$0.addChip((String) configEntry2.getSecond(), qualityValue, this$0.requireBinding().chipGroupPlaybackQuality, configOption);
                }
              } else {
                this$0.requireBinding().playbackQualityRow.setVisibility(8);
              }
              List listOf = CollectionsKt.listOf((Object[]) new ChipGroup[]{this$0.requireBinding().chipGroupSampleRate, this$0.requireBinding().chipGroupBitsPerSample, this$0.requireBinding().chipGroupChannelMode, this$0.requireBinding().chipGroupPlaybackQuality});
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
              // The warning is shown only when at least two groups offer a choice. For example, if
              // sample rate and bit depth each have two or more chips, the count is 2 and
              // showWarning becomes true. Without the warning, any saved summary and pending
              // choices are dropped.
              this$0.showWarning = fullGroups >= 2;
              if (!this$0.showWarning && this$0.hasSummary) {
                this$0.hasSummary = false;
                this$0.pendingSampleRate = null;
                this$0.pendingBitsPerSample = null;
                this$0.pendingChannelMode = null;
                this$0.pendingQuality = null;
              }
            }
            // This runs on every model update, including updates where the chips were not rebuilt,
            // so the chip styling follows the latest pending values.
            this$0.updateChipStyles();
            List<String> localCodec = bluetoothDeviceModel.getLocalCodec();
            // The phone's own codecs and the device's selectable codecs are each shown as one
            // line, joined with bullets.
            this$0.requireBinding().tvPhoneSupportedCodec.setText(CollectionUtils2.joinToString(localCodec, " • ", null, null, null, 62));
            LinkedHashMap<Integer, String> selectableCodecMap = bluetoothDeviceModel.getSelectableCodecMap();
            this$0.requireBinding().tvDeviceSupportedCodec.setText(CollectionUtils2.joinToString(selectableCodecMap.values(), " • ", null, null, null, 62));
            Set<Integer> keySet = selectableCodecMap.keySet();
            List<Integer> list2 = CollectionsKt.toList(keySet);
            // The codec chips are rebuilt when the codec id list differs from the stored
            // deviceList, or when the chip count no longer matches the map size.
            if (!list2.equals(this$0.deviceList) || this$0.requireBinding().chipGroupCodec.getChildCount() != selectableCodecMap.size()) {
              this$0.deviceList = list2;
              this$0.requireBinding().chipGroupCodec.removeAllViews();
              for (Map.Entry<Integer, String> entry : selectableCodecMap.entrySet()) {
                int intValue4 = entry.getKey().intValue();
                String value = entry.getValue();
                ViewGroup codecContainer = this$0.requireBinding().chipGroupCodec;
                // Each chip's click handler carries that chip's codec id.
                ChipClickHandler listener = new ChipClickHandler(intValue4, 0, this$0);
                Chip chip = new Chip(this$0.requireContext());
                chip.setText(value);
                chip.setTextSize(16.0f);
                chip.setTextColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.primary_color_text)));
                chip.setChipBackgroundColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.color_background)));
                chip.setTypeface(FontLoader.load(this$0.requireContext(), R.font.rubik_medium));
                // The chip shape uses a rounded corner of 11 dp on all four corners and a separate
                // edge treatment on each side.
                EdgeTreatment multiKindAdapter = new EdgeTreatment((byte) 0);
                EdgeTreatment multiKindAdapter2 = new EdgeTreatment((byte) 0);
                EdgeTreatment multiKindAdapter3 = new EdgeTreatment((byte) 0);
                EdgeTreatment multiKindAdapter4 = new EdgeTreatment((byte) 0);
                float dpToPx = ViewBinder.dp(this$0.requireContext(), 11.0f);
                CornerTreatment cornerStyle = new RoundedCornerTreatment();
                CornerSize cornerSize = new CornerSize(dpToPx);
                CornerSize cornerSize2 = new CornerSize(dpToPx);
                CornerSize cornerSize3 = new CornerSize(dpToPx);
                CornerSize cornerSize4 = new CornerSize(dpToPx);
                ShapeAppearanceModel.Builder shapeAppearanceBuilder = ShapeAppearanceModel.builder();
                shapeAppearanceBuilder.setTopLeftCorner(cornerStyle);
                shapeAppearanceBuilder.setTopRightCorner(cornerStyle);
                shapeAppearanceBuilder.setBottomRightCorner(cornerStyle);
                shapeAppearanceBuilder.setBottomLeftCorner(cornerStyle);
                shapeAppearanceBuilder.setTopLeftCornerSize(cornerSize);
                shapeAppearanceBuilder.setTopRightCornerSize(cornerSize2);
                shapeAppearanceBuilder.setBottomRightCornerSize(cornerSize3);
                shapeAppearanceBuilder.setBottomLeftCornerSize(cornerSize4);
                shapeAppearanceBuilder.setTopEdge(multiKindAdapter);
                shapeAppearanceBuilder.setRightEdge(multiKindAdapter2);
                shapeAppearanceBuilder.setBottomEdge(multiKindAdapter3);
                shapeAppearanceBuilder.setLeftEdge(multiKindAdapter4);
                chip.setShapeAppearanceModel(shapeAppearanceBuilder.build());
                // Each chip gets a 42 dp minimum height, 18 dp padding on each side, a 1.5 dp
                // stroke and centred text (text alignment 4 is center).
                chip.setChipMinHeight(ViewBinder.dp(this$0.requireContext(), 42.0f));
                chip.setChipStartPadding(ViewBinder.dp(this$0.requireContext(), 18.0f));
                chip.setChipEndPadding(ViewBinder.dp(this$0.requireContext(), 18.0f));
                chip.setTextAlignment(4);
                chip.setChipStrokeColor(ColorStateList.valueOf(this$0.getStrokeColor()));
                chip.setChipStrokeWidth(ViewBinder.dp(this$0.requireContext(), 1.5f));
                chip.setClickable(true);
                codecContainer.addView(chip);
                chip.setOnClickListener(listener);
              }
            }
            // The profile card is filled and shown only while the profiles preference is on;
            // otherwise it is hidden.
            if (AppPreferences.profilesEnabled.getValue().booleanValue()) {
              this$0.updateProfileList();
              this$0.updateCodecTileStates(bluetoothDeviceModel.getCodecConfig());
              this$0.requireBinding().codecProfileCard.setVisibility(0);
            } else {
              this$0.requireBinding().codecProfileCard.setVisibility(8);
            }
            BluetoothDeviceInfo deviceInfo = bluetoothDeviceModel.getDeviceInfo();
            if (deviceInfo != null) {
              this$0.bindDeviceInfo(deviceInfo);
            }
            this$0.updateBluetoothWarning();
          }
          // This block renders the active codec config's name, spec line, Hi-Res badge and
          // details, and it runs only when the model has a codec config.
          BluetoothCodecConfig bluetoothCodecConfig4 = bluetoothDeviceModel != null ? bluetoothDeviceModel.getCodecConfig() : null;
          if (bluetoothCodecConfig4 != null) {
            String str3 = (String) this$0.getViewModel().state.codecNames.get(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig4));
            if (str3 == null) {
              str3 = "";
            }
            this$0.requireBinding().tvCodec.setText(str3);
            CodecUtils codecUtils = CodecUtils.INSTANCE;
            // The sample-rate name is parsed as an integer. A non-numeric name gives null, which
            // leaves the rate out of the spec line and counts as 0 in the Hi-Res check.
            Integer parseIntOrNull = StringsKt.toIntOrNull(codecUtils.getSampleRateName(bluetoothCodecConfig4.getSampleRate()));
            String bitsPerSampleName = codecUtils.getBitsPerSampleName(bluetoothCodecConfig4.getBitsPerSample());
            String channelModeName = codecUtils.getChannelModeName(bluetoothCodecConfig4.getChannelMode());
            ArrayList arrayList = new ArrayList();
            if (parseIntOrNull != null) {
              arrayList.add(codecUtils.formatSampleRateKhz(parseIntOrNull.intValue()));
            }
            // Bit-depth and channel names of DEFAULT or UNKNOWN are left out of the spec line.
            if (!Intrinsics.areEqual(bitsPerSampleName, "DEFAULT") && !Intrinsics.areEqual(bitsPerSampleName, "UNKNOWN")) {
              arrayList.add(bitsPerSampleName + "-bit");
            }
            if (!Intrinsics.areEqual(channelModeName, "DEFAULT") && !Intrinsics.areEqual(channelModeName, "UNKNOWN")) {
              arrayList.add(ViewBinder.capitalize(channelModeName));
            }
            if (CodecExtensionsKt.isPlaybackQualitySupported(str3)) {
              String ldacQualityNumber = CodecExtensionsKt.isLdac(str3) ? codecUtils.getLdacQualityNumber(bluetoothCodecConfig4.getCodecSpecific1()) : CodecExtensionsKt.isLhdc(str3) ? codecUtils.getLhdcQualityName(bluetoothCodecConfig4.getCodecSpecific1()) : "";
              // A quality label containing kbps is shortened to its trimmed text before "/" plus "
              // kbps", so "A / B kbps" becomes "A kbps".
              if (StringsKt.contains(ldacQualityNumber, "kbps", false)) {
                ldacQualityNumber = StringsKt.trim((CharSequence) StringsKt.substringBefore(ldacQualityNumber, "/", ldacQualityNumber)).toString() + " kbps";
              }
              if (!StringsKt.isBlank(ldacQualityNumber) && !ldacQualityNumber.equals("Default") && !ldacQualityNumber.equals("UNKNOWN")) {
                arrayList.add(ldacQualityNumber);
              }
            }
            // Parts are joined with a middle dot. An empty list gives a blank string, and the spec
            // line is then hidden.
            String specText = CollectionUtils2.joinToString(arrayList, " · ", null, null, null, 62);
            this$0.requireBinding().tvCodecSpec.setText(specText);
            if (StringsKt.isBlank(specText)) {
              this$0.requireBinding().tvCodecSpec.setVisibility(8);
            } else {
              this$0.requireBinding().tvCodecSpec.setVisibility(0);
            }
            // The Hi-Res badge is hidden only when the parsed rate is below 96000 and the bit name
            // is none of 24, 32 or 24/32. For example, 48000 with 16 hides it, while 48000 with 24
            // shows it.
            if ((parseIntOrNull != null ? parseIntOrNull.intValue() : 0) < 96000 && !Intrinsics.areEqual(bitsPerSampleName, "24") && !Intrinsics.areEqual(bitsPerSampleName, "32") && !Intrinsics.areEqual(bitsPerSampleName, "24/32")) {
              this$0.requireBinding().tvHiResBadge.setVisibility(8);
            } else {
              this$0.requireBinding().tvHiResBadge.setVisibility(0);
            }
            MoreInfoBinding codecDetailsBinding = this$0.requireBinding().moreInfo;
            TextView codecDetailBits = codecDetailsBinding.tvBitsPerSample;
            View sampleRateQualityContainer = codecDetailsBinding.rowPlaybackQuality;
            // The detail panel always shows the bit depth, sample rate and channel mode. The
            // quality row appears only for codecs that support playback quality.
            codecDetailBits.setText(codecUtils.getBitsPerSampleName(bluetoothCodecConfig4.getBitsPerSample()) + " Bits");
            codecDetailsBinding.tvSampleRate.setText(codecUtils.getSampleRateLabel(bluetoothCodecConfig4.getSampleRate()));
            codecDetailsBinding.tvChannelMode.setText(ViewBinder.capitalize(codecUtils.getChannelModeName(bluetoothCodecConfig4.getChannelMode())));
            if (CodecExtensionsKt.isPlaybackQualitySupported(str3)) {
              long codecSpecific1 = bluetoothCodecConfig4.getCodecSpecific1();
              String str4 = "";
              if (CodecExtensionsKt.isLdac(str3)) {
                str4 = codecUtils.getLdacQualityNumber(codecSpecific1);
              } else if (CodecExtensionsKt.isLhdc(str3)) {
                str4 = codecUtils.getLhdcQualityName(codecSpecific1);
              }
              // The quality label is cut to its first 25 characters before it is capitalised.
              String text = ViewBinder.capitalize(StringsKt.take(str4, 25));
              codecDetailsBinding.tvCodecSpecific1.setText(text);
              sampleRateQualityContainer.setVisibility(0);
            } else {
              sampleRateQualityContainer.setVisibility(8);
            }
            // Two load coroutines are started on each update, with CodecLoadAction indices 1 and
            // 0. They are not stored, and both run in the view lifecycle's scope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CodecLoadAction(this$0, null, 1));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CodecLoadAction(this$0, null, 0));
            // String.valueOf turns a missing name into the text "null", so in that case no chip
            // matches and no chip is highlighted.
            String valueOf = String.valueOf(this$0.getViewModel().state.codecNames.get(Integer.valueOf(BluetoothCodecConfigCompatKt.getCodecTypeCompat(bluetoothCodecConfig4))));
            ChipGroup chipGroup = this$0.requireBinding().chipGroupCodec;
            // Highlight the chip of the active codec
            Iterator it13 = ViewGroupKt.getChildren(chipGroup).iterator();
            while (it13.hasNext()) {
              // Every child is cast to Chip, so the codec group must contain only Chip views.
              Chip chip2 = (Chip) ((View) it13.next());
              if (Intrinsics.areEqual(chip2.getText(), valueOf)) {
                // The chip for the active codec takes the theme colours and is made non-clickable,
                // so tapping the codec already in use does nothing. Every other chip is reset to
                // the default style and made clickable again.
                chip2.setChipBackgroundColor(ColorStateList.valueOf(this$0.getBlendedThemeColor()));
                chip2.setChipStrokeColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.color_theme)));
                chip2.setTextColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.color_theme)));
                chip2.setClickable(false);
              } else {
                chip2.setChipBackgroundColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.color_background)));
                chip2.setChipStrokeColor(ColorStateList.valueOf(this$0.getStrokeColor()));
                chip2.setTextColor(ColorStateList.valueOf(ParcelWriter.getColor(this$0.requireContext(), R.color.primary_color_text)));
                chip2.setClickable(true);
              }
            }
            // Styles are applied again after the highlight pass has changed the codec chip
            // colours.
            this$0.updateChipStyles();
          }
        }
        return unit;
      case 5:
        int intValue5 = ((Integer) obj).intValue();
        // A battery level of -1 shows the unknown text. Any other value is shown as a plain
        // number.
        this$0.requireBinding().tvBatteryLevel.setText(intValue5 == -1 ? this$0.getString(R.string.device_unknown) : String.valueOf(intValue5));
        return unit;
      case 7:
        // The music stream's volume in percent; -1 (no reading) shows the unknown text.
        int volume = ((Integer) obj).intValue();
        this$0.requireBinding().tvVolumeLevel.setText(volume == -1 ? this$0.getString(R.string.device_unknown) : volume + "%");
        return unit;
      default:
        // The input is a nullable sample rate, and this branch acts only while the adaptive
        // sampling preference is on.
        Number num6 = (Integer) obj;
        if (AppPreferences.adaptiveSamplingEnabled.getValue().booleanValue()) {
          MoreInfoBinding liveDetails = this$0.requireBinding().moreInfo;
          TextView currentSampleRateText = liveDetails.tvSourceSampleRate;
          String sampleRateValue;
          // A null rate, or a rate the formatter returns null for, is shown as N/A.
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
          // The quality text is limited to one line, and the source sample-rate row is shown,
          // whenever this branch updates the panel.
          liveDetails.tvCodecSpecific1.setMaxLines(1);
          liveDetails.rowSourceSampleRate.setVisibility(0);
        }
        return unit;
    }
  }
}
