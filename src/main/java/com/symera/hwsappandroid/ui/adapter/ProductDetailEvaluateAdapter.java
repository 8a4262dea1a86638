/*
 * Binds a product's review list with three row kinds: a compact review (type 10), a full review
 * with a seller reply (type 7) and a header row of filter tabs (type 8). Both review kinds read a
 * ListBean and share setupPicGrid, which uses a fixed one- or two-picture layout or a three-column
 * grid, depending on the picture count. The header tabs are built once, on the header's first
 * bind, from the counts and tabMode set before that. A tab click goes through onClick, which
 * reports a filter code to the OnTabSelectedListener and then restyles the tabs through selectTab.
 * Those steps share selectedTab and tabViews.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.ProduceDetailEvaluateBean;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.view.StarBar;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class ProductDetailEvaluateAdapter extends BaseMultiItemAdapter implements View.OnClickListener {
    /**
     * Holds the four header tabs in the order all, has-picture, best, poor. It stays null until
     * the first type 8 bind, and that null check makes sure the tabs are built only once.
     */
    private TextView[] tabViews;
    /**
     * Index into tabViews of the highlighted tab. It starts at 0, the all tab.
     */
    private int selectedTab;
    /**
     * When true, the has-picture, best and poor tabs are hidden, leaving only the all tab. It is
     * read only when the tabs are first built.
     */
    private boolean tabMode;

    /**
     * Each count is shown after its tab label only when it is above zero; for example, hasPicCount
     * 5 gives the label followed by "(5)". Set through setEvaluateCounts.
     */
    int poorCount;
    int bestCount;
    int hasPicCount;

    public ProductDetailEvaluateAdapter(List<MultipleItem> data) {
        // Maps type 10 to the compact row, type 7 to the full row with the child views more_parent
        // and time, and type 8 to the tab header, all before setList hands over the data.
        addItemType(10, R.layout.product_detail_evaluate_item);
        addItemTypeWithChildren(7, R.layout.product_detail_all_evaluate_item, R.id.more_parent,R.id.time);
        addItemType(8,R.layout.product_detail_all_evaluate_item_top);
        LogUtil2.log("zyz--tabs-1-");
        setList(data);
    }

    private void setupPicGrid(ProduceDetailEvaluateBean.Data.ListBean bean, RelativeLayout picContainerParent, LinearLayout lest_3_container, RecyclerView picContainer) {
        picContainerParent.setVisibility(View.VISIBLE);

        final int imageCount = bean.getAppraiseImgList().size();

        // Clears any layout inflated by an earlier bind of this recycled row, so pictures from
        // another review don't pile up in it.
        lest_3_container.removeAllViews();
        // Fewer than three pictures use the fixed layout, and three or more use the grid. With 2
        // pictures, two_parent is shown, with the first picture in view two and the second in view
        // three.
        if (imageCount < 3) {
            lest_3_container.setVisibility(View.VISIBLE);
            picContainer.setVisibility(View.GONE);

            final int size = bean.getAppraiseImgList().size();
            View lest_3 = View.inflate(context, R.layout.lest_3_pic, null);
            View one_parent = lest_3.findViewById(R.id.one_parent);
            View two_parent = lest_3.findViewById(R.id.two_parent);
            if (size == 1) {
                one_parent.setVisibility(View.VISIBLE);
                two_parent.setVisibility(View.GONE);

                String coverPic1 = bean.getAppraiseImgList().get(0);

                ImageLoaderHelper.loadImage(coverPic1, R.mipmap.home_recommend_default, (ImageView) lest_3.findViewById(R.id.one));
            } else if (size == 2) {
                one_parent.setVisibility(View.GONE);
                two_parent.setVisibility(View.VISIBLE);

                String coverPic2 = bean.getAppraiseImgList().get(0);
                String coverPic3 = bean.getAppraiseImgList().get(1);

                ImageLoaderHelper.loadImage(coverPic2, R.mipmap.home_recommend_default, (ImageView) lest_3.findViewById(R.id.two));
                ImageLoaderHelper.loadImage(coverPic3, R.mipmap.home_recommend_default, (ImageView) lest_3.findViewById(R.id.three));
            }

            lest_3_container.addView(lest_3);
        } else {
            lest_3_container.setVisibility(View.GONE);
            picContainer.setVisibility(View.VISIBLE);
            final int size = bean.getAppraiseImgList().size();
            final BaseQuickAdapter<MultipleItem, BaseViewHolder> evaluatePicAdapter = new EvaluatePicAdapter();

            // A new adapter and a three-column layout are set on every bind, so 7 pictures lay out
            // as rows of 3, 3 and 1.
            picContainer.setLayoutManager(new GridLayoutManager(context, 3));
            picContainer.setAdapter(evaluatePicAdapter);

            for (int i = 0; i < size; i++) {
                // Each picture path becomes its own type 10 item in the picture adapter.
                MultipleItem<String> item = new MultipleItem<>(10, 4, bean.getAppraiseImgList().get(i));
                evaluatePicAdapter.addData(item);
            }
        }
    }


    private void bindEvaluateItem(ViewHolderHelper helper, MultipleItem item) {
        ProduceDetailEvaluateBean.Data.ListBean bean = ((ProduceDetailEvaluateBean.Data.ListBean)item.getBean());
        StarBar starBar = (StarBar) helper.getView(R.id.star);

        // 可移动时是否可以只移动整数倍
        starBar.setIntegerMark(true);
        // 是否可以移动
        starBar.setCanMoveChange(false);
        // With enable, click, focus and touch all off, the star bar only displays
        // getAppraiseStars.
        starBar.setEnabled(false);
        starBar.setClickable(false);
        starBar.setFocusable(false);
        starBar.setTouch(false);

        starBar.setStarMark(bean.getAppraiseStars());
        // The name view is hidden when the operator name is null or empty, but its text is still
        // set.
        helper.setVisible(R.id.name, !StringUtil.isNullOrEmpty(bean.getOperatorName()));
        helper.setText(R.id.name, bean.getOperatorName());
        helper.setText(R.id.content, bean.getAppraiseInfo());
        helper.setText(R.id.time, bean.getAppraiseTime());

        RelativeLayout picContainerParent = (RelativeLayout) helper.getView(R.id.pic_container_parent);
        LinearLayout lest_3_container = (LinearLayout) helper.getView(R.id.lest_3_container);
        // Compact rows keep the grid in image_recycler, while full rows use pic_container.
        RecyclerView picContainer = (RecyclerView) helper.getView(R.id.image_recycler);


        // A null or empty picture list hides the whole picture area; otherwise setupPicGrid fills
        // it.
        if (bean.getAppraiseImgList() != null && bean.getAppraiseImgList().size() > 0) {
            picContainerParent.setVisibility(View.VISIBLE);

            setupPicGrid(bean, picContainerParent, lest_3_container, picContainer);
        } else {
            picContainerParent.setVisibility(View.GONE);
        }
    }


    private void selectTab(int position) {
        // Choosing the tab that is already selected changes nothing.
        if (selectedTab == position) return;

        // The new tab is highlighted before the old one is reset, and selectedTab keeps naming the
        // old tab until the last line.
        tabViews[position].setTextColor(context.getResources().getColor(R.color.purple_500));
        tabViews[position].setBackground(context.getResources().getDrawable(R.drawable.evaluate_select_bg));

        tabViews[selectedTab].setTextColor(context.getResources().getColor(R.color.color_666666));
        tabViews[selectedTab].setBackground(context.getResources().getDrawable(R.drawable.evaluate_normal_bg));

        selectedTab = position;
    }

    /**
     * Runs the base binding first, then fills the row by its item type. Types other than 10, 7 and
     * 8 get no further binding.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        LogUtil2.log("zyz--tabs-2-");
        super.convert(helper, item);

        RecyclerView picContainer;

        switch (item.getItemType()) {
            case 10:
                bindEvaluateItem(helper, item);
                break;

            case 7:
                ProduceDetailEvaluateBean.Data.ListBean bean = ((ProduceDetailEvaluateBean.Data.ListBean) item.getBean());

                StarBar starBar = (StarBar) helper.getView(R.id.star);

                // 可移动时是否可以只移动整数倍
                starBar.setIntegerMark(true);
                // 是否可以移动
                starBar.setCanMoveChange(false);
                starBar.setEnabled(false);
                starBar.setClickable(false);
                starBar.setTouch(false);


                starBar.setStarMark(bean.getAppraiseStars());
                helper.setText(R.id.name, bean.getOperatorName());
                helper.setText(R.id.content, bean.getAppraiseInfo());
                helper.setText(R.id.time, bean.getAppraiseTime());

                RelativeLayout picContainerParent = (RelativeLayout) helper.getView(R.id.pic_container_parent);
                LinearLayout lest_3_container = (LinearLayout) helper.getView(R.id.lest_3_container);
                picContainer = (RecyclerView) helper.getView(R.id.pic_container);

                if (bean.getAppraiseImgList() != null && bean.getAppraiseImgList().size() > 0) {
                    picContainerParent.setVisibility(View.VISIBLE);

                    setupPicGrid(bean, picContainerParent, lest_3_container, picContainer);
                } else {
                    picContainerParent.setVisibility(View.GONE);
                }

                // 商家回复
                if (0 == bean.getIsAnswer()) {
                    // An isAnswer of 0 hides the seller-reply block. Any other value shows the
                    // block, with the reply text after its label.
                    helper.getView(R.id.business_reply_tv_parent).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.business_reply_tv_parent).setVisibility(View.VISIBLE);
                    helper.setText(R.id.business_reply_tv, "商家回复:" + bean.getAnswerInfo());
                }

                break;

            case 8:
                // Only the first header bind builds the tabs. Later binds keep the existing views
                // and labels, so counts or tabMode set after that point are not shown.
                if (null == tabViews) {
                    tabViews = new TextView[4];

                    tabViews[0] = (TextView) helper.getView(R.id.all);
                    tabViews[1] = (TextView) helper.getView(R.id.has_pic);
                    tabViews[2] = (TextView) helper.getView(R.id.best_evaluate);
                    tabViews[3] = (TextView) helper.getView(R.id.poor_evaluation);

                    tabViews[0].setOnClickListener(this);
                    tabViews[1].setOnClickListener(this);
                    tabViews[2].setOnClickListener(this);
                    tabViews[3].setOnClickListener(this);

                    // With tabMode true, tabs 1 to 3 are hidden; with it false, all four show.
                    tabViews[1].setVisibility(tabMode ? View.GONE : View.VISIBLE);
                    tabViews[2].setVisibility(tabMode ? View.GONE : View.VISIBLE);
                    tabViews[3].setVisibility(!tabMode ? View.VISIBLE : View.GONE);

                    if (hasPicCount > 0) {
                        tabViews[1].setText(context.getResources().getString(R.string.has_picture) + "(" + hasPicCount + ")");
                    }

                    if (bestCount > 0) {
                        tabViews[2].setText(context.getResources().getString(R.string.best_evaluate) + "(" + bestCount + ")");
                    }

                    if (poorCount > 0) {
                        tabViews[3].setText(context.getResources().getString(R.string.poor_evaluation) + "(" + poorCount + ")");
                    }
                }
                break;
        }

    }

    /**
     * Call this before the header is first bound, because the counts are read only at that time.
     */
    public void setEvaluateCounts(int poorCount, int bestCount, int hasPicCount) {
        this.poorCount = poorCount;
        this.bestCount = bestCount;
        this.hasPicCount = hasPicCount;
    }

    // 用来通知 选中了 哪个Tab
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    /**
     * Must be set through setTabListener before any tab is clicked, because onClick calls it with
     * no check.
     */
    ProductDetailEvaluateAdapter.OnTabSelectedListener tabSelectedListener;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.all: //全部
                // The all tab reports -1, while the other tabs report their own index. Each tab is
                // highlighted only after the listener has been told.
                tabSelectedListener.onTabSelected(-1); // -1 表示查询全部数据
                selectTab(0);
                break;
            case R.id.has_pic: //有图
                tabSelectedListener.onTabSelected(1);
                selectTab(1);
                break;
            case R.id.best_evaluate: // 好评
                tabSelectedListener.onTabSelected(2);
                selectTab(2);
                break;
            case R.id.poor_evaluation: //差评
                tabSelectedListener.onTabSelected(3);
                selectTab(3);
                break;
        }

    }

    public void setTabListener(ProductDetailEvaluateAdapter.OnTabSelectedListener listener) {

        this.tabSelectedListener = listener;

    }

    /**
     * Takes effect only if called before the header is first bound.
     */
    public void setTabMode(boolean tabMode) {
        this.tabMode = tabMode;
    }
}
