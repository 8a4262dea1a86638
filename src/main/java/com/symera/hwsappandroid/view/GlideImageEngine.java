/*
 * Supplies the picture selector library's ImageEngine with Glide-backed loading for folder covers,
 * grid thumbnails and full previews, through one lazily created shared instance. Each load method
 * first checks ActivityUtils.isContextAlive and returns without loading when it fails; the Glide
 * loaders then start their request on the application context rather than the passed one. Folder
 * and grid thumbnails are cropped to fixed sizes with a placeholder. The preview overload shows
 * the decoded bitmap in either a plain ImageView or a SubsamplingScaleImageView, chosen by the
 * bitmap's proportions, and reports progress through an optional callback.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;


import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.ActivityUtils;
import com.symera.hwsappandroid.util.GlideProvider;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;

/**
 * 图片加载引擎
 */

public class GlideImageEngine implements ImageEngine{

    /**
     * Lazily set by getInstance and then reused for the rest of the process.
     */
    private static GlideImageEngine instance;

    private GlideImageEngine() {}

    /**
     * Double-checked: the outer null test skips locking once the instance exists, and the inner
     * test stops two threads that both saw null from each creating one.
     */
    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                if (instance == null) instance = new GlideImageEngine();
            }
        }
        return instance;
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Decoded as a Bitmap so setResource below can wrap it; override(180, 180) together with
        // sizeMultiplier(0.5f) asks Glide for about 90x90 pixels, center-cropped.
        GlideProvider.withContext(context.getApplicationContext()).asBitmap().load(url)
                .override(180, 180).centerCrop().sizeMultiplier(0.5f)
                .placeholder(R.drawable.picture_image_placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // The radius is in pixels, not dp.
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // The context is used only for the liveness check; the loading itself is left to
        // ImageLoaderHelper.
        ImageLoaderHelper.loadImageWithDefault(url, imageView);
    }

    @Override
    public void loadImage(@NonNull Context context,
                  @NonNull String url,
                  @NonNull ImageView smallImageView,
                  final SubsamplingScaleImageView bigImageView,
                  final OnImageCompleteCallback callback) {
        if(!ActivityUtils.isContextAlive(context)) {
            return;
        }

        // onHideLoading is sent from both onLoadFailed and onResourceReady, so a listener hears it from
        // whichever of the two runs; onShowLoading comes only from onLoadStarted.
        GlideProvider.withContext(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            // Clearing does nothing here, so a bitmap already set on either view stays in place.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if(callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if(callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if(callback != null) {
                    callback.onHideLoading();
                }
                // The two visibilities are set as a pair, so exactly one of bigImageView and
                // smallImageView shows the picture.
                boolean isLongImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                bigImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                smallImageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                if (isLongImage) {
                    // 长图加载处理
                    bigImageView.setQuickScaleEnabled(true);
                    bigImageView.setZoomEnabled(true);
                    bigImageView.setDoubleTapZoomDuration(100);
                    bigImageView.setMinimumScaleType(2);
                    bigImageView.setDoubleTapZoomDpi(2);
                    // Starts from an explicit state of scale 0, center (0,0) and orientation 0
                    // instead of a previously saved position.
                    bigImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // 普通图片加载处理
                    smallImageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Unlike loadFolderImage, the result goes straight into imageView with no corner
        // rounding.
        GlideProvider.withContext(context.getApplicationContext())
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.picture_image_placeholder)
                .into(imageView);
    }
}
