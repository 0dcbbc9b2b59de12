/*
 * Runs several unrelated coroutine bodies through one suspend lambda class, choosing the body by
 * the label field. A caller builds a block, then invoke calls create to make a fresh copy bound to
 * a new completion and runs invokeSuspend on that copy with Unit. Each body reads its inputs from
 * first and second. Some bodies start child coroutines on a scope: HCI export tasks, latency
 * collectors or codec submissions. Others update the equalizer sheet, write captured packets to a
 * btsnoop file in the cache, or decode a btsnoop byte blob into packet records.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import android.widget.Toast;

import com.jaltelin.bluetooth_codec_converter.R;

import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment;
import com.jaltelin.bluetooth_codec_converter.ui.latency.LatencyFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import android.bluetooth.BluetoothCodecConfig;
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtilsKt;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceInfo;
import com.jaltelin.bluetooth_codec_converter.domain.model.device.BluetoothDeviceModel;

/**
 * One suspend lambda class whose behaviour is picked by label. Each label fixes the types held in
 * first and second. create copies the block for a new completion, invoke creates and runs one, and
 * invokeSuspend runs the body for the label. Labels 7, 12, 13, 14, 16 and 20 are the ones the app creates; the
 * others are in CoroutineBlockUnbuilt.
 */
public final class CoroutineBlock extends LambdaContinuation implements SuspendFunction2<Object, Object, Object> {
    /**
     * Chooses the branch in create, invoke and invokeSuspend; a label with no branch makes create
     * or invokeSuspend throw IllegalStateException.
     */
    public final int label;
    /**
     * Not final because create sets it to the lambda argument after building the copy, for labels
     * 12, 13, 16 and 20.
     */
    public Object first;
    public final Object second;

    /**
     * Leaves first null; create fills it in for the labels whose body reads the lambda argument.
     */
    public CoroutineBlock(int reason, Continuation2 completion, Object obj) {
        super(2, completion);
        this.label = reason;
        this.second = obj;
    }

