/*
 * Shows the HCI screen's last load as a bottom sheet of label/value sections. onCreateView
 * inflates the layout and keeps its section containers in binding; onViewCreated then collects the
 * parent HciVisualizerFragment's view model statsResultFlow and hands each result to render.
 * render rebuilds every section from scratch: each local helper empties its own container and adds
 * rows through addRow, while a null result empties them all. binding exists only between
 * onCreateView and onDestroyView, and render relies on the collection being tied to the view's
 * lifecycle so that it never runs outside that window.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.ui.hci.HciVisualizerFragment
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

/**
 * The HCI screen's overview sheet: adapter, current audio, link health, BLE scan, traffic and
 * session of the last load (the screen's view model), in sections of label/value rows. Its
 * rendering was SuspendTask3 kind 9 in the first commit.
 */
class HciOverviewDialog : BaseFragment() {
    /**
     * Non-null only while the sheet's view exists. render dereferences it with !!, so it must not
     * be called after onDestroyView, although clearOverview tolerates null.
     */
    @JvmField var binding: HciOverviewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.bottom_sheet_hci_overview, container, false)
        // The arguments follow the constructor's order: the root, then the adapter, audio, health,
        // BLE header, BLE, traffic and session views.
        binding = HciOverviewBinding(
            root,
            root.findViewById(R.id.adapter_container),
            root.findViewById(R.id.audio_container),
            root.findViewById(R.id.health_container),
            root.findViewById(R.id.ble_header),
            root.findViewById(R.id.ble_container),
            root.findViewById(R.id.traffic_container),
            root.findViewById(R.id.session_container),
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet follows the screen's last load while it is shown.
        val viewModel = (requireParentFragment() as HciVisualizerFragment).getViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns, so render only touches views of a started sheet.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.statsResultFlow.collect { render(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, clearOverview returns early, but render with a non-null result would throw
        // on binding!!.
        binding = null
    }

    /**
     * Short accessors that render uses for plain (u) and formatted (v) string resources.
     */
    fun u(res: Int): String = getString(res)

    fun v(res: Int, arg: Any?): String = getString(res, arg)

    /**
     * The result is truncated toward zero. For example, 6 dp at density 2.625 is 15.75, which
     * gives 15 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /** Empties every section. */
    fun clearOverview() {
        // Does nothing once the view is gone.
        val b = binding ?: return
        for (container in listOf(b.adapterContainer, b.audioContainer, b.healthContainer, b.bleContainer,
            b.trafficContainer, b.sessionContainer)) {
            container.removeAllViews()
        }
    }

    /** One row of a section: the label at the start, the value at the end, the value in the accent colour when highlighted. */
    fun addRow(container: LinearLayout, labelRes: Int, value: String, highlight: Boolean) {
        val ctx = container.context
        val row = LinearLayout(ctx)
        row.orientation = LinearLayout.HORIZONTAL
        row.setPaddingRelative(dpToPx(16), dpToPx(6), dpToPx(16), dpToPx(6))
        val label = TextView(ctx)
        label.text = getString(labelRes)
        label.textSize = 13f
        label.setTextColor(ColorResolver.resolveColor(ctx, R.color.secondary_color_text))
        // Both views get width 0 and weight 1, so the label and the value each take half the row.
        row.addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val valueView = TextView(ctx)
        valueView.text = value
        valueView.textSize = 13f
        valueView.gravity = Gravity.END
        valueView.setTextColor(ColorResolver.resolveColor(ctx, if (highlight) R.color.color_theme else R.color.primary_color_text))
        row.addView(valueView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        container.addView(row)
    }

    /**
     * A null adapter state is shown as "?".
     */
    private fun stateLabel(profile: BluetoothProfileInfo): String = profile.state ?: "?"

    /** A capture's span from microseconds: "12.3 s" under a minute, else "4 min 05 s". */
    private fun formatSpan(micros: Long): String {
        // For example, 12_345_678 µs is 12.35 s, shown as "12.3 s", and 245_000_000 µs is 245 s,
        // shown as "4 min 05 s". String.format uses the default locale, so the decimal separator
        // can be a comma.
        val seconds = micros / 1_000_000.0
        return if (seconds < 60) String.format("%.1f s", seconds)
        else String.format("%d min %02d s", (seconds / 60).toLong(), (seconds % 60).toLong())
    }

    /**
     * Every section helper clears its own container before it adds rows. Without that, each new
     * result would pile its rows onto the previous ones.
     */
    fun render(info: StatsResult?) {
        val dialog = this
        if (info == null) {
            dialog.clearOverview()
        } else {
            val binding = dialog.binding!!
            val emptyParts = info.profile
            val rate = info.counts

            binding.adapterContainer.removeAllViews()
            val stateValue = stateLabel(emptyParts)
            val adapterState = emptyParts.state
            val profiles = emptyParts.labels
            // True for every state that is not "ON" in any case, including a null state, since a
            // null receiver never equals "ON". The state row is then highlighted.
            val bluePrefix = !adapterState.equals("ON", true)

            fun card() {
                dialog.addRow(binding.adapterContainer, R.string.hci_ov_state, stateValue, bluePrefix)
                emptyParts.name?.let {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_name, it, false)
                }
                emptyParts.address?.let {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_address, it, false)
                }
                emptyParts.enabledFor?.let {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_uptime, it, false)
                }
                emptyParts.bondedCount?.let {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_bonded, it.toInt().toString(), false)
                }
                if (profiles.isNotEmpty()) {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_profiles, profiles.joinToString(" · "), false)
                }
                emptyParts.crashCount?.let {
                    // The crash count is highlighted only when it is above zero.
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_crashes, it.toInt().toString(), it.toInt() > 0)
                }
                emptyParts.maxConnectedAudioDevices?.let {
                    dialog.addRow(binding.adapterContainer, R.string.hci_ov_max_audio, it.toInt().toString(), false)
                }
                emptyParts.a2dpOffloadEnabled?.let {
                    dialog.addRow(
                        binding.adapterContainer,
                        R.string.hci_ov_offload,
                        dialog.u(
                            if (it) R.string.hci_ov_yes else R.string.hci_ov_no
                        ),
                        false
                    )
                }
            }
            card()

            fun currentAudio() {
                binding.audioContainer.removeAllViews()
                val track = info.codec
                // An active device is kept only if ValueUtils.isNonZeroValue accepts it. A
                // rejected address counts as no device.
                val deviceAddress = track.activeDevice?.takeIf {
                    ValueUtils.isNonZeroValue(it)
                }
                // With neither a device nor a codec, one note line replaces all audio rows. If the
                // adapter is not ON, the note names its state. Otherwise "no audio" is shown when
                // the connection state is STATE_CONNECTED, or when there is no connection state
                // but some profile labels exist. Any other case shows "no device". Because &&
                // binds tighter than ||, a state of "STATE_DISCONNECTED" with profiles present
                // gives "no device".
                if (deviceAddress == null && track.codecName == null) {
                    val msg = if (!adapterState.equals("ON", true)) {
                        dialog.v(
                            R.string.hci_bt_state_note, stateLabel(emptyParts)
                        )
                    } else {
                        val ds = emptyParts.connectionState

                        if (ds != null && ds.equals("STATE_CONNECTED", true) || ds == null && profiles.isNotEmpty()) {
                            dialog.u(
                                R.string.hci_ov_no_audio
                            )
                        } else {
                            dialog.u(
                                R.string.hci_no_device
                            )
                        }
                    }
                    fun none() {
                        val container = binding.audioContainer
                        val ctx = container.context
                        val textView = TextView(ctx)
                        val pxS = dialog.dpToPx(16)
                        val pxV = dialog.dpToPx(8)
                        textView.setPaddingRelative(pxS, pxV, pxS, pxV)
                        textView.text = msg
                        textView.setTextColor(
                            ColorResolver.resolveColor(ctx, R.color.secondary_color_text)
                        )
                        textView.textSize = 12f
                        textView.typeface = FontLoader.loadFont(
                            ctx, R.font.rubik_regular
                        )
                        container.addView(textView)
                    }
                    none()
                } else {
                    // A profile guess becomes the device row, with the address under it. Without a
                    // guess, the address itself fills the device row.
                    val pendingRemoval = info.profileGuess
                    if (pendingRemoval != null) {
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_device, pendingRemoval, false)
                        deviceAddress?.let {
                            dialog.addRow(binding.audioContainer, R.string.hci_ov_address, it, false)
                        }
                    } else if (deviceAddress != null) {
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_device, deviceAddress, false)
                    }
                    // Only the exact names APTX_HD and APTX get special spelling. Any other name
                    // just has its underscores turned into spaces, so "APTX_ADAPTIVE" becomes
                    // "APTX ADAPTIVE".
                    track.codecName?.let { codec ->
                        val niceCodec = when (codec) {
                            "APTX_HD" -> "aptX HD"
                            "APTX" -> "aptX"
                            else -> codec.replace('_', ' ')
                        }
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_codec, niceCodec, false)
                    }
                    track.sampleRate?.let {
                        // For example, 44100 is shown as "44.1 kHz" and 48000 as "48.0 kHz".
                        dialog.addRow(
                            binding.audioContainer, R.string.hci_ov_sample_rate, String.format("%.1f kHz", it.toInt() / 1000.0), false
                        )
                    }
                    track.bitsPerSample?.let {
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_bits, it.toInt().toString() + "-bit", false)
                    }
                    track.channelMode?.let {
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_channel, it.replace('_', ' '), false)
                    }
                    track.bitrate?.let {
                        val bpsLong = it.toLong()
                        // Rates of one million or more are shown in Mbps with two decimals:
                        // 1_200_000 gives "1.20 Mbps". Lower rates use integer division, so
                        // 999_999 gives "999 kbps".
                        val fmt = if (bpsLong >= 1_000_000) {
                            String.format("%.2f Mbps", bpsLong / 1_000_000.0)
                        } else {
                            String.format("%d kbps", bpsLong / 1000)
                        }
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_bitrate, fmt, false)
                    }
                    track.effectiveMtu?.let {
                        dialog.addRow(binding.audioContainer, R.string.hci_ov_mtu, it.toInt().toString(), false)
                    }
                    // This row is always added once a device or a codec is known, even when the
                    // other audio values are missing.
                    dialog.addRow(
                        binding.audioContainer, R.string.hci_ov_playing, dialog.u(
                            if (track.isPlaying) R.string.hci_ov_yes else R.string.hci_ov_no
                        ), false
                    )
                }
            }
            currentAudio()

            fun health() {
                binding.healthContainer.removeAllViews()
                val lh = rate.rssi
                val dc = rate.disconnectCount
                val errors = rate.errorCount
                // If there are samples but no latest value, no RSSI row is added at all. Values of
                // -80 dBm or lower are highlighted, so -80 is highlighted and -79 is not.
                if (lh.samples > 0) {
                    val lastRssi = lh.latest
                    lastRssi?.let {
                        val unpaired = it <= -80
                        dialog.addRow(binding.healthContainer, R.string.hci_ov_rssi_link, "$it dBm", unpaired)
                    }
                } else {
                    val defaultLabel = dialog.u(
                        R.string.hci_ov_rssi_link_none
                    )
                    dialog.addRow(binding.healthContainer, R.string.hci_ov_rssi_link, defaultLabel, false)
                }
                // The error and disconnect counts are highlighted only when they are non-zero.
                dialog.addRow(binding.healthContainer, R.string.hci_ov_errors, errors.toString(), errors > 0)
                dialog.addRow(binding.healthContainer, R.string.hci_ov_disconnects, dc.toString(), dc > 0)

                // Only the list's first reason is shown, and it is always highlighted, for example
                // "reason ×3".
                val reason = rate.disconnectReasons.firstOrNull()
                if (reason != null) {
                    dialog.addRow(
                        binding.healthContainer, R.string.hci_ov_top_reason, "${reason.reason} ×${reason.count}", true
                    )
                }
                dialog.addRow(
                    binding.healthContainer, R.string.hci_ov_connections, rate.connectCount.toString(), false
                )
                dialog.addRow(
                    binding.healthContainer, R.string.hci_ov_encryption, rate.encryptionChanges.toString(), false
                )
                // The BLE header and section appear only when BLE RSSI has samples. Otherwise both
                // are hidden, and the BLE container is not cleared.
                val pendingRemoval = rate.bleRssi.samples > 0
                binding.bleHeader.visibility = if (pendingRemoval) View.VISIBLE else View.GONE
                binding.bleContainer.visibility = if (pendingRemoval) View.VISIBLE else View.GONE

                if (pendingRemoval) {
                    fun ble() {
                        val container = binding.bleContainer
                        val overflowCount = rate.bleRssi.samples
                        container.removeAllViews()
                        // The value pairs the device count with the sample count, for example "3
                        // (120 reports)".
                        dialog.addRow(
                            binding.bleContainer,
                            R.string.hci_ov_advertisers,
                            "${rate.bleRssi.deviceCount}  (" + overflowCount + " reports)",
                            false
                        )
                        rate.bleRssi.latest?.let {
                            dialog.addRow(
                                binding.bleContainer, R.string.hci_ov_rssi_last, "$it dBm", false
                            )
                        }
                        val minRssi = rate.bleRssi.min
                        val maxRssi = rate.bleRssi.max
                        // The range row needs both ends; if either is null, the row is skipped.
                        if (minRssi != null && maxRssi != null) {
                            dialog.addRow(
                                binding.bleContainer, R.string.hci_ov_rssi_range, "$minRssi … $maxRssi dBm", false
                            )
                        }
                        // The average row is added whenever the BLE section is shown.
                        rate.bleRssi.average.let {
                            dialog.addRow(
                                binding.bleContainer, R.string.hci_ov_rssi_avg, "$it dBm", false
                            )
                        }
                    }
                    ble()
                }
            }
            health()

            fun rate() {
                binding.trafficContainer.removeAllViews()
                val pktRate = rate.packetsPerSecond
                val tx = info.commandCount
                val rx = info.aclCount
                // The rate row appears only for a positive packet rate. For example, 12.34 is
                // shown as "12.3 pkt/s".
                if (pktRate > 0) {
                    dialog.addRow(
                        binding.trafficContainer, R.string.hci_ov_rate, String.format("%.1f pkt/s", pktRate), false
                    )
                }
                // The up arrow carries the command count and the down arrow the ACL count.
                dialog.addRow(
                    binding.trafficContainer, R.string.hci_ov_txrx, "$tx ⇧ / $rx ⇩", false
                )
                val vsc = rate.vendorCommands
                if (vsc > 0) {
                    dialog.addRow(
                        binding.trafficContainer, R.string.hci_ov_vendor, vsc.toString(), false
                    )
                }
                // Only the first entry of each top list is shown, together with its count.
                val tc = rate.topCommands.firstOrNull()
                if (tc != null) {
                    dialog.addRow(
                        binding.trafficContainer,
                        R.string.hci_ov_top_cmd,
                        "${tc.name} ×${tc.count}",
                        false
                    )
                }
                val te = rate.topEvents.firstOrNull()
                if (te != null) {
                    dialog.addRow(
                        binding.trafficContainer,
                        R.string.hci_ov_top_evt,
                        "${te.name} ×${te.count}",
                        false
                    )
                }
            }
            rate()

            fun session() {
                binding.sessionContainer.removeAllViews()
                // For example, 500 packets with 120 commands and 300 ACL packets read "500  (120
                // cmd · 300 acl)".
                dialog.addRow(
                    binding.sessionContainer,
                    R.string.hci_ov_packets,
                    info.packetCount.toString() + "  (" + info.commandCount + " cmd · " + info.aclCount + " acl)",
                    false
                )
                dialog.addRow(
                    binding.sessionContainer, R.string.hci_ov_span, formatSpan(info.durationUs), false
                )
                // A timestamp of zero or below is skipped. Date takes milliseconds, so dividing by
                // 1000 treats the timestamp as microseconds since the epoch. The date and time are
                // formatted in the default locale.
                info.timestamp.takeIf { it > 0 }?.let {
                    dialog.addRow(
                        binding.sessionContainer,
                        R.string.hci_ov_captured_at,
                        DateFormat.getDateTimeInstance().format(
                            Date(it / 1000)
                        ),
                        false
                    )
                }
            }
            // The session section comes last; render adds nothing after it.
            session()
        }
    }
}
