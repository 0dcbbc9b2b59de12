/*
 * Runs one of four coroutine bodies, chosen by a resume case that the constructors set:
 * acknowledging premium purchases, switching the selected profile, validating tracked items, or
 * applying a profile from a widget broadcast. Each constructor stores its arguments in the untyped
 * input, primary, secondary, extra and items slots, and invoke casts them back for its case. The
 * invoke parameter means something different per case: a ValuePair selection in case 1 and a
 * CoroutineScope in case 3. Cases 0 and 2 ignore it.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ProfileWidgetApplyCoroutine private constructor(
    private val resumeCase: Byte,
    private val input: Any?,
    private val primary: Any? = null,
    private val secondary: Any? = null,
    private val extra: Any? = null,
    private val items: Any? = null,
) : suspend (Any?) -> Unit {

    /**
     * The broadcast's PendingResult goes in input so that the finally block of case 3 can finish
     * it.
     */
    constructor(
        widget: ProfileListWidget,
        profile: CodecProfile,
        context: Context,
        result: BroadcastReceiver.PendingResult,
    ) : this(3, result, primary = widget, secondary = profile, extra = context)

    constructor(profiles: ProfileState) : this(1, profiles)

    constructor(list: ArrayList<*>, tracker: ItemTracker, listener: CheckListener) :
        this(2, listener, extra = tracker, items = list)

    constructor(list: List<*>, billing: BillingManager) : this(0, list, primary = billing)

    override suspend fun invoke(scope: Any?) {
        when (resumeCase.toInt()) {
            0 -> {
                val billing = this.primary as BillingManager
                // Only purchases that list the premium product id are processed. The filtered list
                // is emitted afterwards even when it is empty or an acknowledgment fails.
                val premium = (this.input as List<*>)
                    .filter { item -> (item as PurchaseItem).productIds.any { id -> id == "premium_upgrade" } }
                premium.forEach { purchase ->
                    val item = purchase as PurchaseItem
                    val json = item.json
                    // A missing acknowledged flag defaults to true, so only purchased items
                    // explicitly marked unacknowledged are acknowledged.
                    if (item.purchaseState == 1 && !json.optBoolean("acknowledged", true)) {
                        // The token key wins, and purchaseToken is read only as its fallback.
                        val token = json.optString("token", json.optString("purchaseToken"))
                        // Entitlements are granted only when acknowledgePurchase reports success.
                        if (billing.acknowledgePurchase(token)) {
                            billing.entitlements.grant(item.productIds)
                        }
                    }
                }
                billing.purchaseState.emit(premium)
            }

            1 -> {
                val profiles = this.input as ProfileState
                val selection = scope as ValuePair
                val key = selection.first as String?
                val label = selection.second as String?
                if (key == null) {
                    if (profiles.isActive) {
                        profiles.currentKey = null
                        profiles.reset()
                        profiles.finishReset()
                    }
                    return
                }
                profiles.isActive = true
                // Start runs only while the settings are not yet loaded.
                if (!profiles.settings.isLoaded) {
                    profiles.start()
                }
                if (profiles.currentKey == key) {
                    // Same key selected again: only the label is refreshed
                    profiles.uiState.update { state -> state.copy(label = label) }
                    return
                }
                // Removing the key under the mutex both clears it and tells load whether it was
                // pending.
                val wasPending = profiles.mutex.withLock { profiles.pendingKeys.remove(key) }
                profiles.currentKey = key
                profiles.load(key, label, wasPending)
            }

            2 -> {
                val tracker = this.extra as ItemTracker
                val list = this.items as ArrayList<*>
                for (entry in list) {
                    val item = entry as TrackedItem
                    val validator = item.validator()
                    // Items without a validator are skipped. Only items whose validator reports
                    // invalid are recorded before MainTask runs on the main dispatcher.
                    if (validator != null && !validator.isValid()) {
                        tracker.invalidItems.add(item)
                    }
                }
                withContext(Dispatchers.Main, MainTask(tracker, list, this.input as CheckListener, 11))
            }

            else -> {
                val widget = this.primary as ProfileListWidget
                val profile = this.secondary as CodecProfile
                val context = this.extra as Context
                val result = this.input as BroadcastReceiver.PendingResult
                val coroutineScope = scope as CoroutineScope
                try {
                    val device: BluetoothDevice? = widget.awaitDevice(1500L)
                    // Each failure branch logs and then launches WidgetNoticeTask on Main with its
                    // own code: 0 when awaitDevice returns null, 1 when LE Audio is active, 2 when
                    // there is no active device.
                    if (device == null) {
                        AppLog.tag("UTIL")
                        AppLog.warn("Widget apply failed: no Bluetooth device")
                        coroutineScope.launch(Dispatchers.Main, block = WidgetNoticeTask(context, 0))
                    } else if (widget.bluetoothManager().isLeAudioActive()) {
                        AppLog.tag("UTIL")
                        AppLog.info("Widget: active device is LE Audio; profile not applicable")
                        coroutineScope.launch(Dispatchers.Main, block = WidgetNoticeTask(context, 1))
                    } else if (widget.bluetoothManager().activeDevice() == null) {
                        AppLog.tag("UTIL")
                        AppLog.warn("Widget apply failed: no Bluetooth device")
                        coroutineScope.launch(Dispatchers.Main, block = WidgetNoticeTask(context, 2))
                    } else {
                        // The profile is applied to the Bluetooth manager before its settings are
                        // applied.
                        ProfileApplier.apply(widget.bluetoothManager(), profile)
                        widget.bluetoothManager()
                        ProfileApplier.applySettings(profile.settings)
                        AppLog.tag("UTIL")
                        AppLog.info("Widget applied profile %s", AppUtils.describe(profile.title))
                    }
                } catch (e: Throwable) {
                    AppLog.tag("UTIL")
                    AppLog.error(e, "Widget apply profile crashed")
                } finally {
                    // This cleanup runs on every path: it clears the pending profile id, waits 600
                    // ms, refreshes the widgets, and finishes the broadcast result last.
                    ProfileListWidget.pendingProfileId = null
                    delay(600L)
                    ProfileListWidget.updateWidgets(context)
                    result.finish()
                }
            }
        }
    }
}
