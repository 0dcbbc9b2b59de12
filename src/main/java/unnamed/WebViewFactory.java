package unnamed;

import android.content.Context;

/**
 * Factory contract that builds a FactoryResult from a Context, a guid string and FactoryParams.
 */
public interface WebViewFactory {
    FactoryResult create(Context context, String guid, FactoryParams params);
}
