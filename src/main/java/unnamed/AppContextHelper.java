package unnamed;

import android.content.Context;

/**
 * The graph's holder of the application context (slot 8; version A of the graph calls it
 * ContextHolder), handed to {@link CodecDataSource}.
 */
public final class AppContextHelper {
    public final Context context;

    public AppContextHelper(Context context) {
        this.context = context;
    }
}
