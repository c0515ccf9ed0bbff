/*
 * Turns each raw reply into one ResultCallback call: it parses the reply into a bean, derives the
 * success flag and message, and also builds the reusable StringCallback that does the same.
 */
package com.mitalin.moneysocial.api2;

import android.text.TextUtils;

import com.mitalin.moneysocial.bean.BBase;
import com.mitalin.moneysocial.bean.BBaseInfo;
import com.mitalin.moneysocial.utils.ErrorUtils;
import com.mitalin.moneysocial.utils.FormatUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BaseApi {
	/**
	 * success is true only when the bean's result equals "success" exactly. If FormatUtils returns
	 * null, the callback gets (false, null, null). message is null whenever info is missing.
	 */
	protected static <D extends BBase<? extends BBaseInfo>> void parseResult(String response, Class<D> clazz, ResultCallback<D> callback) {
		D data = FormatUtils.fromJson(response, clazz);
		boolean success = false;
		String msg = null;
		if (data != null) {
			success = TextUtils.equals(data.getResult(), "success");
			BBaseInfo bBaseInfo = data.getInfo();
			if (bBaseInfo != null) {
				msg = bBaseInfo.getMsg();
			}
		}

		if (callback != null) {
			callback.onResult(success, msg, data);
		}
	}

	protected static void reportError(Exception e, ResultCallback<?> callback) {
		if (callback != null) {
			// Data is always null on this path, so a callback must not read data when success is
			// false.
			callback.onResult(false, ErrorUtils.getErrorMessage(e), null);
		}
	}

	/**
	 * Instance version of the anonymous StringCallback that the other classes write out inline;
	 * TransactionApi builds its handlers with it.
	 */
	protected  <D extends BBase<? extends BBaseInfo>> Callback createCallback(
            final Class<D> clazz,
            final ResultCallback<D> callback
    ) {
		return new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

            @Override
            public void onError(Call call, Exception e, int id) {
                reportError(e, callback);
            }

            public void handleResponse(String response, int id) {
                parseResult(response, clazz, callback);
			}
		};
	}
}
