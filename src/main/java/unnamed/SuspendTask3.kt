/*
 * SuspendTask3 is one flow collector whose emit does different work depending on the integer kind
 * fixed at construction. Each branch casts both the stored target and the emitted value to the
 * types that branch expects, so a kind paired with the wrong target or value throws
 * ClassCastException only when a value arrives. The two narrow constructors fix kind 6 for a sheet
 * fragment and kind 3 for a channel. Kinds 1, 2 and 11 hand off to the helper methods below.
 */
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

class SuspendTask3 : FlowCollector<Any?> {
    /**
     * The object each branch casts and acts on; its runtime type must match what the kind's branch
     * expects.
     */
    val target: Any?
    val kind: Int

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * The host argument is not stored; only the sheet is kept as the target.
     */
    constructor(host: HostFragment, sheet: SheetBottomSheetFragment) {
        target = sheet
        kind = 6
    }

    constructor(channel: ReceiveChannelBase) {
        target = channel
        kind = 3
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(it: Any?) {
        // Any kind without its own branch, including negative numbers, reaches the else branch and
        // must carry LocalSessionData with a SessionHolder target.
        when (kind) {
            0 -> {
                // The emitted value is ignored; every emission simply triggers a widget refresh.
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
            3 -> {
                (target as ReceiveChannelBase).send(
                    it
                )
            }
            4 -> {
                val holder = target as HttpPolicyHolder
                val activePagingSource = holder.source as InvalidationHandle
                // Throwing a cancellation here ends the collection as a cancellation rather than
                // as an error, and submit is skipped.
                if (activePagingSource.state.invalid) {
                    throw CancellationException("PagingSource is invalid")
                }
                val shouldSubmit = holder.pendingSubmit as AtomicBoolean
                // The flag is only read, not cleared, so submit runs again on every emission while
                // it stays true.
                if (shouldSubmit.get()) {
                    activePagingSource.submit()
                }
            }
            5 -> {
                // The as? cast yields null for any state that is not ErrorResult, so reload(true)
                // runs unless the current state is an error.
                if (((target as ViewInfo).state.current() as? ErrorResult) == null) {
                    target.reload(true)
                }
            }
            6 -> {
                if (it as Boolean) {
                    val f = target as SheetBottomSheetFragment
                    try {
                        f.f0()
                    } catch (_: Throwable) {
                    }
                }
            }
            7 -> {
                val active = it as Boolean
                val service = target as EqualizerService
                // While injected is set, both the start path and the stop path are skipped.
                if (service.injected) return
                if (active) {
                    val tracker = service.sessionTracker.value
                    val ctx = tracker.context
                    // Setting paused before registering means a second true emission skips the
                    // block, so the callback and receiver are not registered twice.
                    if (!tracker.paused) {
                        tracker.paused = true
                        AppLogs.logger.let { log ->
                            log.setTag("EQ")
                            log.info("Session tracking started (dump=%s)", Globals.dumpState(ctx))
                        }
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
            // Kind 9 (the HCI overview sheet's rendering) is HciOverviewDialog.render.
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
                val data = it as LocalSessionData
                val holder = target as SessionHolder
                holder.sessionData = data
                // The flag is cleared before reset() runs, so one request causes exactly one
                // reset.
                if (holder.pendingReset) {
                    holder.pendingReset = false
                    holder.reset()
                }
                // The session is updated on every emission, whether or not a reset happened.
                holder.update(
                    (data).session.id, UpdateReason.GENERAL
                )
            }
        }
    }

    suspend fun checkPremiumUpgrade(
        purchases: List<String>
    ) {
        // The loop does not stop at a match, so a list holding "premium_upgrade" twice emits true
        // and updates the setting twice.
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
        // The value goes to the shared flow first, which may suspend, and only afterwards to the
        // sink.
        val dual = target as SuspendSink
        (dual.emitter as MutableSharedFlow).emit(source)
        (dual.sink as FlowCollectorSink).submit(source)
    }

    suspend fun runBlockSafely(
        request: TransferRequest
    ) {
        // If the channel is closed, the send throws SendClosedException, which is caught, so the
        // request is dropped without an error.
        try {
            (target as DelegatingResult).channel.send(request)
        } catch (_: SendClosedException) {
        }
    }
}
