/*
 * Lets the user choose one of three pricing options (free, price, rich) and sends the chosen price
 * string through UserSession.updateMsgPrice. The only selection state is selectedType, set to 0, 1
 * or 2. Row clicks and focus changes on the two input fields all go through selectType, which
 * moves the green check icon, the input focus and the soft keyboard together. The complete menu
 * item reads selectedType, checks the matching field and hands its text to submitPrice. On
 * success, submitPrice closes the host activity with RESULT_OK.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import base.BaseFragment;

import com.orhanobut.logger.Logger;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.toast.ToastUtils;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.bean.BUpdateUserInfo;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.api2.ResultCallback;

public class SetChatFragment extends BaseFragment {


    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.iv_rich)
    ImageView mIvRich;
    @BindView(R.id.et_rich)
    EditText mEtRich;
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;
    /**
     * Index of the checked option: 0 free, 1 price, 2 rich. It starts at 0, so the free option
     * counts as selected before the user does anything, and a first selectType(0) changes nothing.
     */
    int selectedType;
    private SoftKeyboardHelper keyboardHelper;

    /**
     * The arguments bundle is left empty; nothing in this fragment reads arguments.
     */
    public static SetChatFragment newInstance() {

        Bundle args = new Bundle();

        SetChatFragment fragment = new SetChatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_chat, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        // Created here because it needs the host activity; selectType dereferences it, so it must
        // exist before any click or focus event arrives.
        keyboardHelper = new SoftKeyboardHelper(getActivity());
        InputWatcher.attach(mEtPrice);
        InputWatcher.attach(mEtRich);

        // The listener ignores whether focus was gained or lost. When selectType clears this
        // field's focus, selectedType still equals 1 at that moment, so the nested selectType(1)
        // call returns at once.
        mEtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectType(1);
            }
        });

        mEtRich.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectType(2);
            }
        });
        // Focus is put on the root layout so neither field holds it at start, since a field that
        // takes focus calls selectType through its listener.
        mLlRootView.requestFocus();
    }

    @OnClick({R.id.fl_free, R.id.fl_price, R.id.fl_rich})
    public void onClick(View view) {
        // Maps each row id to its option index; a view with any other id is ignored.
        switch (view.getId()) {
            case R.id.fl_free:
                selectType(0);
                break;
            case R.id.fl_price:
                selectType(1);
                break;
            case R.id.fl_rich:
                selectType(2);
                break;
        }
    }

    /**
     * Grays the icon of the previous option and clears its field's focus, then checks the new one.
     * Example: going from 1 to 2, the lock icon turns gray and mEtPrice loses focus. Then the rich
     * icon turns green, mEtRich takes focus, and the keyboard is toggled open only if it was
     * closed.
     */
    private void selectType(int type) {
        if (selectedType == type) return;
        switch (selectedType) {
            case 0://free
                mIvFree.setImageResource(R.drawable.shape_oval_gray_stroke);
                break;
            case 1://price
                mIvLock.setImageResource(R.drawable.shape_oval_gray_stroke);
                mEtPrice.clearFocus();
                break;
            case 2://rich
                mIvRich.setImageResource(R.drawable.shape_oval_gray_stroke);
                mEtRich.clearFocus();
                break;
        }
        // Assigned before the new option takes focus, so the focus callback that fires returns
        // early instead of selecting the option a second time.
        selectedType = type;
        // the keyboard is hidden for the free option and shown for the options with an input field
        switch (type) {
            case 0://free
                mIvFree.setImageResource(R.drawable.ic_checked_green);
                mLlRootView.requestFocus();
                if (keyboardHelper.isKeyboardShowing()) {
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
            case 1://price
                mIvLock.setImageResource(R.drawable.ic_checked_green);
                mEtPrice.requestFocus();
                if (!keyboardHelper.isKeyboardShowing()) {
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
            case 2://rich
                mIvRich.setImageResource(R.drawable.ic_checked_green);
                mEtRich.requestFocus();
                if (!keyboardHelper.isKeyboardShowing()) {
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
        }
    }

    /**
     * Reads the type, price and count extras of a result intent into a
     * SetLockTypeFragment.LockTypeInfo. A missing extra becomes 0, and a null intent gives null.
     */
    public static SetLockTypeFragment.LockTypeInfo parseLockType(Intent data) {
        if (data == null)
            return null;
        int type = data.getIntExtra("type", 0);
        float price = data.getFloatExtra("price", 0);
        int count = data.getIntExtra("count", 0);
        return new SetLockTypeFragment.LockTypeInfo(type, price, count);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_complete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the complete item as handled even when validation fails and nothing is sent.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_complete:
                switch (selectedType) {
                    case 0: {
                        // The free option reads no field and sends the price as the string "0".
                        submitPrice("0");
                        break;
                    }
                    case 1:{
                        // The trimmed text, not the parsed float, is what gets sent, so the
                        // request carries the value as typed, for example "12.50". The float only
                        // serves the positive check.
                        String price=mEtPrice.getText().toString().trim();
                        float parsedPrice=0;
                        // Unparsable text leaves parsedPrice at 0, which the check below rejects.
                        // For example, "" or "abc" shows the toast and "0.5" passes.
                        try {
                            parsedPrice = Float.parseFloat(price);
                        }catch (Throwable e){
                            Logger.w(e.getMessage()+"价格不对");
                        }
                        if(parsedPrice<=0){
                            ToastUtils.show(getActivity(),"请输入正确的价格");
                            // This break only leaves the inner switch; the outer break follows,
                            // and result stays true.
                            break;
                        }
                        submitPrice(price);
                        break;
                    }
                    case 2: {
                        // The rich option gets the same parse-and-positive check as the price
                        // option, but on mEtRich.
                        String price=mEtRich.getText().toString().trim();
                        float parsedPrice=0;
                        try {
                            parsedPrice = Float.parseFloat(price);
                        }catch (Throwable e){
                            Logger.w(e.getMessage()+"价格不对");
                        }
                        if(parsedPrice<=0){
                            ToastUtils.show(getActivity(),"请输入正确的价格");
                            break;
                        }
                        submitPrice(price);
                        break;
                    }
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * On success, shows a toast, sets RESULT_OK with no data intent and finishes the host
     * activity. On failure, shows the returned message, or an empty text when the message is null
     * or empty.
     */
    private void submitPrice(final String price) {
        UserSession.getInstance().updateMsgPrice(price, new ResultCallback<BUpdateUserInfo>() {
            @Override
            public void onResult(boolean success, String msg, BUpdateUserInfo bean) {
                // the screen was left while the request ran
                if (getActivity() == null) {
                    return;
                }
                if(success){
                        ToastUtils.show(getActivity(),"更改成功");
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else{
                    ToastUtils.show(getActivity(), TextUtils.isEmpty(msg)?"":msg);}
            }
        });
    }
}
