package com.symera.hwsappandroid.util;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * @see RequestOptions
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions V(final int overrideWidth, final int overrideHeight) {
        return (GlideRequestOptions) super.V(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions W(@DrawableRes final int resourceId) {
        return (GlideRequestOptions) super.W(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions X(@NonNull final Priority priority) {
        return (GlideRequestOptions) super.X(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions c0(@NonNull final Option<Y> option, @NonNull final Y value) {
        return (GlideRequestOptions) super.c0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions d0(@NonNull final Key signature) {
        return (GlideRequestOptions) super.d0(signature);
    }

    /**
     * The annotation limits the argument to the range 0 to 1.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e0(@FloatRange(from = 0, to = 1) final float sizeMultiplier) {
        return (GlideRequestOptions) super.e0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f0(final boolean skipMemoryCache) {
        return (GlideRequestOptions) super.f0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions g0(@NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions k0(final boolean isRequired) {
        return (GlideRequestOptions) super.k0(isRequired);
    }

    /**
     * Accepts options of any BaseRequestOptions subtype, yet the result is still cast to this
     * class.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions a(@NonNull final BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.a(o);
    }

    @Override
    @NonNull
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions e(@NonNull final Class<?> resourceClass) {
        return (GlideRequestOptions) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions f(@NonNull final DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions h(@NonNull final DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.h(downsampleStrategy);
    }

    /**
     * The annotation requires a value of zero or more.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions j(@IntRange(from = 0L) final long frameTimeMicros) {
        return (GlideRequestOptions) super.j(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }
}
