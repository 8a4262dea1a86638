/*
 * Holds the window settings for DialogManager.show: size, background, gravity and animation style.
 * They are copied once from a Builder and exposed only through getters. Builder setters return the
 * builder for chaining, and build() passes the builder to the constructor. Any setting left unset
 * keeps Java's default of 0 or null, and DialogManager passes those values to the window as they
 * are. For example, an unset width and height reach setLayout as 0 and 0.
 */
package com.symera.hwsappandroid.view;

import android.graphics.drawable.Drawable;

public class DialogParams {
    private int width;
    private int height;
    private Drawable background;
    private int gravity;
    private int windowAnimations;

    /**
     * Values are copied at construction, so later changes to the builder don't affect this
     * instance.
     */
    public DialogParams(DialogParams.Builder builder) {
        width = builder.width;
        height = builder.height;
        background = builder.background;
        windowAnimations = builder.windowAnimations;
        gravity = builder.gravity;
    }

    public int getWindowAnimations() {
        return windowAnimations;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * One builder can build several instances. Each instance reflects the builder's values at the
     * moment build() was called.
     */
    public static class Builder {
        private int width;
        private int height;
        private Drawable background;
        private int gravity;
        private int windowAnimations;

        public Builder(){

        }

        public DialogParams.Builder setWindowAnimations(int windowAnimations) {
            this.windowAnimations = windowAnimations;
            return this;
        }

        public DialogParams.Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public DialogParams.Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public DialogParams.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public DialogParams.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public DialogParams build() {
            return new DialogParams(this);
        }
    }
}
