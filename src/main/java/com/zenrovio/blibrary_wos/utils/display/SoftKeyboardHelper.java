/*
 * Keeps the focused input above the soft keyboard by animating the activity's content view up and
 * down with translationY. The constructor adds a focus-change listener and a layout listener to
 * the decor view, and both run adjustForKeyboard, which does nothing until setEnabled(true) is
 * called. Keyboard height is the screen height minus the bottom of the visible window frame, where
 * the screen height is focusView's height if one is set and the display height otherwise.
 * Registered listeners are told the visibility on every adjustment while enabled, so they can get
 * the same value several times in a row.
 */
package com.zenrovio.blibrary_wos.utils.display;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText解决键盘遮挡问题
 */
public class SoftKeyboardHelper {

    //目标view，一般为进行输入的View的根布局，即你不希望被键盘遮挡的view
    View contentView;
    //DecorView,顶层的view
    private View decorView;
    //用于计算可视区域和屏幕高度的View，为空时使用decorView和屏幕高度
    private View focusView;

    //键盘上方与focusView的间距
    int offset;

    /**
     * Starts false, so the view-tree callbacks do nothing until setEnabled(true).
     */
    boolean enabled;

    /**
     * Created on the first addListener call and null until then, which is why every loop over it
     * checks for null first.
     */
    private List<OnKeyboardVisibilityListener> listeners;
    Activity activity;

    public SoftKeyboardHelper(Activity activity) {
        this.activity = activity;
        // Gap of 12dp kept between the bottom of the focused view and the top of the keyboard.
        offset = DensityUtils.dp2px(this.activity, 12);
        //当前window中的根View的第一个子view
        contentView = ((ViewGroup) this.activity.findViewById(android.R.id.content)).getChildAt(0);
        decorView = this.activity.getWindow().getDecorView();
        //监听任意View获取焦点的变化,其中oldFocus为失去焦点的view，newFocus为得到焦点的view
        decorView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // A focus change from one field to another can change how far the content must
                // move, even when the keyboard height stays the same.
                adjustForKeyboard();
            }
        });
        //监听布局变化（如键盘弹出或收起）
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard opening or closing changes the visible frame, and that shows up
                // here as a global layout pass.
                adjustForKeyboard();
            }
        });
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean isVisiable);
    }

    public void setFocusView(View focusView) {
        this.focusView = focusView;
    }

    private void adjustForKeyboard() {
        if (!enabled) {
            return;
        }
        Rect visibleFrame = new Rect();
        //使用focusView获取可视窗口大小
        if (focusView != null) {
            focusView.getWindowVisibleDisplayFrame(visibleFrame);
        } else {//decorView是window中的最顶层view，可以从window中获取到decorView
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
        }
        //计算出键盘高度
        int diff = getScreenHeight() - visibleFrame.bottom;
        // Any nonzero height counts as shown; only an exact 0 counts as hidden.
        if (diff == 0) {
            // 键盘被隐藏
            if (listeners != null) {
                for (OnKeyboardVisibilityListener listener : listeners) {
                    listener.onVisibilityChanged(false);
                }
            }
            // 加上判断的目的是防止多个EditText来回切换导致contentView的位置错乱
            if (contentView.getTranslationY() != 0) {
                // The animation lasts 240 ms per 800 px of distance, so a translation of -400 px
                // returns to 0 in 120 ms.
                int duration = (int) ((Math.abs(contentView.getTranslationY()) / 800f) * 240);
                ObjectAnimator.ofFloat(contentView, "translationY",
                        contentView.getTranslationY(), 0).setDuration(duration).start();
            }
            return;
        }

        //键盘弹起状态
        if (listeners != null) {
            for (OnKeyboardVisibilityListener listener : listeners) {
                listener.onVisibilityChanged(true);
            }
        }

        // 正在输入的输入框在窗口中的位置
        int location[] = new int[2];
        //focus: 输入焦点
        View focus = decorView.findFocus();
        // With no focused view, listeners are still told the keyboard is up, but the content does
        // not move.
        if (focus != null) {
            focus.getLocationOnScreen(location);
            //算出输入框底部距直屏幕顶部的偏移量
            int bottom = getScreenHeight() - location[1] - focus.getHeight() - diff - visibleFrame.top - offset;
            // A gap of zero or more leaves the current translation as it is, even if the content
            // was moved up earlier.
            if (bottom < 0) // 输入框的底部偏移量 小于键盘的高度才进行键盘挡住输入框，反之不做处理
            {
                //如果输入框底部与键盘顶部相重合，就上移相同偏移量

                // 当然偏移量为0的时候也不应该去做动画
                float dis = bottom - contentView.getTranslationY();
                if (dis != 0) {
                    //尾部需再加上当前偏移量
                    int duration = (int) ((Math.abs(dis) / 800f) * 240);
                    // The screen position already includes the current translation, so bottom is
                    // added to it as a relative shift. The duration comes from dis.
                    ObjectAnimator.ofFloat(contentView, "translationY", contentView.getTranslationY(),
                            bottom + contentView.getTranslationY()).setDuration(duration).start();
                }
            }
        }
    }

    //设置键盘监听是否开启
    public void setEnabled(boolean enabled) {
        // Turning this off leaves any existing translation as it is; the content only moves back
        // when a later hidden-keyboard pass runs while enabled.
        this.enabled = enabled;
    }

    /**
     * 是否已经显示键盘.
     */
    public boolean isKeyboardShowing() {
        // Works whatever enabled is set to, because it measures the frame directly.
        return getKeyboardHeight() > 0;
    }

    /**
     * 获取键盘高度.
     */
    public int getKeyboardHeight() {
        // Uses the same frame source and formula as adjustForKeyboard, so both agree on the
        // height.
        Rect visibleFrame = new Rect();
        if (focusView != null) {
            focusView.getWindowVisibleDisplayFrame(visibleFrame);
        } else {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
        }
        //屏幕高度-可视高度 = 键盘高度
        return getScreenHeight() - visibleFrame.bottom;
    }

    //获取屏幕高度
    private int getScreenHeight() {
        // When focusView is set, both the height and the visible frame come from that view, so the
        // keyboard height is measured against it and not against the display.
        return focusView != null ? focusView.getHeight() : activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 获取根容器view的高度.
     */
    private int getRootViewHeight() {
        return decorView.getRootView().getHeight();
    }

    /**
     * 安装新的监听器.
     */
    public void addListener(OnKeyboardVisibilityListener listener) {
        // Duplicates are allowed, and a listener added twice is called twice.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    /**
     * 删除监听器.
     */
    public boolean removeListener(OnKeyboardVisibilityListener listener) {
        // Returns false when nothing was ever added, when the listener is null, or when it is not
        // registered; only the first matching entry is removed.
        return listeners != null && listener != null && listeners.remove(listener);
    }

}
