/*
 * Collects helpers that the app shares. Most are static functions in a companion object, exposed
 * to Java through @JvmStatic; top-level extensions and properties compile into AppUtilsKt. The
 * helpers launch outside activities (a browser or the store listing) with a fallback when nothing
 * matches, tie flow collection to a fragment's lifecycle, start foreground services and post work
 * to the main thread. The largest one builds a single log message from the current values in
 * AppSettings2 and EqualizerPrefs, reading some through StateFlow accessors and others through
 * PreferenceEntry.provide with an index into a properties array. The rest format labels and
 * device-class icons, check API levels and copy lists with one item swapped.
 */
@file:JvmName("AppUtilsKt")

package unnamed

import android.app.ActivityManager
import android.app.Service
import android.app.Notification
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.app.ServiceCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.jaltelin.bluetooth_codec_converter.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.Arrays
import java.util.BitSet
import java.util.Locale
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Subclasses supply two pairwise comparisons: whether two objects are the same item, and whether
 * their contents match. The companion's helpers need no instance.
 */
abstract class AppUtils() {

    abstract fun areItemsSame(first: Any?, second: Any?): Boolean
    abstract fun areContentsSame(first: Any?, second: Any?): Boolean

    companion object {
        @JvmStatic
        fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Since API 26, getRunningServices returns only the caller's own services, so this detects
            // only this app's services, matched by class name.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                // Matching compares fully qualified class names, so a service with the same simple
                // name in another package does not match.
                val matches = Equality.areEqual(service.service.className, serviceClass.name)
                if (matches)
                    return true
            }
            // This is also the result when no service is running at all.
            return false
        }

        @JvmStatic
        fun openUrlInBrowser(context: Context, url: String) {
            try {
                // The selector targets the default browser app. If there is none, the fallback lets any
                // app that handles the URL open it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.selector = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.tag("UTIL").w(e, "No default browser; falling back to ACTION_VIEW")
                // A failed fallback is logged, not thrown.
                val failure = runCatching {
                    // runCatching catches any Throwable from this second start, not only
                    // ActivityNotFoundException, so nothing from the fallback propagates.
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, Objects.requireNonNull(Uri.parse(url)))
                    )
                }.exceptionOrNull()
                // Nothing is logged when the fallback succeeds.
                failure?.let { Timber.tag("UTIL").e(it, "Fallback launchUrl also failed") }
            }
        }

        /**
         * Call this only while the fragment has a view, because viewLifecycleOwner throws
         * IllegalStateException otherwise. The coroutine runs in the view lifecycle's scope, so it
         * is cancelled when the view is destroyed.
         */
        @JvmStatic
        fun <T> runInFragmentScope(cacheFlow: Flow<T>, component: Fragment, block: FlowCollector<T>) {
            // The flow is collected while the fragment is at least started.
            component.viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle follows the fragment's own lifecycle. Each time the fragment
                // reaches STARTED a fresh collection begins, and that collection is cancelled when
                // the fragment drops below STARTED, so a cold flow starts again from its first
                // value each time.
                component.repeatOnLifecycle(Lifecycle.State.STARTED) { cacheFlow.collect(block) }
            }
        }

        @JvmStatic
        fun Service.startForegroundCompat(id: Int, notification: Notification) {
            // API 34 and API 29 each have their own entry point; below 29 the plain call is used.
            // ServiceCompat picks it, with the service types the manifest declares.
            ServiceCompat.startForeground(this, id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
        }

        /**
         * This is the plain-argument form of startForegroundCompat, for callers that pass the
         * service explicitly.
         */
        @JvmStatic
        fun startForeground(service: Service, id: Int, notification: Notification) =
            service.startForegroundCompat(id, notification)

        /**
         * Logs the current setting values grouped by section. The preferred device address is
         * masked, while devices and profiles are written in full along with their counts.
         */
        @JvmStatic
        fun logSettingsSnapshot() {
            // Any failure while building the snapshot is logged and never reaches the caller.
            try {
                val settings = AppSettings2.instance
                val equalizer = EqualizerPrefs.instance
                // Each list is written one item per line between square brackets, and an empty
                // list leaves one blank indented line between the brackets. A value that is not
                // Iterable makes the cast throw, which ends in the catch below.
                val devicesText = ((settings.devices() as StateFlow<*>).value as Iterable<*>)
                    .joinToString(",\n    ", "[\n    ", "\n  ]")
                val profilesText = ((settings.profiles() as StateFlow<*>).value as Iterable<*>)
                    .joinToString(",\n    ", "[\n    ", "\n  ]")
                // Only the number of equalizer entries is logged, not their contents.
                val equalizerCount = EqualizerStore.getDeviceEqualizerSettings2().value.size
                // Entries that have no StateFlow accessor are read through this array. Each
                // provide call below gets the settings object and the element at a fixed index,
                // and only then is value read.
                val properties = AppSettings2.properties
                val sb =
                    StringBuilder("[Settings snapshot]\n--- General / UI ---\n").apply {
                        appendLine("  followSystemTheme=${(settings.followSystemTheme() as StateFlow<*>).value}")
                        appendLine("  darkTheme=${(settings.darkTheme() as StateFlow<*>).value}")
                        // A null language means no override and is logged as <system>.
                        val lang = (settings.lang() as StateFlow<*>).value as String?
                        appendLine("  lang=" + (lang ?: "<system>"))
                        appendLine("  showCodecNameIcon=${(settings.showCodecNameIcon() as StateFlow<*>).value}")
                        appendLine("  isChangeOptionsCardExpanded=${(settings.isChangeOptionsCardExpanded() as StateFlow<*>).value}")
                        appendLine("  isMoreInfoCardExpanded=${(settings.isMoreInfoCardExpanded() as StateFlow<*>).value}")
                        appendLine("  isTileAdded=${(settings.isTileAdded() as StateFlow<*>).value}")

                        appendLine("\n--- Services ---")
                        appendLine("  backgroundService=${(settings.backgroundService() as StateFlow<*>).value}")
                        appendLine("  batteryService=${(settings.batteryService() as StateFlow<*>).value}")
                        appendLine("  runServicesOnlyWhenConnected=${(settings.runServicesOnlyWhenConnected() as StateFlow<*>).value}")

                        appendLine("\n--- Codec / switching ---")
                        appendLine("  autoSwitch=${(settings.autoSwitch() as StateFlow<*>).value}")
                        appendLine("  isTwoStepSwitch=${(settings.isTwoStepSwitch() as StateFlow<*>).value}")
                        appendLine("  isForcePlayback=${(settings.isForcePlayback() as StateFlow<*>).value}")
                        appendLine("  isForceSampleRate=${(settings.isForceSampleRate() as StateFlow<*>).value}")
                        appendLine("  isAlternativeMethod=${(settings.isAlternativeMethod() as StateFlow<*>).value}")
                        appendLine("  isProfilesEnabled=${(settings.isProfilesEnabled() as StateFlow<*>).value}")
                        appendLine("  isVolumeProfileEnabled=${(settings.isVolumeProfileEnabled() as StateFlow<*>).value}")
                        appendLine("  isAppSpecificEnabled=${(settings.isAppSpecificEnabled() as StateFlow<*>).value}")
                        appendLine("  isAdaptiveSamplingEnabled=${(settings.isAdaptiveSamplingEnabled() as StateFlow<*>).value}")
                        appendLine("  isSampleRateMonitorOnly=${(settings.isSampleRateMonitorOnly() as StateFlow<*>).value}")
                        appendLine("  isLiveBitrateEnabled=${(settings.isLiveBitrateEnabled() as StateFlow<*>).value}")
                        val bitsPerSampleLocked = AppSettings2.bitsPerSampleLocked
                        // The same two steps repeat for every entry read through an AppSettings2
                        // field below: call provide first, then read value.
                        bitsPerSampleLocked.provide(settings, properties[23])
                        appendLine("  isBitsPerSampleLocked=${bitsPerSampleLocked.value}")
                        val nearestSampleRate = AppSettings2.nearestSampleRate
                        nearestSampleRate.provide(settings, properties[30])
                        appendLine("  getNearestSampleRate=${nearestSampleRate.value}")
                        appendLine("  isEcoModePhoneEnabled=${(settings.isEcoModePhoneEnabled() as StateFlow<*>).value}")
                        appendLine("  isEcoModeDeviceEnabled=${(settings.isEcoModeDeviceEnabled() as StateFlow<*>).value}")
                        // only the last octet of the preferred device address is logged
                        val deviceValue = (settings.preferredDevice() as StateFlow<*>).value as CharSequence
                        // An empty address becomes null and is logged as "null".
                        val address = (if (deviceValue.length == 0) null else deviceValue) as String?
                        var maskedAddress: String? = null
                        // A null stored value already fails the CharSequence cast above and ends
                        // in the catch. An empty value arrives here as null, skips masking and is
                        // logged as the text "null".
                        if (address != null) {
                            // Only the last octet of a six-part address is kept. A blank address gives
                            // "<no-mac>", and any other shape is fully masked.
                            maskedAddress = if (address.isBlank()) {
                                "<no-mac>"
                            } else {
                                // For example, "aa:bb:cc:dd:ee:ff" splits into six parts and is
                                // logged as "XX:XX:XX:XX:XX:FF". "aabbccddeeff" gives one part and
                                // is fully masked.
                                val parts = address.split(":")
                                if (parts.size != 6) {
                                    "XX:XX:XX:XX:XX:XX"
                                } else {
                                    "XX:XX:XX:XX:XX:" + (parts[5] as String).uppercase(Locale.ROOT)
                                }
                            }
                        }
                        appendLine("  preferredDevice=$maskedAddress")
                        appendLine("  appsExecutionDelay=${(settings.appsExecutionDelay() as StateFlow<*>).value}")
                        appendLine("  codecChangeCooldown=${(settings.codecChangeCooldown() as StateFlow<*>).value}")

                        appendLine("\n--- Notifications ---")
                        // The three notification entries use positions 8, 31 and 32 of the
                        // properties array.
                        val notifySwitched = AppSettings2.notifySwitched
                        notifySwitched.provide(settings, properties[8])
                        appendLine("  notifySwitched=${notifySwitched.value}")
                        val notifyProfileSwitched = AppSettings2.notifyProfileSwitched
                        notifyProfileSwitched.provide(settings, properties[31])
                        appendLine("  notifyProfileSwitched=${notifyProfileSwitched.value}")
                        val notifyAdaptiveSamplingSwitched = AppSettings2.notifyAdaptiveSamplingSwitched
                        notifyAdaptiveSamplingSwitched.provide(settings, properties[32])
                        appendLine("  notifyAdaptiveSamplingSwitched=${notifyAdaptiveSamplingSwitched.value}")

                        appendLine("\n--- Automation / contribution ---")
                        appendLine("  isAutomationAppEnabled=${(settings.isAutomationAppEnabled() as StateFlow<*>).value}")
                        appendLine("  isCodecDatabaseContributionEnabled=${(settings.isCodecDatabaseContributionEnabled() as StateFlow<*>).value}")

                        appendLine("\n--- Premium / counters ---")
                        appendLine("  isPremium=${(settings.isPremium() as StateFlow<*>).value}")
                        appendLine("  codecChangeCount=${(settings.codecChangeCount() as StateFlow<*>).value}")
                        appendLine("  rateShowedAt=${(settings.rateShowedAt() as StateFlow<*>).value}")
                        appendLine("  isRated=${(settings.isRated() as StateFlow<*>).value}")
                        appendLine("  laterClickedCount=${(settings.laterClickedCount() as StateFlow<*>).value}")
                        appendLine("  isNotReallyClicked=${(settings.isNotReallyClicked() as StateFlow<*>).value}")
                        appendLine("  notPurchasedEventCount=${(settings.notPurchasedEventCount() as StateFlow<*>).value}")

                        appendLine("\n--- Alerts already shown ---")
                        // Alerts that have AppSettings2 fields go through provide. newMessage,
                        // android14Pairing, tileNotification, batteryOptimization and
                        // android16BatterySaver are read from StateFlow accessors instead.
                        val codecOptionAlert = AppSettings2.codecOptionAlert
                        codecOptionAlert.provide(settings, properties[37])
                        appendLine("  codecOption=${codecOptionAlert.value}")
                        val multiDeviceAlert = AppSettings2.multiDeviceAlert
                        multiDeviceAlert.provide(settings, properties[38])
                        appendLine("  multiDevice=${multiDeviceAlert.value}")
                        val delayChangeAlert = AppSettings2.delayChangeAlert
                        delayChangeAlert.provide(settings, properties[39])
                        appendLine("  delayChange=${delayChangeAlert.value}")
                        val lhdcAlert = AppSettings2.lhdcAlert
                        lhdcAlert.provide(settings, properties[40])
                        appendLine("  lhdc=${lhdcAlert.value}")
                        val alternativeMethodAlert = AppSettings2.alternativeMethodAlert
                        alternativeMethodAlert.provide(settings, properties[41])
                        appendLine("  alternativeMethod=${alternativeMethodAlert.value}")
                        appendLine("  newMessage=${(settings.newMessageAlert() as StateFlow<*>).value}")
                        val helpTranslateAlert = AppSettings2.helpTranslateAlert
                        helpTranslateAlert.provide(settings, properties[43])
                        appendLine("  helpTranslate=${helpTranslateAlert.value}")
                        appendLine("  android14Pairing=${(settings.android14PairingAlert() as StateFlow<*>).value}")
                        appendLine("  tileNotification=${(settings.tileNotificationAlert() as StateFlow<*>).value}")
                        appendLine("  batteryOptimization=${(settings.batteryOptimizationAlert() as StateFlow<*>).value}")
                        val appsSpecificAlert = AppSettings2.appsSpecificAlert
                        appsSpecificAlert.provide(settings, properties[47])
                        appendLine("  appsSpecific=${appsSpecificAlert.value}")
                        val adaptiveSamplingAlert = AppSettings2.adaptiveSamplingAlert
                        adaptiveSamplingAlert.provide(settings, properties[48])
                        appendLine("  adaptiveSampling=${adaptiveSamplingAlert.value}")
                        appendLine("  android16BatterySaver=${(settings.android16BatterySaverAlert() as StateFlow<*>).value}")
                        val codecDatabaseIntroAlert = AppSettings2.codecDatabaseIntroAlert
                        codecDatabaseIntroAlert.provide(settings, properties[50])
                        appendLine("  codecDatabaseIntro=${codecDatabaseIntroAlert.value}")

                        appendLine("\n--- Equalizer ---")
                        appendLine("  equalizerEnabled=${(equalizer.equalizerEnabled() as StateFlow<*>).value}")
                        appendLine("  equalizerServiceEnabled=${(equalizer.equalizerServiceEnabled() as StateFlow<*>).value}")
                        // This entry uses position 3 of EqualizerPrefs.properties, not the
                        // AppSettings2 array.
                        val equalizerAlertShown = EqualizerPrefs.equalizerAlertShown
                        equalizerAlertShown.provide(equalizer, EqualizerPrefs.properties[3])
                        appendLine("  isEqualizerAlertShown=${equalizerAlertShown.value}")
                        appendLine("  deviceEqualizerSettings(count)=$equalizerCount")

                        appendLine("\n--- Pricing ---")
                        appendLine("  pricingDetails=${(settings.pricingDetails() as StateFlow<*>).value}")
                        appendLine()
                        // Here the devices value is cast to List to get its size, while the text
                        // built above only needed Iterable.
                        appendLine("--- Devices (count=${((settings.devices() as StateFlow<*>).value as List<*>).size}) ---")
                        appendLine("  $devicesText")
                        appendLine()
                        appendLine("--- Profiles (count=${((settings.profiles() as StateFlow<*>).value as List<*>).size}) ---")
                        appendLine("  $profilesText")
                    }.toString()

                // The whole snapshot is sent in one log call, so it arrives as a single entry
                // under the UI/Settings tag.
                Timber.tag("UI/Settings").i(sb)
            } catch (t: Throwable) {
                // Throwable is caught, so errors as well as exceptions from any cast or read above
                // end here, and no partial snapshot is logged.
                Timber.tag("UI/Settings").e(t, "buildSettingsLog failed")
            }
        }

        /**
         * Each call creates a new Handler on the main looper, and the action's return value is
         * discarded. With delayMillis 0 the action still waits behind any messages already queued
         * on the main thread.
         */
        @JvmStatic
        fun postDelayed2(delayMillis: Long, action: () -> Any?) {
            // The action always runs on the main thread, whatever thread posts it.
            Handler(Looper.getMainLooper()).postDelayed({ action() }, delayMillis)
        }

        /**
         * This relies on the standard Snackbar text and action view ids, and !! throws
         * NullPointerException if either view is missing. The message text is capped at three
         * lines.
         */
        @JvmStatic
        fun Snackbar.styleSnackbar(context: Context) {
            val snackbarLayout = view.findViewById<TextView>(R.id.snackbar_text)!!
            snackbarLayout.maxLines = 3
            snackbarLayout.typeface = FontLoader.load(context, R.font.rubik_regular)
            val actionLayout = view.findViewById<TextView>(R.id.snackbar_action)!!
            actionLayout.setTypeface(actionLayout.typeface, Typeface.BOLD)
            actionLayout.typeface = FontLoader.load(context, R.font.rubik_medium)
        }

        @JvmStatic
        fun truncate(maxLength: Int, text: String): String {
            // A text exactly maxLength characters long is returned unchanged.
            if (text.length <= maxLength) {
                return text
            }
            // The result keeps maxLength - 2 characters plus three dots, so maxLength 10 on a 15-character
            // text gives 11 characters. A maxLength below 2 makes substring throw.
            return text.substring(0, maxLength - 2) + "..."
        }

        /**
         * Gives the same result as truncate.
         */
        @JvmStatic
        fun limitLength(maxLength: Int, text: String): String = truncate(maxLength, text)

        // Codec labels such as "STEREO" are shown as "Stereo".
        @JvmStatic
        fun normalizeLabel(text: String): String = text.capitalize()

        /**
         * This and formatLabel both give the same result as normalizeLabel.
         */
        @JvmStatic
        fun formatChannelName(text: String): String = text.capitalize()

        @JvmStatic
        fun formatLabel(text: String): String = text.capitalize()

        @JvmStatic
        fun toCategory(deviceClass: String?): Int {
            return when (deviceClass) {
                "AUDIO_VIDEO_LOUDSPEAKER" -> R.drawable.ic_device_speaker
                "AUDIO_VIDEO_CAR_AUDIO" -> R.drawable.ic_device_car
                "AUDIO_VIDEO_HIFI_AUDIO" -> R.drawable.ic_device_hifi
                else -> R.drawable.ic_headphones
            }
        }

        @JvmStatic
        fun deviceClassLabel(context: Context, deviceClass: String?): String {
            // null, blank or "UNKNOWN" give an empty label.
            if (deviceClass != null && !deviceClass.isBlank() && deviceClass != "UNKNOWN") {
                // Handsfree and wearable headset share one string.
                when (deviceClass) {
                    "AUDIO_VIDEO_HIFI_AUDIO" -> return context.getString(R.string.codec_database_device_class_hifi)
                    "AUDIO_VIDEO_HANDSFREE" -> return context.getString(R.string.codec_database_device_class_headset)
                    "AUDIO_VIDEO_CAR_AUDIO" -> return context.getString(R.string.codec_database_device_class_car_audio)
                    "AUDIO_VIDEO_LOUDSPEAKER" -> return context.getString(R.string.codec_database_device_class_speaker)
                    "AUDIO_VIDEO_HEADPHONES" -> return context.getString(R.string.codec_database_device_class_headphones)
                    "AUDIO_VIDEO_WEARABLE_HEADSET" -> return context.getString(R.string.codec_database_device_class_headset)
                }
                // Unlisted classes fall back to a label built from the constant name, lowercased with the
                // first character titlecased.
                val label = deviceClass.replace("AUDIO_VIDEO_", "").replace("_", " ")
                    .lowercase(Locale.ROOT)
                // For example, AUDIO_VIDEO_PORTABLE_AUDIO becomes "portable audio" and then
                // "Portable audio". An input that is only the prefix leaves an empty label, which
                // is returned as is.
                return if (label.length > 0) "${label[0].titlecase()}${label.substring(1)}" else label
            }
            return ""
        }

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Float {
            // For example, 16 dp at a density of 2.0 is 32 px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
        }

        @JvmStatic
        fun deviceInfo(): String {
            // trimIndent drops the blank first and last lines and the shared eight-space indent.
            // That leaves three lines: the model, the Android release and the fixed app version
            // text.
            return ("\n        Device Model: " + Build.MODEL + "\n        Android Version: " + Build.VERSION.RELEASE
                        + "\n        App Version: 2.6.1 (1125)\n    ").trimIndent()
        }

        /**
         * API 33 is Android 13.
         */
        @JvmStatic
        fun isAndroid13OrLater(): Boolean = Build.VERSION.SDK_INT >= 33

        // LE Audio profile proxies and broadcasts are public from API 33.
        @JvmStatic
        fun supportsLeAudio(): Boolean = isAndroid13OrLater()

        // From API 33 the plain "started" notification is used, as EqualizerService does.
        @JvmStatic
        fun canUseStartedNotification(): Boolean = isAndroid13OrLater()

        /**
         * API 34 is Android 14.
         */
        @JvmStatic
        fun isAndroid14OrLater(): Boolean = Build.VERSION.SDK_INT >= 34

        // From API 34 a codec change needs the device to be bonded.
        @JvmStatic
        fun requiresBond(): Boolean = isAndroid14OrLater()
    }
}

