/*
 * Builds a list widget of saved codec profiles and applies a tapped profile to the active
 * Bluetooth device. onUpdate binds each instance's list to ProfileWidgetService and installs a
 * click template. A tap returns to onReceive, which first records the name in selectedProfileName
 * and refreshes every list. It then looks the profile up in AppSettings. Under goAsync, it waits
 * for a device and calls changeProfileChecked on the application scope. Dependencies are resolved
 * on the first broadcast, before any branch uses them.
 */
package com.jaltelin.bluetooth_codec_converter.widget.list

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.RemoteViews
import androidx.core.net.toUri
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import timber.log.Timber
import unnamed.AppComponent
import unnamed.AppSettings
import unnamed.BaseQuery
import unnamed.BluetoothCodecRepository
import unnamed.ComponentOwner
import unnamed.WidgetThemeHelper

class ProfileListWidget : AppWidgetProvider() {

    /**
     * Flag used to prevent unnecessary calls to [synchronized].
     * Once flag is true it can't be false again, since it always means Hilt has been initialized
     */
    @Volatile private var initialized = false
    private val lock = Any()

    private lateinit var applicationScope: CoroutineScope
    lateinit var bluetoothRepository: BluetoothCodecRepository

    /**
     * Assigns both lateinit fields under the lock only while initialized is false. It then always
     * forwards to AppWidgetProvider.onReceive, which dispatches the standard update, enable and
     * delete broadcasts.
     */
    fun injectDependencies(context: Context, intent: Intent) {
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                val module = (context.applicationContext as ComponentOwner).component() as AppComponent
                applicationScope = module.applicationScopeProvider.get() as CoroutineScope
                bluetoothRepository = module.bluetoothRepositoryProvider.get() as BluetoothCodecRepository
                initialized = true
            }
        }
        super.onReceive(context, intent)
    }

    override fun onReceive(context: Context, intent: Intent) {
        injectDependencies(context, intent)

        when (intent.action) {
            "ACTION_APPLY_PROFILE" -> {
                // A click without a profile name is ignored and nothing is logged.
                val profileName = intent.getStringExtra("EXTRA_PROFILE_NAME") ?: return
                val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                    Timber.tag("UTIL").w("Widget click without valid widget id")
                    return
                }
                // Every log line in this branch uses the hashed name instead of the raw profile
                // name.
                val maskedName = BaseQuery.hashDeviceName(profileName)
                Timber.tag("UTIL").i("Widget profile click: %s (widgetId=%d)", maskedName, appWidgetId)

                // Remembers the clicked profile and refreshes the widget list
                selectedProfileName = profileName
                // Runs before the settings lookup, so a name that is no longer in settings still
                // becomes selectedProfileName and triggers a refresh.
                notifyListChanged(context)

                // Matches by name. If names are duplicated, the first entry in the list wins.
                val preset = AppSettings.instance.profileCodecSettings.value
                    .firstOrNull { it.name == profileName }
                if (preset == null) {
                    Timber.tag("UTIL").w("Widget click: profile %s not found in settings", maskedName)
                    return
                }

                // finish is called in also, so the receiver is released whether the work succeeded
                // or failed.
                val pending = goAsync()
                applicationScope.launch {
                    runCatching {
                        // The 15 s cap covers both the 2 s device wait and the profile change.
                        // Going over it throws TimeoutCancellationException, which runCatching
                        // catches and logs.
                        withTimeout(15_000) {
                            // device might be null on bluetooth connection interruption
                            val device = waitForDevice(2_000)
                            if (device == null) {
                                Timber.tag("UTIL").w("widget click: no bluetooth device yet (timed out)")
                                // Leaves only the timeout block, so pending.finish still runs
                                // afterwards.
                                return@withTimeout
                            }
                            Timber.tag("UTIL").i("Widget applying profile '${maskedName}' to ${BaseQuery.maskMacAddress(device.address)} (${bluetoothRepository.currentConfig?.codecType}")
                            bluetoothRepository.changeProfileChecked(preset)
                        }
                    }.onFailure { error ->
                        Timber.tag("UTIL").e(error, "Widget click: failed applying profile $maskedName to device")
                    }.also {
                        pending.finish()
                    }
                }
            }
        }
    }


    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_profile_list).apply {
                // forceDark is false here, unlike in the preset widget.
                WidgetThemeHelper.applyTheme(context = context, views = this, forceDark = false)
            }

            val adapterIntent = Intent(context, ProfileWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Putting the encoded intent into its data URI keeps adapter intents for different
                // widget ids from comparing equal, since extras do not count toward intent
                // equality.
                data = toUri(Intent.URI_INTENT_SCHEME).toUri()
            }
            remoteViews.setRemoteAdapter(R.id.lv_profiles, adapterIntent)

            remoteViews.setEmptyView(R.id.lv_profiles, R.id.ll_empty_container)

            val clickIntent = Intent(context, ProfileListWidget::class.java).apply {
                action = "ACTION_APPLY_PROFILE"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }

            // Must be mutable so that each row's fill-in intent can add EXTRA_PROFILE_NAME to this
            // template.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            remoteViews.setPendingIntentTemplate(R.id.lv_profiles, clickPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Waits up to [timeoutMs] for the active [BluetoothDevice].
     * If none is available yet, triggers a registration via [BluetoothCodecRepository.registerReceivers].
     *
     * Once [timeoutMs] is over, returns the result of a last lookup, which may be null
     */
    suspend fun waitForDevice(timeoutMs: Long): BluetoothDevice? {
        bluetoothRepository.getActiveDevice()?.let { return it }

        // A failure to register is only logged, and polling continues regardless.
        runCatching { bluetoothRepository.registerReceivers() }
            .onFailure { Timber.tag("UTIL").e(it, "Widget: register() failed") }

        // Checks every 50 ms against a monotonic deadline. A 2000 ms timeout allows about 40
        // checks before the final lookup.
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        while (SystemClock.elapsedRealtime() < deadline) {
            bluetoothRepository.getActiveDevice()?.let { return it }
            delay(50)
        }

        return bluetoothRepository.getActiveDevice()
    }

    /**
     * selectedProfileName lives only in memory and is shared by every provider instance in the
     * process.
     */
    companion object {
        /**
         * Name of the profile last clicked in the widget.
         */
        var selectedProfileName: String? = null

        /**
         * Forces all instances of the widget to refresh the list
         */
        fun notifyListChanged(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, ProfileListWidget::class.java),
            )
            // Makes each listed instance reload lv_profiles through its factory. When no widget is
            // placed, widgetIds is empty.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_profiles)
        }
    }
}
