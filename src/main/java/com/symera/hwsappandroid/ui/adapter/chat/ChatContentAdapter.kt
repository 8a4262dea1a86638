/*
 * Turns chat messages into rows. Every item carries a LiveChatContents whose msg is a JSON string
 * with a numeric type and a text field, and convert hands the item to one bind method per view
 * type. Each bind method shows or hides the time header, then uses SoR to show either the right
 * layout (SoR 1) or the left one. Only the left side loads the other party's avatar. For order and
 * goods cards, text holds nested JSON that Gson turns into a ListBean or GoodsList; for image and
 * video cards it holds the media address.
 */
package com.symera.hwsappandroid.ui.adapter.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.ChatSendModel
import com.symera.hwsappandroid.model.LiveChatContents
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ListBean
import com.symera.hwsappandroid.model.me.BrowseRecordModel
import org.json.JSONObject
import utils.MessageTextUtil
import viewholder.ItemViewHolder

/**
 * 聊天界面消息 adapter
 * 根据类型不同选择不同 item 布局：1 文本 2 图片 6 视频 7 订单 8 商品
 */
class ChatContentAdapter(): BaseMultiItemAdapter(){

    /**
     * Indexed by LiveChatContents.reading: 0 gives 未读 and 1 gives 已读, and any other value throws
     * ArrayIndexOutOfBoundsException while binding.
     */
    private val readStatusLabels= arrayOf("未读","已读")

    init {
        addItemType(1,R.layout.live_chat_item_card)
        // Image and video types register both the left and right parent ids as children, since
        // which side is visible depends on SoR.
        addItemTypeWithChildIds(2, R.layout.live_chat_item_image_card, R.id.right_image_parent,R.id.left_image_parent)
        addItemTypeWithChildIds(6,R.layout.live_chat_item_card_video,R.id.image_left_parent,R.id.image_right_parent)
        addItemType(7,R.layout.live_chat_item_card_order)
        addItemType(8,R.layout.live_chat_item_card_goods)
    }

    // 商品卡片消息
    private fun bindGoodsMessage(item: MultipleItem<*>?, helper: ItemViewHolder?){
        val bean = item!!.bean as LiveChatContents
        val time = helper!!.getView<TextView>(R.id.time)
        // An empty time hides the header; the same check opens every bind method, and GONE means
        // rows without a time take no vertical space.
        if (bean.time != ""){
            time.visibility = View.VISIBLE
            time.text = bean.time
        }else{
            time.visibility = View.GONE
        }
        // msg must be valid JSON with type and text keys, or JSONObject and getString throw
        // JSONException; type must also parse as an Int for toInt.
        val objectMessage = JSONObject(bean.msg)
        // messageId is optional: when the raw msg does not contain that word, an empty string is
        // passed on.
        val messageId =  if (bean.msg.contains("messageId")) {
            objectMessage.getString("messageId")
        } else {
            ""
        }
        // 类型
        val type = objectMessage.getString("type")
        val text = JSONObject(bean.msg).getString("text")
        val chatContent = text.toString()
        val data = ChatSendModel(chatContent,type.toInt(),messageId)
        val gson = Gson()
        // text holds a second, nested JSON document describing the goods, and Gson parses it here
        // into a GoodsList.
        val goodsBean = gson.fromJson(data.text, BrowseRecordModel.Data.ListBean.GoodsList::class.java)
        val leftParent = helper.getView<View>(R.id.left_parent)
        val rightParent = helper.getView<View>(R.id.right_parent)


        // SoR 1 shows the right-hand card titled 您正在咨询商品; any other value shows the left card
        // titled 发送给您一个商品 with the sender's avatar.
        if (bean.SoR == 1){
            leftParent.visibility = View.GONE
            rightParent.visibility  =View.VISIBLE
            val rightImage = helper.getView<ImageView>(R.id.goods_image_right)
            val rightImageProfile = helper.getView<ImageView>(R.id.image_profile_right)
            helper.setText(R.id.goods_title_right,"您正在咨询商品")
            helper.setText(R.id.goods_des_right,goodsBean.goodsName!!)
            // Falls back to onePrice when price is null or empty: price "" with onePrice "12.5"
            // shows Y12.5.
            helper.setText(R.id.goods_price_right,"Y" + (if (goodsBean.price.isNullOrEmpty()) goodsBean.onePrice else goodsBean.price))
            helper.setText(R.id.send,readStatusLabels[bean.reading])
            Glide.with(mContext).load(goodsBean.goodsPic).placeholder(R.mipmap.home_page_default).into(rightImage)
        }else{
            leftParent.visibility = View.VISIBLE
            rightParent.visibility = View.GONE
            val leftImage = helper.getView<ImageView>(R.id.goods_image)
            val leftImageProfile = helper.getView<ImageView>(R.id.image_profile)
            helper.setText(R.id.goods_title,"发送给您一个商品")
            helper.setText(R.id.goods_des,goodsBean.goodsName!!)
            helper.setText(R.id.goods_price,"Y" + (if (goodsBean.price.isNullOrEmpty()) goodsBean.onePrice else goodsBean.price))
            helper.setText(R.id.receive,readStatusLabels[bean.reading])
            Glide.with(mContext).load(goodsBean.goodsPic).placeholder(R.mipmap.home_page_default).into(leftImage)
            Glide.with(mContext).load(bean.avatar).placeholder(R.mipmap.me_default).into(leftImageProfile)

        }

    }

