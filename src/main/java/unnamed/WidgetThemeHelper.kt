package unnamed

import android.content.Context
import android.content.res.Configuration
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.jaltelin.bluetooth_codec_converter.R

/**
 * Colours of the list widgets: the card background behind the list and its empty view, in the
 * app's day or night colours (the equalizer widget always asks for night).
 */
object WidgetThemeHelper {

    @JvmStatic
    fun applyTheme(context: Context, views: RemoteViews, forceDark: Boolean) {
        val themed = if (forceDark) {
            val night = Configuration(context.resources.configuration)
            night.uiMode = Configuration.UI_MODE_NIGHT_YES or (night.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            context.createConfigurationContext(night)
        } else {
            context
        }
        val background = ContextCompat.getColor(themed, R.color.color_card)
        val (list, empty) = when (views.layoutId) {
            R.layout.widget_equalizer_presets -> R.id.lv_eq_presets to R.id.ll_eq_empty_container
            else -> R.id.lv_profiles to R.id.ll_empty_container
        }
        views.setInt(list, "setBackgroundColor", background)
        views.setInt(empty, "setBackgroundColor", background)
    }
}
