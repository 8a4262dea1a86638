/*
 * Generic over the player type, so any player class fits without casts.
 */
package smallwindow;

import android.view.ViewGroup;

/**
 * A small floating video window: the player it shows and the layout it shows it in.
 */
public interface SmallWindowPlayer<T> {
    void setPlayer(T player);

    void setContainer(ViewGroup container);
}
