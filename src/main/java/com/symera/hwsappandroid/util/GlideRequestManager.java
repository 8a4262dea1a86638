package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * @see RequestManager
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide,
                               @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode,
                               @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * A plain RequestOptions is merged into a new GlideRequestOptions through apply(), so later casts
     * to that class succeed. An instance already of that class is passed through unchanged.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        super.setRequestOptions(toSet instanceof GlideRequestOptions
                ? toSet
                : new GlideRequestOptions().apply(toSet));
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Builds GlideRequestBuilder directly. The casts in asBitmap() and asDrawable() hold only if the base
        // class creates its builders through this method.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * loadUri, loadFile, loadResId, loadObject and loadString call base load overloads and cast
     * the result to GlideRequestBuilder.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadUri(@Nullable final Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadFile(@Nullable final File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadResId(
            @DrawableRes @RawRes @Nullable final Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadObject(@Nullable final Object model) {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadString(@Nullable final String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    /**
     * Synchronized, unlike the other methods, and returns this manager cast to its own type.
     */
    @NonNull
    public synchronized GlideRequestManager applyOptions(@NonNull RequestOptions options) {
        return (GlideRequestManager) super.applyDefaultRequestOptions(options);
    }
}