    // 图片消息
    private fun bindImageMessage(item: MultipleItem<*>?, helper: ItemViewHolder?) {
        val bean = item!!.bean as LiveChatContents
        val time = helper!!.getView<TextView>(R.id.time)
        if (bean.time != ""){
            time.visibility = View.VISIBLE
            time.text = bean.time
        }else{
            time.visibility = View.GONE
        }
        // For images, text is the picture's address itself and goes straight to Glide with no
        // placeholder, unlike the other card types.
        val image = JSONObject(bean.msg).getString("text")
        val leftIsPonse = helper.getView<View>(R.id.left_parent)
        val rightIsPonse = helper.getView<View>(R.id.right_parent)

        // SoR 1 puts the image in right_image; otherwise it goes in left_image along with the
        // sender's avatar.
        if (bean.SoR == 1){
            leftIsPonse.visibility = View.GONE
            rightIsPonse.visibility =View.VISIBLE
            val rightImage = helper.getView<ImageView>(R.id.right_image)
            val rightImageProfile = helper.getView<ImageView>(R.id.image_profile_right)
            Glide.with(mContext).load(image).into(rightImage)
        }else{
            leftIsPonse.visibility = View.VISIBLE
            rightIsPonse.visibility = View.GONE
            val leftImage = helper.getView<ImageView>(R.id.left_image)
            val leftImageProfile = helper.getView<ImageView>(R.id.image_profile)
            Glide.with(mContext).load(image).into(leftImage)
            Glide.with(mContext).load(bean.avatar).placeholder(R.mipmap.me_default).into(leftImageProfile)
        }

    }

    /**
     * 订单卡片
     */
    private fun  bindOrderMessage(item: MultipleItem<*>?, helper: ItemViewHolder?){

        val bean = item!!.bean as LiveChatContents
        val time = helper!!.getView<TextView>(R.id.time)
        if (bean.time != ""){
            time.visibility = View.VISIBLE
            time.text = bean.time
        }else{
            time.visibility = View.GONE
        }

        // Parsing matches the goods card, but here the nested text JSON becomes a ListBean holding
        // the order fields.
        val objectMessage = JSONObject(bean.msg)
        val messageId =  if (bean.msg.contains("messageId")) {
            objectMessage.getString("messageId")
        } else {
            ""
        }
        // 类型
        val type = objectMessage.getString("type")
        val text = JSONObject(bean.msg).getString("text")
        val chatContent = text.toString()
        val data = ChatSendModel(chatContent,type.toInt(),messageId)
        val gson = Gson()
        val orderBean = gson.fromJson(data.text, ListBean::class.java)
        val leftParent = helper.getView<View>(R.id.left_parent)
        val rightParent = helper.getView<View>(R.id.right_parent)


        // The right card reads 您正在咨询订单 and the left card 发送给您一个订单; both show the goods name,
        // count, total, order code and creation time.
        if (bean.SoR == 1){
            leftParent.visibility = View.GONE
            rightParent.visibility  =View.VISIBLE
            val rightImage = helper.getView<ImageView>(R.id.goods_image_right)
            val rightImageProfile = helper.getView<ImageView>(R.id.image_profile_right)
            helper.setText(R.id.goods_title_right,"您正在咨询订单")
            helper.setText(R.id.goods_des_right,orderBean.goodsName)
            // Summary line: goodsNum 3 and goodsTotalValue 59.9 give 共3件商品 合计￥59.9.
            helper.setText(R.id.goods_price_right,"共" + orderBean.goodsNum + "件商品 合计￥" + orderBean.goodsTotalValue)
            helper.setText(R.id.order_number_right,"订  单  号：" + orderBean.orderCode)
            // gmtCreate must be non-null; replacing T with a space turns an ISO-style timestamp's
            // date-time separator into readable text.
            helper.setText(R.id.create_time_right,"创建时间：" + orderBean.gmtCreate.replace("T"," "))
            helper.setText(R.id.send,readStatusLabels[bean.reading])
            Glide.with(mContext).load(orderBean.goodsPic).placeholder(R.mipmap.home_page_default).into(rightImage)
        }else{
            leftParent.visibility = View.VISIBLE
            rightParent.visibility = View.GONE
            val leftImage = helper.getView<ImageView>(R.id.goods_image)
            val leftImageProfile = helper.getView<ImageView>(R.id.image_profile)
            helper.setText(R.id.goods_title,"发送给您一个订单")
            helper.setText(R.id.goods_des,orderBean.goodsName)
            helper.setText(R.id.goods_price,"共" + orderBean.goodsNum + "件商品 合计￥" + orderBean.goodsTotalValue)
            helper.setText(R.id.order_number,"订  单  号：" + orderBean.orderCode)
            helper.setText(R.id.create_time,"创建时间：" + orderBean.gmtCreate.replace("T"," "))
            Glide.with(mContext).load(orderBean.goodsPic).placeholder(R.mipmap.home_page_default).into(leftImage)
            helper.setText(R.id.receive,readStatusLabels[bean.reading])
            Glide.with(mContext).load(bean.avatar).placeholder(R.mipmap.me_default).into(leftImageProfile)
        }

    }

