// Stand-in for com.zhy.http.okhttp.builder.GetBuilder (okhttputils 2.6.x): a GET request whose
// params are appended to the URL as "?k=v&k2=v2" in the order they were added, URL-encoded (a null
// value as "null").
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public class GetBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(appendParams(url, params)).get().build());
    }

    private static String appendParams(String url, Map<String, String> params) {
        if (url == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            sb.append(encode(e.getKey())).append('=').append(encode(String.valueOf(e.getValue())));
            first = false;
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            // URLEncoder writes a space as '+', whereas the library builds the query with
            // Android's Uri.appendQueryParameter, which writes it as %20.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
