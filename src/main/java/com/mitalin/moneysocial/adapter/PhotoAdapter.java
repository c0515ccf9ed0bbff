/*
 * Shows a grid of photo paths in which one special MARK entry is drawn as an add-photo tile
 * instead of an image. Callers set a square cell size and a margin through setItemSizeAndMargin
 * and may register a PhotoDeleteListener. Each bind sizes the cell from those values and loads
 * real paths through Glide. It then sends photo taps to the base adapter's item click listener and
 * delete-badge taps to the delete listener.
 */
package com.mitalin.moneysocial.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenrovio.blibrary_wos.adapter.HeaderFooterAdapter;
import com.zenrovio.blibrary_wos.viewholder.BaseViewHolder;
import com.mitalin.moneysocial.R;

public class PhotoAdapter extends HeaderFooterAdapter<String> {

    /**
     * Package-private and may stay null, in which case delete taps are ignored.
     */
    PhotoDeleteListener deleteListener;
    /**
     * Both ints start at 0, so cells bound before setItemSizeAndMargin is called get zero width
     * and height.
     */
    private int itemSize;
    private int itemMargin;
    /**
     * Sentinel item compared by value with TextUtils.equals, so any list entry equal to this
     * string, not only this instance, becomes the add tile.
     */
    public static final String MARK = "com.mitalin.moneysocial.fragment.PublishFragment.Mark";

    @Override
    protected BaseViewHolder<String> createViewHolder(ViewGroup parent) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_photo, parent, false));
    }

    public void setItemSizeAndMargin(int itemSize, int itemMargin) {
        this.itemSize = itemSize;
        this.itemMargin = itemMargin;
    }

    public void setDeleteListener(PhotoDeleteListener listener) {
        deleteListener = listener;
    }

    class PhotoHolder extends BaseViewHolder<String> {

        ImageView photoView;
        ImageView deleteView;
        FrameLayout container;

        public PhotoHolder(View itemView) {
            super(itemView);
            // The inflated row root must itself be a FrameLayout, or this cast throws
            // ClassCastException.
            container = (FrameLayout) itemView;
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_delete);
        }

        @Override
        public void bindData(final String path, final int position) {
            // The add tile hides the delete badge and stretches the icon with FIT_XY, while real
            // photos show the badge and use CENTER_CROP. Both branches set these values on every
            // bind because recycled holders keep the previous item's state.
            if (TextUtils.equals(path, MARK)) {
                deleteView.setVisibility(View.GONE);
                photoView.setScaleType(ImageView.ScaleType.FIT_XY);
                photoView.setImageResource(R.drawable.ic_add_photo_publish);
            } else {
                deleteView.setVisibility(View.VISIBLE);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // DiskCacheStrategy.NONE makes each bind decode from the path again instead of
                // reading Glide's disk cache. Any Throwable raised while building or starting the
                // request is logged, so the bind does not fail.
                try {
                    Glide.with(getContext())
                            .load(path)
                            .placeholder(R.drawable.shape_placeholder_gray).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).into(photoView);
                } catch (Throwable t) {
                    Logger.e(t, "Glide错误");
                }
            }

            // Works only when the parent supplies MarginLayoutParams, as RecyclerView does. For
            // example, itemSize 200 and itemMargin 8 make a 200×200 cell that takes 216 px of row
            // width.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            this.container.setLayoutParams(layoutParams);

            // Listeners are replaced on every bind so that the captured path and position match
            // the item this recycled holder now shows.
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(path, v, position);
                    }
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.delete(v, path, position);
                    }
                }
            });
        }

    }

    /**
     * Receives the tapped delete view, the item's path and its position. The adapter itself does
     * not change its data when delete is tapped.
     */
    public interface PhotoDeleteListener {
        void delete(View v, String path, int position);
    }
}
