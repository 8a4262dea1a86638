/*
 * Supplies the view for a page index when the pager needs that page.
 */
package com.symera.hwsappandroid.components.carouselview;

import android.view.View;

public interface CarouselViewFactory {
    View createView(int position);
}
