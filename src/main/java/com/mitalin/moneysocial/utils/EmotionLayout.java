/*
 * Shows groups of emotion items as swipeable pages, one page per group, and lays each page out as
 * a five-column grid. Callers add groups through addGroup. The layout's own pager adapter keeps
 * the list and builds a RecyclerView page for a group when the pager asks for it. Each cell is a
 * TextView that shows the item's text, or shows the item's drawable resource at iconSize in place
 * of that text.
 */
package com.mitalin.moneysocial.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionLayout extends ViewPager
{
    /**
     * Width and height in pixels given to drawable icons, converted from 18dp in init.
     */
    private int iconSize;

    /**
     * Color of text-only cells; set to black in init.
     */
    private int textColor = 0;

    private EmotionPagerAdapter adapter;

    public EmotionLayout(Context context)
    {
        this(context, null);
    }

    public EmotionLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    /**
     * Runs from the constructor, so sizes and the adapter exist before any group is added.
     * super.setAdapter is needed because this class's own setAdapter ignores its argument.
     */
    public void init()
    {
        iconSize = DensityUtils.dpToPx(getContext(), 18);
        textColor = getResources().getColor(android.R.color.black);
        adapter = new EmotionPagerAdapter();
        super.setAdapter(adapter);
    }

    /**
     * Not used; the pages come from the internal adapter.
     * Use {@link #addGroup(EmotionGroup)} instead.
     *
     * @param adapter ignored
     */
    @Deprecated
    @Override
    public void setAdapter(PagerAdapter adapter)
    {
    }

    public void addGroup(EmotionGroup group)
    {
        adapter.addGroup(group);
    }

    class EmotionPagerAdapter extends PagerAdapter
    {
        List<EmotionGroup> groups = new ArrayList<>();

        /**
         * Null groups are dropped. A new group becomes the last page, and notifyDataSetChanged
         * lets the pager add it.
         */
        public void addGroup(EmotionGroup group)
        {
            if (group != null)
            {
                groups.add(group);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount()
        {
            return groups.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // The page object returned by instantiateItem is the RecyclerView itself, so identity
            // is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A new grid is built each time the pager asks for the page, and it is given the
            // group's items list itself.
            RecyclerView recyclerView = new RecyclerView(container.getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 5));
            EmotionGridAdapter adapter = new EmotionGridAdapter();
            adapter.setData(this.groups.get(position).items);
            recyclerView.setAdapter(adapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Removes the RecyclerView that instantiateItem added for this position.
            container.removeView((View) object);
        }


        class EmotionGridAdapter extends HeaderFooterAdapter<EmotionItem>
        {

            @Override
            protected BaseViewHolder<EmotionItem> createViewHolder(ViewGroup parent)
            {
                return new EmotionViewHolder(new TextView(parent.getContext()));
            }


            class EmotionViewHolder extends BaseViewHolder<EmotionItem>
            {
                TextView label;

                public EmotionViewHolder(View itemView)
                {
                    super(itemView);
                    label = (TextView) itemView;
                }

                @Override
                public void bindData(EmotionItem data, int position)
                {
                    // A resId of zero or below means text only; text size 18 is in sp.
                    if (data.resId <= 0)
                    {
                        label.setText(data.text);
                        label.setTextSize(18);
                        label.setTextColor(textColor);
                    }
                    else
                    {
                        // The ImageSpan covers the whole text, so the drawable replaces it on
                        // screen: an item whose text has length 5 gets a span from 0 to 5 and
                        // shows only the icon.
                        SpannableString spannableString = new SpannableString(data.text);
                        Drawable drawable = getContext().getResources().getDrawable(data.resId);
                        drawable.setBounds(0, 0, iconSize, iconSize);
                        spannableString.setSpan(new ImageSpan(drawable), 0, data.text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        label.setText(spannableString);
                    }
                }
            }
        }
    }

    /**
     * One grid cell: its text, plus a drawable resource id that is used when it is above zero.
     */
    public static class EmotionItem
    {
        public String text;

        public int resId;
    }

    /**
     * One pager page; the adapter reads only items.
     */
    public static class EmotionGroup
    {
        public String title;

        public List<EmotionItem> items;

        public int order;
    }
}
