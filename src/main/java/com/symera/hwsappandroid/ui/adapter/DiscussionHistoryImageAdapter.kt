/*
 * Fills each refund request thumbnail row by loading the image URL string into ivImage through
 * ImageLoaderHelper.loadImageWithDefault.
 */
package com.symera.hwsappandroid.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.util.ImageLoaderHelper

class DiscussionHistoryImageAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_discussion_history_apply_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        ImageLoaderHelper.loadImageWithDefault(item, holder.getView<ImageView>(R.id.ivImage))
    }
}
