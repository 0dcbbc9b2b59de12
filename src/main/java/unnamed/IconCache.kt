package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.LruCache
import androidx.core.content.ContextCompat
import com.jaltelin.bluetooth_codec_converter.R

/** The notification's large icons drawn from a codec's short name, kept per name. */
object IconCache {
    private const val SIZE = 192
    private const val PADDING = 24f
    private val cache = LruCache<String, Bitmap>(8)

    /** The name in bold white, as large as fits, on a disc in the app's theme colour. */
    @JvmStatic
    fun createCodecBitmap(text: String): Bitmap {
        cache.get(text)?.let { return it }
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            typeface = Typeface.DEFAULT_BOLD
            textAlign = Paint.Align.CENTER
            textSize = SIZE / 2f
        }
        // Long names ("aptX AD R2") are shrunk to fit inside the disc.
        val width = paint.measureText(text)
        val room = SIZE - 2 * PADDING
        if (width > room) {
            paint.textSize = paint.textSize * room / width
        }
        val canvas = Canvas(bitmap)
        val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = AppContextHolder.context?.let { ContextCompat.getColor(it, R.color.color_theme) } ?: Color.DKGRAY
        }
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, disc)
        val y = SIZE / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(text, SIZE / 2f, y, paint)
        cache.put(text, bitmap)
        return bitmap
    }
}
