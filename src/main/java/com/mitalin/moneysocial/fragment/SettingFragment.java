/*
 * Settings screen. Once the base class has initialized, the fragment shows the combined size of
 * the internal and external cache directories. One click handler dispatches by view id to the
 * change-password screen, a confirm dialog that clears both caches, the chat settings screen
 * started for a result, or a logout dialog. Cache deletion runs on an io scheduler, and the size
 * label and toast are refreshed back on the main thread. Both dialogs go through showAlertDialog,
 * which adds a cancel button that only dismisses.
 */
package com.mitalin.moneysocial.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.chat.EMClient;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.system.FileUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.AlterPassActivity;
import com.mitalin.moneysocial.activity.MainActivity;
import com.mitalin.moneysocial.activity.SetChatActivity;

import base.BaseFragment;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.tv_cache)
    TextView mTvCache;

    /**
     * Attaches an empty arguments Bundle, so getArguments is non-null even when the framework
     * recreates the fragment.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // updateCacheSize writes to mTvCache, so it may run only once the views are bound.
        updateCacheSize();
    }

    private void updateCacheSize() {
        // Sums both directories: for example, 2,000,000 bytes internal plus 500,000 external gives
        // 2,500,000, which formatFileSize turns into a readable size string with units.
        long size = FileUtils.getSize(getActivity().getCacheDir()) + FileUtils.getSize(getActivity().getExternalCacheDir());
        mTvCache.setText(Formatter.formatFileSize(getActivity(), size));
    }

    @OnClick({R.id.fl_alterPass_btn, R.id.fl_cleanCache_btn, R.id.fl_chat_setting_btn, R.id.fl_feedback_btn, R.id.fl_aboutUs_btn, R.id.btn_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_alterPass_btn:
                AlterPassActivity.start(getActivity());
                break;
            case R.id.fl_cleanCache_btn:
                showConfirmDialog("清除缓存", "确认清除缓存吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs off the main thread through subscribeOn(io). The single
                        // onNext is what triggers the UI refresh, and onCompleted follows it.
                        Observable.create(new Observable.OnSubscribe<Object>() {
                            @Override
                            public void call(Subscriber<? super Object> subscriber) {
                                FileUtils.deleteFile(getActivity().getCacheDir());
                                FileUtils.deleteFile(getActivity().getExternalCacheDir());
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        // Re-measures the directories instead of assuming zero, so
                                        // the label shows what is actually left.
                                        updateCacheSize();
                                        ToastUtils.showToast(getActivity(),"缓存清理完成~");
                                    }
                                });
                    }
                });
                break;
            case R.id.fl_chat_setting_btn:
                SetChatActivity.startForResult(this, 0);
                break;
            case R.id.btn_logout:
                showAlertDialog(null, "确定要退出吗？", "退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Signs out of the chat client first. It then hands control to
                        // MainActivity's logout entry and finishes the host activity, so Back
                        // cannot return to settings.
                        EMClient.getInstance().logout(true);
                        MainActivity.startForLogout(getActivity());
                        getActivity().finish();
                    }
                });
                break;
        }
    }


    /**
     * A confirm dialog is showAlertDialog with a fixed positive label.
     */
    protected void showConfirmDialog(String title, String message, final DialogInterface.OnClickListener listener) {
        showAlertDialog(title, message, "确定", listener);
    }

    /**
     * Builds a two-button dialog: the positive button runs listener under the caller's label, and
     * the negative one only dismisses. A null title, as logout passes, leaves the dialog untitled.
     */
    protected void showAlertDialog(String title, String message, String yes, final DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getActivity()).setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, listener)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }
}
