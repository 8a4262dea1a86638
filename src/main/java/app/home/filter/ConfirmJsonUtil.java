/*
 * Edits the given JSON object in place and returns that same object.
 */
package app.home.filter;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of a filtered goods query: back to page 1; for the brand item (pkId "-1") the checked brand ids as goodsBrandId. */
public class ConfirmJsonUtil {

    public static JSONObject buildBaseJson(String pkId, List<String> brandIds, JSONObject json) throws JSONException {
        json.put("pageNum", 1);
        // Only the brand item touches goodsBrandId. Ids ["3","7"] give "3,7". No ids removes the
        // key, so no earlier brand choice stays in the query.
        if ("-1".equals(pkId)) {
            if (brandIds == null || brandIds.isEmpty()) json.remove("goodsBrandId");
            else json.put("goodsBrandId", TextUtils.join(",", brandIds));
        }
        return json;
    }
}
