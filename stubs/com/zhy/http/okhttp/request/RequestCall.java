// Stand-in for com.zhy.http.okhttp.request.RequestCall (okhttputils 2.6.x): sends the built request
// with the shared OkHttpClient and reports the outcome to a Callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final int id = 0;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Enqueues the request. Failure, cancel or a non-2xx answer -> onError; otherwise the body is
     * parsed with parseNetworkResponse on the OkHttp thread and handed to onResponse. Every callback
     * method runs on the main thread. A null callback sends the request and reports nothing.
     */
    public <T> void execute(final Callback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request req = request;
        if (callback != null && req.body() != null) {
            req = req.newBuilder()
                    .method(req.method(), new CountingRequestBody(req.body(), new CountingRequestBody.Listener() {
                        @Override
                        public void onProgress(final long bytesWritten, final long contentLength) {
                            utils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    callback.inProgress(bytesWritten * 1.0f / contentLength, contentLength, id);
                                }
                            });
                        }
                    }))
                    .build();
        }
        utils.getOkHttpClient().newCall(req).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(utils, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(utils, call, new IOException("Canceled!"), callback);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(utils, call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    if (callback == null) {
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(utils, call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendError(OkHttpUtils utils, final Call call, final Exception e, final Callback<?> callback) {
        if (callback == null) {
            return;
        }
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
