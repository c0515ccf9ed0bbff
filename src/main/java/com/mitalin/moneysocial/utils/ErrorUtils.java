/*
 * Maps a failure to a short Chinese message for the user, either shown in a Snackbar or returned
 * as a String. Both methods test the exception types in the same order, and the first match wins.
 */
package com.mitalin.moneysocial.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class ErrorUtils {
    /**
     * Returns null and shows nothing when rootView is null. Network and timeout errors stay on
     * screen until dismissed and offer retryListener as the action. The two data-format cases show
     * briefly and have no action.
     */
    public static Snackbar makeErrorSnackbar(Throwable t, View rootView, View.OnClickListener retryListener) {
        Snackbar snackbar = null;

        if (rootView != null) {
            if (t instanceof ConnectException || t instanceof UnknownHostException) {
                snackbar = Snackbar
                        .make(rootView, "网络开小差~,请检查网络连接.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("重试", retryListener);
            } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
                snackbar = Snackbar
                        .make(rootView, "连接超时,请检查网络状态", Snackbar.LENGTH_INDEFINITE)
                        .setAction("重试", retryListener);
            } else if (t instanceof JsonSyntaxException && t.getMessage().contains("but was")) {
                snackbar = Snackbar
                        .make(rootView, "暂时没有数据", Snackbar.LENGTH_SHORT); // when no data
            } else if (t instanceof com.google.gson.stream.MalformedJsonException) {
                snackbar = Snackbar
                        .make(rootView, "服务器升级中...", Snackbar.LENGTH_SHORT);

            } else {
                // The empty listener still gives the indefinite Snackbar a button, because a
                // Snackbar dismisses itself when its action is clicked.
                snackbar = Snackbar
                        .make(rootView, "遇到了一些问题(" + t.getMessage() + ")", Snackbar.LENGTH_INDEFINITE)
                        .setAction("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
            }

            snackbar.show();
        }

        return snackbar;
    }

    /**
     * Starts from the generic message that includes the exception text and replaces it when a
     * known type matches, so any unmatched type keeps the exception message visible.
     */
    public static String getErrorMessage(Throwable t) {
        String msg = "遇到了一些问题(" + t.getMessage() + ")";

        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            msg = "网络开小差~,请检查网络连接.";
        } else if (t instanceof TimeoutException || t instanceof SocketTimeoutException) {
            msg = "连接超时,请检查网络状态";
        } else if (t instanceof JsonSyntaxException && t.getMessage().contains("but was")) {
            msg = "暂时没有数据"; // when no data
        } else if (t instanceof com.google.gson.stream.MalformedJsonException) {
            msg = "服务器升级中...";
        }
        return msg;
    }
}