/**
 * Both attempts use this context's own package name as the listing id.
 */
fun Context.openPlayStoreListing() {
    try {
        // The market scheme opens the store app. Without one, the web page is tried, and an
        // ActivityNotFoundException from that call reaches the caller.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Objects.requireNonNull(Uri.parse("market://details?id=$packageName"))
            )
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Objects.requireNonNull(Uri.parse("http://play.google.com/store/apps/details?id=$packageName"))
            )
        )
    }
}

var enabled = false
var retryCount = 0
var lastUpdateTime = 0L
val lock = Any()

/**
 * Inside package unnamed, this extension is chosen over the standard library's capitalize. That is
 * why normalizeLabel and the two functions like it also lowercase the rest of the text.
 */
fun String.capitalize(): String {
    // The rest of the string is lowercased too, so "hELLO" becomes "Hello". Locale.ROOT keeps the
    // result independent of the device language.
    val string = this.lowercase(Locale.ROOT)
    // An empty string is returned as is, since it has no first character to titlecase.
    return if (string.length > 0) "${string[0].titlecase()}${string.substring(1)}" else string
}

/**
 * Always returns a new list. When the items differ, newItem is appended at the end unless already
 * present, then the first occurrence of item is removed; [a, b, c] with b replaced by d gives [a,
 * c, d]. Equal items give an unchanged copy.
 */
fun <T> List<T>.replaceItem(item: T?, newItem: T?): ArrayList<T> {
    // Working on a copy leaves the receiver list unchanged.
    val updated = ArrayList(this)
    if (!Equality.areEqual(newItem, item)) {
        if (newItem != null) {
            // If newItem is already present it is not added again, so [a, b, d] with b replaced by
            // d gives [a, d].
            if (!updated.contains(newItem)) {
                updated.add(newItem)
            }
        }
        // remove takes the element, not an index, and drops only its first occurrence. A null item
        // means newItem is only appended, and a null newItem means item is only removed.
        if (item != null) updated.remove(item)
    }
    return updated
}

/**
 * For example, two distinct but equal strings match through equals, while null and "x" do not.
 */
fun matchesPair(a: Any?, b: Any?): Boolean {
    // null matches only null.
    return a === b || a != null && a == b
}
