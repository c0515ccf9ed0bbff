// Stands in for EaseUI (3.x): com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu (only the
// member the app calls).
package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.List;

/**
 * One row of the groups' expression icons and a delete key; taps go to the menu listener.
 */
public class EaseEmojiconMenu extends EaseEmojiconMenuBase {

    public EaseEmojiconMenu(Context context) {
        super(context);
    }

    public EaseEmojiconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All groups' icons and the delete key go into this one LinearLayout row with no paging,
     * unlike EaseUI's menu, which pages the icons in grids with a tab bar per group.
     */
    public void init(List<EaseEmojiconGroupEntity> groupEntities) {
        removeAllViews();
        for (EaseEmojiconGroupEntity group : groupEntities) {
            for (final EaseEmojicon emojicon : group.getEmojiconList()) {
                ImageView iconView = new ImageView(getContext());
                iconView.setImageResource(emojicon.getIcon());
                iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onExpressionClicked(emojicon);
                        }
                    }
                });
                addView(iconView);
            }
        }
        ImageView deleteView = new ImageView(getContext());
        deleteView.setImageResource(android.R.drawable.ic_input_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteImageClicked();
                }
            }
        });
        addView(deleteView);
    }
}
