package unnamed

import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Short messages to the user by string resource, shown as a toast on the main thread. */
object Messages {
    @JvmStatic
    fun show(messageId: Int) {
        val context = AppContextHolder.context
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
        }
    }
}
