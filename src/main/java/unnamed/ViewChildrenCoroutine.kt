package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Yields this view and all descendants in tree order.
 */
internal class ViewChildrenCoroutine private constructor(private val view: View) {
    suspend fun ChannelScope<View>.collect() {
        // The root comes first, before any descendant.
        yield(view)
        // A plain View yields only itself.
        if (view is ViewGroup) {
            yieldAll(view.descendants)
        }
    }
}
