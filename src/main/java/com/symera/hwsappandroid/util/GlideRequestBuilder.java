/*
 * Narrows Glide's RequestBuilder so that every chained call returns GlideRequestBuilder, letting
 * callers keep using its added method names through a chain. Each method delegates to the base
 * method and casts the result. The casts hold because the base methods return this builder or a
 * clone of it, and a clone made by Object.clone keeps the runtime class.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * @see RequestBuilder
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so outside this package instances come only from GlideRequestManager.as.
     */
    GlideRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        // Stores the Glide instance, the owning manager and the class the loaded resource is
        // transcoded to, such as Drawable or Bitmap.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener is told of load success or failure for requests built from this builder.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> listener(
            @Nullable final RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    /**
     * Merges the given options into this builder's options, so values set in requestOptions
     * replace earlier ones of the same kind.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> apply(@NonNull final BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * applyOptionC, applyOptionG and applyOptionI are not overrides. They add new names that call
     * super.centerCrop(), dontAnimate() and fitCenter() and cast the result.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionC() {
        // Crops the image to fill both target dimensions, cutting off whatever extends past them.
        return (GlideRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * The copy can be changed without affecting this builder, so one base request can be reused
     * for several targets.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Tells Glide which resource class to decode the source into before transcoding.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> decode(@NonNull final Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * Chooses what Glide writes to and reads from its disk cache for this request.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull final DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionG() {
        // Turns off the transition animation, so the image appears as soon as it is ready.
        return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    /**
     * Sets how the decoded image is scaled down relative to the target size.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> downsample(
            @NonNull final DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionI() {
        // Scales the whole image to fit inside the target, keeping its aspect ratio, so nothing is
        // cut off.
        return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
    }

    /**
     * The load overloads all accept null models, per their annotations.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable final Uri uri) {
        // Each load overload only records the model; nothing is fetched until into() or a similar
        // terminal call runs.
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable final File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(
            @DrawableRes @RawRes @Nullable final Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable final Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> load(@Nullable final String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    /**
     * Locks the options so they cannot be changed further; unlike the other methods, it returns
     * the same builder rather than a new one to be checked.
     */
    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> lock() {
        return (GlideRequestBuilder<TranscodeType>) super.lock();
    }

    /**
     * The optional variants apply the transformation only where the resource type supports it and
     * skip it silently otherwise.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Loads at a fixed pixel size instead of the target view's measured size.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> override(
            final int overrideWidth, final int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    /**
     * The drawable resource is shown in the target while the load is in progress.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> placeholder(@DrawableRes final int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * Orders this request against others waiting in Glide's queue.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> priority(@NonNull final Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Attaches a typed decoding or encoding option that Glide's components read by key.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> set(
            @NonNull final Option<Y> option, @NonNull final Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
    }

    /**
     * Adds a key to the cache key, so a changed signature forces a fresh load instead of a cache
     * hit.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> signature(@NonNull final Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Loads at a fraction of the target size; for example, 0.5 on a 200 x 100 view requests 100 x
     * 50.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * When true, the result is neither read from nor stored in the memory cache.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(final boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Applies a custom bitmap transformation in place of any earlier one.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(
            @NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Lets this request's source loading use the unbounded executor instead of the default pool.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(final boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(isRequired);
    }
}
