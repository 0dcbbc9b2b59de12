package unnamed

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Shows a short toast with the application's context, on the main thread, from any coroutine. */
object ToastManager {
    suspend fun show(text: String) {
        val context = AppContextHolder.context ?: return
        withContext(Dispatchers.Main) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }
}
