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

import imageutils.LongImageUtils;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.ActivityUtils;
import com.symera.hwsappandroid.util.GlideProvider;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.luck.picture.lib.widget.longimage.a_2;

import imagestate.ImageViewState;
import engine.ImageEngine;
import callback.LoadCallback;

/**
 * 图片加载引擎
 */

public class GlideImageEngine implements ImageEngine{

    /**
     * Lazily created single shared engine; the private constructor leaves getInstance as the only
     * way to obtain one.
     */
    private static GlideImageEngine instance;

    private GlideImageEngine() {}

    public static GlideImageEngine getInstance() {
        if (instance == null) {
            synchronized (GlideImageEngine.class) {
                // Null is checked again inside the lock so two threads that both saw null before
                // locking create only one engine.
                if (instance == null) instance = new GlideImageEngine();
            }
        }
        return instance;
    }

    @Override
    public void loadRoundedThumbnail(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView) {
        // Returns without loading when ActivityUtils reports the context not alive, so nothing is
        // drawn into imageView.
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // The request is built on the application context, while the passed context still supplies
        // resources for the rounded drawable below.
        GlideProvider.withContext(context.getApplicationContext()).h().C0(url)
                .V(180, 180).H0().e0(0.5f)
                .W(R.drawable.picture_image_placeholder)
                .t0(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void t(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // RoundedBitmapDrawable takes the radius in pixels, so these corners do
                        // not grow with screen density.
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
        // The context is only checked here; ImageLoaderHelper is given no context.
        ImageLoaderHelper.loadImageWithDefault(url, imageView);
    }

    @Override
    public void loadPreviewImage(@NonNull Context context,
                  @NonNull String url,
                  @NonNull ImageView smallImageView,
                  final SubsamplingScaleImageView bigImageView,
                  final LoadCallback callback) {
        if(!ActivityUtils.isContextAlive(context)) {
            return;
        }

        // onLoadFinished is sent from both f and b, so a listener hears it from whichever of the
        // two runs; onLoadStarted comes only from i.
        GlideProvider.withContext(context.getApplicationContext()).h().C0(url).t0(new CustomTarget<Bitmap>() {
            @Override
            public void k(@Nullable Drawable placeholder) {

            }

            @Override
            public void f(@Nullable Drawable errorDrawable) {
                super.f(errorDrawable);
                if(callback != null) {
                    callback.onLoadFinished();
                }
            }

            @Override
            public void i(@Nullable Drawable placeholder) {
                super.i(placeholder);
                if(callback != null) {
                    callback.onLoadStarted();
                }
            }

            @Override
            public void b(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if(callback != null) {
                    callback.onLoadFinished();
                }
                // After a load exactly one view is visible: long images go to bigImageView, all
                // others to smallImageView.
                boolean isLongImage = LongImageUtils.isLongImage(resource.getWidth(), resource.getHeight());
                bigImageView.setVisibility(isLongImage ? View.VISIBLE : View.GONE);
                smallImageView.setVisibility(isLongImage ? View.GONE : View.VISIBLE);
                if (isLongImage) {
                    // 长图加载处理
                    bigImageView.setQuickScaleEnabled(true);
                    bigImageView.setZoomEnabled(true);
                    bigImageView.setDoubleTapZoomDuration(100);
                    bigImageView.setMinimumScaleType(2);
                    bigImageView.setDoubleTapZoomDpi(2);
                    bigImageView.E0(a_2.b(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    // 普通图片加载处理
                    smallImageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadThumbnail(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (!ActivityUtils.isContextAlive(context)) {
            return;
        }
        // Unlike loadRoundedThumbnail, the result goes straight into imageView with no corner
        // rounding.
        GlideProvider.withContext(context.getApplicationContext())
                .M(url)
                .V(200, 200)
                .H0()
                .W(R.drawable.picture_image_placeholder)
                .w0(imageView);
    }
}
