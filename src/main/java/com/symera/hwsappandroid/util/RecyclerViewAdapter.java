/*
 * Feeds a RecyclerView with a list of Good items, followed by a footer row that is always present
 * and preceded by an optional header row. noHeader fixes the position mapping. Without a header,
 * adapter position p shows goods[p] and position goods.size() is the footer. With one, position 0
 * is the header, p shows goods[p-1] and goods.size()+1 is the footer. displayType, fixed at
 * construction, picks the item layout in onCreateViewHolder, the views ViewHolder looks up and the
 * fields onBindViewHolder fills, so all three must agree on the same type numbers.
 */
package com.symera.hwsappandroid.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.view.LabelView1;
import com.symera.hwsappandroid.view.LabelView2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 商品列表的适配器
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private final int TYPE_HEADER = 0;  // Type for Header View
    private final int TYPE_ITEM = 1;    // Type for ListView Items
    private final int TYPE_FOOTER = 2;  // Type for Footer View
    /**
     * Backing list, held by reference by setGoods and getGoods; its indices never count the header
     * row.
     */
    public ArrayList<Good> goods;
    /**
     * Replaced by the parent's context in onCreateViewHolder; the click handlers cast it to
     * Activity, so the cast throws if it is not one.
     */
    Context context;
    private String token;



    /**
     * When true there is no header row, so adapter positions equal goods indices up to the footer.
     */
    boolean noHeader;
    /**
     * Selects the item layout and the bound fields: 1, 3 and 5 use goods_list_item_big1, 4 uses
     * product_list_item_mode4, 6 uses goods_list_item_big2, and 0 or any other value uses
     * goods_list_item_small; 5 also shows rank badges.
     */
    int displayType;
    /**
     * Only compared by class name against HomeSearchActivity and ChooseCategoryActivity in
     * onBindViewHolder; a null value skips that check.
     */
    private Class itemClass;
    private int displayMode = 2;
    /**
     * Leaves itemClass null and starts with an empty list, so the first count is the footer alone,
     * or header plus footer; the token is read from UserInfoPrefs with an empty default.
     */
    public RecyclerViewAdapter(Context context,boolean noHeader,int displayType) {

        this.context = context;
        goods = new ArrayList<>();
        this.noHeader = noHeader;
        this.displayType = displayType;
        token = UserInfoPrefs.getStringOrDefault(context,"token","");
    }

    /**
     * Same setup as the three-argument constructor, and also records itemClass for the per-screen
     * image rule in onBindViewHolder.
     */
    public RecyclerViewAdapter(Context context,boolean noHeader,int displayType, Class itemClass) {

        this.itemClass = itemClass;
        this.context = context;
        goods = new ArrayList<>();
        this.noHeader = noHeader;
        this.displayType = displayType;
        token = UserInfoPrefs.getStringOrDefault(context,"token","");
    }
    //增加
    public void addGoods(ArrayList<Good> goods1){
        if (goods1 != null) {
            // The header shifts adapter positions by one. Example with a header: 10 goods plus 5
            // new gives size 15, start 15-5+1 = 11, count 5, so rows 11..15 are inserted and the
            // footer moves to 16. A null argument changes nothing.
            int offset = (noHeader?0:1);
            goods.addAll(goods1);
            notifyItemRangeInserted(goods.size()-goods1.size()+offset,goods1.size());
        }
    }

    /**
     * Indexes goods directly, so in header mode the caller must subtract 1 from an adapter
     * position first.
     */
    public Good getGood(int position){
        return goods.get(position);
    }
    public ArrayList<Good> getGoods(){

        return goods==null?(new ArrayList<>()):goods;
    }
    /**
     * The listener's onItemLongClick is what ViewHolder invokes on a plain tap.
     */
    public void setOnItemClickListener(OnItemLongClickListener listener){

        itemClickListener=listener;
    }
    /**
     * Keeps the given list itself, not a copy, and rebinds every row.
     */
    public void setGoods(ArrayList<Good> goods1){
        goods = goods1;
        notifyDataSetChanged();
    }
    public void addGood(Good good){
        goods.add(good);
        notifyItemInserted(goods.size()-1);


    }
    /**
     * One extra row for the footer, two when the header is shown as well.
     */
    @Override
    public int getItemCount() {
        if (noHeader) {
            return goods.size()+1;
        }
        return goods.size()+2;
    }
    @Override

    public int getItemViewType(int position) {
        // Example with 3 goods: without a header, positions 0-2 are items and 3 is the footer;
        // with one, 0 is the header, 1-3 are items and 4 is the footer.
        if(noHeader){
            if(position == goods.size()){
                return TYPE_FOOTER;
            }
            return TYPE_ITEM;
        }
       if (position == 0) {
           return TYPE_HEADER;
       } else if (position == goods.size()+1) {
           return TYPE_FOOTER;
       } else {
           return TYPE_ITEM;
       }

    }

    /**
     * 列表的样式
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Without a header the position indexes goods directly; the footer holder needs no
        // binding.
        if(noHeader){
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            }else{
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.title.setText(goods.get(position).goodsName);
                Log.d("TAG", "onBindViewHooiuqhdwoihlder: "+goods.get(position).getShopName());
                viewHolder.shopName.setText(goods.get(position).getShopName());

                // Type 4 and any value outside this set skip the store, label and count views,
                // which ViewHolder leaves null for those types.
                if (displayType==0||displayType==1||displayType==2||displayType==3||displayType==5||displayType==6){
                    // A zero recent-attention count shows the tag row and the payment and review
                    // counts; any other count hides them and shows the attention line instead.
                    if (goods.get(position).getRecentAttentNum()==0){
                        viewHolder.labelLayout.setVisibility(View.VISIBLE);
                        viewHolder.payEvaLayout.setVisibility(View.VISIBLE);
                        viewHolder.attentionNum.setVisibility(View.GONE);
                    }else {
                        viewHolder.labelLayout.setVisibility(View.GONE);
                        viewHolder.payEvaLayout.setVisibility(View.GONE);
                        viewHolder.attentionNum.setVisibility(View.VISIBLE);
                    }
                    viewHolder.attentionNum.setText("近期"+goods.get(position).getRecentAttentNum()+"+人关注");
                    // A recycled holder still carries tags from its previous good, so the row is
                    // emptied before the tags below are added; each flag adds one tag only when it
                    // equals 1.
                    viewHolder.labelLayout.removeAllViews();
                    viewHolder.storeNameText.setText(goods.get(position).shopName);
                    viewHolder.specText.setText(goods.get(position).goodsSpec);
                    // A null count shows 0 rather than the text null; the same holds for the
                    // review count.
                    viewHolder.payNum.setText(goods.get(position).goodsPaymentNum==null?"0人付款":goods.get(position).goodsPaymentNum+"人付款");
                    viewHolder.evaluateNum.setText(goods.get(position).appraiseAllNum==null?"0条评价":goods.get(position).appraiseAllNum+"条评价");
                    if (goods.get(position).isSelfSupport==1){
                        LabelView1 labelView1 = new LabelView1(context);
                        labelView1.setData("自营");
                        viewHolder.labelLayout.addView(labelView1);
                    }
                    if (goods.get(position).isNew==1){
                        LabelView2 labelView2 = new LabelView2(context);
                        labelView2.setData("新品");
                        viewHolder.labelLayout.addView(labelView2);
                    }
                    if (goods.get(position).isExeFromPos==1){
                        LabelView2 labelView2 = new LabelView2(context);
                        labelView2.setData("包邮");
                        viewHolder.labelLayout.addView(labelView2);
                    }
                    // The handler reads goods at the bound position when tapped. If the user is
                    // not logged in, it opens the one-key login page and stops. A null shopId
                    // stops it, and an empty shopId skips the store page but still hides the
                    // keyboard.
                    viewHolder.goIntoStore.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            if(!LoginUtils.isLogin()){
                                new AliOneKeyManager().showPage((Activity) context,3000);
                                return;
                            }
                            if (goods.get(position).shopId==null){
                                return;
                            }
                            Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                            intent.putExtra("shopId",goods.get(position).shopId);
                            if (!goods.get(position).shopId.equals("")){
                                context.startActivity(intent);
                            }

                            if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
                                KeyboardUtils.hideSoftInput((Activity) context);
                            }
                        }
                    });

                }




                // A null price is treated as empty, which clears both price fields.
                String goodsPrice = goods.get(position).price==null?"":goods.get(position).price;

                if (!(goodsPrice.equals("") )) {

                    // Example: "12.50" shows "12." in price and "50" in priceDecimal. With no dot,
                    // price shows the whole string and priceDecimal is cleared.
                    int pointIndex = goodsPrice.indexOf(".");
                    if (pointIndex >= 0) {
                        viewHolder.price.setText(goodsPrice.substring(0,pointIndex)+".");
                        viewHolder.priceDecimal.setText(goodsPrice.substring(pointIndex+1));
                    } else {
                        viewHolder.price.setText(goodsPrice);
                        viewHolder.priceDecimal.setText("");
                    }
                }else {
                    viewHolder.price.setText("");
                    viewHolder.priceDecimal.setText("");
                }
                try {
                    // An empty address shows the default region text. A null address throws inside
                    // the try, and the field keeps the text from the holder's previous use.
                    viewHolder.address.setText(goods.get(position).address.equals("") ? "辽宁·沈阳" : goods.get(position).address);
                }catch (Exception e){

                }
                Log.d("TAG", "onoiqjwdoijwdqBindViewHolder: "+goods.get(position).goodsPic);
                Log.d("TAG", "onoiqjwdoijwdqBindViewHolder+2: "+goods.get(position).goodsPicPreferred);
                // Without a preferred picture the image is square. Example: if ScreenUtils.getScreenWidth() -
                // SizeUtils.dp2px(25.0F) is 1000, both width and height are 500.
                if (StringUtil.isNullOrEmpty(goods.get(position).goodsPicPreferred)){
                    ImageLoaderHelper.loadImageWithDefault(goods.get(position).goodsPic, viewHolder.image);
                    if (displayType == 0 ||displayType ==2) {
                        // Only types 0 and 2 resize the image; the cast requires the image's
                        // layout params to be LinearLayout.LayoutParams.
                        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
                        linearParams.width = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(25.0F))/2;
                        linearParams.height = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(25.0F))/2;
                    }

                }else {

                    // With a preferred picture the image is 3:4. Example: a half width of 500
                    // gives a height of 500*4/3 = 666 after integer division.
                    if (displayType == 0 ||displayType ==2) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
                        linearParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25.0F)) / 2;
                        linearParams.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25.0F)) / 2) * 4 / 3;

                    }
                    ImageLoaderHelper.loadImageWithDefault(goods.get(position).goodsPicPreferred, viewHolder.image);

                }
                //规格
                if (displayType==2){
                    // Replaces the goodsSpec text with the goodsParam values, each followed by a
                    // space, so values A and B give "A B ". If goodsParam is null the exception is
                    // caught and the text becomes empty.
                    String specStr = "";
                    try {
                        for (int i = 0; i < goods.get(position).goodsParam.size(); i++) {
                            specStr += goods.get(position).goodsParam.get(i).value+" ";
                        }
                    }catch (Exception e){

                    }


                    viewHolder.specText.setText(specStr);
                }

                //推荐商品
                if (displayType==4){
                    // Type 4 also loads goodsPic into the same image through Picasso at 100x100.
                    // It shows the price whole with a ￥ prefix, overwriting the split price set
                    // above.
                    Picasso.get().load(goods.get(position).goodsPic).placeholder(R.mipmap.home_recommend_default).resize(100,100).into(viewHolder.image);
                    viewHolder.price.setText("￥"+goods.get(position).price);
                }
                //排行榜
                if (5==displayType){
                    // The rank shown is the layout position plus 1, which without a header matches
                    // the goods index. Positions 0, 1 and 2 get their own badge, and every later
                    // position shares rank4_label_bg.
                    viewHolder.rankLayout.setVisibility(View.VISIBLE);
                    viewHolder.rankText.setText(String.valueOf(viewHolder.getLayoutPosition()+1));
                    switch (viewHolder.getLayoutPosition()){
                        case  0:
                            viewHolder.rankIcon.setImageResource(R.mipmap.rank1_label_bg);
                            break;
                        case  1:
                            viewHolder.rankIcon.setImageResource(R.mipmap.rank2_label_bg);
                            break;
                        case  2:
                            viewHolder.rankIcon.setImageResource(R.mipmap.rank3_label_bg);
                            break;
                        default:
                            viewHolder.rankIcon.setImageResource(R.mipmap.rank4_label_bg);
                            break;
                    }
                }

                // For these two screens goodsPic is loaded again, so they show the main picture
                // even when a preferred one exists.
                if (itemClass!=null&&(itemClass.getName().equals(HomeSearchActivity.class.getName())||itemClass.getName().equals(ChooseCategoryActivity.class.getName()))){
                    ImageLoaderHelper.loadImageWithDefault(goods.get(position).goodsPic, viewHolder.image);
                }

            }

        }else{
            // With a header, the header and footer rows need no binding, and items read
            // goods[position-1].
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            }else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            }else {
                ViewHolder viewHolder = (ViewHolder) holder;
                // In this branch both picture cases size the image 3:4 for types 0 and 2. Only the
                // image, title and price are filled; the store, tag, count and rank views are not
                // touched.
                if (StringUtil.isNullOrEmpty(goods.get(position-1).goodsPicPreferred)){
                    ImageLoaderHelper.loadImageWithDefault(goods.get(position-1).goodsPic, viewHolder.image);
                    if (displayType == 0 ||displayType ==2) {
                        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
                        linearParams.width = (ScreenUtils.getScreenWidth()-SizeUtils.dp2px(25.0F))/2;
                        linearParams.height = ((ScreenUtils.getScreenWidth()-SizeUtils.dp2px(25.0F))/2)*4/3;
                    }

                }else {
                    ImageLoaderHelper.loadImageWithDefault(goods.get(position - 1).goodsPicPreferred, viewHolder.image);
                    if (displayType == 0 ||displayType ==2) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.image.getLayoutParams();
                        linearParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25.0F)) / 2;
                        linearParams.height = ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(25.0F)) / 2) * 4 / 3;

                    }
                }
                viewHolder.title.setText(goods.get(position-1).goodsName);

                String goodsPrice = goods.get(position-1).price==null?"":goods.get(position-1).price;
                // With a header the "￥" prefix goes on the integer part. A missing dot shows the
                // whole price and clears the decimal field.
                int pointIndex = goodsPrice.indexOf(".");
                if (pointIndex >= 0) {
                    viewHolder.price.setText("￥"+goodsPrice.substring(0,pointIndex)+".");
                    viewHolder.priceDecimal.setText(goodsPrice.substring(pointIndex+1));
                } else {
                    // An empty price keeps the field empty rather than showing a lone ￥.
                    viewHolder.price.setText(goodsPrice.equals("")?"":"￥"+goodsPrice);
                    viewHolder.priceDecimal.setText("");
                }

            }
        }





    }
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Keeps the parent's context, which the click handlers later cast to Activity.
        context = parent.getContext();
        View view;

        if(noHeader){
            if (viewType == TYPE_FOOTER)
            // inflate your layout and pass it to view holder
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
                // Full span lets the footer cross every column. The cast holds only when the list
                // uses a StaggeredGridLayoutManager, since that manager supplies these params.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                vh = new FooterViewHolder(view);
            }

            else {
                // The small layout is the default, and each later check replaces it for its own
                // type, so type 0 and any unlisted type keep goods_list_item_small.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_small, parent, false);
                if (displayType==1){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }
                if (displayType==2){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_small, parent, false);
                }
                if (displayType==3){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }
                if (displayType==4){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item_mode4, parent, false);
                }
                if (displayType==5){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }

                if (displayType==6){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big2, parent, false);
                }

                vh = new ViewHolder(view);

            }
        }else{
            if (viewType == TYPE_HEADER)
            {
                // inflate your layout and pass it to view holder
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header,parent,false);
                // The header spans every column like the footer, under the same
                // StaggeredGridLayoutManager requirement.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
               vh = new HeaderViewHolder(view);
            } else if (viewType == TYPE_FOOTER)
            // inflate your layout and pass it to view holder
            {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                vh = new FooterViewHolder(view);
            }

            else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_small, parent, false);
                if (displayType==1){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }
                if (displayType==2){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_small, parent, false);
                }
                if (displayType==3){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }
                if (displayType==4){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item_mode4, parent, false);
                }
                if (displayType==5){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big1, parent, false);
                }
                if (displayType==6){
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list_item_big2, parent, false);
                }
                vh = new ViewHolder(view);

            }
        }


        return vh;
    }



    /**
     * Set through setOnItemClickListener; while it is null, item taps do nothing.
     */
    private OnItemLongClickListener itemClickListener;
    /**
     * Header and footer holders have no views to bind; they only occupy their rows.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder   {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    public class FooterViewHolder extends RecyclerView.ViewHolder   {


        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * Reads displayType from the enclosing adapter when built, so the views it finds match the
     * layout chosen in onCreateViewHolder. Fields outside the type's set stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder   {
        ImageView image;
        TextView price;
        TextView title;
        TextView priceDecimal;
        TextView address,shopName,attentionNum;
        LinearLayout goIntoStore,labelLayout;
        TextView storeNameText,specText,payNum,evaluateNum;
        LinearLayout storeNameLayout,payEvaLayout;
        RelativeLayout rankLayout;
        ImageView rankIcon;
        TextView rankText;

        public ViewHolder(View inflate) {
            super(inflate);

            image = inflate.findViewById(R.id.image_product);
            title = inflate.findViewById(R.id.text_product_info);
            price = inflate.findViewById(R.id.text_price);
            priceDecimal = inflate.findViewById(R.id.price_decimal_places);
            address = inflate.findViewById(R.id.text_address);
            shopName = inflate.findViewById(R.id.shop_name);
            if (displayType==0||displayType==1||displayType==2||displayType==3||displayType==5||displayType==6){
                goIntoStore = inflate.findViewById(R.id.go_into_store);
                storeNameLayout = inflate.findViewById(R.id.storeName);
                storeNameText = inflate.findViewById(R.id.tvStoreName);
                specText = inflate.findViewById(R.id.text_product_option);
                payNum = inflate.findViewById(R.id.pay_man_num);
                evaluateNum = inflate.findViewById(R.id.eva_num);
                labelLayout = inflate.findViewById(R.id.label_lin);
                attentionNum = inflate.findViewById(R.id.attention_num);
                payEvaLayout = inflate.findViewById(R.id.pay_and_eva_num);
            }

            //排行榜
            if (5==displayType){
                // Only type 5 layouts carry these rank views.
                rankLayout = inflate.findViewById(R.id.rankLin);
                rankIcon = inflate.findViewById(R.id.rank_icon);
                rankText = inflate.findViewById(R.id.rank_text);
            }

            // A tap hides the soft keyboard if it is showing, then passes the holder's position to
            // the listener. In header mode that position is one more than the goods index.
            inflate.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null)
                    {
                        if (KeyboardUtils.isSoftInputVisible((Activity) context)) {
                            KeyboardUtils.hideSoftInput((Activity) context);
                        }
                        itemClickListener.onItemLongClick(v, getPosition());
                    }
                }
            });
        }
    }



}
