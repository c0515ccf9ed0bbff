/*
 * Gives the base refresh view a vertical LinearLayoutManager and answers its last-visible-position
 * query from it. The base class's scroll listener compares that position with the header count
 * plus the data count to decide when to load more.
 */
package com.zenrovio.blibrary_wos.refreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * A {@link BaseRefreshRecyclerView} with a vertical list.
 */
public class LinearRefreshRecyclerView extends BaseRefreshRecyclerView {

    private LinearLayoutManager layoutManager;

    public LinearRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public LinearRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context);
        getRecyclerView().setLayoutManager(layoutManager);
    }

    public int getFirstVisibleItemPosition() {
        // These are adapter positions that include header rows; LinearLayoutManager returns
        // RecyclerView.NO_POSITION (-1) when nothing is laid out.
        return layoutManager.findFirstVisibleItemPosition();
    }

    public int getFirstCompletelyVisibleItemPosition() {
        return layoutManager.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int getLastVisibleItemPosition() {
        return layoutManager.findLastVisibleItemPosition();
    }
}
