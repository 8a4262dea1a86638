/*
 * Binds conversation summaries from a list of NewsItemModel into cards inflated from
 * news_item_card for a RecyclerView. onCreateViewHolder inflates a card, and its ViewHolder caches
 * the card's five views and registers itself as the card's click handler. onBindViewHolder then
 * fills those views for one position: the partner picture through Picasso, the partner name, a
 * preview parsed from the message JSON, a relative time from formatTime, and an unread badge.
 * setItems swaps in a new list and redraws, and setClickListener sets the listener that receives
 * taps.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.NewsItemModel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    private Context context;
    private OnItemLongClickListener clickListener;
    public ArrayList<NewsItemModel> items;

    public NewsListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // newsCard view holder
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView badgeText;
        ImageView productImage;

        //区域内控件

        public ViewHolder(View itemView) {
            super(itemView);

            // get items
            productImage = itemView.findViewById(R.id.image_product);
            titleText = itemView.findViewById(R.id.title);
            contentText =itemView.findViewById(R.id.contents);
            timeText = itemView.findViewById(R.id.time);
            badgeText = itemView.findViewById(R.id.notifyCompleted);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // A plain tap is reported through onItemLongClick with the holder's position; if
                // no listener is set, the tap is ignored.
                clickListener.onItemLongClick(view, this.getPosition());
            }
        }
    }

    //format time for news card view
    private String formatTime(Date date) {
        // Picks a pattern by the date's age: under 24 hours shows clock time, under 7 days the
        // weekday name, and older dates the full date. For example, a message 3 hours old shows
        // its time of day, and one 3 days old shows its weekday. A future date gives a negative
        // age, so it also shows as clock time.
        Date now = new Date();
        long time = now.getTime() - date.getTime();
        String format = "";
        if (time < 24*60*60*1000) { // 24hours
            format = "HH:mm";
        } else if (time < 7*24*60*60*1000) {  // 7 days
            format = "EEE";
        } else {
            format = "yyyy年MM月dd日";
        }
        return new SimpleDateFormat(format).format(date);
    }

    //write data
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Picasso.get().load(items.get(position).partner_pic).resize(500, 500).centerCrop().into(holder.productImage);

        String content = items.get(position).message;
        // Backslashes are stripped so that escaped quotes in the stored message become plain
        // quotes before JSON parsing.
        String contentStr = content.replaceAll("\\\\", "");
        LogUtil2.debug("zyz--content--"+contentStr);

        JSONObject dat = null;
        int msgType = -1;
        String messageInfo = "";
        try {
            dat = new JSONObject(contentStr);
            String messageType = dat.getString("type");
            // Type strings "1" to "5" map to 0 to 4. Any other value keeps msgType at -1, so no
            // branch below matches and the preview stays empty.
            switch (messageType) {
                case "1":
                    msgType = 0;
                    break;
                case "2":
                    msgType = 1;
                    break;
                case "3":
                    msgType = 2;
                    break;
                case "4":
                    msgType = 3;
                    break;
                case "5":
                    msgType = 4;
                    break;
            }

            if (msgType == 0) {
                messageInfo = dat.getString("text");
            } else if (msgType == 1) {
                messageInfo = "[图片]";
            } else if (msgType == 2) {
                messageInfo = "[视频]";
            } else if (msgType == 3) {
                messageInfo = "[订单信息]";
            } else if (msgType == 4) {
                messageInfo = "[商品信息]";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparseable text, or a missing "type" or "text" key, leaves the preview empty rather
            // than failing the bind.
            messageInfo = "";
        }
        holder.titleText.setText(items.get(position).partner_name);
        holder.contentText.setText(messageInfo);

        // receive_time is taken as epoch milliseconds.
        Date receiveDate = new Date(items.get(position).receive_time);
        holder.timeText.setText(formatTime(receiveDate));

        int unreadMsgNum = items.get(position).msg_num;
        holder.badgeText.setText(unreadMsgNum+"");
        // A count of zero hides the badge. Visibility is set in both branches because recycled
        // holders keep the state of earlier rows.
        if (unreadMsgNum == 0) {
            holder.badgeText.setVisibility(View.GONE);
        } else {
            holder.badgeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.news_item_card,viewGroup,false);
        return new ViewHolder(itemview);
    }

    public void setClickListener (OnItemLongClickListener itemLongClickListener) {
        this.clickListener = itemLongClickListener;
    }
    public void setItems(ArrayList<NewsItemModel> items){
        // The given list is kept by reference rather than copied, and every row is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
}
