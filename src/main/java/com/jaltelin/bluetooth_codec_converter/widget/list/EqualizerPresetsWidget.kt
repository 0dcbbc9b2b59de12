/*
 * Builds a home-screen list widget of equalizer presets and turns a tap on a row into a request to
 * apply that preset. onUpdate binds each widget instance's list to EqualizerPresetsWidgetService
 * and installs a single broadcast template. Taps come back to onReceive, which reads
 * EXTRA_PRESET_ID from the broadcast. onReceive first resolves the shared scope and repositories
 * from the application component. It then passes the preset id and a goAsync handle to
 * applyPresetRequest on the application scope. waitForDevice polls the repository for an active
 * device. The companion refreshes every instance's list and exposes the last applied preset id.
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
import android.widget.Toast
import androidx.core.net.toUri
import com.jaltelin.bluetooth_codec_converter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import unnamed.AppComponent
import unnamed.BaseQuery
import unnamed.BluetoothCodecRepository
import unnamed.ComponentOwner
import unnamed.EqualizerController
import unnamed.WidgetThemeHelper
import unnamed.applyPresetRequest

/**
 * Widget showing EQ presets in a list.
 * Tapping a preset applies it to the connected device.
 */
class EqualizerPresetsWidget : AppWidgetProvider() {

    /**
     * Checked outside the lock so that later broadcasts skip synchronization. It is volatile, so a
     * thread that sees true also sees the fields assigned before it.
     */
    @Volatile private var initialized = false
    private val lock = Any()

    private lateinit var applicationScope: CoroutineScope
    private lateinit var bluetoothRepository: BluetoothCodecRepository
    internal lateinit var presetRepository: EqualizerController

    /**
     * Resolves the scope and both repositories only while initialized is false, using
     * double-checked locking. It then forwards to AppWidgetProvider.onReceive, so the standard
     * widget broadcasts still reach onUpdate and onEnabled.
     */
    fun injectDependencies(context: Context, intent: Intent) {
        if (!initialized) synchronized(lock) {
            if (!initialized) {
                val module = (context.applicationContext as ComponentOwner).component() as AppComponent
                applicationScope = module.applicationScopeProvider.get() as CoroutineScope
                bluetoothRepository = module.bluetoothRepositoryProvider.get() as BluetoothCodecRepository
                presetRepository = module.equalizerControllerProvider.get() as EqualizerController
                // Set last, after every lateinit field is assigned, so no thread can pass the
                // outer check and then read an unassigned field.
                initialized = true
            }
        }
        super.onReceive(context, intent)
    }

    /**
     * Runs when the first instance of this widget is placed, and shows the enable-service reminder
     * as a long toast.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Toast.makeText(
            context,
            context.getString(R.string.equalizer_widget_toast_enable_service),
            Toast.LENGTH_LONG,
        ).show()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first, because every branch below uses the lateinit fields that it assigns.
        injectDependencies(context, intent)

        when (intent.action) {
            "ACTION_APPLY_EQ_PRESET" -> {
                // A tap without a preset id is dropped silently, while a missing widget id is
                // logged before returning.
                val presetId = intent.getStringExtra("EXTRA_PRESET_ID") ?: return
                val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
                if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                    Timber.tag("UTIL").w("EQ widget click without valid widget id")
                    return
                }
                // goAsync keeps the broadcast alive after onReceive returns, so work launched on
                // the application scope can outlive this call.
                val pending = goAsync()
                applicationScope.launch { applyPresetRequest(context, presetId, pending) }
            }
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { appWidgetId ->
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_equalizer_presets).apply {
                WidgetThemeHelper.applyTheme(context = context, views = this, forceDark = true)
            }

            val adapterIntent = Intent(context, EqualizerPresetsWidgetService::class.java).apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                // Intent equality ignores extras, so encoding the whole intent into its data URI
                // makes each widget id's adapter intent distinct. That gives each instance its own
                // list factory.
                data = toUri(Intent.URI_INTENT_SCHEME).toUri()
            }
            remoteViews.setRemoteAdapter(R.id.lv_eq_presets, adapterIntent)
            // The empty container is shown in place of the list while the adapter has no rows.
            remoteViews.setEmptyView(R.id.lv_eq_presets, R.id.ll_eq_empty_container)

            val clickIntent = Intent(context, EqualizerPresetsWidget::class.java).apply {
                action = "ACTION_APPLY_EQ_PRESET"
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            }
            // FLAG_MUTABLE lets each row's fill-in intent merge its extras into this template.
            // Without it, EXTRA_PRESET_ID would never reach onReceive.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            )
            remoteViews.setPendingIntentTemplate(R.id.lv_eq_presets, clickPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Applies the equalizer preset with [presetId] to the active bluetooth device.
     */
    private suspend fun applyPreset(presetId: String) {
        withContext(Dispatchers.IO) {
            val preset = presetRepository.customPresets.value.find { it.id == presetId }
            if (preset == null) {
                Timber.tag("UTIL").w("EQ widget click: preset $presetId not found")
                return@withContext
            }

            val device = waitForDevice(2_000)
            if (device == null) {
                Timber.tag("UTIL").w("EQ widget click: no bluetooth device yet (timed out)")
                return@withContext
            }

            runCatching {
                Timber.tag("UTIL").i("EQ widget applying preset '${preset.name}' to ${BaseQuery.maskMacAddress(device.address)} (${bluetoothRepository.currentConfig?.codecType}")
                presetRepository.applyCustomPreset(presetId)
                // Set only after the apply above completed without throwing.
                lastPresetId = presetId
            }.onFailure { error ->
                Timber.tag("UTIL").e(error, "EQ widget click: failed applying preset to device")
            }
        }
    }

    /**
     * Waits up to [timeoutMs] for the active [BluetoothDevice], registering the
     * repository's receivers if none is available yet.
     */
    suspend fun waitForDevice(timeoutMs: Long): BluetoothDevice? {
        // Fast path: a device the repository already knows is returned at once, without
        // registering receivers or waiting.
        bluetoothRepository.getActiveDevice()?.let { return it }

        // A registration failure is only logged, and polling still goes ahead.
        runCatching { bluetoothRepository.registerReceivers() }
            .onFailure { Timber.tag("UTIL").e(it, "EQ widget: register() failed") }

        // Elapsed realtime is monotonic, so wall-clock changes cannot stretch or cut the wait.
        // With timeoutMs 2000 and a 50 ms delay, the loop checks about 40 times.
        val deadline = SystemClock.elapsedRealtime() + timeoutMs
        while (SystemClock.elapsedRealtime() < deadline) {
            bluetoothRepository.getActiveDevice()?.let { return it }
            delay(50)
        }
        // One last lookup after the deadline. Null means no device appeared in time.
        return bluetoothRepository.getActiveDevice()
    }

    companion object {
        /**
         * The preset ID that was last applied via a widget click.
         */
        @Volatile
        var lastPresetId: String? = null
            /**
             * Written only by the widget's apply ([applyPresetRequest]).
             */
            internal set

        fun notifyListChanged(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(context, EqualizerPresetsWidget::class.java),
            )
            // Makes every placed instance reload its preset list. When no instance is placed, the
            // id array is empty.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetIds, R.id.lv_eq_presets)
        }

        /**
         * Shows [message] as a toast on the main thread.
         */
        suspend fun showToast(context: Context, message: String) {
            // Toasts need a thread with a Looper, so the call switches to the main dispatcher and
            // suspends until show() returns.
            withContext(Dispatchers.Main) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
