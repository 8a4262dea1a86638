/*
 * Binds the chat add-function grid. Each item of type 10 uses chat_add_item, casts its bean to
 * ChatAddBean, and shows that bean's icon as the background and its text as the caption.
 */
package com.symera.hwsappandroid.chat.adapter

import adapter.helper.ViewHolderHelper
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ChatAddBean

/*
* 聊天-添加功能列表适配器（图标 + 文字）
* **/
class ChatAddAdapter : BaseMultiItemAdapter() {

    init {
        addItemType(10, R.layout.chat_add_item)
    }

    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<out Any?>?) {
        super.convert(helper, item)
        when (item!!.itemType) {
            10 ->{
                val postBean = item.bean as ChatAddBean
                // The item, the helper, icon and text are all asserted non-null, so a null in any
                // of them throws while the row is bound.
                helper!!.setBackgroundResource(R.id.icon, postBean.icon!!)
                helper.setText(R.id.text, postBean.text!!)
            }

        }

    }
}
