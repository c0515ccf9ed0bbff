/*
 * Collects a written identity description plus one or two photos, uploads the photos, submits the
 * text with the returned image URLs, and closes the host activity on success. Each photo is chosen
 * with a single-pick gallery, then decoded, shown, and saved as a JPEG in the cache directory;
 * uploads use that cached path. Text edits and photo picks both call updateNextButton, whose
 * enabled state the next-button click reads to choose between submitting and showing a hint.
 * Uploads run one after another: photo 1, then photo 2, then submitAuthInfo.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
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

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.image.ImageUtils;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.FollowUploadApi;
import com.mitalin.moneysocial.api2.ResultCallback;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;

import java.io.File;

public class IdentityAuthenFragment extends BaseFragment {

    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.et_auth_info)
    EditText mEtAuthInfo;
    @BindView(R.id.iv_auth_photo1)
    ImageView mIvAuthPhoto1;
    @BindView(R.id.iv_auth_photo2)
    ImageView mIvAuthPhoto2;
    /**
     * Null until a pick succeeds, then the path of a cache file that later picks for the same slot
     * overwrite.
     */
    protected String photo1Path;
    protected String photo2Path;
    /**
     * Taken from the trimmed text only when the next button is clicked; uploadImages and
     * submitAuthInfo read this copy, not the live text.
     */
    protected String identityInfo;

    public static IdentityAuthenFragment newInstance() {
        Bundle fragmentArgs = new Bundle();
        IdentityAuthenFragment fragment = new IdentityAuthenFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identity_authen, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Any edit re-evaluates the button, so deleting all text disables it even after photos
        // were chosen.
        mEtAuthInfo.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }
        });
    }

    /**
     * For example, text "  " trims to empty and disables the button whatever photos exist, while
     * text "abc" with only photo2Path set enables it.
     */
    private void updateNextButton() {
        if (!TextUtils.isEmpty(mEtAuthInfo.getText().toString().trim())) {
            mBtnNext.setEnabled(!TextUtils.isEmpty(photo1Path) || !TextUtils.isEmpty(photo2Path));
        } else {
            mBtnNext.setEnabled(false);
        }
    }

    @OnClick({R.id.fl_next_btn, R.id.iv_auth_photo1, R.id.iv_auth_photo2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_next_btn:
                // Captured before the enabled check so the submission uses the text as it is at
                // the moment of the click.
                identityInfo = mEtAuthInfo.getText().toString().trim();

                // The enabled state was last set by updateNextButton, so an enabled button means
                // the text and photo conditions held at that update.
                if (mBtnNext.isEnabled()) {
                    submit();
                    return;
                }
                if (TextUtils.isEmpty(identityInfo)) {
                    ToastUtils.show(getActivity(), "请填写个人身份信息");
                    return;
                }
                if (TextUtils.isEmpty(photo1Path) && TextUtils.isEmpty(photo2Path)) {
                    ToastUtils.show(getActivity(), "请至少选择一项身份资料图");
                    return;
                }
                // Reached only when text and a photo are both present but the button was still
                // disabled. It enables the button without submitting, so a further click submits.
                mBtnNext.setEnabled(true);
                break;
            case R.id.iv_auth_photo1:
                pickImage(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageResult) throws Exception {
                        try {
                            String imagePath = imageResult.getResult().getOriginalPath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                // The decoded bitmap, not the original file, is both shown and
                                // saved, so the upload sends this re-encoded copy.
                                Bitmap bitmap = ImageUtils.decodeBitmap(imagePath, 480, 320);
                                if (bitmap != null) {
                                    mIvAuthPhoto1.setImageBitmap(bitmap);
                                    // The fixed name means each new pick for slot 1 replaces the
                                    // previous file. Slot 2 uses a different name so the two slots
                                    // never share a file.
                                    File authenFile = new File(getActivity().getCacheDir(), "authenImg1.jpg");
                                    ImageUtils.saveBitmap(bitmap, authenFile);
                                    photo1Path = authenFile.getAbsolutePath();
                                    updateNextButton();
                                }

                            }
                        } catch (Throwable t) {
                            // An error before photo1Path is assigned is only logged, and the
                            // previous path stays in place.
                            com.orhanobut.logger.Logger.e(t, "获取图片时出错");
                        }
                    }
                });
                break;
            case R.id.iv_auth_photo2:
                pickImage(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageResult) throws Exception {
                        try {
                            String imagePath = imageResult.getResult().getOriginalPath();
                            if (!TextUtils.isEmpty(imagePath)) {
                                Bitmap bitmap = ImageUtils.decodeBitmap(imagePath, 480, 320);
                                if (bitmap != null) {
                                    mIvAuthPhoto2.setImageBitmap(bitmap);
                                    File authenFile = new File(getActivity().getCacheDir(), "authenImg2.jpg");
                                    ImageUtils.saveBitmap(bitmap, authenFile);
                                    photo2Path = authenFile.getAbsolutePath();
                                    updateNextButton();
                                }

                            }
                        } catch (Throwable t) {
                            com.orhanobut.logger.Logger.e(t, "获取图片时出错");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Only starts the upload chain; the loading dialog is shown inside uploadImages.
     */
    protected void submit() {
        uploadImages();
    }

    private void uploadImages() {
        // Guards the whole chain. With no identity text, nothing is uploaded and no dialog
        // appears.
        if (TextUtils.isEmpty(identityInfo)) {
            return;
        }

        // Hidden again by submitAuthInfo, or directly when the only upload attempted fails.
        showLoadingDialog("正在上传认证信息");
        // Photo 1 is uploaded first when present; photo 2 is handled alone only when photo 1 was
        // never set.
        if (photo1Path != null) {
            FollowUploadApi.uploadFile("confirmimg", photo1Path, new ResultCallback<String>() {
                @Override
                public void onResult(boolean success, String message, final String img1Url) {
                    if (success) {
                        // Only the first photo was chosen
                        if (photo2Path == null) {
                            submitAuthInfo(img1Url);
                            return;
                        }
                        // The second upload starts only after the first succeeds, and it is nested
                        // inside the first callback to keep that order.
                        FollowUploadApi.uploadFile("confirmimg", photo2Path, new ResultCallback<String>() {
                            @Override
                            public void onResult(boolean success, String message, String img2Url) {
                                // A failed second upload is reported but does not stop the
                                // submission.
                                if (!success && getActivity() != null) {
                                    ToastUtils.show(getActivity(), message);
                                }
                                // The two URLs are joined with no separator, for example "u1" +
                                // "u2" gives "u1u2"; a failed second upload leaves the first alone.
                                submitAuthInfo(success ? img1Url + img2Url : img1Url);
                            }
                        }, null);
                    } else if (getActivity() != null) {
                        // If photo 1 fails, the chain ends here and photo 2 is never attempted.
                        ToastUtils.show(getActivity(), message);
                        hideLoadingDialog();
                    }
                }
            }, null);
        } else if (photo2Path != null) {

            FollowUploadApi.uploadFile("confirmimg", photo2Path, new ResultCallback<String>() {
                @Override
                public void onResult(boolean success, String message, String img2Url) {
                    if (success) {
                        // The single URL is submitted unchanged.
                        submitAuthInfo(img2Url);
                    } else if (getActivity() != null) {
                        ToastUtils.show(getActivity(), message);
                        hideLoadingDialog();
                    }
                }
            }, null);
        }
    }

    /**
     * Hides the loading dialog on both outcomes, unless the screen was left meanwhile. Success
     * also returns RESULT_OK to the host activity and finishes it.
     */
    private void submitAuthInfo(String imgUrl) {
        // Sends the trimmed identity text and the image URL string built by the upload callbacks.
        UserSession.getInstance().confirmUserId(identityInfo, imgUrl, new ResultCallback<BUpdateUserInfo>() {
            @Override
            public void onResult(boolean success, String message, BUpdateUserInfo data) {
                // the screen was left while the request ran
                if (getActivity() == null) {
                    return;
                }
                if (success) {
                    ToastUtils.show(getActivity(), "已提交认证信息,请耐心等待");
                    // RESULT_OK tells the activity that started this screen that the submission
                    // succeeded before the screen closes.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // Falls back to a fixed failure text when the server returns no message.
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(message) ? "已提交认证信息失败" : message);
                }
                hideLoadingDialog();
            }
        });
    }

    /**
     * radio() limits the gallery to one image, and the subscriber receives the pick as an
     * ImageRadioResultEvent.
     */
    private void pickImage(RxBusResultSubscriber<? extends BaseResultEvent> observer) {
        RxGalleryFinal.with(getActivity()).image().radio().imageLoader(cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.GLIDE).subscribe(observer).openGallery();
    }

}
