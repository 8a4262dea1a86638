/*
 * Lists goods classes in a RecyclerView, showing any class whose selected flag is set in bold 16sp
 * text with its ring visible, and the rest in regular 14sp text with the ring hidden but still
 * taking space. Row taps go to the OnItemClickListener from setListener along with the row
 * position; the adapter never changes selected itself, so the caller updates the flags and calls
 * setClasses to redraw.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.GoodClass;

import java.util.ArrayList;

public class ClassesListAdapter extends RecyclerView.Adapter<ClassesListAdapter.ViewHolder> {
    private Context context;
    public ArrayList<GoodClass> classes;

    /**
     * Starts empty so getItemCount returns 0 before setClasses.
     */
    public ClassesListAdapter(Context context) {
        this.context = context;
        classes = new ArrayList<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView classNameText;
        ImageView selectRing;

        public ViewHolder(View view){
            super(view);
            classNameText = view.findViewById(R.id.className);
            selectRing = view.findViewById(R.id.select_ring);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored until setListener has been called.
            if(listener != null){
                listener.onItemClick(view,getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.classNameText.setText(classes.get(position).getCategoryName());
        // Both branches set typeface, size and ring, so a recycled holder never keeps the previous
        // row's style.
        if (classes.get(position).selected) {
            holder.classNameText.setTypeface(Typeface.DEFAULT_BOLD);
            holder.classNameText.setTextSize(16);
            holder.selectRing.setVisibility(View.VISIBLE);

        } else {
            holder.classNameText.setTypeface(Typeface.DEFAULT);
            holder.classNameText.setTextSize(14);
            holder.selectRing.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.good_class_item, parent, false);
        return new ViewHolder(view);
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setClasses(ArrayList<GoodClass> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
}
