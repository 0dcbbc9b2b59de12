package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.media.AudioPlaybackConfiguration
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.graphics.drawable.IconCompat
import com.jaltelin.bluetooth_codec_converter.services.AutoSwitchService
import com.jaltelin.bluetooth_codec_converter.services.BatteryService
import com.jaltelin.bluetooth_codec_converter.services.EqualizerService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class ClockSourceStartup {
    companion object {
        @JvmStatic
        suspend fun refreshServices(context: Context) {
            // runStartupTasks suspends until it finishes, before any service is started.
            runStartupTasks()
            gm4.F(context, AutoSwitchService::class.java)
            gm4.F(context, EqualizerService::class.java)
            gm4.F(context, BatteryService::class.java)
            l84.Z(context)
            l84.Y(context)
        }

        @JvmStatic
        suspend fun runStartupTasks() {
            val settings = u83.d
            cg3.d(settings.g())
            cg3.d(settings.a0())
            cg3.d(settings.h())
            cg3.d(settings.i())
            cg3.d(settings.V())
            cg3.d(settings.G())
            cg3.d(settings.C())
            cg3.d(settings.P())
            cg3.d(settings.H())
            cg3.d(settings.M())
            cg3.d(settings.L())
            cg3.d(settings.u())
            val otherSettings = mz0.d
            cg3.d(otherSettings.h())
            cg3.d(otherSettings.i())
        }
    }
}
