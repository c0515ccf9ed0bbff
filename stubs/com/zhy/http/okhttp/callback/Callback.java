// Stand-in for com.zhy.http.okhttp.callback.Callback (okhttputils 2.6.x): the result callback of a
// RequestCall. parseNetworkResponse runs on the OkHttp thread, the other methods on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    /** Upload progress of a POST body: progress in 0..1, total = body length in bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
