/*
 * Shows category sections, each a labelled row holding its own nested RecyclerView of child
 * entries, with one footer row after them. setSections appends an empty Children_level_1 so the
 * last position can act as the footer. getItemViewType returns 1 for that last position and 2 for
 * every other, and onCreateViewHolder and onBindViewHolder branch on these numbers. layoutType,
 * set at construction, chooses the nested list's layout manager on each bind.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Children_level_1;
import com.symera.hwsappandroid.model.RecyclerViewType;

import java.util.ArrayList;

public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<Children_level_1> sections = new ArrayList<>();
    /**
     * Holds only the nested adapter created by the most recent bind.
     */
    ItemRecyclerViewAdapter itemAdapter;
    private RecyclerViewType layoutType;

    public SectionRecyclerViewAdapter(Context context, RecyclerViewType layoutType) {
        this.context = context;
        this.layoutType = layoutType;
    }

    /**
     * Adds the empty sentinel to the caller's own list when its last entry has a category name. If
     * that name is already null, no sentinel is added and that entry becomes the footer. A null or
     * empty list keeps the previous sections but still refreshes.
     */
    public void setSections(ArrayList<Children_level_1> sections){
        if(sections!=null &&sections.size()!=0){
            if(sections.get(sections.size()-1).getCategoryName()!=null){
                sections.add(new Children_level_1());
            }
            this.sections = sections;
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three real sections plus the sentinel give positions 0-2 as sections (type 2)
        // and 3 as the footer (type 1).
        if (position == sections.size()-1 )
            return 1;
        else
            return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer rows are not bound; a null category name leaves the label text as it was.
        if (holder instanceof SectionViewHolder && holder.getItemViewType() == 2) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            if(sections.get(position).getCategoryName()!=null) {
                sectionViewHolder.label.setText(sections.get(position).getCategoryName());
            }

            // Nested scrolling is off so the outer list does the scrolling. Every bind builds a
            // fresh layout manager and nested adapter, and GRID uses 3 columns.
            sectionViewHolder.itemRecyclerView.setHasFixedSize(true);
            sectionViewHolder.itemRecyclerView.setNestedScrollingEnabled(false);

            switch (layoutType){
                case LINEAR_HORIZONTAL:
                    LinearLayoutManager linearLayoutHorizontalManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    sectionViewHolder.itemRecyclerView.setLayoutManager(linearLayoutHorizontalManager);
                    break;
                case GRID:
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    sectionViewHolder.itemRecyclerView.setLayoutManager(gridLayoutManager);
                    break;
                case LINEAR_VERTICAL:
                    LinearLayoutManager linearLayoutVerticalManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    sectionViewHolder.itemRecyclerView.setLayoutManager(linearLayoutVerticalManager);
                    break;
            }
            itemAdapter = new ItemRecyclerViewAdapter(context,
                    sections.get(position).getCategoryName(),
                    sections.get(position).childrenList);
            sectionViewHolder.itemRecyclerView.setAdapter(itemAdapter);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer_classify, parent, false);

            // wrap that view in the footer holder
            return new FooterHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_custom_row_layout, parent, false);
            return new SectionViewHolder(v);
        }

    }

    class FooterHolder extends RecyclerView.ViewHolder {


        public FooterHolder(View v) {

            super(v);
        }
    }
    class SectionViewHolder extends RecyclerView.ViewHolder {     // View Holder class to hold the view to show each section layout



        private RecyclerView itemRecyclerView;
        private TextView label;
        public SectionViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.section_label);
            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view); // Recycler view inside parent recycler view items
        }
    }
}
