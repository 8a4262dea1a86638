/*
 * Wraps a BaseViewHolder together with a list position and forwards view lookups and setters to
 * it, returning the holder so calls can be chained. setHolder must be called before any view
 * method, because each of them uses the holder.
 */
package adapter.helper;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ViewHolderHelper {
    private int position;
    private BaseViewHolder holder;

    public int getPosition() {
        return position;
    }

    public <T extends View> T getView(int viewId) {
        return holder.getView(viewId);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public BaseViewHolder setBackgroundResource(int viewId, int resId) {
        return holder.setBackgroundResource(viewId, resId);
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        return holder.setImageResource(viewId, resId);
    }

    /**
     * Sets text from a string resource id through the holder's setText overload.
     */
    public BaseViewHolder setTextResource(int viewId, int resId) {
        return holder.setText(viewId, resId);
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        return holder.setText(viewId, text);
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        return holder.setTextColor(viewId, textColor);
    }

    public void setHolder(BaseViewHolder holder) {
        this.holder = holder;
    }

    public BaseViewHolder setVisible(int viewId, boolean flag) {
        return holder.setVisible(viewId, flag);
    }
}
