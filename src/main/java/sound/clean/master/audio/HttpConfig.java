/*
 * Configures the OkHttp client and response cache that RxHttp uses; App.onCreate calls init once
 * at startup.
 */
package sound.clean.master.audio;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.ssl.HttpsUtils;

public class HttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application context) {
        // Cookies are kept on disk under the external cache directory, so they survive restarts.
        File cookieDir = new File(context.getExternalCacheDir(), "RxHttpCookie");
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build();
        RxHttp.init(client);
        RxHttp.setDebug(true, true);

        // 设置缓存目录、大小和模式
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCache");
        // The cache is capped at 100000 bytes; the network is tried first and the cache is read
        // only when that request fails.
        long cacheMaxSize = 100000;
        CacheMode cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        RxHttpPlugins.setCache(cacheDir, cacheMaxSize, cacheMode);
        // Requests that differ only in their time parameter map to one cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
