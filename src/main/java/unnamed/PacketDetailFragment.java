/*
 * Shows one captured HCI packet in a bottom sheet. It looks the packet up by the "packet_index"
 * argument in the view model it shares with its parent fragment, decodes the bytes into a tree of
 * labelled fields, and renders a badge, a title, a meta line, a field list and a hex dump of 16
 * bytes per line. onAttach and getContext set up a wrapped context and the component before
 * onCreateView inflates and binds the views. onViewCreated then does all decoding and wiring, and
 * it dismisses the sheet when the index resolves to no packet. The copy and share buttons reuse
 * the same payload and field tree; share also reads the meta text from the live binding.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntProgression;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltelin.bluetooth_codec_converter.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PacketDetailFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Created lazily by initContext and returned by getContext, so views and services see the
     * wrapped context rather than the raw host context.
     */
    public ContextWrapper hiltContextWrapper;
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists. Each access below is followed by getClass(), which throws a NullPointerException if
     * the view is already gone.
     */
    public HciDetailBinding binding;
    public final ActionPair viewModel;
    public HciListAdapter fieldAdapter;

    /**
     * Hex dump text kept from onViewCreated, paired with byteOffsets so a byte index can be
     * located in it.
     */
    public SpannableStringBuilder hexDumpText;
    /**
     * byteOffsets[i] is the character position of payload byte i in hexDumpText. It starts empty,
     * so it holds no entries until a packet is rendered.
     */
    public int[] byteOffsets = new int[0];
    public BackgroundColorSpan highlightSpan;

    /**
     * Flattens a field tree into indented text for sharing, recursing one level deeper for each
     * node that has children. A node whose value is empty prints only its label. For example, an
     * Opcode node with an OGF child gives "Opcode: 0x0406 — …" and then "  OGF: 0x01 (Link
     * Control)" on the next line.
     */
    public static void appendFields(StringBuilder sb, List<HciNode> nodes, int indent) {
        for (HciNode node : nodes) {
            sb.append(StringUtils2.repeat(indent, "  "));
            String label = node.label;
            List<HciNode> children = node.children;
            String value = node.value;
            sb.append(label);
            if (value.length() > 0) {
                sb.append(": ");
                sb.append(value);
            }
            sb.append('\n');
            if (!children.isEmpty()) {
                appendFields(sb, children, indent + 1);
            }
        }
    }

    /**
     * Set from the Hilt flag check in initContext. When it is true, getContext still builds and
     * returns the wrapper even after the base context has gone.
     */
    public boolean hasBaseContext = false;

    public PacketDetailFragment() {
        // All three producers share the one lazy delegate, so the view model's owner is resolved
        // once and reused.
        // The view model is the HCI screen's own: the owner is the parent fragment that shows the sheet.
        OwnerProvider factory = new OwnerProvider((Function0<Object>) this::requireParentFragment, (byte) 5);
        Lazy owner$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, factory);
        LazyValueProvider owner = new LazyValueProvider(owner$delegate, 6);
        LazyValueProvider extrasProducer = new LazyValueProvider(owner$delegate, 7);
        FactoryProducer factoryProducer = new FactoryProducer(this, owner$delegate, 3);
        viewModel = new ActionPair(Reflection.getOrCreateKotlinClass(BluetoothStatsViewModel.class), owner, factoryProducer, extrasProducer);
    }

    /**
     * Lock for the double-checked creation of componentManager in generatedComponent. The volatile
     * field makes a manager built on one thread visible to others.
     */
    public final Object componentLock = new Object();
    public volatile ComponentManager componentManager;
    /**
     * Ensures the injection step runs once, even though both onAttach overloads may be called on
     * the same attach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();

        if (!this.injected) {
            this.injected = true;
            // The sheet is part of the HCI screen and injects what it does: nothing.
            ((HciVisualizerInjector) this.generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.hiltContextWrapper;
        // Fails if a retained fragment is attached to a different activity than the one its cached
        // wrapper was built for. A null wrapper means this is the first attach, so any activity is
        // accepted.
        ColorResolver.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContext();

        if (!this.injected) {
            this.injected = true;
            // The sheet is part of the HCI screen and injects what it does: nothing.
            ((HciVisualizerInjector) this.generatedComponent()).getClass();
        }
    }

    /**
     * Builds the wrapper only once, on the first call after a base context exists. Later calls
     * from getContext and onAttach reuse it.
     */
    public final void initContext() {
        if (hiltContextWrapper == null) {
            Context delegate = super.getContext();
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(delegate, this);
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater.getClass();
        View rootView = inflater.inflate(R.layout.bottom_sheet_hci_packet_detail, container, false);
        int id = R.id.btn_copy_hex;

        MaterialButton btnCopyHex;
        MaterialButton btnShare;
        RecyclerView fieldsRecycler;
        TextView tvDetailBadge;
        TextView tvDetailMeta;
        TextView tvDetailTitle;
        TextView tvHex;
        btnCopyHex = (MaterialButton) ViewFinder.find(rootView, R.id.btn_copy_hex);
        if (btnCopyHex != null) {
            id = R.id.btn_share;
            btnShare = (MaterialButton) ViewFinder.find(rootView, R.id.btn_share);
            if (btnShare != null) {
                id = R.id.fields_recycler;
                fieldsRecycler = (RecyclerView) ViewFinder.find(rootView, R.id.fields_recycler);
                if (fieldsRecycler != null) {
                    id = R.id.tv_detail_badge;
                    tvDetailBadge = (TextView) ViewFinder.find(rootView, R.id.tv_detail_badge);
                    if (tvDetailBadge != null) {
                        id = R.id.tv_detail_meta;
                        tvDetailMeta = (TextView) ViewFinder.find(rootView, R.id.tv_detail_meta);
                        if (tvDetailMeta != null) {
                            id = R.id.tv_detail_title;
                            tvDetailTitle = (TextView) ViewFinder.find(rootView, R.id.tv_detail_title);
                            if (tvDetailTitle != null) {
                                id = R.id.tv_hex;
                                tvHex = (TextView) ViewFinder.find(rootView, R.id.tv_hex);
                                if (tvHex != null) {
                                    LinearLayout layout = (LinearLayout) rootView;
                                    this.binding = new HciDetailBinding(layout, btnCopyHex, btnShare, fieldsRecycler, tvDetailBadge, tvDetailMeta, tvDetailTitle, tvHex);

                                    layout.getClass();
                                    return layout;

                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id still holds that view's resource, which
        // gives its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        CoroutineErrors.report("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        PacketEntry entry;
        BluetoothStatsViewModel viewModel = ((BluetoothStatsViewModel) this.viewModel.getValue());
        // -1 is returned when the argument is missing, and getOrNull gives null for it, so a sheet
        // opened without an index closes itself.
        int packetIndex = -1;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            packetIndex = arguments.getInt("packet_index", -1);
        }
        CodecCacheKey packet;
        if ((entry = (PacketEntry) CollectionOps.getOrNull(packetIndex, viewModel.packets)) != null)
            packet = entry.packet;
        else
            packet = null;
        if (packet == null) {
            this.dismiss();
            return;
        }
        // The packet's recorded full length is compared with payload length + 1 below. When it is
        // larger, each decoder appends a truncation warning and the meta line gets a ⚠ suffix.
        int fullLength = packet.version;
        byte[] data = packet.payload;
        HciPacketType state = packet.state;

        Triple<String, String, Boolean> header = HciPacketDissectorUi.color(packet);
        String title = header.getFirst();

        List parsed;
        switch (state.ordinal()) {
            case 0: {
                // HCI command
                List<HciNode> commandFields = new ArrayList<>();
                // A command needs a two-byte opcode and a length byte; anything shorter is shown
                // as one unparsed field.
                if (data.length < 3) {
                    commandFields.add(ColorResolver.unparsedField(packet));

                } else {
                    int opcode = ColorResolver.readU16(data, 0);

                    LookupBuilder commandNames = HciTables.commandNames;
                    // The opcode is split into a 6-bit group (top bits) and a 10-bit command
                    // number. For example, 0x0406 gives ogf = 1 and ocf = 0x006, and 0x200C gives
                    // ogf = 8 and ocf = 0x00C.
                    int ogf = opcode >> 10 & 0x3F;
                    int ocf = opcode & 0x3FF;

                    String ogfDesc;
                    if (ogf == 0x08) {
                        ogfDesc = "LE Controller";
                    } else if (ogf == 0x3F) {
                        ogfDesc = "Vendor Specific";
                    } else if (ogf >= 1 && ogf <= 6) {
                        switch (ogf) {
                            case 1:
                                ogfDesc = "Link Control";
                                break;
                            case 2:
                                ogfDesc = "Link Policy";
                                break;
                            case 3:
                                ogfDesc = "Controller & Baseband";
                                break;
                            case 4:
                                ogfDesc = "Informational";
                                break;
                            case 5:
                                ogfDesc = "Status";
                                break;
                            case 6:
                                ogfDesc = "Testing";
                                break;
                            default:
                                ogfDesc = String.format("OGF 0x%02X", Integer.valueOf(ogf));
                        }
                    } else {
                        ogfDesc = String.format("OGF 0x%02X", Integer.valueOf(ogf));
                    }

                    String opcodeDesc = String.format("0x%04X — %s", opcode, HciTables.commandName(opcode));
                    List children = CollectionsKt.listOf(new HciNode[]{new HciNode("OGF", String.format("0x%02X (%s)", ogf, ogfDesc), 1, 1, null, false, 48), new HciNode("OCF", String.format("0x%03X", ocf), 0, 2, null, false, 48)});
                    commandFields.add(new HciNode("Opcode", opcodeDesc, 0, 2, children, false, 32));

                    // The length byte is shown as the packet declares it. The decoding below uses
                    // the number of bytes actually present after the three-byte header instead.
                    int paramLen = data[2] & 255;
                    commandFields.add(new HciNode("Parameter Total Length", String.valueOf(paramLen), 2, 1, null, false, 48));

                    int remaining = data.length - 3;
                    if (remaining < 0)
                        remaining = 0;

                    HciNode paramsNode;
                    // Known opcodes get a structured Parameters node when enough bytes are
                    // present; otherwise paramsNode stays null. For 0x0406, the handle keeps the
                    // low 12 bits of bytes 3–4 and the reason is byte 5, so at least 3 parameter
                    // bytes are needed.
                    if (opcode == 0x0406) {
                        if (remaining >= 3) {
                            List disconnectChildren = CollectionsKt.listOf(new HciNode[]{new HciNode("Connection Handle", String.format("0x%03X", ColorResolver.readU16(data, 3) & 0x0FFF), 3, 2, null, false, 48), ColorResolver.statusField(data[5] & 255, 5, "Reason")});
                            paramsNode = new HciNode("Parameters", "", 3, remaining, disconnectChildren, false, 32);
                        } else {
                            paramsNode = null;
                        }

                    } else if (opcode == 0x0C13) {
                        if (remaining > 0) {
                            int end = Math.min(3 + remaining, data.length);
                            StringBuilder nameStr = new StringBuilder();

                            // Reads the name until the first zero byte or the end of the data.
                            // Bytes outside printable ASCII 32–126 become '.', so a name of 0x41
                            // 0x0A 0x42 0x00 shows as "A.B".
                            for (int index = 3; index < end; ++index) {
                                int charVal = data[index] & 255;
                                if (charVal == 0) {
                                    break;
                                }
                                boolean isAscii = 32 <= charVal && charVal < 127;
                                char nameChar = isAscii ? (char) charVal : '.';
                                nameStr.append(nameChar);
                            }

                            String name = nameStr.toString();
                            paramsNode = new HciNode("Local Name", name, 3, remaining, null, false, 48);
                        } else {
                            paramsNode = null;
                        }

                    } else if (opcode == 0x200A) {
                        if (remaining >= 1) {
                            List enableChildren = NavControllerHelper.singletonList(ColorResolver.flagField(data[3] & 255, 3, "Advertising Enable"));
                            paramsNode = new HciNode("Parameters", "", 3, remaining, enableChildren, false, 32);
                        } else {
                            paramsNode = null;
                        }

                    } else if (opcode == 0x200C) {
                        if (remaining >= 2) {
                            List scanChildren = CollectionsKt.listOf(new HciNode[]{ColorResolver.flagField(data[3] & 255, 3, "Scan Enable"), ColorResolver.flagField(data[4] & 255, 4, "Filter Duplicates")});
                            paramsNode = new HciNode("Parameters", "", 3, remaining, scanChildren, false, 32);
                        } else {
                            paramsNode = null;
                        }

                    } else if (opcode == 0x2042 && remaining >= 2) {
                        List<HciNode> scanParamsChildren = new ArrayList<>();
                        scanParamsChildren.add(ColorResolver.flagField(data[3] & 255, 3, "Scan Enable"));
                        scanParamsChildren.add(ColorResolver.flagField(data[4] & 255, 4, "Filter Duplicates"));

                        if (remaining >= 4) {
                            scanParamsChildren.add(new HciNode("Duration", ColorResolver.readU16(data, 5) + " (×10 ms)", 5, 2, null, false, 48));
                        }

                        if (remaining >= 6) {
                            scanParamsChildren.add(new HciNode("Period", ColorResolver.readU16(data, 7) + " (×1.28 s)", 7, 2, null, false, 48));
                        }

                        List<HciNode> immutableChildren = CollectionsKt.toList(scanParamsChildren);
                        paramsNode = new HciNode("Parameters", "", 3, remaining, immutableChildren, false, 32);

                    } else {
                        paramsNode = null;
                    }

                    // Without a structured node, any remaining bytes are still shown as raw hex.
                    // For example, 0x0406 with only 2 parameter bytes falls back to this path.
                    if (paramsNode != null) {
                        commandFields.add(paramsNode);
                    } else if (remaining > 0) {
                        commandFields.add(new HciNode("Parameters", ColorResolver.slice(data, 3, remaining), 3, remaining, null, false, 48));
                    }

                    if (fullLength > data.length + 1) {
                        commandFields.add(ColorResolver.truncationWarning(packet));
                    }
                }

                parsed = commandFields;
                break;
            }
            case 3: {
                // HCI event
                List<HciNode> eventFields = new ArrayList<>();
                // An event needs the event-code byte and the length byte; anything shorter is
                // unparsed.
                if (data.length < 2) {
                    eventFields.add(ColorResolver.unparsedField(packet));

                } else {
                    int eventCode = data[0] & 255;
                    eventFields.add(new HciNode("Event Code", String.format("0x%02X — %s", eventCode, HciTables.eventName(eventCode)), 0, 1, null, false, 48));

                    eventFields.add(new HciNode("Parameter Total Length", String.valueOf(data[1] & 255), 1, 1, null, false, 48));

                    eventSwitch:
                    switch (eventCode) {
                        // Event 62 carries a subevent code at byte 2, and the decoding depends on
                        // it. If the payload ends before byte 2, only the code and length fields
                        // are shown.
                        case 62:
                            if (data.length >= 3) {
                                int subCode = data[2] & 255;
                                eventFields.add(new HciNode("Subevent Code", String.format("0x%02X — %s", subCode, HciTables.leSubeventName(subCode)), 2, 1, null, false, 48));

                                switch (subCode) {
                                    // Subevents 1 and 10 share one layout: status (3), handle
                                    // (4–5), role (6), peer address type (7) and peer address
                                    // (8–13). Each field appears only if the payload reaches its
                                    // last byte.
                                    case 1:
                                    case 10:
                                        if (data.length >= 4) {
                                            eventFields.add(ColorResolver.statusField(data[3] & 255, 3, "Status"));
                                        }

                                        if (data.length >= 6) {
                                            eventFields.add(new HciNode("Connection Handle", String.format("0x%03X", ColorResolver.readU16(data, 4) & 0x0FFF), 4, 2, null, false, 48));
                                        }

                                        if (data.length >= 7) {
                                            // A role byte of 0 is shown as Central; every other
                                            // value is shown as Peripheral.
                                            boolean isCentral = (data[6] & 255) == 0;
                                            String roleStr = isCentral ? "Central" : "Peripheral";
                                            eventFields.add(new HciNode("Role", roleStr, 6, 1, null, false, 48));
                                        }

                                        if (data.length >= 8) {
                                            String addrStr;
                                            switch (data[7] & 255) {
                                                case 0:
                                                    addrStr = "Public (0x00)";
                                                    break;
                                                case 1:
                                                    addrStr = "Random (0x01)";
                                                    break;
                                                case 2:
                                                    addrStr = "Public Identity (0x02)";
                                                    break;
                                                case 3:
                                                    addrStr = "Random Identity (0x03)";
                                                    break;
                                                default:
                                                    addrStr = String.format("0x%02X", data[7] & 255);
                                            }

                                            eventFields.add(new HciNode("Peer Address Type", addrStr, 7, 1, null, false, 48));
                                        }

                                        if (data.length >= 14) {
                                            String addrStr;
                                            if (14 > data.length) {
                                                addrStr = "<truncated>";
                                            } else {
                                                // address bytes are printed from the last to the first
                                                addrStr = CollectionOps.joinToString(IntProgression.Companion.fromClosedRange(5, 0, -1), ":", null, null, new FocusCallback(data, 18), 30);
                                            }

                                            eventFields.add(new HciNode("Peer Address", addrStr, 8, 6, null, false, 48));
                                        }
                                        break eventSwitch;
                                    case 2:
                                    case 13:
                                        if (data.length >= 4) {
                                            eventFields.add(new HciNode("Num Reports", String.valueOf(data[3] & 255), 3, 1, null, false, 48));
                                        }
                                        // Subevents 2 and 13 show the report count, then
                                        // everything from byte 4 onward as one raw hex block,
                                        // without splitting it into separate reports.
                                        int reportsLen = data.length - 4;
                                        if (reportsLen > 0) {
                                            eventFields.add(new HciNode("Reports", ColorResolver.slice(data, 4, reportsLen), 4, reportsLen, null, false, 48));
                                        }
                                        break eventSwitch;
                                    case 3:
                                        if (data.length >= 4) {
                                            eventFields.add(ColorResolver.statusField(data[3] & 255, 3, "Status"));
                                        }

                                        if (data.length >= 6) {
                                            eventFields.add(new HciNode("Connection Handle", String.format("0x%03X", ColorResolver.readU16(data, 4) & 0x0FFF), 4, 2, null, false, 48));
                                        }

                                        if (data.length >= 8) {
                                            // The interval is the raw value times 1.25 ms, so a
                                            // raw value of 24 shows as "30.00 ms".
                                            eventFields.add(new HciNode("Conn Interval", String.format("%.2f ms", ColorResolver.readU16(data, 6) * 1.25), 6, 2, null, false, 48));
                                        }

                                        if (data.length >= 10) {
                                            eventFields.add(new HciNode("Peripheral Latency", String.valueOf(ColorResolver.readU16(data, 8)), 8, 2, null, false, 48));
                                        }

                                        if (data.length >= 12) {
                                            // The timeout is the raw value times 10 ms, so a raw
                                            // value of 200 shows as "2000 ms".
                                            eventFields.add(new HciNode("Supervision Timeout", ColorResolver.readU16(data, 10) * 10 + " ms", 10, 2, null, false, 48));
                                        }
                                        break eventSwitch;
                                    default:
                                        // Other subevents show the bytes after the subevent code
                                        // as raw hex.
                                        int rem = data.length - 3;
                                        if (rem > 0) {
                                            eventFields.add(new HciNode("Parameters", ColorResolver.slice(data, 3, rem), 3, rem, null, false, 48));
                                        }
                                        break eventSwitch;
                                }
                            }
                            break;
                        case 15:
                            // Event 15 is decoded only when all 6 bytes are present, with status
                            // first and then the packet count and the opcode. A shorter payload
                            // adds nothing beyond the two header fields.
                            if (data.length >= 6) {
                                eventFields.add(ColorResolver.statusField(data[2] & 255, 2, "Status"));
                                eventFields.add(new HciNode("Num HCI Command Packets", String.valueOf(data[3] & 255), 3, 1, null, false, 48));
                                int opcode = ColorResolver.readU16(data, 4);
                                eventFields.add(new HciNode("Command Opcode", String.format("0x%04X — %s", opcode, HciTables.commandName(opcode)), 4, 2, null, false, 48));
                            }
                            break;
                        case 14:
                            // Event 14 puts the packet count first and the opcode at bytes 3–4.
                            // The status at byte 5 and any return parameters after it are added
                            // only when the payload reaches them.
                            if (data.length >= 5) {
                                eventFields.add(new HciNode("Num HCI Command Packets", String.valueOf(data[2] & 255), 2, 1, null, false, 48));
                                int opcode = ColorResolver.readU16(data, 3);
                                eventFields.add(new HciNode("Command Opcode", String.format("0x%04X — %s", opcode, HciTables.commandName(opcode)), 3, 2, null, false, 48));
                                if (data.length >= 6) {
                                    eventFields.add(ColorResolver.statusField(data[5] & 255, 5, "Status"));
                                    int rem = data.length - 6;
                                    if (rem > 0) {
                                        eventFields.add(new HciNode("Return Parameters", ColorResolver.slice(data, 6, rem), 6, rem, null, false, 48));
                                    }
                                }
                            }
                            break;
                        case 19:
                            if (data.length >= 3) {
                                // Each record is 4 bytes: a handle (low 12 bits) and a completed
                                // count. The loop stops at the first record that would run past
                                // the data. For example, with 9 bytes and a count of 2, the record
                                // at 3–6 is shown, and the second, which would end at 11, is
                                // dropped.
                                int totalCompleted = data[2] & 255;
                                eventFields.add(new HciNode("Number of Handles", String.valueOf(totalCompleted), 2, 1, null, false, 48));
                                int offset = 3;
                                for (int entryIndex = 0; entryIndex < totalCompleted; ++entryIndex) {
                                    int recordEnd = offset + 4;
                                    if (recordEnd > data.length) {
                                        break;
                                    }
                                    int handle = ColorResolver.readU16(data, offset) & 0xFFF;
                                    int completed = ColorResolver.readU16(data, offset + 2);
                                    eventFields.add(new HciNode(String.format("Handle 0x%03X", handle), completed + " completed", offset, 4, null, false, 48));
                                    offset = recordEnd;
                                }
                            }
                            break;
                        case 5:
                            if (data.length >= 3) {
                                eventFields.add(ColorResolver.statusField(data[2] & 255, 2, "Status"));
                            }

                            if (data.length >= 5) {
                                eventFields.add(new HciNode("Connection Handle", String.format("0x%03X", ColorResolver.readU16(data, 3) & 0x0FFF), 3, 2, null, false, 48));
                            }

                            if (data.length >= 6) {
                                eventFields.add(ColorResolver.statusField(data[5] & 255, 5, "Reason"));
                            }
                            break;
                        default:
                            // Unknown events show every byte after the two header bytes as raw
                            // hex.
                            int rem = data.length - 2;
                            if (rem > 0) {
                                String parameters = ColorResolver.slice(data, 2, rem);
                                eventFields.add(new HciNode("Parameters", parameters, 2, rem, null, false, 48));
                            }
                            break;
                    }
                    if (fullLength > data.length + 1) {
                        eventFields.add(ColorResolver.truncationWarning(packet));
                    }
                }

                parsed = eventFields;
                break;
            }
            case 1: {
                // ACL data
                List<HciNode> aclFields = new ArrayList<>();
                // ACL data needs the 4-byte header (handle with flags, then total length);
                // anything shorter is unparsed.
                if (data.length < 4) {
                    aclFields.add(ColorResolver.unparsedField(packet));

                } else {
                    int preBuffer = ColorResolver.readU16(data, 0);
                    // The low 12 bits are the handle, bits 12–13 the PB flag and bits 14–15 the BC
                    // flag. For example, 0x2040 gives handle 0x040, PB 2 ("First flushable") and
                    // BC 0.
                    int handle = preBuffer & 0xFFF;
                    int pbFlag = preBuffer >> 12 & 3;
                    int bcFlag = preBuffer >> 14 & 3;

                    String pbDesc;
                    switch (pbFlag) {
                        case 0:
                            pbDesc = "First non-flushable (0b00)";
                            break;
                        case 1:
                            pbDesc = "Continuing fragment (0b01)";
                            break;
                        case 2:
                            pbDesc = "First flushable (0b10)";
                            break;
                        case 3:
                            pbDesc = "Complete L2CAP (0b11)";
                            break;
                        default:
                            pbDesc = String.valueOf(pbFlag);
                    }

                    String headerText = String.format("0x%04X", preBuffer);
                    List aclChildren = CollectionsKt.listOf(new HciNode[]{new HciNode("Connection Handle", String.format("0x%03X", handle), 0, 2, null, false, 48), new HciNode("PB Flag", pbDesc, 0, 2, null, false, 48), new HciNode("BC Flag", String.valueOf(bcFlag), 0, 2, null, false, 48)});
                    aclFields.add(new HciNode("Handle & Flags", headerText, 0, 2, aclChildren, false, 32));
                    aclFields.add(new HciNode("Data Total Length", String.valueOf(ColorResolver.readU16(data, 2)), 2, 2, null, false, 48));

                    int buffLen = data.length - 4;
                    // When at least 4 bytes follow the ACL header, bytes 4–7 are read as length
                    // and channel ID. Anything after byte 8 is shown as the payload. Fewer than 4
                    // bytes are shown as one raw Data node.
                    if (buffLen >= 4) {
                        int l2capLen = ColorResolver.readU16(data, 4);
                        int cid = ColorResolver.readU16(data, 6);
                        List sublabelFields = CollectionsKt.listOf(new HciNode[]{new HciNode("Length", String.valueOf(l2capLen), 4, 2, null, false, 48), new HciNode("Channel ID", String.format("0x%04X", cid), 6, 2, null, false, 48)});
                        aclFields.add(new HciNode("L2CAP", String.format("CID 0x%04X · len %d", cid, l2capLen), 4, Math.min(4, buffLen), sublabelFields, false, 32));

                        if (buffLen > 4) {
                            int payloadLen = data.length - 8;
                            aclFields.add(new HciNode("Payload", ColorResolver.slice(data, 8, payloadLen), 8, payloadLen, null, false, 48));
                        }
                    } else if (buffLen > 0) {
                        aclFields.add(new HciNode("Data", ColorResolver.slice(data, 4, buffLen), 4, buffLen, null, false, 48));
                    }

                    if (fullLength > data.length + 1) {
                        aclFields.add(ColorResolver.truncationWarning(packet));
                    }
                }

                parsed = aclFields;
                break;
            }
            default: {
                parsed = NavControllerHelper.singletonList(ColorResolver.unparsedField(packet));
            }
        }

        // Final copy so the share listener's lambda can capture the decoded tree.
        final List<HciNode> fields = parsed;

        int colorRes = HciFormats.colorFor(state);
        int color = this.requireContext().getColor(colorRes);
        HciDetailBinding binding = this.binding;
        binding.getClass();
        ((TextView) binding.badgeView).setText(state.code);
        binding = this.binding;
        binding.getClass();
        ((TextView) binding.badgeView).setBackgroundTintList(ColorStateList.valueOf(color));
        binding = this.binding;
        binding.getClass();
        ((TextView) binding.titleView).setText(title);

        // The direction string is looked up as a resource. Any direction other than
        // host-to-controller is shown as rx.
        int dirRes = packet.descriptor == Direction.HOST_TO_CONTROLLER ? R.string.hci_dir_tx : R.string.hci_dir_rx;
        String dirStr = this.getString(dirRes);
        dirStr.getClass();

        boolean suffix = fullLength > data.length + 1;

        binding = this.binding;
        binding.getClass();
        TextView tvDetailMeta = (TextView) binding.metaView;
        DateFormat dateFormat = HciFormats.dateFormat;
        // Date takes milliseconds, so dividing by 1000 converts a createdAt kept in microseconds.
        String createdAt = dateFormat.format(new Date(packet.createdAt / 1000L));

        // The packet number is one-based (type + 1). The byte count is the payload length plus
        // one, the same total used for the truncation check.
        String metaText = String.format("#%d · %s · %d bytes · %s · %s%s", packet.type + 1, dirStr, data.length + 1, HciFormats.formatExpiry(packet.expiresAt), createdAt, suffix ? " · ⚠" : "");
        tvDetailMeta.setText(metaText);

        FocusCallback clickCallback = new FocusCallback(this, 19);
        this.fieldAdapter = new HciListAdapter(clickCallback);
        binding = this.binding;
        binding.getClass();
        RecyclerView fieldsRecycler = (RecyclerView) binding.fieldsList;
        fieldsRecycler.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        binding = this.binding;
        binding.getClass();
        fieldsRecycler = (RecyclerView) binding.fieldsList;
        HciListAdapter adapter = this.fieldAdapter;
        if (adapter == null) {
            // fieldAdapter was just assigned, so these throw branches are not reached. They only
            // keep the null checks on the field.
            Equality.throwUninitialized("fieldAdapter");
            throw null;
        }
        fieldsRecycler.setAdapter(adapter);
        adapter = this.fieldAdapter;
        if (adapter == null) {
            Equality.throwUninitialized("fieldAdapter");
            throw null;
        }
        ((ArrayList) adapter.items).clear();

        adapter.addItemsRecursively(0, parsed);
        adapter.notifyDataSetChanged();

        // Hex dump, 16 bytes per line; offsets holds each byte's position in the text
        SpannableStringBuilder hexSpan = new SpannableStringBuilder();
        // Each line starts with a four-digit hex address and two spaces, and each byte is written
        // as two hex digits and a space. An extra space follows the eighth byte of each line. So
        // byte 0 sits at 6, byte 7 at 27, byte 8 at 31, and byte 16 on the next line at 62.
        int[] offsets = new int[data.length];

        int index = 0;
        while (index < data.length) {
            String addrStr = String.format("%04X  ", index);

            hexSpan.append(addrStr);

            int endByte = Math.min(16 + index, data.length);

            for (int byteIdx = index; byteIdx < endByte; ++byteIdx) {
                // The position is recorded before appending, so it points at the first hex digit
                // of the byte.
                offsets[byteIdx] = hexSpan.length();
                int byteVal = data[byteIdx] & 255;
                String hexByte = String.format("%02X", byteVal);

                hexSpan.append(hexByte);
                hexSpan.append(' ');

                if (byteIdx - index == 7) {
                    hexSpan.append(' ');
                }
            }

            hexSpan.append('\n');
            index += 16;
        }

        this.hexDumpText = hexSpan;
        this.byteOffsets = offsets;
        binding = this.binding;
        binding.getClass();
        ((TextView) binding.hexView).setText(hexSpan);

        binding = this.binding;
        binding.getClass();
        MaterialButton btnCopyHex = (MaterialButton) binding.copyButton;

        // The listeners capture this packet, so copy and share act on the packet that was shown,
        // not on later changes to the list.
        btnCopyHex.setOnClickListener(v -> copyHex(packet));


        binding = this.binding;
        binding.getClass();
        MaterialButton btnShare = (MaterialButton) binding.shareButton;

        btnShare.setOnClickListener(v -> shareDetail(packet, header, fields));

    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    // The sheet shares the host activity's component (the app graph).
                    componentManager = new ComponentManager(
                            () -> ((GeneratedComponentManager) requireActivity()).generatedComponent());
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references. Later binding accesses (such as shareDetail) then fail the
        // getClass() null check instead of touching a destroyed view.
        binding = null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with the app component so injected view models can be created
        // for this fragment.
        return new InjectingViewModelFactory(super.getDefaultViewModelProviderFactory(), (AppComponent) generatedComponent());
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.hasBaseContext) {
            return null;
        } else {
            this.initContext();
            return this.hiltContextWrapper;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so views inflated by this fragment get the
        // fragment's component context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the dialog created by the base class to be a BottomSheetDialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        // Shown at full height, so the field tree and hex dump are visible at once.
        bottomSheetDialog.setOnShowListener(shown -> bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED));
        return bottomSheetDialog;
    }

    /** Copies the packet's bytes as hex to the clipboard (ClickHandler kind 8 of the first commit). */
    public final void copyHex(CodecCacheKey packet) {
        // The whole payload is copied as hex text, the same text as the Hex section of a share.
        String text = ColorResolver.slice(packet.payload, 0, packet.payload.length);
        Object systemService = requireContext().getSystemService("clipboard");
        systemService.getClass();
        ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("", text));
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(requireContext(), R.string.hci_copied, 0).show();
    }

    /** Shares the packet's title, meta line, field tree and hex as text (ChipClickListener kind 2 of the first commit). */
    public final void shareDetail(CodecCacheKey pkt, Triple<String, String, Boolean> mt, List fields) {
        // Builds the share text: the numbered title line, the current meta text, a blank line, the
        // indented field tree, then "Hex:" and the payload hex. The meta text is read from the
        // live TextView, so this must run while the view exists.
        StringBuilder sb = new StringBuilder();
        sb.append("Packet #" + (pkt.type + 1) + " \u2014 " + mt.getFirst() + "\n");
        HciDetailBinding binding = this.binding;
        binding.getClass();
        sb.append(((TextView) binding.metaView).getText());
        sb.append("\n\n");
        appendFields(sb, fields, 0);
        sb.append("\nHex:\n");
        sb.append(ColorResolver.slice(pkt.payload, 0, pkt.payload.length));
        String share = sb.toString();
        Intent si = new Intent("android.intent.action.SEND");
        si.setType("text/plain");
        si.putExtra("android.intent.extra.SUBJECT", getString(R.string.hci_packet_share_subject));
        si.putExtra("android.intent.extra.TEXT", share);
        // Sends the text through a chooser with ACTION_SEND as plain text, using string resources
        // for the subject and the chooser title.
        startActivity(Intent.createChooser(si, getString(R.string.hci_detail_share)));
    }
}
