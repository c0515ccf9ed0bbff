/*
 * Shows a bottom-anchored dialog with one button per string given to newInstance, followed by a
 * cancel button. newInstance stores the list in the arguments and onCreateDialog reads it back to
 * build a vertical container of buttons. Picking an option passes its label to the target
 * fragment's onActivityResult under EXTRA_CHOOSE, where parseResult reads it. Cancelling or
 * touching outside closes the dialog with no callback.
 */
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;

import java.util.ArrayList;

/**
 * 多选菜单
 */

public class ChooseMenuFragment extends DialogFragment {
    /**
     * Built in onCreateDialog and animated later by the show listener, so both rely on the same
     * container instance.
     */
    private LinearLayout mLlContainer;
    /**
     * Intent extra key that carries the chosen label from dismissWithResult to parseResult.
     */
    public static final String EXTRA_CHOOSE = "com.hyphenate.easeui.ui.ChooseMenuFragment";

    /**
     * @param type 选项集合
     * @return Fragment
     */
    public static ChooseMenuFragment newInstance(ArrayList<String> type) {
        // The list is kept under "type", which onCreateDialog reads back; a null or empty list
        // there makes onCreateDialog throw.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("type", type);
        ChooseMenuFragment chooseMenuFragment = new ChooseMenuFragment();
        chooseMenuFragment.setArguments(bundle);
        return chooseMenuFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The transparent window background lets only the white container of buttons show.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Fails early rather than showing a menu that would hold only the cancel button.
        final ArrayList<String> type = getArguments().getStringArrayList("type");
        if (type == null || type.size() == 0) {
            throw new IllegalArgumentException("type 没有数据, 必须传入选项集合");
        }

        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLlContainer = new LinearLayout(getActivity());
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mLlContainer.setBackgroundColor(getResources().getColor(android.R.color.white));
        dialog.setContentView(mLlContainer);
        dialog.setCanceledOnTouchOutside(true);

        // Anchors the window to the bottom edge and stretches it across the full width.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        for (final String s : type) {
            // Each click listener captures its own label s, so every button reports exactly the
            // text it shows.
            final Button view = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_menu_item, null);
            view.setText(s);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissWithResult(s);
                }
            });
            mLlContainer.addView(view);
        }
        // Inflated against the container without attaching, and added after the loop so it is
        // always the last row.
        Button view = (Button) LayoutInflater.from(getActivity()).inflate(R.layout.item_choose_menu_item, mLlContainer, false);
        view.setText("取消");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling the target fragment, so cancelling gives no result,
                // just like touching outside.
                getDialog().dismiss();
            }
        });

        mLlContainer.addView(view);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Slides the container up from one full height of itself below its resting place
                // (Y from 1 to 0, relative to self) over 240 ms.
                TranslateAnimation animation = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                        0, TranslateAnimation.RELATIVE_TO_SELF, 1,
                        TranslateAnimation.RELATIVE_TO_SELF, 0);
                animation.setDuration(240);
                mLlContainer.startAnimation(animation);
            }
        });
        return dialog;
    }

    /**
     * 收回菜单窗口
     */
    private void dismissWithResult(String s) {
        // Requires a target fragment set with setTargetFragment, whose onActivityResult is called
        // directly with the stored request code, RESULT_OK and the label before the dialog closes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CHOOSE, s);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    /**
     * 解析结果
     */
    public static String parseResult(Intent data) {
        // Reads the label that dismissWithResult stored under EXTRA_CHOOSE.
        return data.getStringExtra(EXTRA_CHOOSE);
    }

}
