/*
 * Narrows Glide's RequestOptions so that chained calls return GlideRequestOptions.
 * GlideRequestManager relies on this when it wraps incoming options with new
 * GlideRequestOptions().apply(...). Every method delegates to RequestOptions and casts the result,
 * and the cast holds because the base returns this object or a clone of it, which keeps its
 * runtime class.
 */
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
    /**
     * Fixes the load size in pixels instead of using the measured target size.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions override(final int overrideWidth, final int overrideHeight) {
        return (GlideRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    /**
     * Sets the drawable shown while the load is running.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions placeholder(@DrawableRes final int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Sets where requests using these options sit in Glide's loading queue.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions priority(@NonNull final Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Stores a typed option under its key, replacing any earlier value for that option.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestOptions set(@NonNull final Option<Y> option, @NonNull final Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Adds the key to the cache key, so different signatures never share a cached result.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions signature(@NonNull final Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * Scales the requested size by a value between 0 and 1; for example, 0.25 on a 400 x 400
     * target loads 100 x 100.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) final float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, results are neither read from nor put into the memory cache.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions skipMemoryCache(final boolean skipMemoryCache) {
        return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Applies a custom bitmap transformation in place of any earlier one.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions transform(@NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    /**
     * Lets these requests use the unbounded source executor instead of the default pool.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(final boolean isRequired) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(isRequired);
    }

    /**
     * Copies every value set in o over these options, so later applied values win.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions apply(@NonNull final BaseRequestOptions<?> o) {
        return (GlideRequestOptions) super.apply(o);
    }

    /**
     * After lock, further changes copy these options instead of failing, so locked defaults stay
     * unchanged.
     */
    @Override
    @NonNull
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * Crops the image to fill both dimensions, cutting off what extends past them.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    /**
     * Returns an unlocked copy that can be changed freely.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Sets the resource class the source is decoded into.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions decode(@NonNull final Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    /**
     * Sets the disk cache policy for requests using these options.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions diskCacheStrategy(@NonNull final DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Sets how images are scaled down relative to the target size.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions downsample(@NonNull final DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    /**
     * Chooses the video frame to decode, given in microseconds and at least zero.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions frame(@IntRange(from = 0L) final long frameTimeMicros) {
        return (GlideRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * Makes the options immutable; a later change then fails unless autoClone was called first.
     */
    @Override
    @NonNull
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * The optional variants skip the transformation for resource types that cannot be transformed,
     * instead of failing.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }
}
