/*
 * Static helpers exposed to Java through @JvmStatic. They offer four equivalent getters for a
 * lifecycle owner's coroutine scope, an IconCompat-to-Icon conversion, and two checks over lists
 * of audio playback configurations. hasActivePlayback first asks isOnlyMediaPlaying and then adds
 * its own usage test. Both checks walk the list by hand and stop at the first match.
 */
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
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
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

abstract class ClockSource {
    companion object {
        /**
         * lifecycleScope, lifecycleScopeOf, scopeOf and scopeFor all return the same
         * owner.lifecycleScope.
         */
        @JvmStatic
        fun lifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        @JvmStatic
        fun lifecycleScopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        @JvmStatic
        fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        @JvmStatic
        fun scopeFor(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        @JvmStatic
        fun toLargeIcon(icon: IconCompat, context: Context?): Icon? = icon.toIcon(context)

        // A copy of the configurations playing now, which the playback callback later replaces.
        @JvmStatic
        fun snapshot(list: List<AudioPlaybackConfiguration>?): ArrayList<AudioPlaybackConfiguration> =
            ArrayList(list.orEmpty())

        @JvmStatic
        fun hasActivePlayback(list: List<AudioPlaybackConfiguration?>?): Boolean {
            // True when isOnlyMediaPlaying holds or when any configuration has usage 2. Null or
            // empty lists give false, and a null element throws.
            if (isOnlyMediaPlaying(list)) {
                return true
            } else if (list == null || list.isEmpty()) {
                return false
            } else {
                val iterator = list.iterator()
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                } while (iterator.next()!!.audioAttributes.usage != 2)
                return true
            }
        }

        /**
         * This returns true only when some configuration has usage 1 with a content type other
         * than 4 and no configuration has usage 13 or a usage from 5 to 10. A null or empty list
         * gives false.
         */
        @JvmStatic
        fun isOnlyMediaPlaying(list: List<AudioPlaybackConfiguration?>?): Boolean {
            var result = true
            var mediaPlaying: Boolean
            if (list != null && !list.isEmpty()) {
                val iterator = list.iterator()

                while (true) {
                    if (!iterator.hasNext()) {
                        mediaPlaying = false
                        break
                    }

                    val configuration = iterator.next()
                    // For example, a single configuration with usage 1 and content type 2 sets
                    // mediaPlaying to true. Adding a second configuration with usage 5 then makes
                    // alertPlaying true and the result false.
                    if (configuration!!.audioAttributes.usage == 1 && configuration.audioAttributes.contentType != 4) {
                        mediaPlaying = true
                        break
                    }
                }
            } else {
                mediaPlaying = false
            }

            var alertPlaying: Boolean
            // This second pass runs over the whole list again, independent of the first, and a
            // null element throws at the !! in either pass.
            if (list != null && !list.isEmpty()) {
                val usageIterator = list.iterator()

                while (true) {
                    if (!usageIterator.hasNext()) {
                        alertPlaying = false
                        break
                    }

                    val usage = usageIterator.next()!!.audioAttributes.usage
                    if (usage == 13 || usage in 5..10) {
                        alertPlaying = true
                        break
                    }
                }
            } else {
                alertPlaying = false
            }

            // result starts as true and is cleared unless media is playing with no alert.
            if (!(mediaPlaying && !alertPlaying)) {
                result = false
            }

            return result
        }
    }
}
