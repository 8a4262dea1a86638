/*
 * Shows a list of Params as name/value rows, writing key and value straight into the param_key and
 * param_value views of goods_param_item.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Params;

import java.util.ArrayList;

/**
 * The goods parameter table: one name/value row per Params.
 */
public class GoodsParamListAdapter extends RecyclerView.Adapter<GoodsParamListAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<Params> params = new ArrayList<>();

    public GoodsParamListAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Params> data) {
        // Keeps the caller's list itself, then rebinds every row; null is allowed and shows no
        // rows.
        params = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.goods_param_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both texts come from the same Params entry and are overwritten on every bind, so a
        // reused holder keeps no old text.
        holder.key.setText(params.get(position).key);
        holder.value.setText(params.get(position).value);
    }

    @Override
    public int getItemCount() {
        return params == null ? 0 : params.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView key, value;

        ViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.param_key);
            value = itemView.findViewById(R.id.param_value);
        }
    }
}
