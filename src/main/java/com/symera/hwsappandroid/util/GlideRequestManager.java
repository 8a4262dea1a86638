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
     * A plain RequestOptions is merged into a new GlideRequestOptions through a(), so later casts
     * to that class succeed. An instance already of that class is passed through unchanged.
     */
    @Override
    protected void B(@NonNull RequestOptions toSet) {
        super.B(toSet instanceof GlideRequestOptions
                ? toSet
                : new GlideRequestOptions().a(toSet));
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequestBuilder<ResourceType> e(@NonNull Class<ResourceType> resourceClass) {
        // Builds GlideRequestBuilder directly. The casts in h() and m() hold only if the base
        // class creates its builders through this method.
        return new GlideRequestBuilder<>(c, this, resourceClass, g);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Bitmap> h() {
        return (GlideRequestBuilder<Bitmap>) super.h();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> m() {
        return (GlideRequestBuilder<Drawable>) super.m();
    }

    /**
     * loadUri, loadFile, loadResId, loadObject and loadString call base r, s, t, u and v and cast
     * the result to GlideRequestBuilder.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadUri(@Nullable final Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.r(uri);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadFile(@Nullable final File file) {
        return (GlideRequestBuilder<Drawable>) super.s(file);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadResId(
            @DrawableRes @RawRes @Nullable final Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.t(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadObject(@Nullable final Object model) {
        return (GlideRequestBuilder<Drawable>) super.u(model);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<Drawable> loadString(@Nullable final String string) {
        return (GlideRequestBuilder<Drawable>) super.v(string);
    }

    /**
     * Synchronized, unlike the other methods, and returns this manager cast to its own type.
     */
    @NonNull
    public synchronized GlideRequestManager applyOptions(@NonNull RequestOptions options) {
        return (GlideRequestManager) super.A(options);
    }
}