    public CoroutineBlock(Object obj, Object obj2, Continuation2 completion, int reason) {
        super(2, completion);
        this.label = reason;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Returns a new block bound to completion. Labels 3, 4, 5, 9, 12, 13 and 15 to 20 store the
     * lambda argument in first. The others copy both captured values.
     */
    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        // Labels 7 and 14 carry both captured values over; 12, 13, 16 and 20 keep second and take
        // obj as first; 24 keeps only second.
        switch (this.label) {
            case 7:
                return new CoroutineBlock((EqualizerBottomSheet) this.first, (List) this.second, completion, 7);
            case 12:
                CoroutineBlock c6 = new CoroutineBlock(12, completion, (HciVisualizerFragment) this.second);
                c6.first = obj;
                return c6;
            case 13:
                CoroutineBlock c7 = new CoroutineBlock(13, completion, (BluetoothStatsViewModel) this.second);
                c7.first = obj;
                return c7;
            case 14:
                return new CoroutineBlock((byte[]) this.first, (BluetoothStatsViewModel) this.second, completion, 14);
            case 16:
                CoroutineBlock c9 = new CoroutineBlock(16, completion, (LatencyFragment) this.second);
                c9.first = obj;
                return c9;
            case 20:
                CoroutineBlock c13 = new CoroutineBlock(20, completion, (EntitlementRecoveryViewModel) this.second);
                c13.first = obj;
                return c13;
            case 24:
                return new CoroutineBlock(24, completion, this.second);
            default:
                // Label 21 (an IntCallbackHolder's callback) is in CoroutineBlockUnbuilt; no other
                // label has a body here.
                throw new IllegalStateException("CoroutineBlock has no body for label " + this.label);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch runs a fresh block built by create, so a run never changes this instance's
        // fields. Label 20 takes a device model as its argument, and every other label takes a
        // coroutine scope.
        switch (this.label) {
            case 12:
                ((CoroutineBlock) create((CoroutineScope) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                // Labels 13 and 14 hand back the body's own value (an export file or null, or a
                // decode result) instead of Unit.
                return ((CoroutineBlock) create((CoroutineScope) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
            case 14:
                return ((CoroutineBlock) create((CoroutineScope) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
            case 16:
                ((CoroutineBlock) create((CoroutineScope) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 20:
                ((CoroutineBlock) create((BluetoothDeviceModel) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((CoroutineBlock) create((CoroutineScope) obj, Continuation2.of((kotlin.coroutines.Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 7: {
                List deviceList = (List) this.second;
                CoroutineLauncher.throwOnFailure(obj);
                EqualizerBottomSheet sheet = (EqualizerBottomSheet) this.first;
                EqualizerAdapter adapter = sheet.equalizerAdapter;
                // The sheet's adapter and binding must be set before this body runs; otherwise the
                // helper is called with the name of the unset property.
                if (adapter == null) {
                    EqualityUtils.throwUninitialized("equalizerAdapter");
                    throw null;
                }
                adapter.differ.submitList(deviceList, null);
                if (sheet.binding == null) {
                    EqualityUtils.throwUninitialized("binding");
                    throw null;
                }
                // 0 and 8 are View.VISIBLE and View.GONE, so the empty-state text shows only when
                // the submitted list is empty; the toast duration 0 is Toast.LENGTH_SHORT.
                sheet.binding.emptyText.setVisibility(deviceList.isEmpty() ? 0 : 8);
                Toast.makeText(sheet.requireContext(), R.string.equalizer_device_toast_deleted, 0).show();
                return Unit.INSTANCE;
            }
            case 12: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                HciVisualizerFragment fragment = (HciVisualizerFragment) this.second;
                // Starts six HciExportTask children, variants 1 to 6, in the given scope; this
                // body returns without waiting for any of them.
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 1), 3);
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 2), 3);
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 3), 3);
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 4), 3);
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 5), 3);
                CoroutineLauncher.launch(scope, null, null, new HciExportTask(fragment, null, 6), 3);
                return Unit.INSTANCE;
            }
            case 13: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                BluetoothStatsViewModel vm = (BluetoothStatsViewModel) this.second;
                List packets = vm.packets;
                // Copies each entry's packet in list order; if there are none, all file work is
                // skipped and the body returns null.
                ArrayList arrayList = new ArrayList(CollectionUtils2.collectionSizeOrDefault(packets, 10));
                Iterator it = packets.iterator();
                while (it.hasNext()) {
                    arrayList.add(((PacketEntry) it.next()).packet);
                }
                if (!arrayList.isEmpty()) {
                    try {
                        File dir = new File(vm.appContext.getCacheDir(), "hci_exports");
                        // Older exports in hci_exports are deleted before writing, and a failure
                        // to delete one file is ignored so the export still proceeds.
                        dir.mkdirs();
                        File[] olds = dir.listFiles();
                        if (olds != null) {
                            for (File old : olds) {
                                try {
                                    old.delete();
                                } catch (Throwable unused) {
                                }
                            }
                        }
                        // The millisecond timestamp in the name keeps successive exports apart.
                        File file = new File(dir, "hci_" + System.currentTimeMillis() + ".btsnoop");
                        FileOutputStream os = new FileOutputStream(file);
                        try {
                            SnoopWriter.write(arrayList, os);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                CloseableKt.closeFinally(os, th);
                                throw th2;
                            }
                        }
                        // Closed here on success; only then is the file returned to the caller.
                        os.close();
                        return file;
                    } catch (Throwable th3) {
                        AppLogs.logger.warn(th3, "buildExportFile failed");
                    }
                }
                return null;
            }
            case 14: {
                // The eight-byte btsnoop header magic, compared against the start of the blob.
                byte[] bytes = {'b', 't', 's', 'n', 'o', 'o', 'p', 0};
                CoroutineLauncher.throwOnFailure(obj);
                byte[] blob = (byte[]) this.first;
                boolean isHex = true;
                // Input shorter than 8 bytes, or whose first 8 bytes differ from the btsnoop magic, is
                // treated as text. The whole array is decoded as UTF-8, stored in
                // dumpText and parsed.
                if (blob.length >= 8) {
                    isHex = false;
                    int i = 0;
                    while (true) {
                        if (i >= 8) {
                            break;
                        }
                        if (blob[i] != bytes[i]) {
                            isHex = true;
                            break;
                        }
                        i++;
                    }
                }
                if (isHex) {
                    byte[] rest = (byte[]) this.first;
                    Charset charset = kotlin.text.Charsets.UTF_8;
                    String text = new String(rest, charset);
                    ((BluetoothStatsViewModel) this.second).dumpText = text;
                    return BtSnoopParser.parseBtSnoopLog(text);
                }
                ((BluetoothStatsViewModel) this.second).dumpText = null;
                byte[] bytes2 = (byte[]) this.first;
                List packets = kotlin.collections.CollectionsKt.emptyList();
                boolean isBtsnoop = false;
                if (bytes2.length >= 8) {
                    isBtsnoop = true;
                    int i2 = 0;
                    while (true) {
                        if (i2 >= 8) {
                            break;
                        }
                        if (bytes2[i2] != bytes[i2]) {
                            isBtsnoop = false;
                            break;
                        }
                        i2++;
                    }
                }
                if (!isBtsnoop) {
                    return new DecodeResult(packets, BlobDecodeError.NO_BLOB);
                }
                // The file header takes 16 bytes, so a blob of 8 to 15 bytes that starts with the
                // magic is rejected.
                if (bytes2.length < 16) {
                    return new DecodeResult(packets, BlobDecodeError.TOO_SHORT);
                }
                ArrayList result2 = new ArrayList();
                Long firstTimestamp = null;
                int idx = 0;
                // Each record has a 24-byte header: original length at +0, included length at +4,
                // flags at +8 and an 8-byte big-endian timestamp at +16, followed by inclLen data
                // bytes.
                int offset = 16;
                while (true) {
                    // Parsing stops and keeps the records read so far when a header does not fit,
                    // when inclLen is zero or negative, or when the data runs past the end.
                    if (offset + 24 > bytes2.length) {
                        break;
                    }
                    long origLen = Flows.readBigEndianLong(bytes2, offset);
                    int inclLen = (int) Flows.readBigEndianLong(bytes2, offset + 4);
                    long flags = Flows.readBigEndianLong(bytes2, offset + 8);
                    int tsOffset = offset + 16;
                    long ts = 0;
                    // Builds the timestamp one byte at a time, most significant byte first.
                    for (int i3 = 0; i3 < 8; i3++) {
                        ts = (ts << 8) | (bytes2[tsOffset + i3] & 255);
                    }
                    if (inclLen <= 0) {
                        break;
                    }
                    int end = offset + 24 + inclLen;
                    if (end > bytes2.length) {
                        break;
                    }
                    // The first data byte is the packet type and the rest is the payload. Example:
                    // a record at offset 16 with inclLen 4 ends at 44; its type is byte 40, its
                    // payload is bytes 41 to 43, and the next record starts at 44.
                    int typeId = bytes2[offset + 24] & 255;
                    byte[] payload = CollectionUtils.copyOfRange(bytes2, offset + 25, end);
                    // microseconds between the btsnoop epoch and the Unix epoch
                    long unixTs = ts - 62168256000000000L;
                    if (firstTimestamp == null) {
                        firstTimestamp = unixTs;
                    }
                    // Time since the first record, so the first record gets 0.
                    long relative = unixTs - firstTimestamp.longValue();
                    // Bit 0 of flags set means controller to host, which is also what isIn reports
                    // below.
                    long direction = flags & 1;
                    Direction dir = direction != 0 ? Direction.CONTROLLER_TO_HOST : Direction.HOST_TO_CONTROLLER;
                    // Type bytes 1 to 5 map to COMMAND, ACL, SCO, EVENT and ISO; any other byte
                    // gives UNKNOWN.
                    HciPacketType type = typeId != 1 ? typeId != 2 ? typeId != 3 ? typeId != 4 ? typeId != 5 ? HciPacketType.UNKNOWN : HciPacketType.ISO : HciPacketType.EVENT : HciPacketType.SCO : HciPacketType.ACL : HciPacketType.COMMAND;
                    boolean isIn = direction != 0;
                    // Starts at 32 and is chosen by type byte and direction. For example, type 2
                    // gives 17 when received and 33 when sent, type 4 always gives 16, type 1
                    // keeps 32, and an unknown type gives 16 when received and keeps 32 when sent.
                    int hciOpCode = 32;
                    if (typeId != 1) {
                        if (typeId != 2) {
                            if (typeId != 3) {
                                if (typeId != 4) {
                                    if (typeId != 5) {
                                        if (isIn) {
                                            hciOpCode = 16;
                                        }
                                    } else {
                                        hciOpCode = isIn ? 23 : 45;
                                    }
                                } else {
                                    hciOpCode = 16;
                                }
                            } else {
                                hciOpCode = isIn ? 18 : 34;
                            }
                        } else {
                            hciOpCode = isIn ? 17 : 33;
                        }
                    }
                    // Falls back to inclLen (the payload plus the type byte) when the original
                    // length is zero or negative.
                    int observedLen = (origLen > 0 ? (int) origLen : payload.length + 1);
                    result2.add(new CodecCacheKey(idx, unixTs, relative, dir, type, hciOpCode, payload, observedLen));
                    idx++;
                    offset = end;
                }
                // A valid header with no complete record yields the EMPTY error rather than a
                // result with no packets.
                if (result2.isEmpty()) {
                    return new DecodeResult(packets, BlobDecodeError.EMPTY);
                }
                long lastTimestamp = ((CodecCacheKey) CollectionOps.last((List) result2)).createdAt;
                return new DecodeResult(result2, null);
            }
            case 16: {
                CoroutineScope scope = (CoroutineScope) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                LatencyFragment fragment = (LatencyFragment) this.second;
                // Starts five LatencyFlowCollector children, variants 0 to 4, in the scope and
                // returns without waiting.
                CoroutineLauncher.launch(scope, null, null, new LatencyFlowCollector(fragment, null, 0), 3);
                CoroutineLauncher.launch(scope, null, null, new LatencyFlowCollector(fragment, null, 1), 3);
                CoroutineLauncher.launch(scope, null, null, new LatencyFlowCollector(fragment, null, 2), 3);
                CoroutineLauncher.launch(scope, null, null, new LatencyFlowCollector(fragment, null, 3), 3);
                CoroutineLauncher.launch(scope, null, null, new LatencyFlowCollector(fragment, null, 4), 3);
                return Unit.INSTANCE;
            }
            case 20: {
                BluetoothDeviceModel currentDevice = (BluetoothDeviceModel) this.first;
                CoroutineLauncher.throwOnFailure(obj);
                // Child coroutines below run in the service's own scope, not in the caller's.
                CodecSubmitter restore = ((EntitlementRecoveryViewModel) this.second).restoreUseCase.service;
                CoroutineScope scope = restore.scope;
                // A missing device, disabled contribution or missing device info each ends the
                // body before anything is submitted.
                if (currentDevice == null) {
                    return Unit.INSTANCE;
                }
                Object contributionSetting = AppSettings2.instance.getCodecDatabaseContributionEnabled();
                PreferenceEntry emitter = (PreferenceEntry) contributionSetting;
                if (!((Boolean) emitter.getValue()).booleanValue()) {
                    AppLogs.logger.debug("Codec database contribution is disabled, skipping submission");
                    return Unit.INSTANCE;
                }
                BluetoothDeviceInfo deviceInfo = currentDevice.getDeviceInfo();
                if (deviceInfo == null) {
                    return Unit.INSTANCE;
                }
                Iterable codecConfigs = currentDevice.getLocalCodecConfigs();
                ArrayList sdkNames = new ArrayList();
                Iterator it4 = codecConfigs.iterator();
                // Gathers the codec name from each local config, dropping names that are null or
                // blank.
                while (it4.hasNext()) {
                    String extractedName = CodecUtilsKt.extractCodecName((BluetoothCodecConfig) it4.next());
                    if (StringUtils.isBlank(extractedName)) {
                        extractedName = null;
                    }
                    if (extractedName != null) {
                        sdkNames.add(extractedName);
                    }
                }
                if (!sdkNames.isEmpty()) {
                    // Codec names are submitted before the name and selectable-codec checks below,
                    // so they are sent even when those checks end the body.
                    CoroutineLauncher.launch$default(scope, null, null, new SuspendTask(restore, sdkNames, null, 15), 3);
                }
                String deviceName = deviceInfo.getName();
                // The second submission needs a non-blank device name and at least one selectable
                // codec config.
                if (deviceName == null || StringUtils.isBlank(deviceName)) {
                    return Unit.INSTANCE;
                }
                List localCodecs = currentDevice.getSelectableCodecConfigs();
                if (localCodecs.isEmpty()) {
                    return Unit.INSTANCE;
                }
                CoroutineLauncher.launch$default(scope, null, null, new MultiStateCoroutine(currentDevice, localCodecs, restore, null, 2), 3);
                return Unit.INSTANCE;
            }
            case 24:
                // The onboarding screen's third start coroutine (OnboardingActivity): the first
                // commit holds no body for it, so it ends at once.
                CoroutineLauncher.throwOnFailure(obj);
                return Unit.INSTANCE;
            // Labels with no body here, including those that create rejects, fail as soon as they
            // are resumed.
            default: {
                CoroutineLauncher.throwOnFailure(obj);
                throw new IllegalStateException("CoroutineBlock has no body for label " + this.label);
            }
        }
    }
}
