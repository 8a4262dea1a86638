/*
 * Maps bracketed emoji names to drawables and lays those drawables over matching text.
 * getEmojiList and getEmojiNames give the names of one group or of all groups. getEmojiMap pairs
 * each name of a group with a drawable and adds the delete key. Both public format methods build
 * such a map and hand it to the private format, which scans the text for bracketed tokens and puts
 * an ImageSpan over each token found in the map.
 */
package app.chat.add;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.symera.hwsappandroid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The chat emoji: groups 0, 1, 2 (tabs rb_weibo_emoji, rb_lanxiaohua, rb_emoji) of "[name]" tokens, drawn as images in text. */
public class TextFormatUtils {
    private static final String[][] NAMES = {
            {"[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[点赞]", "[爱心]"},
            {"[开心]", "[难过]", "[疑问]", "[晕]", "[再见]", "[加油]"},
            {"[笑脸]", "[哭脸]", "[发怒]", "[酷]", "[亲亲]", "[鼓掌]"}};
    /**
     * Four drawables serve every name, taken round-robin by index: the sixth name of a group
     * (index 5) gets ICONS[1].
     */
    private static final int[] ICONS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3, R.drawable.emoji_4};
    /**
     * Matches a '[', one or more characters that are not brackets, then ']': in "a[[b]" it finds
     * only "[b]".
     */
    private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+]");

    public static List<String> getEmojiList(int group) {
        return Arrays.asList(NAMES[group]);
    }

    /** Name to drawable of one group, with the delete key "[删除]". */
    public static Map<String, Integer> getEmojiMap(int group) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < NAMES[group].length; i++) {
            map.put(NAMES[group][i], ICONS[i % ICONS.length]);
        }
        map.put("[删除]", R.drawable.emoji_delete);
        return map;
    }

    /**
     * Lists groups in order 0, 1, 2, without the delete key.
     */
    public static List<String> getEmojiNames() {
        List<String> names = new ArrayList<>();
        for (String[] group : NAMES) {
            names.addAll(Arrays.asList(group));
        }
        return names;
    }

    public static CharSequence format(int group, Context context, String text) {
        return format(getEmojiMap(group), context, text);
    }

    /** As format, but draws the names of every group, since a received message may mix them. */
    public static CharSequence formatText(int group, Context context, String text) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            // Every group's map carries the same delete entry, so the repeated key only writes the
            // same value again.
            map.putAll(getEmojiMap(i));
        }
        return format(map, context, text);
    }

    private static CharSequence format(Map<String, Integer> map, Context context, String text) {
        SpannableString span = new SpannableString(text);
        // Converts 20 dp to pixels: at density 3.0 each emoji is drawn 60 by 60.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            Integer res = map.get(m.group());
            // Bracketed text that is not a known name stays plain text.
            if (res != null) {
                Drawable d = ContextCompat.getDrawable(context, res);
                d.setBounds(0, 0, size, size);
                // The span covers the whole token, brackets included, and EXCLUSIVE_EXCLUSIVE
                // keeps text typed at either edge out of it.
                span.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
