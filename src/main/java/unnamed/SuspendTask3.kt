package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import android.content.IntentFilter
import android.view.View
import android.widget.TextView

import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService

import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector type serves several unrelated flows. kind picks the branch, and both the target
 * and each emitted value must have the type that branch casts to, or a ClassCastException is
 * thrown.
 */
class SuspendTask3 : FlowCollector<Any?> {
    val target: Any?
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Fixes kind 6 with the sheet as target. host is not kept.
     */
    constructor(host: HostFragment, sheet: SheetBottomSheetFragment) {
        target = sheet
        kind = 6
    }

    /**
     * Fixes kind 3, so every value is forwarded into the channel.
     */
    constructor(channel: ReceiveChannelBase) {
        target = channel
        kind = 3
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(it: Any?) {
        when (kind) {
            0 -> {
                CommonUtils.refreshWidgets(target as BaseApplication)
            }
            1 -> {
                checkPremiumUpgrade(
                    it as List<String>
                )
            }
            2 -> {
                emitAndNotify(
                    it as FlowCollector3
                )
            }
            // send suspends until the channel accepts the value, so this collector runs at the
            // channel's pace.
            3 -> {
                (target as ReceiveChannelBase).send(
                    it
                )
            }
            4 -> {
                val holder = target as HttpPolicyHolder
                val activePagingSource = holder.source as InvalidationHandle
                if (activePagingSource.state.invalid) {
                    // Throwing CancellationException ends collection as a cancellation rather than
                    // a failure. The check comes before submit, so an invalid source is never
                    // submitted.
                    throw CancellationException("PagingSource is invalid")
                }
                val shouldSubmit = holder.pendingSubmit as AtomicBoolean
                // The pending flag is only read here, never cleared, so every later emission
                // submits again while it stays set.
                if (shouldSubmit.get()) {
                    activePagingSource.submit()
                }
            }
            5 -> {
                // `as?` yields null for any state that is not an ErrorResult, so reload runs for
                // every other state and is skipped only on an error.
                if (((target as ViewInfo).state.current() as? ErrorResult) == null) {
                    target.reload(true)
                }
            }
            6 -> {
                if (it as Boolean) {
                    val f = target as SheetBottomSheetFragment
                    // Any failure from f0 is swallowed, so it never ends the collection.
                    try {
                        f.f0()
                    } catch (_: Throwable) {
                    }
                }
            }
            7 -> {
                val active = it as Boolean
                val service = target as EqualizerService
                // When injected is set, both true and false emissions are ignored.
                if (service.injected) return
                if (active) {
                    val tracker = service.sessionTracker.value
                    val ctx = tracker.context
                    // The paused flag is set before the callback and receiver are registered. A
                    // repeated `true` emission therefore skips registration instead of registering
                    // them twice.
                    if (!tracker.paused) {
                        tracker.paused = true
                        AppLogs.logger.let { log ->
                            log.setTag("EQ")
                            log.info("Session tracking started (dump=%s)", Globals.dumpState(ctx))
                        }
                        // With a null handler, playback callbacks arrive on the main looper.
                        tracker.audioManager.registerAudioPlaybackCallback(tracker.playbackCallback, null)
                        val receiver = tracker.sessionReceiver
                        val filter = IntentFilter()
                        filter.addAction("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION")
                        filter.addAction("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION")
                        ReceiverUtils.register(ctx, receiver, filter, null)
                        tracker.resume()
                    }
                } else {
                    service.stopSessionTracking()
                }
            }
            8 -> {
                // A null value is sent as the placeholder object
                (target as ValueRelay).channel.send(
                    it ?: Globals.NULL_VALUE
                )
            }
            9 -> {
                val info = it as NodeInfo?
                val dialog = target as HciOverviewDialog
                // A null overview clears the dialog instead of rendering empty sections.
                if (info == null) {
                    dialog.clearOverview()
                } else {
                    val binding = dialog.binding!!
                    val emptyParts = info.adapter
                    val rate = info.stats

                    // Each section clears its container first, so a repeated emission replaces the
                    // rows instead of appending to them.
                    binding.adapterContainer.removeAllViews()
                    val stateValue = emptyParts.stateLabel()
                    val adapterState = emptyParts.state
                    val profiles = emptyParts.profiles
                    // The state row is highlighted whenever q0 with "ON" returns false.
                    val bluePrefix = !adapterState.q0("ON", true)

                    fun card() {
                        dialog.addRow(binding.adapterContainer, R.string.hci_ov_state, stateValue, bluePrefix)
                        emptyParts.name?.let {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_name, it, false)
                        }
                        emptyParts.address?.let {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_address, it, false)
                        }
                        emptyParts.uptime?.let {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_uptime, it, false)
                        }
                        emptyParts.bondedCount?.let {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_bonded, it.toInt().toString(), false)
                        }
                        if (profiles.isNotEmpty()) {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_profiles, profiles.joinToString(" · "), false)
                        }
                        emptyParts.crashCount?.let {
                            // The crash row is highlighted only for a positive count.
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_crashes, it.toInt().toString(), it.toInt() > 0)
                        }
                        emptyParts.maxAudioConnections?.let {
                            dialog.addRow(binding.adapterContainer, R.string.hci_ov_max_audio, it.toInt().toString(), false)
                        }
                        emptyParts.offloadEnabled?.let {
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
                        val track = info.audio
                        // An address that ValueUtils.isNonZeroValue rejects is treated as absent
                        // from here on.
                        val deviceAddress = track.address?.takeIf {
                            ValueUtils.isNonZeroValue(it)
                        }
                        // With neither an address nor a codec there is nothing to list, so one
                        // note is shown instead. Its text depends on the adapter state and the
                        // connection state.
                        if (deviceAddress == null && track.codec == null) {
                            val msg = if (!adapterState.q0("ON", true)) {
                                dialog.v(
                                    R.string.hci_bt_state_note, emptyParts.stateLabel()
                                )
                            } else {
                                val ds = emptyParts.connectionState

                                // `&&` binds tighter than `||`, so this reads: a connection state
                                // that passes x0 with "STATE_CONNECTED", or no connection state
                                // but at least one profile. Either case gives the "no audio" note,
                                // and anything else gives "no device".
                                if (ds != null && ds.x0("STATE_CONNECTED", true) || ds == null && profiles.isNotEmpty()) {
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
                                    ContextColors.resolveColor(ctx, R.color.secondary_color_text)
                                )
                                textView.textSize = 12f
                                textView.typeface = FontLoader.loadFont(
                                    ctx, R.font.rubik_regular
                                )
                                container.addView(textView)
                            }
                            none()
                        } else {
                            // The device name is preferred as the label, with the address as a
                            // separate row. Without a name, the address becomes the label.
                            val pendingRemoval = info.deviceName
                            if (pendingRemoval != null) {
                                dialog.addRow(binding.audioContainer, R.string.hci_ov_device, pendingRemoval, false)
                                deviceAddress?.let {
                                    dialog.addRow(binding.audioContainer, R.string.hci_ov_address, it, false)
                                }
                            } else if (deviceAddress != null) {
                                dialog.addRow(binding.audioContainer, R.string.hci_ov_device, deviceAddress, false)
                            }
                            // Only the two APTX values get fixed spellings. Any other codec just
                            // has underscores replaced by spaces, so "A_B" becomes "A B".
                            track.codec?.let { codec ->
                                val niceCodec = when (codec) {
                                    "APTX_HD" -> "aptX HD"
                                    "APTX" -> "aptX"
                                    else -> codec.replace('_', ' ')
                                }
                                dialog.addRow(binding.audioContainer, R.string.hci_ov_codec, niceCodec, false)
                            }
                            track.sampleRate?.let {
                                // The sample rate is in Hz, so 44100 gives "44.1 kHz".
                                // `String.format` uses the default locale, so the decimal
                                // separator may be a comma.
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
                                // At one million or more the bitrate shows two decimals, so
                                // 1_411_200 gives "1.41 Mbps". Below that it uses integer
                                // division, so 990_500 gives "990 kbps".
                                val fmt = if (bpsLong >= 1_000_000) {
                                    String.format("%.2f Mbps", bpsLong / 1_000_000.0)
                                } else {
                                    String.format("%d kbps", bpsLong / 1000)
                                }
                                dialog.addRow(binding.audioContainer, R.string.hci_ov_bitrate, fmt, false)
                            }
                            track.mtu?.let {
                                dialog.addRow(binding.audioContainer, R.string.hci_ov_mtu, it.toInt().toString(), false)
                            }
                            dialog.addRow(
                                binding.audioContainer, R.string.hci_ov_playing, dialog.u(
                                    if (track.playing) R.string.hci_ov_yes else R.string.hci_ov_no
                                ), false
                            )
                        }
                    }
                    currentAudio()

