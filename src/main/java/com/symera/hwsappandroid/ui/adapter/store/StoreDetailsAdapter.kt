/*
 * Binds the two rows of a store detail list: a shop header row (type 10) and a content row (type
 * 7) that holds either a StoreHomeView or a StoreCategoryView. convert sends each row by type.
 * Binding the header stores its follow, search and category views in fields, builds the category
 * list and lays out the style-case images parsed from JSON. Binding the content row creates both
 * content views and attaches the home view. The public methods then work on those stored views, so
 * each one only works after its row has been bound, and the category-filter and header-background
 * calls cast mContext to StoreDetailsNewActivity.
 */
package com.symera.hwsappandroid.ui.adapter.store

import adapter.helper.ViewHolderHelper
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.store.detail.StoreCategoryView
import app.store.detail.StoreHomeView
import com.google.gson.Gson
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.common.BaseMultiItemAdapter
import com.symera.hwsappandroid.model.MultipleItem
import com.symera.hwsappandroid.model.store.StoreCategoryBean
import com.symera.hwsappandroid.model.store.StoreDetailBean
import com.symera.hwsappandroid.model.store.StoreDetailStyleCaseBean
import com.symera.hwsappandroid.ui.ProductDetailActivityNew
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity2
import com.symera.hwsappandroid.ui.store.category.StoreDetailsCategoryRecyclerViewAdapter
import com.symera.hwsappandroid.util.DensityUtil2
import com.symera.hwsappandroid.util.ImageLoaderHelper
import org.json.JSONException
import listener.CategoryActionListener

