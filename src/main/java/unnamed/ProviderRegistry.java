/*
 * Indexes the given codecs by encoding name in a concurrent map; the default registry is built
 * from two codecs, one being the identity codec.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ProviderRegistry {
    public static final ProviderRegistry DEFAULT_REGISTRY =
            new ProviderRegistry(new DataCodec(15), DataCodec.IDENTITY_CODEC);

    public final ConcurrentHashMap providers;

    public ProviderRegistry(DataCodec... codecs) {
        providers = new ConcurrentHashMap();
        for (DataCodec provider : codecs) {
            // A later codec with the same encoding name replaces the earlier one.
            this.providers.put(provider.getEncodingName(), provider);
        }
    }
}
