/*
 * Sixth and last sign-up step: shows a fixed set of labels plus one custom label in a
 * TagFlowLayout, lets the user pick several, and stores the chosen texts in the hosting
 * LoginActivity before finishing sign-up. The custom entry is always the last child. Tapping it
 * swaps its text for an EditText, and the typed text is committed when another label, the blank
 * root area or next is tapped. Each label's selection is mirrored in a Boolean view tag that
 * drives its text colour and, for the custom entry, whether it counts. Skip finishes without
 * storing tags.
 */
package com.mitalin.moneysocial.fragment.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrovio.blibrary_wos.text.InputLengthFilter;
import com.zenrovio.blibrary_wos.text.InputWatcher;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.activity.LoginActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FillInfo6Fragment extends BaseFragment {

    /**
     * Marker adapter item for the custom label; getView and getSelectedLabels compare against it,
     * and it is never shown as text.
     */
    private static final String CUSTOM_LABEL_TAG = "kldjfladjdaklj自定义klaj444354ada";

    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    private LoginActivity loginActivity;

    public static FillInfo6Fragment newInstance() {
        Bundle args = new Bundle();
        FillInfo6Fragment fragment = new FillInfo6Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fill_info_6, container, false);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();

        loginActivity = (LoginActivity) getActivity();

        setupFlowLayout();
    }

    /** 是否正在编辑自定义标签 */
    boolean isEditingCustomLabel;

    private void setupFlowLayout() {
        // Each adapter call inflates a fresh view. The marker gets item_label_custom, which holds
        // both the tv_label text and the et_custom_label editor, while ordinary labels get
        // item_label.
        mFlowLayout.setAdapter(new TagAdapter<String>(getLabelOptions()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                if (s.equals(CUSTOM_LABEL_TAG)) {
                    View customLabelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label_custom, null);
                    TextView tvLabel = (TextView) customLabelView.findViewById(R.id.tv_label);
                    tvLabel.setText("自定义");
                    return customLabelView;
                } else {
                    View labelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_label, null);
                    TextView tvLabel = (TextView) labelView.findViewById(R.id.tv_label);
                    tvLabel.setText(s);
                    return labelView;
                }
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                updateNextButtonState();

                // With the twelve options from getLabelOptions, positions 0 to 10 are fixed labels
                // and 11, the last child, is the custom entry.
                if (position == mFlowLayout.getChildCount() - 1) {
                    // 点击自定义
                    Object selected = view.getTag();
                    // A null tag means the custom entry was never toggled, so it is treated as
                    // unselected and editing begins.
                    if (selected == null) {
                        toggleCustomLabel(view, false);
                    } else {
                        toggleCustomLabel(view, (Boolean) selected);
                    }
                } else {
                    // Tapping any fixed label first ends custom editing, so the typed text is
                    // committed before the selection moves on.
                    commitCustomLabel();
                    TextView mTvContent = (TextView) view.findViewById(R.id.tv_label);
                    Object selected = view.getTag();
                    // Tag cycle: null or false becomes true with white text, and true becomes
                    // false with greenGrass text, so the first tap selects and the second
                    // deselects.
                    if (selected == null) {
                        mTvContent.setTextColor(getResources().getColor(android.R.color.white));
                        view.setTag(true);
                    } else if ((Boolean) selected) {
                        mTvContent.setTextColor(getResources().getColor(R.color.greenGrass));
                        view.setTag(false);
                    } else {
                        mTvContent.setTextColor(getResources().getColor(android.R.color.white));
                        view.setTag(true);
                    }
                }
                return true;
            }
        });
    }

    /* 提交自定义标签 */
    private void commitCustomLabel() {
        // Does nothing unless toggleCustomLabel has started editing, so root taps and next clicks
        // have no effect here when nothing is being typed.
        if (!isEditingCustomLabel) return;
        isEditingCustomLabel = false;

        // The flow layout holds a wrapper per item, so the inflated custom view is the wrapper's
        // first child. The selection tag is set on the wrapper, which is the same view that
        // onTagClick and updateNextButtonState read.
        ViewGroup customLabelFrameLayout = (ViewGroup) mFlowLayout.getChildAt(mFlowLayout.getChildCount() - 1);
        final View customLabelView = customLabelFrameLayout.getChildAt(0);
        TextView tvLabel = (TextView) customLabelView.findViewById(R.id.tv_label);
        final EditText etLabel = (EditText) customLabelView.findViewById(R.id.et_custom_label);
        if (loginActivity.keyboardHelper.isKeyboardShowing()) {
            InputUtils.hideKeyboard(getActivity(), etLabel);
        }
        final String label = etLabel.getText().toString().trim();
        // A non-empty trimmed label replaces the placeholder and marks the entry selected. An
        // empty one, for example when nothing was typed, restores the placeholder and marks it
        // unselected.
        if (!TextUtils.isEmpty(label)) {
            tvLabel.setText(label);
            tvLabel.setTextColor(getResources().getColor(android.R.color.white));
            customLabelFrameLayout.setTag(true);
        } else {
            tvLabel.setText("自定义");
            tvLabel.setTextColor(getResources().getColor(R.color.greenGrass));
            customLabelFrameLayout.setTag(false);
        }

        // The editor is cleared so the next edit starts empty; the committed text survives only in
        // tv_label, which getSelectedLabels reads.
        etLabel.setText("");
        updateNextButtonState();

        tvLabel.setVisibility(View.VISIBLE);
        etLabel.setVisibility(View.GONE);
    }

    /* 开始/停止 自定义标签 */
    private void toggleCustomLabel(View view, boolean isSelected) {
        // isSelected comes from the wrapper's tag: true cancels a committed custom label back to
        // unselected, while false or null opens the editor.
        if (isSelected) {
            // Cancel custom label
            TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
            tvLabel.setTextColor(getResources().getColor(R.color.greenGrass));
            final EditText etCustomLabel = (EditText) view.findViewById(R.id.et_custom_label);
            tvLabel.setVisibility(View.VISIBLE);
            etCustomLabel.setVisibility(View.GONE);

            view.setTag(false);
        } else {
            // Begin edit custom label
            isEditingCustomLabel = true;
            view.findViewById(R.id.tv_label).setVisibility(View.GONE);
            final EditText etCustomLabel = (EditText) view.findViewById(R.id.et_custom_label);
            etCustomLabel.setVisibility(View.VISIBLE);
            etCustomLabel.requestFocus();
            InputUtils.showKeyboard(getActivity(), etCustomLabel);
            // Input is limited through InputLengthFilter with 16, and the watcher below strips
            // spaces as they are typed.
            etCustomLabel.setFilters(new InputFilter[]{new InputLengthFilter(16)});
            etCustomLabel.addTextChangedListener(new InputWatcher.TextChangedListener() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = s.toString();
                    // Setting the stripped text fires this watcher again, but the new text has no
                    // spaces, so it stops after one more pass; for example, "ab c" becomes "abc"
                    // with the cursor at 3.
                    if (content.contains(" ")) {
                        String replaced = content.replaceAll(" ", "");
                        etCustomLabel.setText(replaced);
                        etCustomLabel.setSelection(replaced.length());
                    }
                }
            });
        }
    }

    private void updateNextButtonState() {
        // The last child is the custom entry. When it is the only selection, next is enabled only
        // if a label was committed (tag true): {11} with tag false disables next, while {3, 11}
        // enables it.
        Set<Integer> selected = mFlowLayout.getSelectedList();
        if (selected.size() == 1 && selected.contains(mFlowLayout.getChildCount() - 1)) {
            Object tag = mFlowLayout.getChildAt(mFlowLayout.getChildCount() - 1).getTag();
            mBtnNext.setEnabled(tag != null && (boolean) tag);
        } else {
            mBtnNext.setEnabled(selected.size() > 0);
        }
    }

    private String[] getLabelOptions() {
        return new String[] {"美女", "帅哥", "土豪", "白富美", "幽默",
                "暖男", "阳光", "科技控", "文雅", "性感", "才子", CUSTOM_LABEL_TAG};
    }

    /**
     * Returns adapter items for the selected positions. The custom marker is skipped unless its
     * wrapper tag is true, and is then replaced by the typed label.
     */
    private List<String> getSelectedLabels() {
        List<String> labelList = new ArrayList<>();
        Set<Integer> selected = mFlowLayout.getSelectedList();
        if (selected.size() > 0) {
            for (Integer select : selected) {
                String label = (String) mFlowLayout.getAdapter().getItem(select);
                if (TextUtils.equals(label, CUSTOM_LABEL_TAG)) {
                    // 自定义标签
                    Object tag = mFlowLayout.getChildAt(select).getTag();
                    if (tag == null || !(boolean) tag)
                        continue;
                    // the typed label, which commitCustomLabel put in place of the marker
                    label = ((TextView) mFlowLayout.getChildAt(select).findViewById(R.id.tv_label)).getText().toString();
                }
                if (!TextUtils.isEmpty(label))
                    labelList.add(label);
            }
        }
        return labelList;
    }

    @OnClick({R.id.btn_next, R.id.btn_skip, R.id.ll_root_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Committing first turns text still being typed into a selected custom label, so
                // it is included in getSelectedLabels.
                commitCustomLabel();
                loginActivity.setTags(getSelectedLabels());
                loginActivity.finishFillInfo();
                break;
            case R.id.btn_skip:
                // Skip finishes sign-up without calling setTags, so no labels are stored from this
                // screen.
                loginActivity.finishFillInfo();
                break;
            case R.id.ll_root_view:
                // 点击空白区域时
                commitCustomLabel();
                break;
        }
    }
}
