/*
 * First sign-up step: it collects a cropped square portrait, a gender, a nickname and a password
 * typed twice, and keeps mBtnNext enabled only while all of them are valid. A tap on fl_next_btn
 * then copies the values into LoginActivity and shows FillInfo2Fragment. Every input change (text
 * watchers, gender taps, a decoded portrait) funnels into updateNextButton, and onClick reads the
 * button's enabled state to choose between advancing and reporting what is wrong. sex,
 * portraitPath and the cached next fragment are fields of a retained instance, so they outlive a
 * recreated view, and onInitialized restores the gender highlight from them.
 */
package com.mitalin.moneysocial.fragment.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.text.InputLengthFilter;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 设置昵称及密码
 */
public class FillInfo1Fragment extends BaseFragment {
    /**
     * Portrait, gender, nickname and both passwords decide whether mBtnNext is enabled. A tap on
     * a disabled button reports the first missing one.
     */
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.civ_portrait_btn)
    CircleImageView mCivPortraitBtn;
    @BindView(R.id.et_nike)
    EditText mEtNike;
    @BindView(R.id.fl_sex_male_btn)
    FrameLayout mFlSexMaleBtn;
    @BindView(R.id.fl_sex_female_btn)
    FrameLayout mFlSexFemaleBtn;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_pass_confirm)
    EditText mEtPassConfirm;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.tv_agreement_btn)
    TextView mTvAgreementBtn;
    @BindView(R.id.iv_show_pass_btn)
    ImageView mIvShowPassBtn;
    @BindView(R.id.iv_show_confirm_pass_btn)
    ImageView mIvShowConfirmPassBtn;

    /**
     * Set in onInitialized; every LoginActivity call here assumes that has already run.
     */
    private LoginActivity activity;

    private static final int SEX_MALE = 1;
    private static final int SEX_FEMALE = 0;
    /**
     * -1 means no gender chosen yet; otherwise it holds SEX_MALE (1) or SEX_FEMALE (0), which
     * onClick passes to setGender as the string "1" or "0".
     */
    private int sex = -1;

    public static FillInfo1Fragment newInstance() {
        Bundle args = new Bundle();

        FillInfo1Fragment fragment = new FillInfo1Fragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment object survives configuration changes while its view is rebuilt, which is
        // why sex must be reapplied to the new views in onInitialized.
        setRetainInstance(true);
        return inflater.inflate(R.layout.fragment_fill_info_1, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // This method uses the bound views, so it must run after binding; the cast requires the
        // host to be a LoginActivity.
        activity = (LoginActivity) getActivity();

        //初始化输入框
        mEtNike.addTextChangedListener(new InputWatcher.TextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String src = s.toString();
                // Only a leading space triggers the rewrite, but the rewrite then removes every
                // space, so " a b" becomes "ab". setText fires this listener again; the second
                // pass sees no leading space and stops. The caret is moved to the end because
                // setText would otherwise leave it at the start.
                if (src.startsWith(" ")) {
                    String filterStr = src.replace(" ", "");
                    mEtNike.setText(filterStr);
                    mEtNike.setSelection(filterStr.length());
                }
                updateNextButton();
            }
        });
        // setFilters replaces the field's whole filter array with this one.
        InputFilter[] filters = {new InputLengthFilter(32)};	//限制输入内容的长度
        mEtNike.setFilters(filters);	//设置输入框的长度

        //密码框，监听密码修改事件
        mEtPass.addTextChangedListener(textWatcher);
        // One shared listener is added to both fields, so editing either password re-checks
        // whether they match.
        mEtPassConfirm.addTextChangedListener(textWatcher);

        Drawable hiddenIcon = getResources().getDrawable(R.drawable.ic_eye_open_white);
        Drawable visibleIcon = getResources().getDrawable(R.drawable.ic_eye_open_green);
        InputWatcher.passwordToggle(mEtPass, mIvShowPassBtn, visibleIcon, hiddenIcon).enable().maxLength(32).attach();
        InputWatcher.passwordToggle(mEtPassConfirm, mIvShowConfirmPassBtn, visibleIcon, hiddenIcon).enable().maxLength(32).attach();

        // Restores the gender highlight on a rebuilt view; setSex also shows the gender tip again
        // each time this runs.
        if (sex != -1) {
            setSex(sex);
        }
    }

    //表单数据变化监听器
    InputWatcher.TextChangedListener textWatcher = new InputWatcher.TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateNextButton();
        }
    };

    /**
     * Enabled only when all five conditions hold. Example: the nickname "abcd" is 4 bytes and
     * passes, while "abc" fails. Each Chinese character takes 3 bytes in Android's default UTF-8,
     * so one character fails and two (6 bytes) pass. Passwords are trimmed first, so "12345 "
     * counts as 5 and fails, and the confirmation must equal the trimmed password.
     */
    private void updateNextButton() {
        //设置按钮的状态是否可点击
        mBtnNext.setEnabled(!TextUtils.isEmpty(portraitPath) && sex != -1
                && mEtNike.getText().toString().getBytes().length > 3	//昵称要大于3位
                && mEtPass.getText().toString().trim().length() > 5	//密码至少六位
                && mEtPassConfirm.getText().toString().trim().equals(mEtPass.getText().toString().trim()));	//两个输入框的密码相等
    }

    //选择性别
    private void setSex(int s) {
        // A value other than SEX_MALE or SEX_FEMALE is still stored but changes no background; the
        // tip is shown on every call.
        sex = s;
        switch (s) {
            case SEX_MALE:
                mFlSexMaleBtn.setBackgroundResource(R.drawable.shape_rect_green_dark_r4);
                mFlSexFemaleBtn.setBackgroundResource(R.drawable.shape_rect_gray_light_r4);
                break;
            case  SEX_FEMALE:
                mFlSexFemaleBtn.setBackgroundResource(R.drawable.shape_rect_pink_dark_r4);
                mFlSexMaleBtn.setBackgroundResource(R.drawable.shape_rect_gray_light_r4);
                break;
        }

        activity.showTip("请注意 注册后性别不可修改");
    }

    private FillInfo2Fragment fillInfo2Fragment;
    /**
     * Null until a cropped image decodes successfully; updateNextButton treats null or empty as no
     * portrait.
     */
    private String portraitPath;

    @OnClick({R.id.fl_next_btn, R.id.civ_portrait_btn, R.id.fl_sex_male_btn, R.id.fl_sex_female_btn, R.id.tv_agreement_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_next_btn:
                // mBtnNext's enabled state, as updateNextButton last set it, decides which branch
                // runs.
                if (mBtnNext.isEnabled()) {
                    // The values go to LoginActivity before the next step is shown; the nickname
                    // and password are trimmed, matching how they were validated.
                    activity.setAvatarPath(portraitPath);
                    activity.setNickname(mEtNike.getText().toString().trim());
                    activity.setGender(String.valueOf(sex));
                    activity.setPassword(mEtPass.getText().toString().trim());

                    // Created once and reused on later taps, and the retained instance keeps it
                    // across view rebuilds, so coming back here and pressing next again shows the
                    // same FillInfo2Fragment.
                    if (fillInfo2Fragment == null) {
                        fillInfo2Fragment = FillInfo2Fragment.newInstance();
                    }
                    ((LoginActivity) getActivity()).showFragment(fillInfo2Fragment, "聊天价格");
                } else {
                    // The checks run in a fixed order and stop at the first failure: portrait,
                    // nickname, gender, password length, then match. The nickname test mirrors the
                    // more-than-3-bytes rule, and the password test mirrors the at-least-6 rule.
                    if (TextUtils.isEmpty(portraitPath)) {
                        ToastUtils.show(getActivity(), "请选择一个头像");
                        return;
                    }
                    if (mEtNike.getText().toString().getBytes().length <= 3) {
                        ToastUtils.show(getActivity(), "请填写昵称");
                        return;
                    }
                    if (sex < 0) {
                        ToastUtils.show(getActivity(), "请选择性别");
                        return;
                    }
                    if (mEtPass.getText().toString().trim().length() < 6) {
                        ToastUtils.show(getActivity(), "请填写密码");
                        return;
                    }
                    if (!TextUtils.equals(mEtPass.getText().toString().trim(), mEtPassConfirm.getText().toString().trim())) {
                        ToastUtils.show(getActivity(), "两遍密码不一致");
                        return;
                    }
                    // Reached only when every check passes while the button was disabled; it
                    // enables the button without advancing, so the next tap proceeds.
                    mBtnNext.setEnabled(true);
                }
                break;
            case R.id.civ_portrait_btn:
                ToastUtils.show(getActivity(), "更换头像");
                //选择头像
                cn.finalteam.rxgalleryfinal.RxGalleryFinal.with(getActivity())
                        .image()
                        .radio()
                        .crop()
                        .cropMaxResultSize(300, 300)
                        .cropWithAspectRatio(1.0F, 1.0F)
                        .imageLoader(ImageLoaderType.GLIDE)  // 图片加载模式
                        .subscribe(new cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(ImageRadioResultEvent event) throws Exception {
                                try {
                                    // Only a cropped file that decodes to a bitmap updates the
                                    // preview and portraitPath. If decoding returns null, the
                                    // previous portrait stays, and any exception is logged, not
                                    // rethrown, leaving the state unchanged.
                                    String path = event.getResult().getCropPath();
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (bitmap != null) {
                                        mCivPortraitBtn.setImageBitmap(bitmap);
                                        mCivPortraitBtn.setBorderWidth(2);
                                        portraitPath = path;
                                        updateNextButton();
                                    }
                                } catch (Throwable e) {
                                    com.orhanobut.logger.Logger.e(e, "获取图片时出错");
                                }
                            }
                        })
                        .openGallery();
                break;
            case R.id.fl_sex_male_btn:
                // setSex runs only when the choice changes, so tapping the gender already chosen
                // does not show the tip again; the button state is re-checked either way.
                if (sex != SEX_MALE) {
                    setSex(SEX_MALE);
                }
                updateNextButton();
                break;
            case R.id.fl_sex_female_btn:
                if (sex != SEX_FEMALE){
                    setSex(SEX_FEMALE);
                }
                updateNextButton();
                break;
            case R.id.tv_agreement_btn:
                // The agreement text is bound for clicks, but its branch does nothing.
                break;
        }
    }
}
