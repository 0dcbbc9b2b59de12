/*
 * Static helpers used across the app: reading a hidden system property, filling a codec summary
 * row and packing its visible views into a ConstraintLayout Flow, refreshing the home-screen
 * widgets, checking runtime permissions by Android version, and formatting durations and the
 * premium price. Every public member sits in the companion with @JvmStatic, so Java code calls
 * them as static methods. In bindCodecInfo the texts and visibilities are set first and
 * setFlowReferencedViews runs last, because it reads those visibilities. The context getters
 * depend on BaseApplication.instance being set before they are called.
 */
package unnamed

import android.Manifest
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import android.widget.RemoteViews
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.core.content.ContextCompat
import dagger.hilt.android.internal.Contexts
import com.jaltelin.bluetooth_codec_converter.BaseApplication
import com.jaltelin.bluetooth_codec_converter.R
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecUtils
import com.jaltelin.bluetooth_codec_converter.data.codec.CodecExtensionsKt
import com.jaltelin.bluetooth_codec_converter.widget.list.EqualizerPresetsWidget
import com.jaltelin.bluetooth_codec_converter.widget.list.ProfileListWidget
import java.math.RoundingMode
import java.security.GeneralSecurityException
import java.text.NumberFormat
import java.util.Arrays
import java.util.Currency
import java.util.ServiceConfigurationError
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

