/*
 * Grid adapter for a list of Good items with an optional header at the top and a footer at the
 * end. View types are 0 for the header, 1 for a product and 2 for the footer. getItemCount,
 * getItemViewType and onBindViewHolder all use noHeader to shift positions by one. Header and
 * footer span every column through StaggeredGridLayoutManager params. Product taps go to the
 * optional OnItemLongClickListener.
 */
package com.symera.hwsappandroid.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@Deprecated
public class HomeRecyclerViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read directly by every count and bind, so it must be assigned before the RecyclerView
     * queries the adapter.
     */
    public ArrayList<Good> items;
    Context context;
    /**
     * When true, position 0 is a product and the extra header row is dropped.
     */
    boolean noHeader;
    private OnItemLongClickListener clickListener;

    public void setClickListener(OnItemLongClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Four items give five rows without a header (products 0-3, footer 4) and six with one
        // (header 0, products 1-4, footer 5).
        if(noHeader){
            return  items.size()+1;
        }
        return items.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        if(noHeader){
            // The footer is the row just past the last item: position items.size() without a
            // header, items.size()+1 with one.
            if(position ==items.size()){
                return 2;
            }
            return 1;
        }
        if (position == 0) {
            // This is where we'll add header.
            return 0;
        }
        if(position==items.size()+1){
            return 2;
        }

        return 1;
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header and footer holders get no data; only product holders are bound.
        if (noHeader) {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder VHfooter = (FooterViewHolder) holder;

            } else {
                ViewHolder VHitem = (ViewHolder) holder;
                Picasso.get().load(items.get(position).goodsPic).into(VHitem.productImage);
                VHitem.productInfo.setText(items.get(position).goodsName);
                VHitem.priceText.setText("￥"+items.get(position).price);
            }
        }
        else {
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder VHheader = (HeaderViewHolder) holder;

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder VHfooter = (FooterViewHolder) holder;

            } else {
                ViewHolder VHitem = (ViewHolder) holder;
                // The header occupies position 0, so position 1 shows items[0].
                Picasso.get().load(items.get(position - 1).goodsPic).into(VHitem.productImage);
                VHitem.productInfo.setText(items.get(position - 1).goodsName);
                VHitem.priceText.setText("￥"+items.get(position - 1).price);
            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Stored from the parent at each holder creation.
        context = parent.getContext();

        RecyclerView.ViewHolder holder;
        if(noHeader){

            if (viewType == 2) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
                // Inflating with the parent gives layout params from the parent's layout manager,
                // so this cast requires a StaggeredGridLayoutManager. setFullSpan makes the footer
                // cross all columns.
                StaggeredGridLayoutManager.LayoutParams gridLayoutManager = (StaggeredGridLayoutManager.LayoutParams) layoutView.getLayoutParams();
                gridLayoutManager.setFullSpan(true);
                holder = new FooterViewHolder(layoutView);
            } else {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(layoutView);
                holder = viewHolder;
            }

            return holder;
        }
        else {



            if (viewType == 0) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
                // The header also spans all columns, above the products.
                StaggeredGridLayoutManager.LayoutParams gridLayoutManager = (StaggeredGridLayoutManager.LayoutParams) layoutView.getLayoutParams();
                gridLayoutManager.setFullSpan(true);
                holder = new HeaderViewHolder(layoutView);
            } else if (viewType == 2) {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, parent, false);
                StaggeredGridLayoutManager.LayoutParams gridLayoutManager = (StaggeredGridLayoutManager.LayoutParams) layoutView.getLayoutParams();
                gridLayoutManager.setFullSpan(true);
                holder = new FooterViewHolder(layoutView);
            } else {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
                ViewHolder viewHolder = new ViewHolder(layoutView);
                holder = viewHolder;
            }

            return holder;
        }
    }



    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }

    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView productImage;
        TextView productInfo;
        TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            // get the reference of item view's
            productImage = (ImageView) itemView.findViewById(R.id.image_product);
            productInfo = (TextView) itemView.findViewById(R.id.text_product_info);
            priceText = (TextView) itemView.findViewById(R.id.text_price);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The reported position counts the header row, so with a header the first product
            // reports 1, not 0.
            if (clickListener != null) clickListener.onItemLongClick(view, getPosition());
        }
    }
}
