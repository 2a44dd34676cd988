/*
 * Replacement for the RxHttp library, which no registry serves: the form request, sent on an IO
 * thread and parsed from JSON with Gson. In REQUEST_NETWORK_FAILED_READ_CACHE mode a good reply
 * is cached and read back when the network request fails.
 */
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(body(), type)).subscribeOn(Schedulers.io());
    }

    private String body() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            String body = response.body().string();
            if (debug) {
                Log.d("RxHttp", url + " " + params + " -> " + body);
            }
            RxHttpPlugins.writeCache(url, params, body);
            return body;
        } catch (IOException e) {
            String cached = RxHttpPlugins.readCache(url, params);
            if (cached == null) {
                throw e;
            }
            return cached;
        }
    }
}
