/*
 * Adapter for an emoji grid that shows each name in its list as an image cell. It looks the name
 * up in the emoji map for the group given at construction and shows the mapped drawable resource.
 */
package app.chat.add;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.symera.hwsappandroid.R;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<String> {

    private int emojiGroup;


    public EmojiAdapter(int emojiGroup, Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.emojiGroup = emojiGroup;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and a new cell is inflated only when convertView is null.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_row_emoji, null);
        }

        ImageView emojiIV = (ImageView) convertView.findViewById(R.id.iv_emoji);

        String emoiName = getItem(position);
        Integer emojiRes = TextFormatUtils.getEmojiMap(emojiGroup).get(emoiName);
        // A name with no entry in the group's map leaves the image view untouched.
        if (emojiRes != null) {
            Drawable emotionDrawable = getContext().getResources().getDrawable(emojiRes);
            emotionDrawable.setBounds(0, 0, emotionDrawable.getIntrinsicWidth() / 2, emotionDrawable.getIntrinsicHeight() / 2);
            emojiIV.setImageResource(emojiRes);
        }

        return convertView;
    }

}
