/*
 * Builds one CacheInterceptor per load request, handing it the request, the callback and this
 * factory so the interceptor can reach cacheStore.
 */
package unnamed;

public final class CacheInterceptorFactory implements InterceptorFactory {
    public final CacheStore cacheStore;

    public CacheInterceptorFactory(String name, ResponseCacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    @Override
    public final RequestInterceptor create(LoadRequest imageRequest, CacheView weakMemoryCache, LoadCallback callback) {
        return new CacheInterceptor(imageRequest, callback, this);
    }
}
