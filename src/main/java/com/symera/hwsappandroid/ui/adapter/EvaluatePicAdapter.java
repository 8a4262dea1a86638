/*
 * Shows one image per item of type 10, loading the URL from the item's content string with a
 * default placeholder until it loads.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.widget.ImageView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.util.ImageLoaderHelper;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class EvaluatePicAdapter extends BaseMultiItemAdapter {

    public EvaluatePicAdapter() {
        // Only the type is registered here. The caller supplies the data afterwards.
        addItemType(10, R.layout.pic_item);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 10:
                ImageLoaderHelper.loadImage(item.getContent(), R.mipmap.home_recommend_default, (ImageView) helper.getView(R.id.pic));
                break;
            default:
                break;
        }

    }
}
