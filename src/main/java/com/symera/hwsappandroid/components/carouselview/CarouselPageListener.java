/*
 * Told the newly selected page index along with the carousel's dot row.
 */
package com.symera.hwsappandroid.components.carouselview;

import android.widget.LinearLayout;

public interface CarouselPageListener {
    void onPageChanged(int position, LinearLayout pointLayout);
}
