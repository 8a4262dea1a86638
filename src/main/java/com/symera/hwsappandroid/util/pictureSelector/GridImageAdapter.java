/*
 * Binds picked media (LocalMedia) into grid cells, followed by an add cell while fewer than
 * maxSelectNum items are held. The position equal to mediaList.size() is the add cell, which
 * forwards clicks to OnPhotoActionListener.onAddClicked; every other position shows a thumbnail, a
 * delete button and a duration label. Deleting removes the item from mediaList, notifies the
 * RecyclerView and then reports onItemDeleted, while a cell tap goes to the OnItemClickListener.
 * setMediaList stores the caller's list itself, so deletions here change that same list.
 */
package com.symera.hwsappandroid.util.pictureSelector;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.GlideProvider;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.luck.picture.lib.tools.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * Default cap of 9 cells. A cap of exactly 4 gives the add cell the refund_upload icon, and
     * any other cap gives it icon_upload_image.
     */
    private int maxSelectNum = 9;
    private final LayoutInflater inflater;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private OnSelectionChangeListener selectionListener;
    private OnItemClickListener itemClickListener;
    private final OnPhotoActionListener actionListener;

    public interface OnPhotoActionListener {
        void onAddClicked();

        void onItemDeleted(int position);
    }

    public interface OnSelectionChangeListener {
        void onSelectionChanged(ViewHolder holder, int position, View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;
        TextView durationView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.fiv);
            deleteView = view.findViewById(R.id.iv_del);
            durationView = view.findViewById(R.id.tv_duration);
        }

    }

    public GridImageAdapter(Context context, OnPhotoActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.actionListener = listener;
    }

    /**
     * True only for the trailing add cell; getItemCount includes that position only while the list
     * is under maxSelectNum.
     */
    private boolean isAddPosition(int position) {
        return position == mediaList.size();
    }

    private void onAddClick(View v) {
        actionListener.onAddClicked();
    }

    private void onDeleteClick(ViewHolder holder, View view) {
        // The position is read at click time. NO_POSITION, or an index past the end of the list,
        // does nothing.
        int index = holder.getAbsoluteAdapterPosition();
        if (index != RecyclerView.NO_POSITION && mediaList.size() > index) {
            mediaList.remove(index);
            notifyItemRemoved(index);
            // Rebinds every cell from index onward so the shifted positions refresh. Example: 5
            // items with index 1 deleted leaves size 4, so the range starts at 1 with count 4 and
            // covers the moved items and the add cell now at position 4.
            notifyItemRangeChanged(index, mediaList.size());
            if (actionListener != null) {
                actionListener.onItemDeleted(index);
            }
        }
    }

    private void onItemClick(ViewHolder holder, View view) {
        // May pass RecyclerView.NO_POSITION (-1) if the holder no longer has an adapter position.
        int index = holder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(view, index);
    }

    public List<LocalMedia> getMediaList() {
        // A null list yields a new empty list that the adapter does not keep.
        return mediaList == null ? new ArrayList<>() : mediaList;
    }

    @Override
    public int getItemCount() {
        // With maxSelectNum 9, 3 items give 4 cells (3 plus add) and 9 items give 9 cells with no
        // add cell. More than 9 items, such as after lowering the cap, shows all of them.
        if (mediaList.size() < maxSelectNum) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            // 1 marks the add cell and 2 a media cell.
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            if (maxSelectNum != 4) {
                holder.imageView.setImageResource(R.mipmap.icon_upload_image);
            } else {
                holder.imageView.setImageResource(R.mipmap.refund_upload);
            }
            holder.imageView.setOnClickListener(this::onAddClick);
            // INVISIBLE keeps the delete icon's space in the layout.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            // The listener captures the holder, not the bound position, so it stays correct after
            // items shift.
            holder.deleteView.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = mediaList.get(position);
            int mediaType = media.getChooseModel();
            String path;
            // A cut, uncompressed item shows its cut path; an untouched one its path; otherwise the
            // compressed path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (!media.isCut() && !media.isCompressed()) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();
            }
            Log.i("PictureSelector", "原图地址::" + media.getPath());

            if (media.isCut()) {
                Log.i("PictureSelector", "裁剪地址::" + media.getCutPath());
            }

            if (media.isCompressed()) {
                Log.i("PictureSelector", "压缩地址::" + media.getCompressPath());
                // Size in whole kilobytes by integer division: a 1536-byte file logs 1k.
                Log.i("PictureSelector", "压缩后文件大小::" + new File(media.getCompressPath()).length() / 1024 + "k");
            }

            if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                Log.i("PictureSelector", "Android Q特有地址::" + media.getAndroidQToPath());
            }

            if (media.isOriginal()) {
                Log.i("PictureSelector", "是否开启原图功能::" + true);
                Log.i("PictureSelector", "开启原图功能后地址::" + media.getOriginalPath());
            }
            long duration = media.getDuration();
            // Video decides the duration label's visibility first. Audio then forces
            // it visible with the audio icon; every other type gets the video icon.
            holder.durationView.setVisibility(PictureMimeType.isHasVideo(media.getMimeType()) ? View.VISIBLE : View.GONE);
            if (mediaType == PictureMimeType.ofAudio()) {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_audio, 0, 0, 0);
            } else {
                holder.durationView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.picture_icon_video, 0, 0, 0);
            }
            holder.durationView.setText(DateUtils.formatDurationTime(duration));
            // Audio shows a fixed placeholder and never loads path.
            if (mediaType == PictureMimeType.ofAudio()) {
                holder.imageView.setImageResource(R.drawable.picture_audio_placeholder);
            } else {
                // A content path that was neither cut nor compressed, as judged by
                // PictureMimeType.isContent, is loaded as a parsed Uri; any other path is passed
                // as a string.
                GlideProvider.withContext(holder.itemView.getContext().getApplicationContext())
                        .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path)
                        .centerCrop()
                        .placeholder(R.color.color_F6F6F6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
            }
            // Attached only if a listener is set at bind time; setting one later affects only
            // cells bound afterwards.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate this one layout; onBindViewHolder decides the look.
        View view = inflater
                .inflate(R.layout.gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes the item without notifying the RecyclerView, so the grid updates only when the
     * caller notifies. Positions at or beyond the list size are ignored.
     */
    public void removeMedia(int position) {
        if (mediaList != null && position < mediaList.size()) {
            mediaList.remove(position);
        }
    }

    public void setSelectionListener(OnSelectionChangeListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        // Keeps the given list object without notifying the RecyclerView. getItemCount calls
        // size() on it, so it must not be null.
        this.mediaList = mediaList;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        // Changes how many cells getItemCount reports, without notifying the RecyclerView.
        this.maxSelectNum = maxSelectNum;
    }
}
