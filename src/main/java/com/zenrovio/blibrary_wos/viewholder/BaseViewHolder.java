/*
 * Base RecyclerView holder that keeps the item view as rootView, runs initViews and then
 * initListeners on it during construction, and leaves bindData to subclasses.
 */
package com.zenrovio.blibrary_wos.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder
{
    protected View rootView;

    public abstract void bindData( T data, int position );

    public BaseViewHolder( View itemView )
    {
        super( itemView );
        this.rootView = itemView;
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers, so overrides must not rely on those fields.
        initViews( this.rootView );
        initListeners( this.rootView );
    }

    protected void initViews( View rootView )
    {

    }

    public void initListeners( View rootView )
    {

    }

    public Context getContext( )
    {
        return itemView.getContext( );
    }
}
