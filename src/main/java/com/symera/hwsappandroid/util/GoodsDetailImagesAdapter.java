/*
 * Binds each image URL into a row and watches every row's laid-out height. A layout listener,
 * attached once per created view, keeps the last height per adapter position in rowHeights and
 * reports only the difference, so a row that grows as its image loads reports just the growth.
 * Long presses go to the item listener with the row's current position.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.GoodsDetail;

import java.util.ArrayList;

/**
 * The goods detail images, one full-width image per row. Every change of a row's height is
 * reported to the scroll listener, so the sum of the reports is the height of the whole list.
 */
public class GoodsDetailImagesAdapter extends RecyclerView.Adapter<GoodsDetailImagesAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<GoodsDetail> images = new ArrayList<>();
    private OnItemLongClickListener longClickListener;
    private OnImageScrollListener scrollListener;
    /**
     * Last reported height per adapter position; a position never seen counts as 0.
     */
    private final SparseIntArray rowHeights = new SparseIntArray();

    public interface OnImageScrollListener {
        void onScrolled(int offset);
    }

    public GoodsDetailImagesAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnImageScrollListener(OnImageScrollListener listener) {
        scrollListener = listener;
    }

    public void setData(ArrayList<GoodsDetail> data) {
        images = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_detail_image, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // E.g. a row laid out at 600 px reports 600; when its image loads and it becomes 900
            // px it reports 300, keeping the sum at 900. Keyed by position, not view, so a
            // recycled view bound elsewhere compares against the new position's height.
            int delta = (b - t) - rowHeights.get(position, 0);
            rowHeights.put(position, b - t);
            if (delta != 0 && scrollListener != null) scrollListener.onScrolled(delta);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageLoaderHelper.loadImageWithDefault(images.get(position).goodsDetailImg, holder.image);
        holder.image.setOnLongClickListener(v -> {
            // The position is read at press time, so it stays right after rows move; returning
            // true consumes the press.
            if (longClickListener != null) longClickListener.onItemLongClick(v, holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
