/*
 * Renders chat message rows for a multi-type list, choosing the set of row layouts once at
 * construction from whether the from argument equals "official", then sending each row in convert
 * to a bind method by its itemType. Every bind method casts the item's bean to LiveChatContents
 * and reads its msg JSON (or msgJson) to get plain text, an image or video URL, or a nested JSON
 * string describing goods or an order. Outside official mode, one layout holds both a left
 * (received) and a right (sent) half, and SoR decides which half is shown. The personalized types
 * draw the current user's own messages and take that user's avatar from the "user_info"
 * SharedPreferences. Preset question and service group rows build child views at bind time and
 * report taps through preQuestionCallback, with "1" or "101" as the second argument.
 */
package com.symera.hwsappandroid.chat.adapter

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import adapter.helper.ViewHolderHelper
import app.chat.add.TextFormatUtils
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.chat.PreQuestionView
import com.symera.hwsappandroid.chat.ServiceGroupView
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.ChatSendModel
import com.symera.hwsappandroid.model.LiveChatContents
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.chat.ChatOrderBean2
import com.symera.hwsappandroid.model.chat.ListBean
import com.symera.hwsappandroid.model.me.BrowseRecordModel
import com.symera.hwsappandroid.util.GlideProvider
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.util.LogUtil
import time.TimeFormatter
import org.json.JSONArray
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Chat row adapter: from picks the layout family, and preQuestionCallback receives the chosen
 * question or service group text plus a code string that tells the two kinds of tap apart.
 */
