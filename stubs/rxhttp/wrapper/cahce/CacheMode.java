/*
 * Replacement for the RxHttp library, which no registry serves: the cache modes the app uses.
 */
package rxhttp.wrapper.cahce;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
