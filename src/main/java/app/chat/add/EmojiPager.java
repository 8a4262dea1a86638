/*
 * Splits one emoji group's names into pages of up to twenty and builds a grid view for each page,
 * with a delete entry as the last cell. Taps on a grid edit the given EditText. Tapping an emoji
 * inserts its name at the cursor and re-formats the whole text through TextFormatUtils.format.
 * Tapping delete removes a whole bracketed emoji name just before the cursor when it matches a
 * known name, and otherwise removes one character. The constructor runs buildPages, which sets the
 * pageCount that buildPage uses to recognise the last, possibly short page.
 */
package app.chat.add;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.emoji.ExpandGridView;
import com.symera.hwsappandroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiPager {

    private static int pageSize = 20;
    private int pageCount;
    private Context context;
    private EditText inputField;
    private List<String> emojis;
    private int group;


    public EmojiPager(int group, Context context, EditText editText) {
        this.context = context;
        this.inputField = editText;
        this.group = group;

        emojis = TextFormatUtils.getEmojiList(group);

        buildPages();
    }

    /**
     * Acts only when the field has text and the cursor is past index 0. For example, with
     * "hi[smile]" and the cursor at 9, the last character is "]" and lastIndexOf("[") gives 2. If
     * "[smile]" is a known emoji name, indexes 2 to 9 are deleted in one step.
     */
    private void deleteEmoji() {
        if (!StringUtil.isNullOrEmpty(inputField.getText())) {
            int selectionStart = inputField.getSelectionStart();// 获取光标的位置
            if (selectionStart > 0) {
                String text = inputField.getText().toString();
                String sub = text.substring(selectionStart - 1, selectionStart);// 截取一个字符
                if ("]".equals(sub)) {
                    int end = selectionStart;
                    int start = -1;
                    if (selectionStart < text.length()) {
                        // Cutting the text at the cursor makes lastIndexOf find the "[" before the
                        // cursor, not one later in the text.
                        text = text.substring(0, selectionStart);
                    }
                    start = text.lastIndexOf("[");
                    if (start != -1) {
                        String findContent = text.substring(start, end);
                        List<String> emojiNames = TextFormatUtils.getEmojiNames();
                        boolean isEmoticonKey = emojiNames.contains(findContent);// 是否为表情对应的文字
                        if (isEmoticonKey) { //删除表情
                            inputField.getEditableText().delete(start, end);
                            return;
                        }
                    }
                }
                // 删除一个字符
                inputField.getEditableText().delete(selectionStart - 1, selectionStart);
            }
        }
    }

    /**
     * Inserts the name into the plain text so that format can render every name in the text again.
     * The cursor then moves past the name, so cursor 3 with a 7-character name gives 10.
     */
    private void insertEmoji(String emoji) {
        int startPos = inputField.getSelectionStart();

        CharSequence originText = inputField.getText().toString();

        StringBuilder sb = new StringBuilder(originText);
        sb.insert(startPos, emoji);

        // text / emoji
        CharSequence emoji_text = TextFormatUtils.format(group, context, sb.toString());

        inputField.setText(emoji_text);
        inputField.setSelection(startPos + emoji.length());
    }

    public View buildPage(int position) {
        List<String> emojiList = new ArrayList<>();

        View mGridView = View.inflate(context, R.layout.container_gridview, null);
        ExpandGridView gv = (ExpandGridView) mGridView.findViewById(R.id.eg_gridView);
        gv.setGravity(Gravity.CENTER_VERTICAL);

        // With 45 names, pageCount is 3. Pages 1 and 2 take indexes 0–19 and 20–39, and page 3
        // takes 40–44.
        if (position == pageCount) {
            emojiList.addAll(emojis.subList((position - 1) * pageSize, emojis.size()));
        } else {
            emojiList.addAll(emojis.subList((position - 1) * pageSize, position * pageSize));
        }

        // add delete
        String deleteText = "[删除]";
        // The click handler compares each tapped item with this string to choose between deleting
        // and inserting.
        emojiList.add(deleteText);

        final EmojiAdapter adapter = new EmojiAdapter(group, context, position, emojiList);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                String emojiName = adapter.getItem(position);
                if (emojiName != deleteText) {
                    insertEmoji(emojiName);
                } else {
                    deleteEmoji();
                }
            }
        });

        return mGridView;
    }

    public List<View> buildPages() {
        List<View> views = new ArrayList<>();

        // The float division rounds a partial page up, so 45 / 20 = 2.25 gives 3. An empty group
        // gives zero pages.
        pageCount = (int) Math.ceil(emojis.size() * 1f / pageSize);

        for (int loop = 1; loop <= pageCount; loop++) {
            View view = buildPage(loop);
            views.add(view);
        }

        return views;
    }
}