abstract class CommonUtils {
    companion object {
        @JvmStatic
        fun getSystemProperty(key: String): String? {
            // android.os.SystemProperties is reached by reflection; any failure, such as a missing
            // class or method or a refused call, returns null, as does a result that is not a
            // String.
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val getMethod = clazz.getDeclaredMethod("get", String::class.java)
                val result = getMethod.invoke(null, key)
                return if (result is String) result else null
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun bindCodecInfo(
            codec: ProfileCodecSettings, container: Flow,
            tvQuality: TextView, tvSampleRate: TextView, tvChannel: TextView,
            tvCodec: TextView, tvBitrate: TextView, tvBadge: TextView
        ) {
            // codecSpecific1 is passed to the LDAC and LHDC quality-name lookups below.
            val middleKbps = codec.codecSpecific1

            tvCodec.text = codec.codecName

            tvSampleRate.text = CodecUtils.getSampleRateLabel(codec.sampleRate)
            // A name that starts with a digit gets a suffix, so "24" shows as "24-bit"; a name
            // starting with anything else is shown unchanged.
            tvBitrate.text = CodecUtils.getBitsPerSampleName(codec.bitsPerSample).let {
                if (it.firstOrNull()?.isDigit() == true) "$it-bit" else it
            }
            // "DUAL CHANNEL" shows as "Dual channel".
            tvChannel.text = CodecUtils.getChannelModeName(codec.channelMode).lowercase().replaceFirstChar { it.titlecase() }

            // Only LDAC and LHDC codecs get a quality badge; for any other codec tvQuality is
            // hidden and its text is emptied. Badge names are cut to 24 characters.
            val badgeName = when {
                CodecExtensionsKt.isLdac(codec.codecName) -> CodecUtils.getLdacQualityName(middleKbps)
                CodecExtensionsKt.isLhdc(codec.codecName) -> CodecUtils.getLhdcQualityName(middleKbps)
                else -> null
            }
            tvQuality.visibility = if (badgeName != null) View.VISIBLE else View.GONE
            tvQuality.text = badgeName?.take(24).orEmpty()

            // The volume badge shows only when volume is non-null, as a whole percentage; toInt
            // truncates, so 72.6 shows as "72%".
            tvBadge.visibility = codec.volume?.let { View.VISIBLE } ?: View.GONE
            tvBadge.text = codec.volume?.let { "${it.toInt()}%" }.orEmpty()


            // Must stay after every visibility change above, because the Flow keeps only the views
            // that are visible at this moment.
            setFlowReferencedViews(container,tvCodec,tvSampleRate,tvBitrate,tvChannel,tvQuality,tvBadge)
        }

        @JvmStatic
        fun setFlowReferencedViews(flow: Flow, vararg views: View) {
            // GONE and INVISIBLE views are left out of the Flow so they leave no gap. With no
            // visible view, the Flow itself is hidden. requestLayout makes the new id list take
            // effect.
            val visibleIds = views.filter { it.visibility == View.VISIBLE }.map { it.id }.toIntArray()
            flow.setReferencedIds(visibleIds)
            flow.visibility = if (visibleIds.isEmpty()) View.GONE else View.VISIBLE
            flow.requestLayout()
        }

        @JvmStatic
        fun refreshWidgets(context: Context) {
            // A null manager ends the call without updating any widget.
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return

            // Each widget type gets a partial update that reapplies its theme, plus a data-changed
            // notice so its list reloads its rows. The profile list follows the app theme, while
            // the equalizer widget is forced dark. A type with no placed instances is skipped.
            run {
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(context, ProfileListWidget::class.java)
                )
                if (widgetIds.isNotEmpty()) {
                    val views = RemoteViews(context.packageName, R.layout.widget_profile_list)
                    WidgetThemeHelper.applyTheme(context = context, views = views, forceDark = false)
                    widgetManager.partiallyUpdateAppWidget(widgetIds, views)
                    widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_profiles)
                }
            }
            run {
                val widgetIds = widgetManager.getAppWidgetIds(
                    ComponentName(context, EqualizerPresetsWidget::class.java)
                )
                if (widgetIds.isNotEmpty()) {
                    val views = RemoteViews(context.packageName, R.layout.widget_equalizer_presets)
                    WidgetThemeHelper.applyTheme(context = context, views = views, forceDark = true)
                    widgetManager.partiallyUpdateAppWidget(widgetIds, views)
                    widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_eq_presets)
                }
            }
        }

        @JvmStatic
        fun refreshEqualizerWidgets(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return
            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(context, EqualizerPresetsWidget::class.java)
            )
            // Only the preset list's data is reloaded here; the widget's theme is not reapplied.
            if (widgetIds.isNotEmpty()) {
                widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_eq_presets)
            }
        }

        @JvmStatic
        fun broadcastProfileListUpdate(context: Context) {
            val widgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return
            val widgetIds = widgetManager.getAppWidgetIds(
                ComponentName(context, ProfileListWidget::class.java)
            )
            // Sends the standard update broadcast to the provider with every id it has, then
            // reloads the list. This also runs when no widget is placed, in which case the id
            // array is empty.
            val intent = Intent(context, ProfileListWidget::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }
            context.sendBroadcast(intent)
            widgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_profiles)
        }

        @JvmStatic
        fun mapToEnumIndex(stored: Int): Int {
            // Turns a stored 0-based value into a 1-based index: 0 gives 1, 1 gives 2, 2 gives 3.
            // Any other value, including a negative one, falls back to 1.
            for (idx in intArrayOf(1, 2, 3)) {
                if (idx - 1 == stored) return idx
            }
            return 1
        }

        @JvmStatic
        fun getAppContext(): Context {
            // Goes through getAppContextOrThrow, so it throws the same IllegalStateException
            // before the application instance exists; Contexts.getApplication then unwraps the
            // context to the Application.
            val app = Contexts.getApplication(getAppContextOrThrow())
            return app
        }

        @JvmStatic
        fun getAppContextOrThrow(): Context {
            // checkNotNull throws IllegalStateException while BaseApplication.instance is still
            // null.
            val app = checkNotNull(BaseApplication.instance)
            val appContext = app.getApplicationContext()
            return appContext
        }


        /**
         * Shared by the permission checks below; it checks the grant state only and never asks the
         * user.
         */
        private fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /**
         * Bluetooth adapter and profile calls need BLUETOOTH_CONNECT from Android 12 on; before
         * that the install-time BLUETOOTH permission covers them.
         */
        @JvmStatic
        fun hasBlePermission(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.S || isGranted(context, Manifest.permission.BLUETOOTH_CONNECT)

        /** The settings switches that talk to the headset ask for the same permission. */
        @JvmStatic
        fun hasBluetoothPermission(context: Context): Boolean = hasBlePermission(context)

        /**
         * The optional permission is the notification one (Android 13 on), which the tile
         * prompt asks for; older systems grant it implicitly.
         */
        @JvmStatic
        fun hasOptionalPermission(context: Context): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || isGranted(context, Manifest.permission.POST_NOTIFICATIONS)

        /** DUMP is granted only over adb; session detection reads system dumps with it. */
        @JvmStatic
        fun hasDumpPermission(context: Context): Boolean = isGranted(context, Manifest.permission.DUMP)

        /** A copy of [list] with each element equal to [old] replaced by [new]. */
        @JvmStatic
        fun <T> replace(list: List<T>, old: T, new: T): List<T> = list.map { if (it == old) new else it }

        /** Compact duration such as "2h 5m" or "45m"; under a minute shows "0m". */
        @JvmStatic
        fun formatDuration(millis: Long): String {
            // A negative duration is clamped to 0, and integer division drops the seconds:
            // 7,530,000 ms is 125 minutes, which shows as "2h 5m".
            val totalMinutes = Math.max(0L, millis) / 60000L
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            return if (hours > 0) "${hours}h ${minutes}m" else "${minutes}m"
        }

        /**
         * Texts of the premium price block. The shown price is the store price, or the
         * configured price_text while the store has not answered. The struck-through full price
         * is worked back from the store price and the percentage in discount_text (rounded to a
         * .99 ending), else the configured full_price_text. The ends-soon badge follows the
         * configured ends_soon flag.
         */
        @JvmStatic
        fun formatPrice(context: Context, pricing: PricingDetails): PriceDisplay {
            val config = AppConfig.getConfigComponent()
            val price = pricing.formattedPrice.ifEmpty { config.getString("price_text") }
            val discountText = config.getString("discount_text")
            // Reads the digits directly before a "%": "Save 40% today" gives 40. With no such
            // number, the full price falls back to full_price_text.
            val discount = Regex("\\d+(?=%)").find(discountText)?.value?.toIntOrNull()
            var fullPrice = ""
            // A discount limited to 1..99 keeps the divisor below between 0.01 and 0.99, so it is
            // never zero. A zero price or an empty currency code also skips the calculation.
            if (pricing.price != 0L && pricing.currencyCode.isNotEmpty() && discount != null && discount in 1..99) {
                // The store price is in micro-units: 5,990,000 with a 40% discount gives 5.99 /
                // 0.6 = 9.983.
                val undiscounted = pricing.price / 1E06 / (1.0 - discount / 100.0)
                // A fraction of .5 or more keeps the whole part; a smaller one drops a unit first.
                // So 9.983 becomes 9.99, and 24.00 (12,000,000 micros at 50%) becomes 23.99.
                val rounded = (if (undiscounted % 1.0 < 0.5) Math.floor(undiscounted - 1.0) else Math.floor(undiscounted)) + 0.99
                // The result is formatted for the first locale of the resources' configuration, in
                // the store's currency rather than that locale's currency.
                val format = NumberFormat.getCurrencyInstance(context.resources.configuration.locales[0])
                format.currency = Currency.getInstance(pricing.currencyCode)
                fullPrice = format.format(rounded)
            }
            if (fullPrice.isEmpty()) {
                fullPrice = config.getString("full_price_text")
            }
            val endsSoon = if (config.getBoolean("ends_soon")) context.getString(R.string.premium_ends_soon) else ""
            // The discount flag is true whenever discount_text is not blank, even if no percentage
            // could be read from it.
            return PriceDisplay(price, fullPrice, discountText.isNotBlank(), endsSoon)
        }
    }
}
