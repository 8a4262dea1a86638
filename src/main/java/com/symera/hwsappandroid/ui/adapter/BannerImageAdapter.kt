/*
 * Shows banner pictures in the carousel library's adapter, one page per Banner in the list.
 * onCreateHolder builds each page as a plain ImageView in code, with no layout file. onBindView
 * then loads that banner's bannerPic through GlideProvider, which is tied to the holder's item
 * view.
 */
package com.symera.hwsappandroid.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.model.Banner
import com.symera.hwsappandroid.util.GlideProvider
import com.youth.banner.adapter.BannerAdapter

/**
 * Banner 图片适配器
 */
class BannerImageAdapter(mDatas: ArrayList<Banner>) :
    BannerAdapter<Banner, BannerImageAdapter.BannerViewHolder>(mDatas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    /**
     * If holder is null, nothing is loaded. If banner is null, null is passed to load as the image
     * source.
     */
    override fun onBindView(holder: BannerViewHolder?, banner: Banner?, position: Int, size: Int) {
        holder?.let {
            GlideProvider.withView(it.itemView)
                .load(banner?.bannerPic)
                .into(it.getImageView())
        }
    }

    inner class BannerViewHolder(private val imageView: ImageView) :
        RecyclerView.ViewHolder(imageView) {
        fun getImageView(): ImageView = imageView
    }
}
