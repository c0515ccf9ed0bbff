// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (flowlayout-lib 1.1.x), written from the app's
// callers: a FlowLayout filled from a TagAdapter. Each adapter view is wrapped in a checkable
// FrameLayout (the direct child). Tapping a wrapper toggles its checked state, which is what the
// selected set is read from, and then calls OnTagClickListener.onTagClick with the wrapper.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * No selected positions are saved to or restored from instance state here, whereas the library
 * keeps them when the view is recreated.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** Positions of the checked tags, in ascending order. */
    public Set<Integer> getSelectedList() {
        Set<Integer> selected = new TreeSet<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (((TagView) getChildAt(i)).isChecked()) {
                selected.add(i);
            }
        }
        return selected;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        removeAllViews();
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView wrapper = new TagView(getContext());
            ViewGroup.LayoutParams own = tagView.getLayoutParams();
            if (own != null) {
                wrapper.setLayoutParams(own);
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                wrapper.setLayoutParams(lp);
            }
            tagView.setDuplicateParentStateEnabled(true);
            wrapper.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(wrapper);

            final int position = i;
            wrapper.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any number of tags can be checked here. The library instead honours a
                    // max_select attribute (setMaxSelectCount), and with a limit of 1 it moves the
                    // check to the tapped tag.
                    wrapper.toggle();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(wrapper, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    /** The checkable wrapper around one adapter view; its checked state reaches the inner view. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
