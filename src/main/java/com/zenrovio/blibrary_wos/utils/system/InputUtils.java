/*
 * Thin wrappers over the clipboard and input-method system services: copying text with an optional
 * toast, and showing, hiding or toggling the keyboard. Each method looks up its service from the
 * given context on every call and keeps no state.
 */
package com.zenrovio.blibrary_wos.utils.system;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;

/**
 * 输入工具类，提供剪切板的出入、隐藏显示键盘
 */
public class InputUtils {
	/**
	 * 复制文字到手机系统的剪贴板
	 * 
	 * @param text 要复制的文字
	 * @param toast
	 *            Toast提示，为空则不显示
	 */
	public static void copyText(Context context, CharSequence text,
			String toast) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Replaces the current primary clip with a plain-text clip labelled "text".
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
		// A null or empty toast string skips the toast; the text is copied either way.
		if (!TextUtils.isEmpty(toast)) {
			ToastUtils.show(context, toast);
		}
	}

	/**
	 * 复制文字到手机系统的剪贴板
	 * 
	 * @param text 要复制的文字
	 */
	public static void copyText(Context context, CharSequence text) {
		// Always shows the default Chinese confirmation toast.
		copyText(context, text, "已复制到剪切板~");
	}

	/**
	 * 强制隐藏输入法键盘
	 */
	public static void hideKeyboard(Activity activity) {
		// If the activity has no focused view, nothing happens and the keyboard stays as it is.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 also hides a keyboard opened with SHOW_FORCED, such as one from showKeyboard.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 强制隐藏输入法键盘
	 */
	public static void hideKeyboard(Activity activity, View view) {
		// A null view falls back to the activity's current focus.
		if (view == null) {
			hideKeyboard(activity);
		} else {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 hides the keyboard however it was shown, as the single-argument overload does.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示输入法键盘
	 * 
	 * @param view 接收输入的控件
	 */
	public static void showKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view passed in is the one the input method will serve.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	/** 切换输入法可见 **/
	public static void setSoftInputVisible(Activity act) {
		// 只有在布局中有控件（如：edittext）可获得焦点，输入法才显示
		act.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	/** 切换输入法一直可见 **/
	public static void setSoftInputAlwaysVisible(Activity act) {
		// 只有在布局中有控件（如：edittext）可获得焦点，输入法才显示
		act.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * 切换键盘的弹出状态(若弹出切换为隐藏，若隐藏切换为弹出)
	 */
	public static void toggleKeyboard(Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The same call shows or hides depending on the current state, so the caller cannot pick a
		// direction; the show flags are 0 and the hide flags are HIDE_NOT_ALWAYS.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
