/*
 * Wraps the account requests of ChatApi (login, sign-in checks, SMS verification codes and profile
 * updates) so that each reply reaches a typed ResultCallback. Every method hands ChatApi an
 * anonymous StringCallback. A reply string goes through handleResponse into BaseApi.parseResult
 * with the bean class for that request, and an HTTP-layer error goes to BaseApi.reportError. No
 * state is kept between calls. None of these methods reads the token from UserSession;
 * updateUserInfo and updateMsgPrice take it as a parameter instead.
 */
package com.mitalin.moneysocial.api2;

import com.mitalin.moneysocial.api.ChatApi;
import com.mitalin.moneysocial.bean.BAuthTelAndCode;
import com.mitalin.moneysocial.bean.BCheckAccountUseful;
import com.mitalin.moneysocial.bean.BRequestAuthCode;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.bean.BUserInfoDetail;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AccountApi extends BaseApi {

	/**
	 * Performs the login request with the type, code and password passed in. The reply
	 * is parsed as BUserInfoDetail.
	 */
	public void loadUserInfoDetail(String type, String code, String password, final ResultCallback<BUserInfoDetail> callback) {
		// The anonymous class captures callback, which is why it is declared final. If callback is
		// null, parseResult and reportError simply make no call.
		ChatApi.userLogin(type, code, password, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				// handleResponse is a plain method of the anonymous class, not an override of
				// StringCallback, and it never reads id.
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BUserInfoDetail.class, callback);
			}
		});

	}

	/**
	 * account is sent to ChatApi.checkSignedIn unchanged and the reply is parsed as
	 * BCheckAccountUseful. success is true only when the reply's result field equals "success".
	 */
	public void checkAccountUseful(String account, final ResultCallback<BCheckAccountUseful> callback) {
		ChatApi.checkSignedIn(account, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BCheckAccountUseful.class, callback);
			}
		});
	}

	/**
	 * Returns the same result type as checkAccountUseful, but sends type together with code
	 * to the third-party sign-in check.
	 */
	public void checkAccountUsefulPair(String type, String code, final ResultCallback<BCheckAccountUseful> callback) {
		ChatApi.checkThirdPartySignIn(type, code, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BCheckAccountUseful.class, callback);
			}
		});
	}

	/**
	 * Sends tel to ChatApi.getVerifyCode. authTelAndCode is the matching call that sends the same
	 * kind of tel together with smsCode to ChatApi.checkVerifyCode.
	 */
	public void requestAuthCode(String tel, final ResultCallback<BRequestAuthCode> callback) {
		ChatApi.getVerifyCode(tel, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BRequestAuthCode.class, callback);
			}
		});
	}

	/**
	 * A reply whose result is not "success" still arrives through parseResult, as success false
	 * with the server's info message. onError covers only failures reported by the HTTP layer, and
	 * those give the ErrorUtils message.
	 */
	public void authTelAndCode(String tel, String smsCode, final ResultCallback<BAuthTelAndCode> callback) {
		ChatApi.checkVerifyCode(tel, smsCode, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BAuthTelAndCode.class, callback);
			}
		});
	}

	/**
	 * 更新信息头像, 背景图, 标签, 背景图
	 */
	public void updateUserInfo(String token, String avatar, String nike, String des, List<String> tags, String sex, String introVideo, final ResultCallback<BUpdateUserInfo> callback) {
		// The two nulls fill the alterUserInfo parameters between sex and introVideo, which
		// this method never sets.
		ChatApi.alterUserInfo(token, avatar, nike, des, tags, sex, null, null, introVideo, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// The Call is ignored; only the message that ErrorUtils derives from the exception
				// reaches the callback, always with null data.
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BUpdateUserInfo.class, callback);
			}
		});
	}

	public void updateMsgPrice(String token, String price, final ResultCallback<BUpdateUserInfo> callback) {
		// This sends the message-price change request with price passed
		// unchanged. The reply shares BUpdateUserInfo with updateUserInfo.
		ChatApi.changeMessagePrice(token, price, new StringCallback() {
			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, id);
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				reportError(e, callback);
			}

			public void handleResponse(String response, int id) {
				parseResult(response, BUpdateUserInfo.class, callback);
			}
		});
	}
}
