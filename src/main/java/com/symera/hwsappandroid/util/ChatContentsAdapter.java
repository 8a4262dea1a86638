/*
 * Renders live chat messages from the public messages list, each row holding a time header plus a
 * received layout and a sent layout of which only one is shown. onBindViewHolder picks the side by
 * SoR: 1 shows the sent layout with the avatar in meImage, any other value shows the received
 * layout with profileImage. Message text goes through TextFormatUtils.format, and a read label
 * comes from readingTexts by the reading flag. context is captured in onCreateViewHolder, which
 * always runs before a bind, and messages must be assigned through the public field before the
 * item count is asked for.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.LiveChatContents;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.chat.add.TextFormatUtils;

@Deprecated
public class ChatContentsAdapter extends RecyclerView.Adapter<ChatContentsAdapter.ViewHolder> {

    private Context context;
    public ArrayList<LiveChatContents> messages;
    /**
     * Indexed by the reading flag, so only 0 and 1 are valid; 0 is the case that also gets the
     * grey colour below.
     */
    private String[] readingTexts = {"未读", "已读"};

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        LinearLayout timeLayout;
        LinearLayout receiveLayout;
        LinearLayout sendLayout;

        ImageView profileImage;
        ImageView meImage;
        TextView timeText;
        TextView receiveText;
        TextView receiveReading;
        TextView sendText;
        TextView sendReading;


        public ViewHolder(View view){
            super(view);
            profileImage = view.findViewById(R.id.image_profile);
            meImage = view.findViewById(R.id.image_me);
            timeLayout = view.findViewById(R.id.msg_time);
            receiveLayout = view.findViewById(R.id.receive_msg);
            sendLayout = view.findViewById(R.id.send_msg);
            timeText = view.findViewById(R.id.time);
            receiveText = view.findViewById(R.id.message_receive);
            receiveReading = view.findViewById(R.id.reading_receive);
            sendText = view.findViewById(R.id.message_send);
            sendReading = view.findViewById(R.id.reading_send);
        }

        @Override
        public void onClick(View view) {
            if(listener != null){
                listener.onItemLongClick(view, getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An empty time hides the header row; a non-empty one shows it with that text.
        if(!messages.get(position).time.equals("")){
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.timeText.setText(messages.get(position).time);
        }else{
            holder.timeLayout.setVisibility(View.GONE);
        }
        if(messages.get(position).SoR == 1){
            holder.receiveLayout.setVisibility(View.GONE);
            holder.sendLayout.setVisibility(View.VISIBLE);

            // An exception while loading the own avatar is caught and ignored, so the bind
            // continues; the received branch below has no such catch.
            try{
                Picasso.get().load(messages.get(position).avatar)
                        .resize(500,500)
                        .centerCrop()
                        .into(holder.meImage);
            } catch (Exception e){
            }

            // msg must not be null, since StringBuilder's constructor throws on null.
            StringBuilder builder = new StringBuilder(messages.get(position).msg);
            holder.sendText.setText(TextFormatUtils.format(0,context,builder.toString()));

            // Flag 0 colours the label grey (#FFC9CDD4); any other value hides it with INVISIBLE,
            // which keeps its space in the layout.
            if(messages.get(position).reading == 0) {
                holder.sendReading.setTextColor(Color.parseColor("#FFC9CDD4"));
            }else{
                holder.sendReading.setVisibility(View.INVISIBLE);
            }
            holder.sendReading.setText(readingTexts[messages.get(position).reading]);

        }else{
            holder.receiveLayout.setVisibility(View.VISIBLE);
            holder.sendLayout.setVisibility(View.GONE);

            Picasso.get().load(messages.get(position).avatar)
                    .resize(500,500)
                    .centerCrop()
                    .into(holder.profileImage);

            StringBuilder builder = new StringBuilder(messages.get(position).msg);
            holder.receiveText.setText(TextFormatUtils.format(0,context,builder.toString()));

            if(messages.get(position).reading == 0){
                holder.receiveReading.setTextColor(Color.parseColor("#FFC9CDD4"));
            }else{
                holder.receiveReading.setVisibility(View.INVISIBLE);
            }
            holder.receiveReading.setText(readingTexts[messages.get(position).reading]);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflating parent's context is kept for TextFormatUtils.format in onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_chat_item_card,parent,false);
        return new ViewHolder(view);
    }

    private OnItemLongClickListener listener;

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
