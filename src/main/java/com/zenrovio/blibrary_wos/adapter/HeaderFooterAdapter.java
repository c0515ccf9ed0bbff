/*
 * Wraps a list of items for a RecyclerView and adds any number of header views before them and
 * footer views after them, so adapter positions run headers, then data, then footers. Header and
 * footer views sit in sparse arrays keyed by generated view types. getItemViewType returns those
 * keys, and createBaseViewHolder looks the key up and wraps the stored view in a holder whose
 * bindData does nothing; any other type goes to the subclass's createViewHolder. Binding skips
 * header and footer positions and hands data rows to the holder. Each mutator changes the list or
 * arrays first and then sends the matching notify call at the adapter position, shifted past the
 * headers.
 */
package com.zenrovio.blibrary_wos.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter
{

    /**
     * Holds only the items; the data row at adapter position p is index p - getHeaderCount().
     */
    protected List<T> data;
    protected OnItemClickListener<T> itemClickListener;
    private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>( );
    private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>( );
    // Header and footer view types count up from these offsets and are never reused, so the
    // keys stay in the order the views were added
    private static final int HEADER_KEY_OFFSET = 100000;
    private static final int FOOTER_KEY_OFFSET = 200000;
    private int nextHeaderKey = HEADER_KEY_OFFSET;
    private int nextFooterKey = FOOTER_KEY_OFFSET;

    /**
     * Called for every view type that is not a header or footer key, and it gets no view type, so
     * one subclass holder serves all data rows.
     */
    protected abstract BaseViewHolder<T> createViewHolder( ViewGroup parent );

    public HeaderFooterAdapter( )
    {
        data = new ArrayList<>( );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        bindItem( ( BaseViewHolder ) holder, position );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        return createBaseViewHolder( parent, viewType );
    }

    @Override
    public void onViewAttachedToWindow( RecyclerView.ViewHolder holder )
    {
        // Lets staggered grid layouts stretch header and footer rows across all columns each time
        // a holder is attached.
        adjustStaggeredSpan( ( BaseViewHolder ) holder );
    }

    private boolean isHeaderPosition( int position )
    {
        return position < getHeaderCount( );
    }

    private boolean isFooterPosition( int position )
    {
        // Positions from headers plus data onward are footers; with 2 headers and 5 items, that is
        // position 7 and up.
        return position >= getHeaderCount( ) + getDataCount( );
    }

    public BaseViewHolder<T> createBaseViewHolder( ViewGroup parent, int viewType )
    {
        if ( headerViews.get( viewType ) != null )
        {
            return new BaseViewHolder<T>( headerViews.get( viewType ) ) {
                @Override
                public void bindData( T data, int position )
                {
                }
            };

        }
        else if ( footerViews.get( viewType ) != null )
        {
            return new BaseViewHolder<T>( footerViews.get( viewType ) ) {
                @Override
                public void bindData( T data, int position )
                {

                }
            };
        }
        return createViewHolder( parent );
    }


    @Override
    public int getItemViewType( int position )
    {
        if ( isHeaderPosition( position ) )
        {
            // SparseArrayCompat keeps keys in ascending order, so keyAt(position) is the key of
            // the header added at that index, for example 100001 for the second header.
            return headerViews.keyAt( position );
        }
        else if ( isFooterPosition( position ) )
        {
            // With 2 headers and 5 items, position 7 is footer index 7 - 2 - 5 = 0, whose type is
            // 200000 if it was the first footer added.
            return footerViews.keyAt( position - getHeaderCount( ) - getDataCount( ) );
        }
        // Data rows use the base adapter's default type 0, which cannot match a header or footer
        // key.
        return super.getItemViewType( position );
    }

    public void bindItem( BaseViewHolder<T> holder, int position )
    {
        if ( isHeaderPosition( position ) || isFooterPosition( position ) )
        {

            return;
        }

        // If the index is outside the list, the exception is swallowed and the holder is bound
        // with null.
        T data = null;

        try
        {
            data = this.data.get( position - getHeaderCount( ) );
        }
        catch ( IndexOutOfBoundsException e )
        {

        }

        holder.bindData( data, position );
    }

    @Override
    public int getItemCount( )
    {
        return getHeaderCount( ) + getFooterCount( ) + getDataCount( );
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView )
    {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager( );
        if ( manager instanceof GridLayoutManager )
        {
            final GridLayoutManager gridLayoutManager = ( GridLayoutManager ) manager;
            // The lookup that was in place before is kept so data rows still get its span sizes.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup( );

            gridLayoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup( ) {
                @Override
                public int getSpanSize( int position )
                {
                    // Headers and footers return the full span count so each fills a whole row.
                    int viewType = getItemViewType( position );
                    if ( headerViews.get( viewType ) != null )
                    {
                        return gridLayoutManager.getSpanCount( );
                    }
                    else if ( footerViews.get( viewType ) != null )
                    {
                        return gridLayoutManager.getSpanCount( );

                    }
                    if ( spanSizeLookup != null )
                        return spanSizeLookup.getSpanSize( position );

                    // Used only when there was no earlier lookup.
                    return 1;
                }
            } );
        }
    }

    public void adjustStaggeredSpan( BaseViewHolder holder )
    {
        int position = holder.getLayoutPosition( );
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams( );
        // Only children of a staggered grid carry these params; other layouts are left unchanged.
        if ( lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams )
        {
            StaggeredGridLayoutManager.LayoutParams p = ( StaggeredGridLayoutManager.LayoutParams ) lp;
            if ( isHeaderPosition( position ) || isFooterPosition( position ) )
            {
                p.setFullSpan( true );
            }
            else
            {
                p.getSpanIndex( );
            }
        }
    }

    public void addHeaderView( View headerView )
    {
        headerViews.put( nextHeaderKey++, headerView );
        // The new key is the largest, so the view lands at the last header index; the third header
        // added is inserted at position 2.
        notifyItemInserted( headerViews.size( ) - 1 );
    }

    public boolean removeHeaderView( View v )
    {
        // indexOfValue gives -1 for a view that is not present, which removeHeaderAt rejects by
        // returning false.
        return removeHeaderAt( headerViews.indexOfValue( v ) );
    }

    public boolean removeHeaderAt( int pos )
    {
        if ( pos > -1 && pos < getHeaderCount( ) )
        {
            // The remaining headers keep their keys, so later headers move up one position.
            headerViews.removeAt( pos );
            notifyItemRemoved( pos );
            return true;
        }
        return false;
    }

    public int getHeaderCount( )
    {
        return headerViews.size( );
    }

    public void setData( List<T> data )
    {
        // Items are added into the adapter's own list rather than keeping the caller's list, and
        // then every row is rebound.
        this.data.clear( );
        if ( data != null )
        {
            this.data.addAll( data );
        }
        notifyDataSetChanged( );
    }

    public void addItems( List<T> data )
    {
        if ( data != null )
        {
            // The start is taken before adding. With 2 headers and 5 items, 3 new items are
            // announced at positions 7 to 9, ahead of the footers.
            int start = getHeaderCount( ) + getDataCount( );
            this.data.addAll( data );
            notifyItemRangeInserted( start, data.size( ) );
        }
    }

    public void removeItems( List<T> items )
    {
        if ( items != null && items.size( ) > 0 )
        {

            // The removed items need not be contiguous or all present, so every row is rebound.
            this.data.removeAll( items );
            notifyDataSetChanged( );
        }
    }

    public int getDataCount( )
    {
        return this.data.size( );
    }

    public void addItem( T item )
    {
        insertItem( item, getDataCount( ) );
    }

    public void insertItem( T item, int pos )
    {
        // The index is clamped into 0..getDataCount(): pos 10 with 3 items becomes 3, and the
        // insert is announced at getHeaderCount() + 3.
        if ( pos > getDataCount( ) )
        {
            pos = getDataCount( );
        }
        else if ( pos < 0 )
        {
            pos = 0;
        }
        this.data.add( pos, item );
        notifyItemInserted( getHeaderCount( ) + pos );
    }

    public boolean removeItem( T item )
    {
        // indexOf matches with equals and finds the first occurrence; -1 for an absent item makes
        // removeItemAt return false.
        int index = this.data.indexOf( item );
        return removeItemAt( index );
    }

    public boolean removeItemAt( int idx )
    {
        if ( idx > -1 && idx < getDataCount( ) )
        {
            this.data.remove( idx );
            notifyItemRemoved( getHeaderCount( ) + idx );
            return true;
        }
        return false;
    }


    public void addFooterView( View footerView )
    {
        footerViews.put( nextFooterKey++, footerView );
        // The new footer is last, after headers, data and earlier footers: 2 headers, 5 items and
        // a second footer give position 8.
        notifyItemInserted( getHeaderCount( ) + getDataCount( ) + footerViews.size( ) - 1 );
    }

    public View getFooterView( int pos )
    {
        if ( pos > -1 && pos < footerViews.size( ) )
        {
            return footerViews.valueAt( pos );
        }
        return null;
    }

    public int getFooterCount( )
    {
        return footerViews.size( );
    }

    public boolean removeFooterView( View v )
    {
        return removeFooterAt( footerViews.indexOfValue( v ) );
    }

    public boolean removeFooterAt( int pos )
    {
        if ( pos > -1 && pos < getFooterCount( ) )
        {
            footerViews.removeAt( pos );
            // Footer index 0 sits right after the last data row.
            notifyItemRemoved( getDataCount( ) + getHeaderCount( ) + pos );
            return true;
        }
        return false;
    }

    public T getItem( int position )
    {
        // Takes an index into the data list, not an adapter position; an index at or past the end
        // gives null.
        if ( position >= data.size( ) )
        {
            return null;
        }
        return this.data.get( position );
    }

    public int getItemPosition( T item )
    {
        return this.data.indexOf( item );
    }

    protected List<T> getData( )
    {
        return data;
    }

    public void setOnItemClickListener( OnItemClickListener<T> listener )
    {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener<T>
    {
        void onItemClick( T data, View view, int position );
    }

    public void setItem( int idx, T item )
    {
        if ( idx >= 0 && idx < data.size( ) )
        {
            // The item is replaced at the same index, so only one changed notification is sent, at
            // the position shifted past the headers.
            data.remove( idx );
            data.add( idx, item );
            notifyItemChanged( getHeaderCount( ) + idx );
        }
    }


}
