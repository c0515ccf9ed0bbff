/*
 * Fifth sign-up step: collects a personal signature and an optional front-camera intro video,
 * stores both in the hosting LoginActivity, then shows the tags step. The next button is enabled
 * only while the trimmed signature is non-empty. The video path arrives asynchronously through
 * onActivityResult and stays in introVideoPath until the signature is submitted. Skip goes to the
 * tags step without storing anything. loginActivity is assigned in onInitialized, and every click
 * handler relies on it.
 */
package com.mitalin.moneysocial.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonsware.cwac.cam2.AbstractCameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.commonsware.cwac.cam2.VideoRecorderActivity;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.image.ImageUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;

import java.io.File;

public class FillInfo5Fragment extends BaseFragment {

    private static final String PROVIDER_AUTHORITY = "com.commonsware.cwac.cam2.playground.provider";

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.iv_intro_video)
    ImageView mIvIntroVideo;
    @BindView(R.id.et_personal_sign)
    EditText mEtPersonalSign;

    private LoginActivity loginActivity;

    private FillInfo6Fragment fillInfo6Fragment;

    public static FillInfo5Fragment newInstance() {
        Bundle args = new Bundle();
        FillInfo5Fragment fragment = new FillInfo5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_info_5, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        loginActivity = (LoginActivity) getActivity();

        // Re-evaluated on every edit, so typing only spaces keeps next disabled, because the text
        // is trimmed before the emptiness check.
        mEtPersonalSign.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
    }

    private void updateNextButton() {
        mBtnNext.setEnabled(!TextUtils.isEmpty(mEtPersonalSign.getText().toString().trim()));
    }

    @OnClick({R.id.btn_next, R.id.iv_intro_video, R.id.btn_skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submitSignature();
                break;
            case R.id.iv_intro_video:
                recordIntroVideo();
                break;
            case R.id.btn_skip:
                // Shared with submitSignature and created once, so skip and next lead to the same
                // FillInfo6Fragment instance.
                if (fillInfo6Fragment == null) {
                    fillInfo6Fragment = FillInfo6Fragment.newInstance();
                }
                loginActivity.showFragment(fillInfo6Fragment, "标签");
                break;
        }
    }

    private String introVideoPath;

    protected static final int REQUEST_CODE_VIDEO = 0;

    private void recordIntroVideo() {

        // Records at low quality with the front camera into the external cache directory, naming
        // the file after the user's open id followed by IntroVideo.mp4, so each user gets one
        // fixed file name. The result comes back to onActivityResult under REQUEST_CODE_VIDEO.
        startActivityForResult(
                new VideoRecorderActivity.IntentBuilder(getActivity())
                        .quality(AbstractCameraActivity.Quality.LOW)
                        .facing(Facing.FRONT)
                        .to(new File(getActivity().getExternalCacheDir(), loginActivity.getOpenId() + "IntroVideo.mp4"))
                        .updateMediaStore()
                        .build(),
                REQUEST_CODE_VIDEO);
    }

    private void submitSignature() {
        String sign = mEtPersonalSign.getText().toString().trim();
        // An empty trimmed signature gets a toast and leaves the user on this step.
        if (TextUtils.isEmpty(sign)) {
            ToastUtils.showToast(getActivity(), "请填写个性签名");
            return;
        }

        // introVideoPath is still null when no video was recorded, and it is passed on as is.
        loginActivity.setIntroVideoPath(introVideoPath);
        loginActivity.setSignature(sign);

        if (fillInfo6Fragment == null) {
            fillInfo6Fragment = FillInfo6Fragment.newInstance();
        }
        loginActivity.showFragment (fillInfo6Fragment, "标签");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled recording or a missing result intent leaves any earlier video path and
        // thumbnail unchanged.
        if (resultCode != Activity.RESULT_OK || intent == null) return;

        switch (requestCode) {
            case REQUEST_CODE_VIDEO:
                introVideoPath = intent.getData().getPath();

                // The thumbnail is sized to the ImageView's current laid-out width and height,
                // using the MediaStore mini thumbnail kind.
                Bitmap thumbNail = ImageUtils.createVideoThumbnail(introVideoPath, mIvIntroVideo.getWidth(), mIvIntroVideo.getHeight(), MediaStore.Images.Thumbnails.MINI_KIND);
                mIvIntroVideo.setImageBitmap(thumbNail);
                break;
        }

    }
}
