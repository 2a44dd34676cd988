package sound.clean.master.audio;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import m.f.i.p;
import m.f.l.a;

import okhttp3.OkHttpClient;

public class HttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application context) {
        File cookieStore = new File(context.getExternalCacheDir(), "RxHttpCookie");
        a.c info = a.c();
        // Connect, read and write timeouts are all 10 seconds; cookies persist under RxHttpCookie
        // in the external cache dir.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new m.f.e.a(cookieStore))
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(info.a, info.b)
                .build();
        p.m(client);
        p.p(true, true);

        // 设置缓存目录、大小和模式
        File cacheDir = new File(context.getExternalCacheDir(), "RxHttpCache");
        // Per the mode's name, the cache is read only when the network request fails.
        long cacheMaxSize = 100000;
        m.f.b.b cacheMode = m.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE;
        m.e_2.h(cacheDir, cacheMaxSize, cacheMode);
        m.e_2.j("time");
    }
}
