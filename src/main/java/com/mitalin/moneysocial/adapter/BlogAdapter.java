/*
 * Declares a header/footer-capable list adapter for BlogEntity items, with an inner holder type
 * that binds one BlogEntity to an item view.
 */
package com.mitalin.moneysocial.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;

import db.blog.BlogEntity;

public class BlogAdapter extends HeaderFooterAdapter<BlogEntity> {
    @Override
    protected BaseViewHolder<BlogEntity> createViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * BlogHolder is an inner class rather than a static one, so each instance keeps a reference to
     * its enclosing BlogAdapter.
     */
    class BlogHolder extends BaseViewHolder<BlogEntity>{

        public BlogHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(BlogEntity data, int position) {

        }
    }
}
