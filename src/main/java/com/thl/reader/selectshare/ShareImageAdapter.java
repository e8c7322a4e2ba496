/*
 * Backs a RecyclerView of bitmap thumbnails whose last item is a photo-picker tile with a visible
 * title. Each bound row stores its position as the view tag. A tap reads that tag, reports it to
 * the registered listener and then moves the check mark. setSelectedPosition shows the check mark
 * on a single row by rebinding every row. The page-change listener also calls setSelectedPosition
 * directly when the pager changes page.
 */
package com.thl.reader.selectshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;

import java.util.List;

/**
 * Desc: 分享选择图片或背景色适配器</br>
 */
public final class ShareImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 模型列表
     */
    private List<Bitmap> bitmaps;

    /**
     * 选中的索引
     */
    private int selectedPosition = 0;

    /**
     * ShareImageAdapter
     *
     * @param context          上下文对象
     * @param bitmaps 模型列表
     */
    public ShareImageAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    /**
     * item点击事件 Listener
     */
    public interface OnItemClickListener {
        /**
         * item点击
         *
         * @param position 位置
         */
        void onItemClick(int position);
    }

    /**
     * Set through setListener; while it is null, taps are ignored entirely and the selection does
     * not move either.
     */
    private OnItemClickListener listener;

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置选中背景色
     *
     * @param position 位置索引
     */
    public final void setSelectedPosition(int position) {
        // The last item is the photo-picker tile, so selecting it keeps the selection and the
        // check mark on the previous item.
        if (position != bitmaps.size() - 1) {
            selectedPosition = position;
            // notifyDataSetChanged rebinds every row, so the previous row loses its check mark and
            // the new row gains it.
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.share_recycler_item, null);
        ImageViewHolder holder = new ImageViewHolder(view);

        // One adapter-wide listener serves all rows; the row's position comes from the tag set in
        // onBindViewHolder, not from the holder.
        view.setOnClickListener(this);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder imageHolder = (ImageViewHolder) holder;
        // The tag is rewritten on every bind because recycled views move between positions;
        // onClick casts it back to int.
        imageHolder.itemView.setTag(position);
        imageHolder.imageView.setImageBitmap(bitmaps.get(position));
        // Example: with seven bitmaps, only position 6 shows the title, which marks it as the
        // picker tile.
        if (position == bitmaps.size() - 1) {
            imageHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            imageHolder.titleView.setVisibility(View.GONE);
        }
        if (position == selectedPosition) {
            imageHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            imageHolder.checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            // Reporting first and selecting second means a tap on the picker tile still reaches
            // the listener, even though setSelectedPosition then ignores it.
            int position = (int) view.getTag();
            listener.onItemClick(position);
            setSelectedPosition(position);
        }
    }

    /**
     * 图片和选中状态
     */
    final class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * 图标
         */
        private ImageView imageView;

        /**
         * 按钮选中
         */
        private ImageView checkView;

        /**
         * 标题
         */
        private TextView titleView;

        /**
         * ImageViewHolder
         *
         * @param itemView ItemView
         */
        public ImageViewHolder(View itemView) {
            // Looks up the background, check-mark and title views once per holder, so binding does
            // no view searches.
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_background);
            checkView = itemView.findViewById(R.id.iv_check);
            titleView = itemView.findViewById(R.id.tv_select_photo);
        }
    }

}
