/*
 * Shows one card per shipment in logisticsList. Each card has a four-step delivery status strip,
 * the carrier logo, name and tracking number with a copy button, and a nested list of tracking
 * entries fed by a logisticListAdapter. The ViewHolder records each status label's original look
 * when it is created. onBindViewHolder restores that look and then highlights the step given by
 * the row's delivery status. When more than one shipment is listed, each card's tracking details
 * start collapsed and toggle when the status strip is tapped.
 */
package com.symera.hwsappandroid.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.LogisticsModel1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LogisticCardListAdapter extends RecyclerView.Adapter<LogisticCardListAdapter.ViewHolder>  {
    /**
     * Used for resources, the clipboard service and toasts, and handed to each nested tracking
     * adapter.
     */
    private Context context;
    /**
     * Holds only the nested adapter created by the most recent bind; each bind replaces it.
     */
    public logisticListAdapter logisticAdapter;
    public ArrayList<LogisticsModel1.LogisticsResultBean> logisticsList;
    /**
     * One flag for the whole adapter, not one per row; every bind resets it to false and every
     * toggle listener reads and flips it.
     */
    boolean expanded;
    public LogisticCardListAdapter(Context context) {
        this.context = context;
        logisticsList=new ArrayList<>();
    }


    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "Copied Text", replacing
     * the current primary clip.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Copied Text", text);
        clipboardManager.setPrimaryClip(clipData);
    }
    @Override
    public void onBindViewHolder(@NonNull LogisticCardListAdapter.ViewHolder holder, int position) {

        // Stays 0 if parsing fails, so the check after the try hides the strip as it does for
        // state 0.
        int shippingState=0;
        expanded = false;
        // With two or more shipments the details card starts hidden and a tap on the status strip
        // shows or hides it; with one shipment it is shown and no toggle is attached here.
        if(logisticsList.size()>1){
            holder.logisticsInfo.setVisibility(View.GONE);
            holder.statusProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(expanded == false){
                        holder.logisticsInfo.setVisibility(View.VISIBLE);
                        expanded = true;
                    } else {
                        holder.logisticsInfo.setVisibility(View.GONE);
                        expanded = false;
                    }
                }
            });
        }else{
            holder.logisticsInfo.setVisibility(View.VISIBLE);
        }
        holder.statusProgress.setVisibility(View.VISIBLE);
        // Holders are recycled, so the highlight from an earlier row is undone before a new step
        // is marked, using the defaults captured in the ViewHolder constructor.
        for (int i = 0; i < 4; i++) {
            holder.states[i].setTextColor(holder.defaultColors[i]);
            holder.states[i].setBackground(holder.defaultBackgrounds[i]);
            holder.stateImages[i].setImageDrawable(holder.defaultImages[i]);
        }
        // Any exception here, from parsing or a view setter, skips the rest of this block, and the
        // bind continues after it.
        try {
            // The status must parse as an integer. For example "2" highlights the third label with
            // the logistic_st3 image, and "7" falls to the last branch and hides the strip. A
            // non-number throws and leaves the logo, name and code unset for this row.
            shippingState = Integer.parseInt(logisticsList.get(position).getDeliverystatus());
            if(shippingState == 0){
                holder.stateOne.setTextColor(context.getResources().getColor(R.color.purple_500));
                holder.stateOne.setBackgroundResource(R.drawable.logistic_status_removebg);
                holder.stateImageOne.setImageResource(R.drawable.logistic_st1);
            } else if(shippingState ==1){
                holder.stateTwo.setTextColor(context.getResources().getColor(R.color.purple_500));
                holder.stateTwo.setBackgroundResource(R.drawable.logistic_status_removebg);
                holder.stateImageTwo.setImageResource(R.drawable.logistic_st2);

            } else if(shippingState ==2){
                holder.stateThree.setTextColor(context.getResources().getColor(R.color.purple_500));
                holder.stateThree.setBackgroundResource(R.drawable.logistic_status_removebg);
                holder.stateImageThree.setImageResource(R.drawable.logistic_st3);
            } else if(shippingState ==3){
                holder.stateFour.setTextColor(context.getResources().getColor(R.color.purple_500));
                holder.stateFour.setBackgroundResource(R.drawable.logistic_status_removebg);
                holder.stateImageFour.setImageResource(R.drawable.logistic_st4);
            } else{
                holder.statusProgress.setVisibility(View.GONE);
            }
            Picasso.get().load(logisticsList.get(position).getLogo())
                    .resize(500, 500)
                    .into(holder.expressLogo);
            holder.expressName.setText(logisticsList.get(position).getExpName());
            String expCode = logisticsList.get(position).getNumber();
            holder.expressCode.setText(expCode);
        }catch (Exception ex){
        }

        // Placed after the try so it also covers a failed parse; state 0 first highlights step one
        // above and is then hidden here anyway.
        if(shippingState == 0){
            holder.statusProgress.setVisibility(View.GONE);
        }
        // Copies whatever the code view shows at click time, then shows a short toast of the copy
        // string, ":" and the code.
        holder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyToClipboard(context,holder.expressCode.getText().toString());
                Toast.makeText(context, context.getResources().getString(R.string.copy)+":"+holder.expressCode.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // A new nested adapter and layout manager are attached on every bind, so the inner list
        // always shows this row's tracking entries.
        logisticAdapter = new logisticListAdapter(context);
        holder.logisticProgress.setLayoutManager(new LinearLayoutManager(context));
        holder.logisticProgress.setAdapter(logisticAdapter);
        logisticAdapter.setItems((ArrayList) logisticsList.get(position).getList());
        // An empty tracking list hides the details card even when the size check above made it
        // visible.
        if (logisticsList.get(position).getList().size() == 0){
            holder.logisticsInfo.setVisibility(View.GONE);
        }

    }

    @Override
    public LogisticCardListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_status_card, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the card's views and, for each status step, its original text colours, background and
     * image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView expressLogo,stateImageOne,stateImageTwo,stateImageThree,stateImageFour;
        TextView expressName,expressCode,stateOne,stateTwo,stateThree,stateFour;
        Button copyButton;
        RecyclerView logisticProgress;
        LinearLayout singleLogistics;
        LinearLayout snPanel;
        CardView statusProgress,logisticsInfo;
        TextView[] states;
        ImageView[] stateImages;
        ColorStateList[] defaultColors = new ColorStateList[4];
        Drawable[] defaultBackgrounds = new Drawable[4];
        Drawable[] defaultImages = new Drawable[4];
        public ViewHolder(View itemView) {
            super(itemView);
            statusProgress = (CardView) itemView.findViewById(R.id.status_progress);
            logisticsInfo = (CardView) itemView.findViewById(R.id.logistics_info);
            singleLogistics = (LinearLayout) itemView.findViewById(R.id.single_logistics);
            snPanel = (LinearLayout) itemView.findViewById(R.id.sn_panel);
            expressLogo=(ImageView) itemView.findViewById(R.id.expressLogo);
            stateImageOne=(ImageView) itemView.findViewById(R.id.stateImg_one);
            stateImageTwo=(ImageView) itemView.findViewById(R.id.stateImg_two);
            stateImageThree=(ImageView) itemView.findViewById(R.id.stateImg_three);
            stateImageFour=(ImageView) itemView.findViewById(R.id.stateImg_four);
            expressName=(TextView) itemView.findViewById(R.id.expressName);
            expressCode=(TextView) itemView.findViewById(R.id.expressCode);
            stateOne=(TextView) itemView.findViewById(R.id.state_one);
            stateTwo=(TextView) itemView.findViewById(R.id.state_two);
            stateThree=(TextView) itemView.findViewById(R.id.state_three);
            stateFour=(TextView) itemView.findViewById(R.id.state_four);
            copyButton =(Button) itemView.findViewById(R.id.copyBtn);

            logisticProgress = (RecyclerView)itemView.findViewById(R.id.logistic_progress);
            // Both arrays follow step index 0 to 3, the index the bind loop uses, and must exist
            // before the defaults are read below.
            states = new TextView[]{stateOne,stateTwo,stateThree,stateFour};
            stateImages = new ImageView[]{stateImageOne,stateImageTwo,stateImageThree,stateImageFour};
            for (int i = 0; i < 4; i++) {
                defaultColors[i] = states[i].getTextColors();
                defaultBackgrounds[i] = states[i].getBackground();
                defaultImages[i] = stateImages[i].getDrawable();
            }
        }
    }

    /**
     * Keeps the given list itself, and notifyDataSetChanged rebinds every visible card.
     */
    public void setLogisticsList(ArrayList<LogisticsModel1.LogisticsResultBean> list){
        this.logisticsList=list;
        this.notifyDataSetChanged();
    }
    /**
     * Zero until a list is set, because the constructor starts with an empty list.
     */
    @Override
    public int getItemCount() {
        return logisticsList.size();
    }
}