                    fun health() {
                        binding.healthContainer.removeAllViews()
                        val lh = rate.linkRssi
                        val dc = rate.disconnectCount
                        val errors = rate.errorCount
                        // If reports exist but lastRssi is null, no link RSSI row is shown at all.
                        if (lh.reportCount > 0) {
                            val lastRssi = lh.lastRssi
                            lastRssi?.let {
                                // A signal of -80 dBm or weaker is highlighted.
                                val unpaired = it <= -80
                                dialog.addRow(binding.healthContainer, R.string.hci_ov_rssi_link, "$it dBm", unpaired)
                            }
                        } else {
                            val defaultLabel = dialog.u(
                                R.string.hci_ov_rssi_link_none
                            )
                            dialog.addRow(binding.healthContainer, R.string.hci_ov_rssi_link, defaultLabel, false)
                        }
                        dialog.addRow(binding.healthContainer, R.string.hci_ov_errors, errors.toString(), errors > 0)
                        dialog.addRow(binding.healthContainer, R.string.hci_ov_disconnects, dc.toString(), dc > 0)

                        val reason = rate.disconnectReasons.m0()
                        if (reason != null) {
                            dialog.addRow(
                                binding.healthContainer, R.string.hci_ov_top_reason, "${reason.name} ×${reason.count}", true
                            )
                        }
                        dialog.addRow(
                            binding.healthContainer, R.string.hci_ov_connections, rate.connectionCount.toString(), false
                        )
                        dialog.addRow(
                            binding.healthContainer, R.string.hci_ov_encryption, rate.encryptionCount.toString(), false
                        )
                        // The BLE header and its container stay hidden unless at least one scan
                        // report exists.
                        val pendingRemoval = rate.bleScan.reportCount > 0
                        binding.bleHeader.visibility = if (pendingRemoval) View.VISIBLE else View.GONE
                        binding.bleContainer.visibility = if (pendingRemoval) View.VISIBLE else View.GONE

                        if (pendingRemoval) {
                            fun ble() {
                                val container = binding.bleContainer
                                val overflowCount = rate.bleScan.reportCount
                                container.removeAllViews()
                                dialog.addRow(
                                    binding.bleContainer,
                                    R.string.hci_ov_advertisers,
                                    "${rate.bleScan.advertiserCount}  (" + overflowCount + " reports)",
                                    false
                                )
                                rate.bleScan.lastRssi?.let {
                                    dialog.addRow(
                                        binding.bleContainer, R.string.hci_ov_rssi_last, "$it dBm", false
                                    )
                                }
                                val minRssi = rate.bleScan.minRssi
                                val maxRssi = rate.bleScan.maxRssi
                                if (minRssi != null && maxRssi != null) {
                                    dialog.addRow(
                                        binding.bleContainer, R.string.hci_ov_rssi_range, "$minRssi … $maxRssi dBm", false
                                    )
                                }
                                rate.bleScan.avgRssi?.let {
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
                        val pktRate = rate.packetRate
                        val tx = info.commandCount
                        val rx = info.eventCount
                        // The rate row appears only when the rate is positive.
                        if (pktRate > 0) {
                            dialog.addRow(
                                binding.trafficContainer, R.string.hci_ov_rate, String.format("%.1f pkt/s", pktRate), false
                            )
                        }
                        dialog.addRow(
                            binding.trafficContainer, R.string.hci_ov_txrx, "$tx ⇧ / $rx ⇩", false
                        )
                        val vsc = rate.vendorCount
                        if (vsc > 0) {
                            dialog.addRow(
                                binding.trafficContainer, R.string.hci_ov_vendor, vsc.toString(), false
                            )
                        }
                        val tc = rate.commandCounts.m0()
                        if (tc != null) {
                            dialog.addRow(
                                binding.trafficContainer,
                                R.string.hci_ov_top_cmd,
                                "${tc.name} ×${tc.count}",
                                false
                            )
                        }
                        val te = rate.eventCounts.m0()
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
                        dialog.addRow(
                            binding.sessionContainer,
                            R.string.hci_ov_packets,
                            info.packetCount.toString() + "  (" + info.commandCount + " cmd · " + info.eventCount + " evt)",
                            false
                        )
                        dialog.addRow(
                            binding.sessionContainer, R.string.hci_ov_span, HciTimeFormat.formatSpan(info.span), false
                        )
                        // A capturedAt of zero or less omits the row. The value is divided by 1000
                        // to get the milliseconds `Date` expects, so capturedAt is in
                        // microseconds.
                        info.capturedAt.takeIf { it > 0 }?.let {
                            dialog.addRow(
                                binding.sessionContainer,
                                R.string.hci_ov_captured_at,
                                HciTimeFormat.dateFormat.format(
                                    Date(it / 1000)
                                ),
                                false
                            )
                        }
                    }
                    session()
                }
            }
            10 -> {
                (target as DetailFragment).binding!!
                    .swipeRefresh.isRefreshing = it as Boolean
            }
            11 -> {
                runBlockSafely(
                    it as TransferRequest
                )
            }
            12 -> {
                (target as CoroutineLauncher).trigger(
                    it as Unit
                )
            }
            13 -> {
                (target as ItemSheet).binding!!
                    .swipeRefresh.isRefreshing = it as Boolean
            }
            else -> {
                // Every kind outside 0 to 13 ends up here.
                val data = it as LocalSessionData
                val holder = target as SessionHolder
                holder.sessionData = data
                // The flag is cleared before reset runs, so the reset is not repeated on the next
                // emission even if reset throws. The new data is stored before reset and update
                // run.
                if (holder.pendingReset) {
                    holder.pendingReset = false
                    holder.reset()
                }
                holder.update(
                    (data).session.id, UpdateReason.GENERAL
                )
            }
        }
    }

    suspend fun checkPremiumUpgrade(
        purchases: List<String>
    ) {
        // Every matching entry acts, so a duplicated product emits and stores the flag again. The
        // state is emitted before the setting is persisted.
        purchases.forEach { product ->
            if (product == "premium_upgrade") {
                (target as BillingHolder).premiumState.emit(true)
                AppSettings2.instance.premiumUnlocked().update(true)
            }
        }
    }

    suspend fun emitAndNotify(
        source: FlowCollector3
    ) {
        // The value reaches the emitter first and the sink second. If the emitter throws, the sink
        // never receives it.
        val dual = target as SuspendSink
        (dual.emitter as MutableSharedFlow).emit(source)
        (dual.sink as FlowCollectorSink).submit(source)
    }

    suspend fun runBlockSafely(
        request: TransferRequest
    ) {
        // A closed channel drops the request instead of failing the collector.
        try {
            (target as DelegatingResult).channel.send(request)
        } catch (_: SendClosedException) {
        }
    }
}
