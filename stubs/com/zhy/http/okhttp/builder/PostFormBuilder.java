// Stand-in for com.zhy.http.okhttp.builder.PostFormBuilder (okhttputils 2.6.x): a POST sent as a
// url-encoded form, or as multipart/form-data when files were added (upload progress is reported
// to the callback's inProgress).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Only url, addParams and addFile are offered here; the library builder also has headers, tag and
 * id, which this stub does not take.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    public RequestCall build() {
        RequestBody body = files.isEmpty() ? formBody(params) : multipartBody(params, files);
        return new RequestCall(new Request.Builder().url(url).post(body).build());
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    private static RequestBody multipartBody(Map<String, String> params, List<FileInput> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addFormDataPart(e.getKey(), e.getValue());
        }
        for (FileInput in : files) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(guessMimeType(in.filename)), in.file);
            builder.addFormDataPart(in.key, in.filename, fileBody);
        }
        return builder.build();
    }

    private static String guessMimeType(String filename) {
        String type = null;
        try {
            type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        } catch (Exception ignored) {
            // unknown name: fall back below
        }
        return type != null ? type : "application/octet-stream";
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
