/*
 * Replacement for the RxHttp library, which no registry serves: a form POST on OkHttp.
 * Written from the app's calls; relative URLs resolve against the config server's base URL,
 * the system property "config.server" (default: the config server stand-in on this machine).
 */
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RxHttp {

    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    final String url;
    final Map<String, Object> params = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url.contains("://") ? url : System.getProperty("config.server", "http://127.0.0.1:8090/") + url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
