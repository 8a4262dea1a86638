/*
 * Shows the photo grid of an evaluation input screen. Each type-7 item is either a picked image
 * with a delete button or the add tile. The caller sets addPosition to mark which row becomes the
 * add tile, and no add tile is drawn once that value reaches 6.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.util.ImageLoaderHelper;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class InputEvaluateImageViewAdapter extends BaseMultiItemAdapter {

    /**
     * Index of the add tile. It starts at 0, so until setAddPosition is called the first row is
     * the add tile.
     */
    int addPosition;

    public InputEvaluateImageViewAdapter(List<MultipleItem> data) {
        super();
        addItemTypeWithChildren(7, R.layout.input_evaluate_iamge, R.id.add, R.id.delete);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
                ImageView photo = (ImageView) helper.getView(R.id.image);
                ImageView delete = (ImageView) helper.getView(R.id.delete);
                photo.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                // For example, with three images and addPosition 3, rows 0 to 2 show photos and
                // row 3 shows the add tile; with addPosition 6, every row shows a photo.
                if (addPosition < 6 && helper.getPosition() == addPosition) {
                    helper.getView(R.id.add).setVisibility(View.VISIBLE);
                    photo.setVisibility(View.GONE);
                    delete.setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.add).setVisibility(View.GONE);
                    // Only photo rows load an image, taken from the item's content.
                    ImageLoaderHelper.loadImageWithDefault(item.getContent(), photo);
                }
                break;
            default:
                break;
        }
    }

    public void setAddPosition(int position) {
        addPosition = position;
    }
}
