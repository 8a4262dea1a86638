/*
 * Shows logistics tracking entries as a vertical timeline in a RecyclerView. Each row splits a
 * "yyyy-MM-dd HH:mm" time string into a month-day label and an hour-minute label and shows the
 * status text. The row at position 0 gets a red circle and the main text colour, and other rows
 * get a grey circle and the colours the layout started with. The dotted connector is hidden on the
 * last row, and setItems swaps in a new list and redraws every row.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.LogisticsModel1;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class logisticListAdapter extends RecyclerView.Adapter<logisticListAdapter.ViewHolder>{
    private Context context;
    /**
     * Public and shared with callers, so code that changes it directly must also notify the
     * adapter itself.
     */
    public ArrayList<LogisticsModel1.LogisticsResultBean.ListBean> items ;

    public logisticListAdapter(Context context){
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String currentDateTimeString = items.get(position).getTime();
        // The pattern must match the server's time text exactly, for example four-digit year,
        // two-digit month and day, then 24-hour hours and minutes.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = df.parse(currentDateTimeString); // java.util.Date

            // Format to "6月11日" (Chinese date format)
            DateFormat date_format = new SimpleDateFormat("M月dd日");
            String monthDay = date_format.format(date);
            holder.dateText.setText(monthDay);

            // HH gives 24-hour time with two digits, so 9:05 in the morning shows as "09:05".
            DateFormat time_format = new SimpleDateFormat("HH:mm");
            String hourMinute = time_format.format(date);
            holder.timeText.setText(hourMinute);
        }catch (Exception e){

        }

        holder.progressText.setText(items.get(position).getStatus());


        // The highlighted style is chosen only by position 0, so whichever entry the list puts
        // first is emphasised.
        if(position==0){
            holder.circleShape.setImageResource(R.drawable.circle_red_stroke_2);
            holder.progressText.setTextColor(context.getResources().getColor(R.color.text_main));
            holder.timeText.setTextColor(context.getResources().getColor(R.color.text_main));
            holder.dateText.setTextColor(context.getResources().getColor(R.color.text_main));
        }else{
            holder.circleShape.setImageResource(R.drawable.circle_gray_stroke_2);
            // Restores the colours captured when the holder was created; without this, a recycled
            // holder that once showed row 0 would keep the main text colour.
            holder.progressText.setTextColor(holder.defaultProgressColors);
            holder.timeText.setTextColor(holder.defaultTimeColors);
            holder.dateText.setTextColor(holder.defaultDateColors);
        }

        // The last row hides its connector with INVISIBLE rather than GONE, so the row keeps the
        // same layout height.
        if(items.size()>0 && position==items.size()-1){
            holder.dottedBar.setVisibility(View.INVISIBLE);
        }else{
            holder.dottedBar.setVisibility(View.VISIBLE);
        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.logistics_progress_card, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list itself rather than a copy and refreshes every row.
     */
    public void setItems(ArrayList<LogisticsModel1.LogisticsResultBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView progressText;
        TextView timeText;
        TextView dateText;
        TextView progressTimeText;
        ImageView circleShape;
        ImageView dottedBar;
        /**
         * Captured from the freshly inflated layout before any binding changes them, so they are
         * the layout's own defaults.
         */
        ColorStateList defaultProgressColors;
        ColorStateList defaultTimeColors;
        ColorStateList defaultDateColors;
        public ViewHolder(View view) {
            super(view);
            progressText = view.findViewById(R.id.progress_txt);
            timeText = view.findViewById(R.id.time);
            dateText = view.findViewById(R.id.date);
            progressTimeText = view.findViewById(R.id.progress_time);
            circleShape = view.findViewById(R.id.circle_shape);
            dottedBar = view.findViewById(R.id.dotted_bar);
            defaultProgressColors = progressText.getTextColors();
            defaultTimeColors = timeText.getTextColors();
            defaultDateColors = dateText.getTextColors();
        }
    }
}
