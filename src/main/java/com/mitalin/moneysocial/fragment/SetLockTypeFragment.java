/*
 * Lets the user pick one of three lock options and returns the choice to the calling activity as
 * result extras rather than sending it anywhere: free, lock with one price, or rich with a count
 * and a price. selectType keeps selectedType, the check icons, field focus and the soft keyboard
 * in step, driven by row clicks and field focus changes. The complete menu item checks the fields
 * of the chosen option, then writes type, price and count extras and finishes the activity.
 * parseLockType reads those extras back into a LockTypeInfo on the receiving side.
 */
package com.mitalin.moneysocial.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class SetLockTypeFragment extends BaseFragment {


    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;
    @BindView(R.id.iv_free)
    ImageView mIvFree;
    @BindView(R.id.iv_lock)
    ImageView mIvLock;
    @BindView(R.id.et_blog_price)
    EditText mEtBlogPrice;
    @BindView(R.id.iv_rich)
    ImageView mIvRich;
    @BindView(R.id.et_lock_count)
    EditText mEtLockCount;
    @BindView(R.id.et_lock_price)
    EditText mEtLockPrice;
    /**
     * Index of the checked option: 0 free, 1 lock, 2 rich. It starts at 0, so free is selected
     * until the user picks something else.
     */
    int selectedType;
    private SoftKeyboardHelper keyboardHelper;

    public static SetLockTypeFragment newInstance() {

        Bundle args = new Bundle();

        SetLockTypeFragment fragment = new SetLockTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_lock, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        keyboardHelper = new SoftKeyboardHelper(getActivity());
        // Only the two price fields get an InputWatcher; the count field is not attached.
        InputWatcher.attach(mEtBlogPrice);
        InputWatcher.attach(mEtLockPrice);

        mEtBlogPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectType(1);
            }
        });

        // Both rich fields map to option 2, so moving focus from the count field to its price
        // field calls selectType(2) while 2 is already selected, which returns without changes.
        mEtLockCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectType(2);
            }
        });
        mEtLockPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                selectType(2);
            }
        });
        // The root layout takes focus so no field starts focused and calls selectType through its
        // focus listener.
        mLlRootView.requestFocus();
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_complete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.item_complete:
                Intent intent = new Intent();
                // The type extra is written for every option, and option 0 adds nothing else.
                // parseLockType therefore reads price 0 and count 0 for a free result.
                intent.putExtra("type", selectedType);
                switch (selectedType) {
                    case 1: {
                        String price=mEtBlogPrice.getText().toString().trim();
                        float priceValue=0;
                        try {
                           priceValue = Float.parseFloat(price);
                        }catch (Throwable e){
                            Logger.w(e.getMessage()+"价格不对");
                        }
                        if(priceValue<=0){
                            ToastUtils.show(getActivity(),"请输入正确的价格");
                            // Returning here skips setResult and finish, leaving the screen open
                            // with the typed text untouched.
                            return result;
                        }
                        intent.putExtra("price", priceValue);
                        break;
                    }
                    case 2: {
                        // The count is checked before the price, so when both are invalid only the
                        // count toast appears. Example: count "3" with price "abc" passes the
                        // count check and then stops on the price.
                        String countStr = mEtLockCount.getText().toString().trim();
                        int countNum = 0;
                        try {
                            countNum = Integer.parseInt(countStr);
                        } catch (Throwable e) {
                            Logger.w(e.getMessage() + "人数不对");
                        }
                        if (countNum <= 0) {
                            ToastUtils.show(getActivity(), "请输入正确的人数");
                            return result;
                        }
                        String price=mEtLockPrice.getText().toString().trim();
                        float priceValue=0;
                        try {
                            priceValue = Float.parseFloat(price);
                        }catch (Throwable e){
                            Logger.w(e.getMessage()+"价格不对");
                        }
                        if(priceValue<=0){
                            ToastUtils.show(getActivity(),"请输入正确的价格");
                            return result;
                        }
                        // The parsed numbers are stored, not the text: "2.50" travels as the float
                        // 2.5 and "07" as the int 7.
                        intent.putExtra("count", countNum);
                        intent.putExtra("price", priceValue);
                        break;
                    }
                }
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;

    }

    /**
     * Maps each row id to its option index; any other id is ignored.
     */
    @OnClick({R.id.fl_free, R.id.rl_lock, R.id.flow_rich})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_free:
                selectType(0);
                break;
            case R.id.rl_lock:
                selectType(1);
                break;
            case R.id.flow_rich:
                selectType(2);
                break;
        }
    }

    /**
     * Follows the same steps as SetChatFragment.selectType, except option 2 owns two fields.
     * Leaving it clears focus on both the count and price fields, and choosing it focuses the
     * count field first. The early return also absorbs the focus callbacks fired by those
     * clearFocus and requestFocus calls.
     */
    private void selectType(int type) {
        if (selectedType == type) return;
        switch (selectedType) {
            case 0://free
                mIvFree.setImageResource(R.drawable.shape_oval_gray_stroke);
                break;
            case 1://lock
                mIvLock.setImageResource(R.drawable.shape_oval_gray_stroke);
                mEtBlogPrice.clearFocus();
                break;
            case 2://rich
                mIvRich.setImageResource(R.drawable.shape_oval_gray_stroke);
                mEtLockCount.clearFocus();
                mEtLockPrice.clearFocus();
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
            case 1://lock
                mIvLock.setImageResource(R.drawable.ic_checked_green);
                mEtBlogPrice.requestFocus();
                if (!keyboardHelper.isKeyboardShowing()) {
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
            case 2://rich
                mIvRich.setImageResource(R.drawable.ic_checked_green);
                mEtLockCount.requestFocus();
                if (!keyboardHelper.isKeyboardShowing()) {
                    InputUtils.toggleKeyboard(getActivity());
                }
                break;
        }
    }

    /**
     * Defaults match what the complete handler leaves out. Example: a free result has only type 0,
     * so it yields LockTypeInfo(0, 0.0, 0), and a null intent gives null.
     */
    public static LockTypeInfo parseLockType(Intent data) {
        if (data == null)
            return null;
        int type = data.getIntExtra("type", 0);
        float price = data.getFloatExtra("price", 0);
        int count = data.getIntExtra("count", 0);
        return new LockTypeInfo(type, price, count);
    }


    /**
     * Holder for a returned option. Its fields are package-private with no getters, so only code
     * in this package reads them.
     */
    public static class LockTypeInfo {
        int type;
        float price;
        int count;

        public LockTypeInfo(int type, float price, int count) {
            this.type = type;
            this.price = price;
            this.count = count;
        }
    }
}