    /**
     * 文本消息
     */
    private fun bindTextMessage(item: MultipleItem<*>?, helper: ItemViewHolder?) {
        val bean = item!!.bean as LiveChatContents
        val time = helper!!.getView<TextView>(R.id.time)
        if (bean.time != ""){
            time.visibility = View.VISIBLE
            time.text = bean.time
        }else{
            time.visibility = View.GONE
        }
        val gson = Gson()
        // Text messages decode the whole msg straight into ChatSendModel with Gson rather than
        // through JSONObject, so no messageId check is made.
        val data = gson.fromJson(bean.msg,ChatSendModel::class.java)
        val leftParent =  helper.getView<View>(R.id.receive_msg)
        val rightParent = helper.getView<View>(R.id.send_msg)

        if (bean.SoR == 1){    // SoR 为 1 时显示在右侧（发送）布局
            leftParent.visibility = View.GONE
            rightParent.visibility = View.VISIBLE
            val rightImage = helper.getView<ImageView>(R.id.image_me)
            helper.setText(R.id.message_send, MessageTextUtil.toDisplayText(
                0,context,data.text))
            helper.setText(R.id.reading_send,readStatusLabels[bean.reading])
        }else{
            leftParent.visibility = View.VISIBLE
            rightParent.visibility = View.GONE
            val leftImage = helper.getView<ImageView>(R.id.image_profile)
            // Both sides make the same toDisplayText call; only the target TextView and the
            // read-label id differ.
            helper.setText(R.id.message_receive,   MessageTextUtil.toDisplayText(
                0,context,data.text))
            helper.setText(R.id.reading_receive,readStatusLabels[bean.reading])
            Glide.with(mContext).load(bean.avatar).placeholder(R.mipmap.me_default).into(leftImage)
        }
    }

    // 视频消息
    private fun bindVideoMessage(item: MultipleItem<*>?, helper: ItemViewHolder?) {
        // Video rows parse msg as ChatSendModel like text rows, and only its text, the video
        // address, is used.
        val bean = item!!.bean as LiveChatContents
        val time = helper!!.getView<TextView>(R.id.time)
        if (bean.time != ""){
            time.visibility = View.VISIBLE
            time.text = bean.time
        }else{
            time.visibility = View.GONE
        }
        val gson = Gson()
        val data = gson.fromJson(bean.msg,ChatSendModel::class.java)
        val leftParent =  helper.getView<View>(R.id.left_parent)
        val rightParent = helper.getView<View>(R.id.right_parent)

        // The if-expression both toggles the two sides and yields the id of the ImageView that
        // will show the video frame: right_image for SoR 1, left_image otherwise.
        val image = if (bean.SoR == 1){
            leftParent.visibility = View.GONE
            rightParent.visibility = View.VISIBLE
            val rightImage = helper.getView<ImageView>(R.id.image_profile_right)

           R.id.right_image
        }else{
            leftParent.visibility = View.VISIBLE
            rightParent.visibility = View.GONE
            // Only the left branch loads an avatar into image_profile; the right branch loads
            // none.
            val leftImage = helper.getView<ImageView>(R.id.image_profile)
            Glide.with(mContext).load(bean.avatar).placeholder(R.mipmap.me_default).into(leftImage)
            R.id.left_image
        }
        val video = helper.getView<ImageView>(image)
        // videoBean.text is the video's address; Glide decodes a frame from it as the cover and
        // center-crops it into the chosen view.
        val videoBean = gson.fromJson(bean.msg,ChatSendModel::class.java)
        // 取视频第 1000 微秒处的帧作为封面
        Glide.with(mContext).load(videoBean.text).apply(RequestOptions().frame(1000).centerCrop()).into(video)

    }

    /**
     * Dispatches on the types registered in init; any other itemType gets only the base binding,
     * and a null item throws at the !!.
     */
    override fun convert(helper: ItemViewHolder?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when(item!!.itemType){
            1 -> bindTextMessage(item, helper)
            2 -> bindImageMessage(item,helper)
            6-> bindVideoMessage(item,helper)
            7->bindOrderMessage(item,helper)
            8->bindGoodsMessage(item,helper)
        }
    }

}