@Suppress("DEPRECATION")
class StoreDetailsAdapter(
    val actionHomeSort: () -> Unit
) : BaseMultiItemAdapter() {
    companion object {}

    /**
     * 10 and 7 are the only item types that convert handles, so a row added with any other type is
     * left unbound here.
     */
    init {
        addItemTypeWithChildren(10, R.layout.store_home_list_head, R.id.back, R.id.follow_parent)
        addItemType(7, R.layout.store_detail_viewpager)
    }

    var favorite: Boolean? = false
    /**
     * Last tab index passed to switchTab, where 0 means home and any other value means categories.
     */
    private var selectedTab: Int? = 0
    /**
     * Rebuilt on every bind of a type 7 row and null before that; the !! calls in releaseHeadView
     * and switchTab depend on that bind having happened.
     */
    var storeHomeView: StoreHomeView? = null
    /**
     * Category view that switchTab shows for every tab except 0; it is built from the same content
     * as the home view.
     */
    var contentHelper: StoreCategoryView?=null
    /**
     * Container of the last bound type 7 row; switchTab swaps the home and category views inside
     * it.
     */
    var container:RelativeLayout?=null
    var followParent: View?=null
    var followIcon: ImageView?=null
    var followText: TextView?=null
    var categoryRecycler: RecyclerView? = null
    private var categoryAdapter: StoreDetailsCategoryRecyclerViewAdapter? = null


    /**
     * Does nothing unless the bean carries a styleCase JSON string, which Gson parses into the
     * mask color, show type, image list and background image.
     */
    @SuppressLint("ResourceAsColor")
    private fun bindStyleCase(
        bean: StoreDetailBean.Data.ListBean,
        helper: ViewHolderHelper
    ) {
        if (bean.styleCase != null) {
            imageList = helper.getView(R.id.image_list) as LinearLayout
            // The header can be bound again, so old images are cleared first; otherwise each
            // rebind would add another copy.
            imageList!!.removeAllViews()
            val styleCase = Gson().fromJson(bean.styleCase, StoreDetailStyleCaseBean::class.java)
            val textView = helper.getView(R.id.mask_view) as TextView
            val startColor = Color.parseColor("#FFFFFFFF")
            // Both upper gradient stops use maskColor, or opaque black when it is null or empty,
            // so the mask keeps that color through the middle and then fades to white at the
            // bottom.
            val endColor = Color.parseColor(
                styleCase.maskColor.takeIf { !it.isNullOrEmpty() } ?: "#FF000000"
            )
            val endColor1 = Color.parseColor(
                styleCase.maskColor.takeIf { !it.isNullOrEmpty() } ?: "#FF000000"
            )


            // 创建渐变背景
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, // 渐变方向：从上到下
                intArrayOf(
                    endColor,    // 起始颜色
                    endColor1, // 中间颜色
                    startColor            // 结束颜色（白色）
                )
            )

            textView.setBackgroundDrawable(gradientDrawable)
            // The gradient view is drawn at half opacity over whatever lies beneath it.
            textView.alpha = 0.5f
            (mContext as StoreDetailsNewActivity).setHeaderBackground(
                context.resources.getColor(R.color.white)
            )


            // An empty or missing list adds no images, but the background and text-color step
            // below still runs.
            if (styleCase.list != null && styleCase.list.size > 0) {
                val size = styleCase.list.size
                // Show types other than these four add no images at all.
                when (styleCase.showType) {
                    "1", "3" -> {
                        // Stacks every image at full width and 134dp tall, with an 8dp gap above
                        // each one except the first.
                        for (i in 0 until size) {
                            val view = LayoutInflater.from(
                                mContext
                            ).inflate(R.layout.store_head_image, null)
                            val image = view.findViewById<ImageView>(R.id.image)
                            val p = LinearLayout.LayoutParams(
                                -1, DensityUtil2.dpToPx(mContext, 134f)
                            )
                            if (i > 0) {
                                p.topMargin = DensityUtil2.dpToPx(mContext, 8f)
                            }
                            view.layoutParams = p
                            ImageLoaderHelper.loadImageWithDefault(
                                styleCase.list[i].picname,
                                image
                            )
                            imageList!!.addView(view)
                            // The listener captures i, so each image opens its own goodId, passed
                            // as the "pkId" extra to the product detail screen.
                            image.setOnClickListener { v: View? ->
                                val intent = Intent(mContext, ProductDetailActivityNew::class.java)
                                val goodId = styleCase.list[i].goodId
                                intent.putExtra("pkId", goodId)
                                mContext.startActivity(intent)
                            }
                        }
                    }

                    "2", "4" -> {
                        // All images except the last two are stacked. With 5 images count is 3, so
                        // indexes 0 to 2 are stacked and 3 and 4 share a row. With 1 image count
                        // is 0, so the single image sits alone in the row.
                        val count = (size - 2).coerceAtLeast(0)
                        for (i in 0 until count) {
                            // 逐行排列的图片
                            val view = LayoutInflater.from(
                                mContext
                            ).inflate(R.layout.store_head_image, null)
                            val image = view.findViewById<ImageView>(R.id.image)
                            val p = LinearLayout.LayoutParams(
                                -1, DensityUtil2.dpToPx(mContext, 134f)
                            )
                            if (i > 0) {
                                p.topMargin = DensityUtil2.dpToPx(mContext, 8f)
                            }
                            view.layoutParams = p
                            ImageLoaderHelper.loadImageWithDefault(
                                styleCase.list[i].picname,
                                image
                            )
                            imageList!!.addView(view)
                            image.setOnClickListener { v: View? ->
                                val intent = Intent(mContext, ProductDetailActivityNew::class.java)
                                val goodId = styleCase.list[i].goodId
                                intent.putExtra("pkId", goodId)
                                mContext.startActivity(intent)
                            }
                        }

                        // 最后两张图片并排显示
                        val imageParent = LinearLayout(mContext)
                        // The side-by-side row is as tall as one stacked image and always has an
                        // 8dp top margin, even when nothing is stacked above it.
                        val p = LinearLayout.LayoutParams(
                            -1,
                            DensityUtil2.dpToPx(mContext, 134f)
                        )
                        p.topMargin = DensityUtil2.dpToPx(mContext, 8f)
                        imageParent.layoutParams = p
                        // Each image in the row gets weight 1, so two images split the width
                        // equally and a lone image fills it.
                        for (i in count until size) {
                            val view = LayoutInflater.from(
                                mContext
                            ).inflate(R.layout.store_head_image, null)
                            val image = view.findViewById<ImageView>(R.id.image)
                            val p = LinearLayout.LayoutParams(
                                -1,
                                DensityUtil2.dpToPx(mContext, 134f)
                            )
                            p.weight = 1f
                            // Only the left image of the pair gets a right margin, which makes the
                            // 8dp gap between them.
                            if (i == count) {
                                p.rightMargin = DensityUtil2.dpToPx(mContext, 8f)
                            }
                            view.layoutParams = p
                            ImageLoaderHelper.loadImageWithDefault(
                                styleCase.list[i].picname,
                                image
                            )
                            imageParent.addView(view)
                            image.setOnClickListener { v: View? ->
                                val intent = Intent(mContext, ProductDetailActivityNew::class.java)
                                val goodId = styleCase.list[i].goodId
                                intent.putExtra("pkId", goodId)
                                mContext.startActivity(intent)
                            }
                        }
                        imageList!!.addView(imageParent)
                    }
                }
            }
            val backGroundImage = styleCase.backGroundImage
            // With a background image, the shade is shown and the name, location and follow count
            // turn white with the light back icon. Without one, the shade is hidden and they turn
            // black with the dark back icon.
            if (!backGroundImage.isNullOrEmpty()) {
                ImageLoaderHelper.loadImageWithDefault(
                    styleCase.backGroundImage,
                    helper.getView(R.id.image) as ImageView
                )

                (helper.getView(R.id.shadeImage) as LinearLayout).visibility = View.VISIBLE
                helper.setTextColor(R.id.storeName, context.resources.getColor(R.color.white))
                helper.setTextColor(
                    R.id.storeLocation,
                    context.resources.getColor(R.color.white)
                )
                helper.setTextColor(R.id.follow_number, context.resources.getColor(R.color.white))
                (helper.getView(R.id.back_image) as ImageView).setImageResource(R.mipmap.store_head_back)
            } else {
                (helper.getView(R.id.shadeImage) as LinearLayout).visibility = View.GONE
                helper.setTextColor(R.id.storeName, context.resources.getColor(R.color.black))
                helper.setTextColor(
                    R.id.storeLocation,
                    context.resources.getColor(R.color.black)
                )
                helper.setTextColor(R.id.follow_number, context.resources.getColor(R.color.black))
                (helper.getView(R.id.back_image) as ImageView).setImageResource(R.mipmap.store_head_back_black)
            }
            if (imageList != null) {
                // post waits until layout has run, so the measured heights are real and not zero.
                imageList!!.post { updateHeaderHeight(helper) }
            }
        }
    }

    /**
     * The image_list view of the header bound most recently; updateHeaderHeight reads its height.
     */
    var imageList: LinearLayout? = null
    /**
     * Every bind replaces container and both content views. It always attaches the home view,
     * whatever selectedTab was set to before.
     */
    private fun convertHeadView(helper: ViewHolderHelper?, item: MultipleItem<out Any>) {
        val content = item.content
        container = helper!!.getView(R.id.container) as RelativeLayout
        storeHomeView = StoreHomeView(mContext, content, actionHomeSort)
        contentHelper = StoreCategoryView(mContext,content)
        storeHomeView?.attachTo(container!!)
    }

    @SuppressLint("MissingInflatedId")
    private fun bindShopInfo(helper: ViewHolderHelper?, item: MultipleItem<out Any>) {
        // The bean must be a StoreDetailBean.Data.ListBean; any other type makes this cast throw.
        val bean = item.bean as StoreDetailBean.Data.ListBean
        topView = helper!!.getView(R.id.top_view)
        topViewParent = helper.getView(R.id.top_view_parent) as LinearLayout
        searchText = helper.getView(R.id.search_text) as TextView
        val shopInfo = bean.shop
        followParent = helper.getView(R.id.follow_parent)
        followIcon = helper.getView(R.id.follow_icon) as ImageView
        followText = helper.getView(R.id.follow_text) as TextView
        categoryRecycler = helper.getView(R.id.category_recycler) as RecyclerView
        // The category list is hidden again on every bind.
        categoryRecycler!!.visibility = View.GONE
        val storeName = helper.getView(R.id.storeName) as TextView
        val storeImg = helper.getView(R.id.storeImg) as ImageView
        val storeLocation = helper.getView(R.id.storeLocation) as TextView
        val searchParent = helper.getView(R.id.search_parent) as LinearLayout
        helper.setText(R.id.follow_number, bean.followNum.toString() + "人关注")
        storeName.text = shopInfo.shopName
        ImageLoaderHelper.loadImage(shopInfo.shopLogoPic, R.mipmap.shop_default_icon, storeImg)
        //去除最后的省，市字样
        var province: String = shopInfo.province
        var city: String = shopInfo.city
        if (province.endsWith("省")) {
            province = province.substring(0, province.length - 1)
        }
        if (city.endsWith("市")) {
            city = city.substring(0, city.length - 1)
        }
        storeLocation.text = "$province | $city"

        // Only the value 1 counts as followed; every other value shows the follow button.
        if (bean.isFavorite == 1) {
            //已经收藏。。。//
            showFollowed()
        } else {
            //未收藏
            showUnfollowed()
        }

        setupCategoryList()

        // The search field cannot take focus, so a tap on it or on its parent opens the category
        // filter screen and no keyboard appears.
        searchText!!.isFocusable = false
        searchParent.setOnClickListener {
            (mContext as StoreDetailsNewActivity).openCategoryFilter()
        }
        searchText!!.setOnClickListener {
            (mContext as StoreDetailsNewActivity).openCategoryFilter()
        }
        // Runs last so that its text colors override anything set earlier in this bind.
        bindStyleCase(bean,helper)
    }

    /**
     * Creates a new category adapter on each header bind, so categories added before a rebind are
     * not carried over to the new list.
     */
    private fun setupCategoryList() {
        categoryAdapter =
            StoreDetailsCategoryRecyclerViewAdapter()
        val layoutManager = LinearLayoutManager(mContext)
        categoryRecycler!!.layoutManager = layoutManager
        categoryRecycler!!.adapter = categoryAdapter
        categoryAdapter!!.setListener(object : CategoryActionListener {
            // Sends the child category's pkId, name and isOwn flag, plus the activity's shopId, to
            // the filter screen.
            override fun onItemClick(item: MultipleItem<Any?>, position: Int) {
                val intent = Intent(mContext, StoreDetailCategoryFilterActivity2::class.java)
                intent.putExtra(
                    "categoryId",
                    (item.getBean() as StoreCategoryBean.Data.ListBean.Child).pkId
                )
                val name = (item.getBean() as StoreCategoryBean.Data.ListBean.Child).categoryName
                intent.putExtra("categoryName", name)
                intent.putExtra("isOwn", (item.getBean() as StoreCategoryBean.Data.ListBean.Child).isIsOwn)
                intent.putExtra(
                    "shopId",
                    (mContext as StoreDetailsNewActivity).shopId
                )
                (mContext as StoreDetailsNewActivity).startActivity(intent)
            }

            // Sends only shopId, so the filter screen opens without a preset category.
            override fun onAllClick() {
                val intent = Intent(mContext, StoreDetailCategoryFilterActivity2::class.java)
                intent.putExtra(
                    "shopId",
                    (mContext as StoreDetailsNewActivity).shopId
                )
                (mContext as StoreDetailsNewActivity).startActivity(intent)
            }

            // Sends the recommended category's pkId and isOwn flag with shopId, but no
            // categoryName.
            override fun onRecommendClick(bean: StoreCategoryBean.Data.ListBean) {
            val intent = Intent(mContext, StoreDetailCategoryFilterActivity2::class.java)
            intent.putExtra(
            "categoryId",
            bean.pkId
            )
            intent.putExtra("isOwn", bean.isIsOwn)
            intent.putExtra(
            "shopId",
            (mContext as StoreDetailsNewActivity).shopId
            )
            (mContext as StoreDetailsNewActivity).startActivity(intent)
            }
        })
    }

    /**
     * Forwards to the home view's loadNextPage and needs a type 7 row to have been bound, because
     * storeHomeView is read with !!.
     */
    fun releaseHeadView() {
        storeHomeView!!.loadNextPage()
    }

    /**
     * Does nothing until a header has been bound. Each bean is wrapped as MultipleItem(10, 1,
     * bean) and appended to the current category adapter.
     */
    fun addCategories(list: List<StoreCategoryBean.Data.ListBean>) {
        if (categoryRecycler != null) {
            for (bean in list) {
                categoryAdapter!!.addData(MultipleItem(10, 1, bean))
            }
        }
    }
    /**
     * Hides the plus icon and sets the followed label and white background shape. It needs the
     * follow views stored by bindShopInfo.
     */
    fun showFollowed(){
        followIcon!!.visibility = View.GONE
        followText!!.text= mContext.resources.getString(R.string.followed)
        followText!!.setTextColor(mContext.resources.getColor(R.color.white))
        followParent!!.background = mContext.resources.getDrawable(R.drawable.corner_12_white_shape)
    }

    /**
     * Writes the count with the 人关注 suffix, so 12 becomes "12人关注". Nothing happens if the row at
     * that position has no such view available.
     */
    fun updateFollowNumber(count: Int,position: Int){
        (getViewByPosition(position,R.id.follow_number) as? TextView)?.text = count.toString() +"人关注"
    }

    /**
     * Shows the icon again and sets the follow label and its own background shape. The text stays
     * white in both states.
     */
    fun showUnfollowed(){
        followIcon!!.visibility = View.VISIBLE
        followText!!.text= mContext.resources.getString(R.string.follow)
        followText!!.setTextColor(mContext.resources.getColor(R.color.white))
        followParent!!.background = mContext.resources.getDrawable(R.drawable.store_detail_supper_shape)
    }

    /**
     * Combined height of the mask area and the style-case images. It stays 0 until the first
     * layout after a header bind.
     */
    var topHeight = 0
    /**
     * Adds the height of mask_parent to the height of imageList, which must already be set, for
     * example 60 + 276 = 336 pixels.
     */
    private fun updateHeaderHeight(helper: ViewHolderHelper) {
        val textHeight = helper
            .getView<View>(R.id.mask_parent).height
        topHeight = textHeight + imageList!!.height
    }

    /**
     * Returns quietly when no content row has been bound. Otherwise it clears the container so
     * that only one view stays attached, then shows the home view for tab 0 or the category view
     * for any other tab.
     */
    fun switchTab(i: Int) {
        container?: return

        selectedTab = i
        container!!.removeAllViews()
        if (i == 0){
            storeHomeView!!.attachTo(container!!)
        }else{
            contentHelper!!.attachTo(container!!)
        }
    }

    // tabLayout 吸顶
    fun updateHeadTopContainer(isSticky:Boolean,topContainer:LinearLayout){
        // Has no effect until the home view exists.
        storeHomeView?.switchTopView(isSticky,topContainer)
    }
    /**
     * Set by bindShopInfo from the header's top_view, top_view_parent and search_text.
     */
    var topView: View? =null
    var topViewParent: LinearLayout?=null
    var searchText: TextView?=null
    @Throws(JSONException::class)
    override fun convert(helper: ViewHolderHelper?, item: MultipleItem<out Any>?) {
        super.convert(helper, item)
        when (item!!.itemType) {
            7 -> {
                convertHeadView(helper,item)
            }
            10 -> {
                bindShopInfo(helper, item)
            }
        }
    }



}
