/*
 * Base for multi-type list adapters that route row binding through a reusable ViewHolderHelper for
 * each holder. Subclasses register view types either with child view ids that get click
 * registration (addItemTypeWithChildren, addItemTypeWithChildClick) or with a layout only
 * (addItemLayout). On each bind, onBindViewHolder fetches or creates the holder's helper and
 * records the position before calling the library bind. The library's convert callback then looks
 * the helper up again and hands it to the overridable convert(ViewHolderHelper, MultipleItem),
 * where any exception, JSONException included, is logged and not rethrown.
 */
package com.symera.hwsappandroid.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public abstract class BaseMultiItemAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    protected Context context;
    protected Context mContext;

    /**
     * Maps a view type to the child view ids registered for click handling each time a holder of
     * that type is created.
     */
    private Map<Integer, int[]> childIdsByType = new HashMap<>();
    /**
     * Helpers are reused across binds of the same holder; the map keeps one entry per holder that
     * was ever bound.
     */
    private Map<BaseViewHolder, ViewHolderHelper> helpersByHolder = new HashMap<>();

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ViewHolderHelper helper = null;
        if (helpersByHolder.containsKey(holder) && helpersByHolder.get(holder) != null) {
            helper = helpersByHolder.get(holder);
        } else {
            helper = new ViewHolderHelper();
            helpersByHolder.put(holder, helper);
            helper.setHolder(holder);
        }
        // The position must be set before super.onBindViewHolder, because that call reaches
        // convert, which reads this helper.
        helper.setPosition(position);
        helpersByHolder.put(holder, helper);
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context and mContext are filled on the first holder creation, from getContext(), rather
        // than in a constructor.
        if (context == null) {
            context = getContext();
            mContext = context;
        }
        // Only types added through addItemTypeWithChildren have an entry here. For types from
        // addItemLayout, addChildClickViewIds is not called.
        if (childIdsByType.containsKey(viewType) && childIdsByType.get(viewType) != null) {
            addChildClickViewIds(childIdsByType.get(viewType));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void addItemTypeWithChildren(int type, int layoutResId, int... args) {
        addItemType(type, layoutResId);
        childIdsByType.put(type, args);
    }

    protected void addItemTypeWithChildClick(int type, int layoutResId, int... args) {
        addItemTypeWithChildren(type, layoutResId, args);
    }

    protected void addItemLayout(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultipleItem item) {
        ViewHolderHelper helper = null;
        // helper stays null for a holder that never passed through onBindViewHolder.
        if (helpersByHolder.containsKey(holder) && helpersByHolder.get(holder) != null) {
            helper = helpersByHolder.get(holder);
        }
        try {
            convert(helper, item);
        } catch (Exception e) {
            LogUtil2.log("zyz---convert-" + e.getMessage());
            e.getMessage();
        }
    }

    /**
     * Does nothing by default; subclasses fill the row here and may receive a null helper.
     */
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {

    }

}
