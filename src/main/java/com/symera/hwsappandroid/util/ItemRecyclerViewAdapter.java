/*
 * Shows a list of Children_level_2 category entries as rows, each with a label and an image, and
 * opens ChooseCategoryActivity when a row is tapped. onCreateViewHolder inflates
 * item_custom_row_layout, ItemViewHolder looks up the label and image views once, and
 * onBindViewHolder fills them for a position and sets the tap handler. The handler passes the
 * entry's id, code and name to the new screen, plus brand and attribute extras. The row count
 * follows the size of the categories list the caller passed in.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Children_level_2;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {


    private Context context;
    /**
     * Kept by reference from the constructor, so a caller that changes this list must notify the
     * adapter itself; it must not be null, since getItemCount reads its size.
     */
    private ArrayList<Children_level_2> categories;
    private ArrayList<String> data = new ArrayList<>();
    private String title;

    public ItemRecyclerViewAdapter(Context context, String title,ArrayList<Children_level_2> categories){

       this.context = context;
       this.categories = categories;
        this.title = title;
    }


    // Bind the View components with the data
    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        String item = categories.get(position).getCategoryName();
        holder.label.setText(item);


        String imgurl = categories.get(position).categoryImg;
        // Only an exactly empty URL falls back to the fixed default image; comparing in this order
        // also avoids a NullPointerException when categoryImg is null, in which case null is
        // passed on unchanged.
        if ("".equals(imgurl)){
            imgurl = "https://cdn.example/category/default.png";
        }
        try {
            ImageLoaderHelper.loadImageWithDefault(imgurl, holder.image);
        } catch (Exception e) {

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is read again at click time using the position captured at bind time,
                // so the screen receives whatever entry sits at that index when the tap happens.
                String categoryCode = categories.get(position).categoryCode;
                String categoryName = categories.get(position).categoryName;
                Intent intent = new Intent(view.getContext(), ChooseCategoryActivity.class);
                intent.putExtra("categoryId", categories.get(position).categorId);
                intent.putExtra("categoryCode", categories.get(position).categoryCode);
                intent.putExtra("categoryName", categoryName);
                // selectBrandId is added only when both the brand model and its id are present;
                // otherwise the extra is absent rather than null.
                if(categories.get(position).brandModel != null && categories.get(position).brandModel.brandId != null){
                    intent.putExtra("selectBrandId",categories.get(position).brandModel.brandId);
                }
                intent.putExtra("come_from", "classify_goods_trademark");
                // Both attribute extras are always present and become empty strings when
                // attributeBean is null.
                intent.putExtra("attributeId", categories.get(position).attributeBean == null ? "" : categories.get(position).attributeBean.attributeId);
                intent.putExtra("attributeValueName", categories.get(position).attributeBean == null ? "" : categories.get(position).attributeBean.attributeValueName);

                // The intent is built with the clicked view's context, but it is started with the
                // context given to the constructor.
                context.startActivity(intent);
            }
        });


    }

    // Create the ViewHolder object with the inflated layout
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_custom_row_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Inner (non-static) class that caches the two child views so binding does not repeat the
     * lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Assign the components with the ViewHolder members
            label = (TextView) itemView.findViewById(R.id.item_label);
            image = (ImageView) itemView.findViewById(R.id.item_image);
        }
    }


}
