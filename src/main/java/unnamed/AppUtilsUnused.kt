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
import com.jaltelin.bluetooth_codec_converter.ui.base.SharedActivity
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
import kotlinx.coroutines.launch
import timber.log.Timber

fun runInActivityScope(cacheFlow: CacheFlow, activity: SharedActivity, block: SuspendAction) {
    ResultUtils.launch(
        ClockSource.lifecycleScope(activity), null, null,
        ActivityScopeTask(activity, cacheFlow, block, null, 0), 3
    )
}

suspend fun syncSettings(): Any? {
    val settings = AppSettings2.instance
    val premium = settings.isPremium()
    val pricingDetails = settings.pricingDetails()
    val notPurchasedEvents = settings.notPurchasedEventCount()
    val offerDetails = AppSettings2.offerDetails
    val properties = AppSettings2.properties
    offerDetails.provide(settings, properties[52])
    val offerAlertShown = settings.offerAlertShown()
    val newMessageAlert = settings.newMessageAlert()
    val helpTranslateAlert = AppSettings2.helpTranslateAlert
    helpTranslateAlert.provide(settings, properties[43])
    val list = listOf(
        premium, pricingDetails, notPurchasedEvents, offerDetails,
        offerAlertShown, newMessageAlert, helpTranslateAlert,
        settings.android14PairingAlert(), settings.tileNotificationAlert(),
        settings.batteryOptimizationAlert(), settings.android16BatterySaverAlert()
    )
    settings.reset(list)
    val equalizer: SettingsStore = EqualizerPrefs.instance
    return equalizer.reset(NoItems.instance)
}

fun releaseSettingsLock(cache: DeviceCache, block: SuspendAction) {
    ResultUtils.launch(
        CoroutineScopeFactory.scopeOf(DefaultDispatcher.instance), null, null,
        SuspendTask2(cache, block, null, 26), 3
    )
}
