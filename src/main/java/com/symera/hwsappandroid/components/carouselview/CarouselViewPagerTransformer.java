/*
 * Applies one of four page-swipe animations to a ViewPager page, chosen by the effect code fixed
 * at construction. ViewPager calls transformPage for each page with its offset from the current
 * page: 0 is centred, -1 is one page left and 1 is one page right. Each branch maps that offset
 * either to a rotation or to alpha, horizontal translation and uniform scale. Effect codes other
 * than 0 to 3 leave the page unchanged.
 */
package com.symera.hwsappandroid.components.carouselview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CarouselViewPagerTransformer implements ViewPager.PageTransformer {

    /**
     * Selects the branch: 0 rotates, 1 fades and shrinks the leaving page, 2 fades and shrinks the
     * entering page, and 3 zooms out neighbouring pages.
     */
    private final int effect;

    CarouselViewPagerTransformer(int effect) {
        this.effect = effect;
    }

    @Override
    public void transformPage(View view, float position) {

        switch (effect) {

            case 0: {
                // Tilts the page about its vertical axis by 30 degrees per page of offset, against
                // the sign of the offset, so position 0.5 gives -15 degrees.
                view.setRotationY(position * -30f);
                break;
            }
            case 1: {
                // For offsets of magnitude up to 1, alphaFactor equals |position|; at -0.4 it is
                // 0.4, and scaleFactor is 0.15 * 0.6 = 0.09.
                float alphaFactor = 1f * (1 - Math.abs(Math.abs(position) - 1f));
                float scaleFactor = (1f - .85f) * Math.abs(1 - Math.abs(position));

                float alpha, translateX, scale;

                if (position < 0 && position > -1) {// (-1, 0)
                    alpha = 1 - alphaFactor;

                    // Alpha has a floor of 0.35, so at -0.4 it is 0.6 and near -1 it stays at
                    // 0.35.
                    alpha = alpha > 0.35 ? alpha : 0.35f;
                    // Shifting the page by -position widths cancels the swipe, so the leaving page
                    // stays in place while it fades; at -0.4 it moves 0.4 widths right.
                    if ((position * -view.getWidth()) > -view.getWidth()) {
                        translateX = (position * -view.getWidth());
                    } else {
                        translateX = 0;
                    }
                    // Scale runs from 1 at the centre down to 0.85 at -1; at -0.4 it is 0.94.
                    scale = 0.85f + scaleFactor;

                } else {
                    // Outside the range the page stays untransformed
                    alpha = 1;
                    translateX = 0;
                    scale = 1;
                }
                view.setAlpha(alpha);
                view.setTranslationX(translateX);
                view.setScaleX(scale);
                view.setScaleY(scale);

                break;

            }

            case 2: {
                float alpha, translateX, scale;

                if (position > 0 && position < 1) {// (0, 1)
                    // The page entering from the right is held in place behind the current one; at
                    // 0.5 the alpha is 0.5, the shift is -0.5 widths and the scale is 0.875.
                    alpha = 1f * (1 - position);
                    translateX = -view.getWidth() * position;
                    scale = .75f + .25f * (1 - Math.abs(position));

                } else {
                    // Outside the range the page stays untransformed
                    alpha = 1;
                    translateX = 0;
                    scale = 1;
                }
                view.setAlpha(alpha);
                view.setTranslationX(translateX);
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
            case 3: {
                float minScale = .85f;
                float maxScale = 1f;

                float scaleFactor, alpha, translateX;

                if (position >= -1 && position <= 1) {// [-1, 1]
                    // Scale shrinks with the offset but never drops below 0.85, so 0.1 gives 0.9
                    // and 0.5 gives 0.85.
                    scaleFactor = Math.max(minScale, maxScale - Math.abs(position));
                    float vertMargin = view.getHeight() * (1 - scaleFactor) / 2;
                    float horzMargin = view.getWidth() * (1 - scaleFactor) / 2;

                    // The margins are the space freed by shrinking, and shifting by horzMargin
                    // less half of vertMargin pulls each neighbour toward the centre.
                    if (position < 0) {
                        translateX = horzMargin - vertMargin / 2;
                    } else {
                        translateX = -horzMargin + vertMargin / 2;
                    }

                    // Maps scale 0.85 to 1 linearly onto alpha 0.5 to 1, so a scale of 0.9 gives
                    // an alpha of about 0.67.
                    alpha = ((scaleFactor - minScale) / (1 - minScale)) * (1f - .5f) + .5f;
                } else {
                    // Outside the range the page stays untransformed
                    scaleFactor = 1;
                    alpha = 1;
                    translateX = 0;
                }

                view.setAlpha(alpha);
                view.setTranslationX(translateX);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            }
        }
    }
}
