/*
 * Binds the extra-action list of the chat screen: each item of type 10 becomes a chat_add_item row
 * showing its ChatAddBean icon and label.
 */
package com.symera.hwsappandroid.ui.adapter.chat

import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ChatAddBean
import viewholder.ItemViewHolder

/**
 * 聊天界面 添加功能 adapter
 */
class ChatAddAdapter : BaseMultiItemAdapter(){

    init {
        addItemType(10,R.layout.chat_add_item)
    }

    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        // Other types get only the base binding; a null item, helper, icon or text throws at the
        // !!.
        when(item!!.itemType){
            10->{
                val bean = item.bean as ChatAddBean
                helper!!.setImageResource(R.id.icon,bean.icon!!)
                helper.setText(R.id.text,bean.text!!)
            }
        }
    }
}