class ChatContentAdapter(
    from: String,
    private val preQuestionCallback: (String, String) -> Unit
)  : BaseMultiItemAdapter() {

    /**
     * Set once. The layouts registered in init and the official/non-official branches inside the
     * bind methods both read it, so the two always agree for the life of the adapter.
     */
    private val fromType: String = from

   /**
    * Indexed directly by LiveChatContents.reading in several bind methods: 0 gives the first
    * label, 1 the second, and any other value throws ArrayIndexOutOfBoundsException.
    */
   private val readStatusLabels = arrayOf(  "未读","已读")  // 使用数组定义标签

    init {
        // Official mode registers the personalized variants plus the preset, service group,
        // notification and time rows. Other modes register only CARD, IMAGE, VIDEO, ORDER and 8,
        // so the other types have no layout from this adapter there.
        if (fromType == "official") {
            addItemType(CARD, R.layout.live_chat_item_card2_1)
            addItemType(CARDPERSONALIZED, R.layout.live_chat_item_card2_2)

            // Each image type is registered with the two image parent ids of its layout; the VIDEO
            // registrations list the same kind of ids in left-then-right order instead.
            addItemTypeWithChildren(
                IMAGE,
                R.layout.live_chat_item_image_card2_1,
                R.id.right_image_parent,
                R.id.left_image_parent
            )
            addItemTypeWithChildren(
                IMAGEPERSONALIZED,
                R.layout.live_chat_item_image_card2_2,
                R.id.right_image_parent,
                R.id.left_image_parent
            )
            addItemTypeWithChildren(
                VIDEO,
                R.layout.live_chat_item_card_video2_1,
                R.id.image_left_parent,
                R.id.image_right_parent
            )
            addItemTypeWithChildren(
                VIDEOPERSONALIZED,
                R.layout.live_chat_item_card_video2_2,
                R.id.image_left_parent,
                R.id.image_right_parent
            )
            addItemType(ORDER, R.layout.live_chat_item_card_order2_1)
            // Registered under the bare number 8; convert matches the same literal to
            // bindGoodsCard, so the two must change together.
            addItemType(8, R.layout.live_chat_item_card_goods2_1)
            addItemType(ORDER1, R.layout.live_chat_item_card_order2_1)
            addItemType(ORDERPERSONALIZED, R.layout.live_chat_item_card_order2_2)
            addItemType(PRESET, R.layout.live_chat_item_preset_questions)
            // PRESET and SERVICEGROUP share one layout, and both bind methods clear and refill its
            // questionLin container.
            addItemType(SERVICEGROUP, R.layout.live_chat_item_preset_questions)
            addItemType(NOTIFICATION, R.layout.live_chat_item_system_notification)
            addItemType(TIME, R.layout.live_chat_item_time)
        } else {
            addItemType(CARD, R.layout.live_chat_item_card)
            addItemTypeWithChildren(
                IMAGE,
                R.layout.live_chat_item_image_card,
                R.id.right_image_parent,
                R.id.left_image_parent
            )
            addItemTypeWithChildren(
                VIDEO,
                R.layout.live_chat_item_card_video,
                R.id.image_left_parent,
                R.id.image_right_parent
            )
            addItemType(ORDER, R.layout.live_chat_item_card_order)
            addItemType(8, R.layout.live_chat_item_card_goods)
        }
    }

    /**
     * Runs super.convert first, then dispatches on itemType. item!! throws on a null item. Note
     * the crossed routing: VIDEO goes to bindImage and IMAGE goes to bindImageCard.
     */
    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<*>?) {
        super.convert(helper, item)
        when (item!!.itemType) {
            TIME -> {
                bindTime(item, helper)
            }

            CARD -> {
                bindCard(item, helper)
            }

            VIDEO -> {
                bindImage(item, helper)
            }

            IMAGE -> {
                bindImageCard(item, helper)
            }

            // Three codes share bindOrderCard. Inside it, only ORDER1 takes the refund-field
            // branch in official mode, so ORDER and 32 both use the multi-goods branch.
            ORDER, ORDER1, 32 -> {
                bindOrderCard(item, helper)
            }

            ORDERPERSONALIZED -> {
                bindOrderCardTwo(item, helper)
            }

            IMAGEPERSONALIZED -> {
                bindCustomImage(item, helper);
            }

            VIDEOPERSONALIZED -> {
                bindVideoCard(item, helper);
            }

            CARDPERSONALIZED -> {
                bindCardRight(item, helper);
            }

            8 -> {
                bindGoodsCard(item, helper);
            }

            NOTIFICATION -> {
                bindNotification(item, helper);
            }

            PRESET -> bindPresetQuestions(item, helper)
            SERVICEGROUP -> bindServiceGroup(item, helper)
        }

    }

    /**
     * Text row. Official mode fills a service header (name, avatar, time) and the text from msg.
     * Other modes parse msg with Gson into ChatSendModel and show it in the sent or received
     * bubble according to SoR.
     */
    private fun bindCard(item: MultipleItem<*>, helper: ViewHolderHelper?) {

        val data = item.bean as LiveChatContents

        if (fromType.isNotEmpty() && fromType == "official") {
            val itemData = item.bean as LiveChatContents
            // Label rule: a non-empty serviceName is wrapped, for example serviceName "7" becomes
            // "人工客服(7)". When serviceName is null or empty, from_id is shown as it is. bindImage,
            // bindImageCard, bindPresetQuestions, bindServiceGroup and bindOrderCard repeat the
            // same rule.
            if(!itemData.serviceName.isNullOrEmpty()){
                helper?.setText(R.id.serviceName,"人工客服(${itemData.serviceName})")
            }else{
                helper?.setText(R.id.serviceName,itemData.from_id)
            }
            // With no serviceImg, the bundled smart_service_head image is loaded through Glide on
            // the application context, so the avatar never stays empty.
            if(!itemData.serviceImg.isNullOrEmpty()){
                ImageLoaderHelper.loadImageWithDefault(itemData.serviceImg, helper?.getView<ImageView>(R.id.image_profile))
            }else{
                helper?.getView<ImageView>(R.id.image_profile)?.let { imageView ->
                    GlideProvider.withContext(context.applicationContext) // 获取 Glide
                        .load(R.mipmap.smart_service_head) // 加载本地资源图标
                        .into(imageView) // 设置目标 ImageView
                }
            }

            // JSONObject(msg) throws JSONException unless msg is a JSON object string. optString
            // returns "" when "text" is absent, so a missing key gives an empty bubble rather than
            // an error.
            helper?.setText(R.id.serviceTime, itemData.time)
                ?.setText(
                    R.id.message_receive,
                    TextFormatUtils.formatText(0, context, JSONObject(itemData.msg).optString("text"))
                )
        } else {
            val timeLayout = helper!!.getView<TextView>(R.id.time);
            // Rows are recycled, so both branches set visibility explicitly; otherwise a reused
            // row could keep the time label from an earlier item.
            if (data.time != "") {
                timeLayout.visibility = View.VISIBLE

                timeLayout.text = data.time
            } else {

                timeLayout.visibility = View.GONE
            }

            // Parses the whole msg as ChatSendModel; only its text field is used below.
            val Message = Gson().fromJson(
                data.msg,
                ChatSendModel::class.java
            )
            // 找到左右消息布局
            val leftMessageView = helper!!.getView<View>(R.id.receive_msg)
            val rightMessageView = helper!!.getView<View>(R.id.send_msg)

            // SoR equal to 1 shows the sent bubble, and any other value shows the received one.
            // Both views get a visibility every time, for the same recycling reason as the time
            // label.
            if (data.SoR == 1) {
                leftMessageView.visibility = View.GONE
                rightMessageView.visibility = View.VISIBLE

                // 处理发送消息
                var sendImg = helper!!.getView<ImageView>(R.id.image_me)
                helper!!.setText(
                    R.id.message_send,
                    TextFormatUtils.formatText(0, context, Message.text)
                ) // 设置消息文本
                // The read label is written only on the visible side, indexed as described for
                // readStatusLabels.
                helper!!.setText(R.id.reading_send, readStatusLabels[data.reading])
            } else {

                leftMessageView.visibility = View.VISIBLE
                rightMessageView.visibility = View.GONE

                // 处理接收消息
                var avatar = helper!!.getView<ImageView>(R.id.image_profile)
                helper!!.setText(
                    R.id.message_receive,
                    TextFormatUtils.formatText(0, context, Message.text)
                ) // 设置消息文本
                helper!!.setText(R.id.reading_receive, readStatusLabels[data.reading])
                // Only received messages load a per-message avatar, with me_default as the
                // placeholder.
                ImageLoaderHelper.loadImage(data.avatar, R.mipmap.me_default, avatar)

            }
        }
    }
    /**
     * Time divider row: the timestamp is passed to TimeFormatter.format, and the result is shown.
     */
    private fun bindTime(item: MultipleItem<*>, helper: ViewHolderHelper?){
        val data = item.bean as LiveChatContents;
        helper?.setText(R.id.time,TimeFormatter.format(data.timestamp));
    }

    /**
     * Binds VIDEO items as a still thumbnail. Official mode always uses left_image. Other modes
     * pick left_image or right_image by SoR, reusing the leftMessageView variable as the load
     * target.
     */
    private fun bindImage(item: MultipleItem<*>, helper: ViewHolderHelper?) {

        val data = item.bean as LiveChatContents;

        if (fromType.isNotEmpty() && fromType == "official") {
            val itemData = item.bean as LiveChatContents
            if(!itemData.serviceName.isNullOrEmpty()){
                helper?.setText(R.id.serviceName,"人工客服(${itemData.serviceName})")
            }else{
                helper?.setText(R.id.serviceName,itemData.from_id)
            }
            if(!itemData.serviceImg.isNullOrEmpty()){
                ImageLoaderHelper.loadImageWithDefault(itemData.serviceImg, helper?.getView<ImageView>(R.id.image_profile))
            }else{

            helper?.getView<ImageView>(R.id.image_profile)?.let { imageView ->
                GlideProvider.withContext(context.applicationContext) // 获取 Glide
                    .load(R.mipmap.smart_service_head) // 加载本地资源图标
                    .into(imageView) // 设置目标 ImageView
            }
        }

            helper?.setText(R.id.serviceTime, itemData.time)

            val imagChat  = JSONObject(itemData.msg).optString("text")
            // frame(1000) asks Glide's video decoder for the frame 1000 microseconds in, so a
            // video URL decodes to a still image; centerCrop fills the view.
            GlideProvider.withContext(context.applicationContext)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .frame(1000)
                        .centerCrop()
                )
                .load(imagChat)
                .into(helper?.getView<ImageView>(R.id.left_image)!!)
        } else {
            val timeLayout = helper!!.getView<TextView>(R.id.time);

            if (data.time != "") {
                timeLayout.visibility = View.VISIBLE

                timeLayout.text = data.time
            } else {

                timeLayout.visibility = View.GONE
            }

            val  chat = Gson().fromJson(
                data.msg,
                ChatSendModel::class.java
            ) ;

            // 找到左右消息布局
            var leftMessageView = helper.getView<View>(R.id.left_parent)
            var rightMessageView = helper.getView<View>(R.id.right_parent)

            if (data.SoR == 1) {
                leftMessageView.visibility = View.GONE
                rightMessageView.visibility = View.VISIBLE

                // 处理发送消息
                var sendImg = helper?.getView<ImageView>(R.id.image_profile_right)
                 // The variable is reassigned only after the parent containers' visibility has
                 // been set. From here on it points at the image that receives the thumbnail, not
                 // at the parent layout.
                 leftMessageView =   helper.getView<View>(R.id.right_image)

            } else {

                leftMessageView.visibility = View.VISIBLE
                rightMessageView.visibility = View.GONE

                // 处理接收消息
                 var avatar = helper?.getView<ImageView>(R.id.image_profile)
                ImageLoaderHelper.loadImage(data.avatar, R.mipmap.me_default, avatar)
                 leftMessageView =   helper.getView<View>(R.id.left_image)

            }
            // msg is parsed a second time; its text field is the media URL loaded below.
            val  chat2 = Gson().fromJson(
                data.msg,
                ChatSendModel::class.java
            ).text
            // 使用 Glide 加载图片
            LogUtil.logDebug(chat2,"oqijoqjdqojdoqdjqod+1")
            GlideProvider.withContext(context.applicationContext)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .frame(1000)
                        .centerCrop()
                )
                .load(chat2).into(leftMessageView as ImageView);


           }
    }

    /**
     * IMAGEPERSONALIZED row, always the user's own side: from_id and time in the header, the image
     * URL from msgJson "text", and the avatar from stored preferences.
     */
    private fun bindCustomImage(item: MultipleItem<*>, helper: ViewHolderHelper?) {

        val data = item.bean as LiveChatContents;
        helper?.setText(R.id.customName, data.from_id)?.setText(R.id.customTime, data.time)
       val  chat = data.msgJson.optString("text") ;
        ImageLoaderHelper.loadImageWithDefault(chat, helper?.getView<ImageView>(R.id.right_image))

        // The avatar URL is read from the "user_info" preferences under "avatar_img". An empty
        // value or the literal string "null" skips the load, which leaves image_profile_right as
        // it was.
        val userInfoPrefs: SharedPreferences =
            context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        val localavatar = userInfoPrefs.getString("avatar_img", "")
        if (!localavatar.isNullOrEmpty() && localavatar != "null") {
            ImageLoaderHelper.loadImage(

                localavatar,
                R.mipmap.me_default,
                helper?.getView<ImageView>(R.id.image_profile_right)
            )
        }
    }

    /**
     * The ORDERPERSONALIZED row's msgJson "text" is itself a JSON order, parsed into
     * ChatOrderBean2.Data.ListBean. The first entry of myGoodsList supplies the name and picture,
     * so an empty list throws at get(0).
     */
    private fun bindOrderCardTwo(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        val data = item.bean as LiveChatContents

        val chatOrder = data.msgJson.optString("text")
        val OrderMessage = Gson().fromJson(
            chatOrder,
            ChatOrderBean2.Data.ListBean::class.java
        )

        // 绑定单个订单卡片
        helper?.setText(R.id.goods_des_right, OrderMessage.myGoodsList.get(0).goodsName)
        var totalPrice = BigDecimal.ZERO
        for (data2 in OrderMessage.myGoodsList) {
            totalPrice = totalPrice.add(BigDecimal.valueOf(data2.goodsPrice.toDouble()))

        }
        // Example: two goods priced 0.1 and 0.2 give "共2件商品 合计￥0.3".
        helper?.setText(R.id.goods_price_right, "共" + OrderMessage.myGoodsList.size + "件商品 合计￥" + totalPrice.toPlainString())

        helper?.setText(R.id.order_number_right, "订  单  号：" + OrderMessage.orderCode)
        helper?.setText(R.id.create_time_right, "创建时间：" + OrderMessage.orderTime)
        // The read label goes on the send view, indexed by reading as elsewhere.
        helper?.setText(R.id.send, readStatusLabels[data.reading])
        val goodsPic = OrderMessage.myGoodsList.get(0).goodsPic;
        ImageLoaderHelper.loadImage(goodsPic, R.mipmap.home_page_default,
            helper!!.getView(R.id.goods_image_right))
        // 获取本地存储的头像信息
        val userInfoPrefs: SharedPreferences =
            context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        val localavatar = userInfoPrefs.getString("avatar_img", "")
        if (!localavatar.isNullOrEmpty() && localavatar != "null") {
            ImageLoaderHelper.loadImage(

                localavatar,
                R.mipmap.me_default,
                helper.getView<ImageView>(R.id.image_profile_right)
            )
        }


    }

    /**
     * CARDPERSONALIZED text row for the user's own message: header from from_id and time, body
     * from msgJson "text", and avatar from preferences under the same empty-or-"null" skip rule.
     */
    private fun bindCardRight(item: MultipleItem<*>, helper: ViewHolderHelper?) {

        val data = item.bean as LiveChatContents

        helper?.setText(R.id.customName, data.from_id)
            ?.setText(R.id.customTime, data.time)
            ?.setText(
                R.id.message_send,
                TextFormatUtils.formatText(0, context, data.msgJson.optString("text"))
            ) // 设置消息文本
        // 获取本地存储的头像信息
        val userInfoPrefs: SharedPreferences =
            context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        val localavatar = userInfoPrefs.getString("avatar_img", "")
        if (!localavatar.isNullOrEmpty() && localavatar != "null") {
            ImageLoaderHelper.loadImage(
                localavatar,
                R.mipmap.me_default,
                helper?.getView<ImageView>(R.id.image_me)
            )
        }

    }

    /**
     * VIDEOPERSONALIZED row: uses the same centre-cropped frame(1000) still-frame load as
     * bindImage, but always into right_image.
     */
    private fun bindVideoCard(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        val data = item.bean as LiveChatContents
        val imageUrl = data.msgJson.optString("text")
        helper?.setText(R.id.customName, data.from_id)
            ?.setText(R.id.customTime, data.time)

        LogUtil.logDebug(imageUrl,"oqijoqjdqojdoqdjqod+2")

        GlideProvider.withContext(context.applicationContext)
            .applyDefaultRequestOptions(
                RequestOptions()
                    .frame(1000)
                    .centerCrop()
            )
            .load(imageUrl).into(helper!!.getView<ImageView>(R.id.right_image) as ImageView);

        // 获取本地存储的头像信息
        val userInfoPrefs: SharedPreferences =
            context.getSharedPreferences("user_info", Context.MODE_PRIVATE)
        val localavatar = userInfoPrefs.getString("avatar_img", "")
        if (!localavatar.isNullOrEmpty() && localavatar != "null") {
            ImageLoaderHelper.loadImage(
                localavatar,
                R.mipmap.me_default,
                helper?.getView<ImageView>(R.id.image_profile_right)
            )
        }

    }

    /**
     * Only non-official mode binds anything here. In official mode the method returns without
     * touching the row, so the goods2_1 layout shows as inflated.
     */
    private fun bindGoodsCard(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        val data = item.bean as LiveChatContents
        if (fromType.isEmpty() || fromType != "official") {
            val timeLayout = helper!!.getView<TextView>(R.id.time)
            if (data.time != "") {
                timeLayout.visibility = View.VISIBLE
                timeLayout.text = data.time
            } else {
                timeLayout.visibility = View.GONE
            }

            // The "messageId" check is a substring test on the raw msg, not a key lookup. If msg
            // merely contains that word elsewhere, optString still returns "" for the missing key.
            val messageId = if (data.msg.contains("messageId")) {
                JSONObject(data.msg).optString("messageId")
            } else {
                ""
            }
            // type.toInt() below requires msg to carry a numeric "type"; a missing key gives ""
            // and throws NumberFormatException.
            val type = JSONObject(data.msg).optString("type")
            val text = JSONObject(data.msg).optString("text")
            val Message = ChatSendModel(text, type.toInt(), messageId)

            // The chat text is itself a JSON goods object; goodsName!! below requires it to
            // contain a name.
            val goodsData = Gson().fromJson(
                Message.text,
                BrowseRecordModel.Data.ListBean.GoodsList::class.java
            )

            // 找到左右消息布局
            val leftMessageView = helper!!.getView<View>(R.id.left_parent)
            val rightMessageView = helper!!.getView<View>(R.id.right_parent)

            // The sent side reads "您正在咨询商品" and the received side reads "发送给您一个商品". Each side has
            // its own ids for the image, title, price and read label.
            if (data.SoR == 1) {
                leftMessageView.visibility = View.GONE
                rightMessageView.visibility = View.VISIBLE

                // 处理发送消息
                val goodsImage = helper!!.getView<ImageView>(R.id.goods_image_right)
                val sendImg = helper!!.getView<ImageView>(R.id.image_profile_right)

                helper!!.setText(R.id.goods_title_right, "您正在咨询商品")
                helper!!.setText(R.id.goods_des_right, goodsData.goodsName!!)
                // price is used unless it is null or empty, in which case onePrice is used; for
                // example, price "" and onePrice "9.9" give "Y9.9".
                helper!!.setText(R.id.goods_price_right, "Y" + if (goodsData.price.isNullOrEmpty()) goodsData.onePrice else goodsData.price)
                helper!!.setText(R.id.send, readStatusLabels[data.reading])
                ImageLoaderHelper.loadImage(goodsData.goodsPic, R.mipmap.home_page_default, goodsImage)

            } else {
                leftMessageView.visibility = View.VISIBLE
                rightMessageView.visibility = View.GONE

                val goodsImage = helper!!.getView<ImageView>(R.id.goods_image)
                val avatar = helper!!.getView<ImageView>(R.id.image_profile)

                helper!!.setText(R.id.goods_title, "发送给您一个商品")
                helper!!.setText(R.id.goods_des, goodsData.goodsName!!)
                helper!!.setText(R.id.goods_price, "Y" + if (goodsData.price.isNullOrEmpty()) goodsData.onePrice else goodsData.price)
                helper!!.setText(R.id.receive, readStatusLabels[data.reading])

                ImageLoaderHelper.loadImage(goodsData.goodsPic, R.mipmap.home_page_default, goodsImage)
                ImageLoaderHelper.loadImage(data.avatar, R.mipmap.me_default, avatar)
            }
        }
    }


    /**
     * IMAGE row. chat and imageView are vals, each assigned exactly once on every path, so the
     * compiler ensures the final load always has a URL and a target.
     */
    private fun bindImageCard(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        val itemData = item.bean as LiveChatContents

        val chat: String

        val imageView: ImageView?

        if (fromType.isNotEmpty() && fromType == "official") {
            val data = item.bean as LiveChatContents

            if (!data.serviceName.isNullOrEmpty()) {
                helper?.setText(R.id.serviceName, "人工客服(${itemData.serviceName})")
            } else {
                helper?.setText(R.id.serviceName, itemData.from_id)
            }

            if (!data.serviceImg.isNullOrEmpty()) {
                ImageLoaderHelper.loadImageWithDefault(itemData.serviceImg, helper?.getView<ImageView>(R.id.image_profile))
            } else {
                val imageView = helper?.getView<ImageView>(R.id.image_profile)
                imageView?.let {
                    GlideProvider.withContext(context.applicationContext)
                        .load(R.mipmap.smart_service_head)
                        .into(it)
                }
            }

            helper?.setText(R.id.serviceTime, data.time)
            chat = JSONObject(data.msg).optString("text")

            imageView = helper?.getView<ImageView>(R.id.left_image)
        } else {
            val timeLayout = helper!!.getView<TextView>(R.id.time)

            if (itemData.time != "") {
                timeLayout.visibility = View.VISIBLE
                timeLayout.text = itemData.time
            } else {
                timeLayout.visibility = View.GONE
            }

            chat = JSONObject(itemData.msg).optString("text")

            val leftMessageView = helper.getView<View>(R.id.left_parent)
            val rightMessageView = helper.getView<View>(R.id.right_parent)

            // Any SoR other than 1 is received: it loads the image and the sender's avatar, then
            // returns.
            if (itemData.SoR != 1) {
                leftMessageView.visibility = View.VISIBLE
                rightMessageView.visibility = View.GONE
                imageView = helper.getView<ImageView>(R.id.left_image)
                val avatar = helper.getView<ImageView>(R.id.image_profile)
                ImageLoaderHelper.loadImageWithDefault(chat, imageView)
                ImageLoaderHelper.loadImage(itemData.avatar, R.mipmap.me_default, avatar)
                // The early return keeps the shared load at the end of the method from running a
                // second time for received images.
                return
            } else {
                leftMessageView.visibility = View.GONE
                rightMessageView.visibility = View.VISIBLE
                imageView = helper.getView<ImageView>(R.id.right_image)
                val avatar = helper.getView<ImageView>(R.id.image_profile_right)
            }
        }

        // Reached only by the official path and the sent path.
        ImageLoaderHelper.loadImageWithDefault(chat, imageView)
    }


    /**
     * 绑定预设问题的 ViewHolder
     */
    private fun bindPresetQuestions(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        //防止原有的View重复加载
        helper?.getView<LinearLayout>(R.id.questionLin)?.removeAllViews();

        // 获取当前项对应的预设问题数据
        val data = item.bean as LiveChatContents;

        // The "text" field holds a JSON array in string form; for example, "[\"A\",\"B\"]"
        // produces two PreQuestionView children. A non-array string throws JSONException.
        val questions =
            JSONArray(JSONObject(data.msg).optString("text"))

        if(!data.serviceName.isNullOrEmpty()){
            helper?.setText(R.id.serviceName,"人工客服(${data.serviceName})")
        }else{
            helper?.setText(R.id.serviceName,data.from_id)
        }

        // One child view is created per array element, in array order, and is added after the
        // clear above.
        for (i in 0 until questions.length()) {
            val preSetView = PreQuestionView(context)
            // toString on each element gives a plain string unchanged and gives JSON text for
            // object elements.
            preSetView.setData(questions.get(i).toString());

            // A tap reports the view's own data with code "1", which marks it as a preset question
            // rather than a service group.
            preSetView.setOnClickListener() {
                preQuestionCallback(preSetView.getData(), "1")
            }
            helper?.getView<LinearLayout>(R.id.questionLin)?.addView(preSetView)
        }

    }

    /**
     * 绑定客服组的 ViewHolder
     */
    private fun bindServiceGroup(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        // Unlike preset questions, every group goes into a single ServiceGroupView, which is added
        // after the container is cleared.
        helper?.setText(R.id.text1,"请选择客服组")
        //防止原有的View重复加载
        helper?.getView<LinearLayout>(R.id.questionLin)?.removeAllViews();

        val data = item.bean as LiveChatContents;

        if(!data.serviceName.isNullOrEmpty()){
            helper?.setText(R.id.serviceName,"人工客服(${data.serviceName})")
        }else{
            helper?.setText(R.id.serviceName,data.from_id)
        }

        // Same array-in-a-string format as the preset questions: each element becomes one service
        // entry.
        val questions =
            JSONArray(JSONObject(data.msg).optString("text"))

        val serviceGroupView = ServiceGroupView(context)
        val serviceList =  mutableListOf<String>()
        for (i in 0 until  questions.length()){
            serviceList.add(questions.get(i).toString());
        }
        // Selecting a group reports its text with code "101".
        serviceGroupView.showServices(serviceList) { service ->
            preQuestionCallback(service, "101")
        }
        helper?.getView<LinearLayout>(R.id.questionLin)?.addView(serviceGroupView)
    }
    /**
     * System notice row: only the "text" of msg is shown, and a missing key shows empty.
     */
    private fun bindNotification(item: MultipleItem<*>, helper: ViewHolderHelper?){
       val data = item.bean as LiveChatContents;
        helper?.setText(R.id.notification,JSONObject(data.msg).optString("text"))
    }

    /**
     * Order row. Official mode parses msgJson "text" into ChatOrderBean2.Data.ListBean and fills a
     * service header. Other modes parse the inner text into the chat ListBean and show it on the
     * side chosen by SoR.
     */
    private fun bindOrderCard(item: MultipleItem<*>, helper: ViewHolderHelper?) {
        if (fromType.isNotEmpty() && fromType == "official") {
            val data = item.bean as LiveChatContents;

            val chatOrder  = data.msgJson.optString("text");
            val OrderMessage = Gson().fromJson(
                chatOrder,
                ChatOrderBean2.Data.ListBean::class.java
            )
            if(!data.serviceName.isNullOrEmpty()){
                helper?.setText(R.id.serviceName,"人工客服(${data.serviceName})")
            }else{
                helper?.setText(R.id.serviceName,data.from_id)
            }
            if(!data.serviceImg.isNullOrEmpty()){
                ImageLoaderHelper.loadImageWithDefault(data.serviceImg, helper?.getView<ImageView>(R.id.image_profile))
            }else{
                helper?.getView<ImageView>(R.id.image_profile)?.let { imageView ->
                    GlideProvider.withContext(context.applicationContext) // 获取 Glide
                        .load(R.mipmap.smart_service_head) // 加载本地资源图标
                        .into(imageView) // 设置目标 ImageView
                }
            }

            // 绑定单个订单卡片
            if (item.itemType == ORDER1) {

                // ORDER1 reads refund fields: the count is fixed at 1, the total is refundMoney,
                // and the time and number are refundApplyTime and refundCode.
                helper?.setText(R.id.goods_des, OrderMessage.goodsName)
                helper?.setText(R.id.goods_price, "共1件商品 合计￥" + OrderMessage.refundMoney)
                val goodsPic = OrderMessage.goodsPic;
                ImageLoaderHelper.loadImage(
                    goodsPic,
                    R.mipmap.home_page_default,
                    helper!!.getView(R.id.goods_image)
                )

                helper?.setText(R.id.create_time, "创建时间：" + OrderMessage.refundApplyTime)
                helper?.setText(R.id.order_number, "订  单  号：" + OrderMessage.refundCode)
            } else {

                // The multi-goods branch requires a non-empty myGoodsList, because get(0) supplies
                // the name and picture.
                helper?.setText(
                    R.id.goods_des,
                    OrderMessage.myGoodsList.get(0).goodsName
                )
                // Same BigDecimal summation as bindOrderCardTwo: goods priced 5 and 2.5 give
                // "共2件商品 合计￥7.5".
                var totalPrice = BigDecimal.ZERO
                for (data in OrderMessage.myGoodsList) {
                    totalPrice = totalPrice.add(BigDecimal.valueOf(data.goodsPrice.toDouble()))

                }
                helper?.setText(
                    R.id.goods_price,
                    "共" + OrderMessage.myGoodsList.size + "件商品 合计￥" + totalPrice.toPlainString()
                )
                val goodsPic = OrderMessage.myGoodsList.get(0).goodsPic;
                ImageLoaderHelper.loadImage(
                    goodsPic,
                    R.mipmap.home_page_default,
                    helper!!.getView(R.id.goods_image)
                )
                helper?.setText(R.id.create_time, "创建时间：" + OrderMessage.orderTime)
                helper?.setText(R.id.order_number, "订  单  号：" + OrderMessage.orderCode)
            }
            // Runs for both official branches; reading must be 0 or 1.
            helper?.setText(R.id.send, readStatusLabels[data.reading])
        } else {
            val data = item.bean as LiveChatContents;
            val timeLayout = helper!!.getView<TextView>(R.id.time);
            if (data.time != "") {
                timeLayout.visibility = View.VISIBLE
                timeLayout.text = data.time
            } else {
                timeLayout.visibility = View.GONE
            }

            // Same substring-based messageId lookup as bindGoodsCard.
            val messageId = if (data.msg.contains("messageId")) {
                JSONObject(data.msg).optString("messageId")
            } else {
                ""
            }

            val type = JSONObject(data.msg).optString("type")
            val text = JSONObject(data.msg).optString("text")

                // type.toInt() throws NumberFormatException unless msg carries a numeric "type".
                // The text is a JSON order string.
                val Message = ChatSendModel(text.toString(), type.toInt(), messageId)
                // This ListBean is the chat model class, not the ChatOrderBean2 nested one used in
                // official mode, so its fields differ: goodsNum, goodsTotalValue and gmtCreate.
                val OrderMessage =
                    Gson().fromJson(
                        Message.getText(),
                        ListBean::class.java
                    )

                // 找到左右消息布局
                val leftMessageView = helper!!.getView<View>(R.id.left_parent)
                val rightMessageView = helper!!.getView<View>(R.id.right_parent)

                if (data.SoR == 1) {
                    leftMessageView.visibility = View.GONE
                    rightMessageView.visibility = View.VISIBLE

                    // 处理发送消息
                    val messageImage = helper!!.getView<ImageView>(R.id.goods_image_right)
                    val sendImg = helper!!.getView<ImageView>(R.id.image_profile_right)

                    helper!!.setText(R.id.goods_title_right, "您正在咨询订单")
                    helper!!.setText(R.id.goods_des_right, OrderMessage.goodsName)
                    // The total comes straight from goodsTotalValue and is not summed here.
                    helper!!.setText(
                        R.id.goods_price_right,
                        "共" + OrderMessage.goodsNum + "件商品 合计￥" + OrderMessage.goodsTotalValue
                    )
                    helper!!.setText(R.id.order_number_right, "订  单  号：" + OrderMessage.orderCode)
                    // Every "T" in gmtCreate becomes a space, so an ISO-style timestamp reads as a
                    // date and time. replace covers all occurrences, not just the separator.
                    helper!!.setText(
                        R.id.create_time_right,
                        "创建时间：" + OrderMessage.gmtCreate.replace("T", " ")
                    )
                    helper?.setText(R.id.send, readStatusLabels[data.reading])

                    ImageLoaderHelper.loadImage(
                        OrderMessage.goodsPic,
                        R.mipmap.home_page_default,
                        messageImage
                    )

                } else {

                    // The received side mirrors the sent side on the left-hand ids, with the title
                    // "发送给您一个订单" and the sender's avatar.
                    leftMessageView.visibility = View.VISIBLE
                    rightMessageView.visibility = View.GONE

                    // 处理接收消息
                    val messageImage = helper!!.getView<ImageView>(R.id.goods_image)
                    val avatar = helper!!.getView<ImageView>(R.id.image_profile)

                    helper!!.setText(R.id.goods_title, "发送给您一个订单")
                    helper!!.setText(R.id.goods_des, OrderMessage.goodsName)
                    helper!!.setText(
                        R.id.goods_price,
                        "共" + OrderMessage.goodsNum + "件商品 合计￥" + OrderMessage.goodsTotalValue
                    )
                    helper!!.setText(R.id.order_number, "订  单  号：" + OrderMessage.orderCode)
                    helper!!.setText(
                        R.id.create_time,
                        "创建时间：" + OrderMessage.gmtCreate.replace("T", " ")
                    )
                    ImageLoaderHelper.loadImage(
                        OrderMessage.goodsPic,
                        R.mipmap.home_page_default,
                        messageImage
                    )
                    helper?.setText(R.id.receive, readStatusLabels[data.reading])
                    ImageLoaderHelper.loadImage(data.avatar, R.mipmap.me_default, avatar)

                }

        }
    }

    /**
     * Item type codes matched in init and convert, so each must be distinct. The personalized
     * codes are the base code plus 10: CARD 1 to 11, IMAGE 2 to 12, VIDEO 6 to 16, ORDER 7 to 17.
     */
    companion object {
        const val TIME: Int = 34
        const val CARD: Int = 1
        const val CARDPERSONALIZED: Int = 11
        const val IMAGE: Int = 2
        const val IMAGEPERSONALIZED: Int = 12
        const val VIDEO: Int = 6
        const val VIDEOPERSONALIZED: Int = 16
        const val ORDER: Int = 7
        /**
         * ORDER1 is the only order type that takes the refund-field branch of bindOrderCard in
         * official mode.
         */
        const val ORDER1: Int = 44;
        const val ORDERPERSONALIZED: Int = 17;
        const val PRESET: Int = 29
        const val SERVICEGROUP: Int = 30
        const val NOTIFICATION: Int = 31
    }

}
