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
     * Package-private, so outside this package instances come only from GlideRequestManager.e.
     */
    GlideRequestBuilder(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener may be null, per the annotation.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> l0(
            @Nullable final RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.l0(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> a(@NonNull final BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * applyOptionC, applyOptionG and applyOptionI are not overrides. They add new names that call
     * super.c(), g() and i() and cast the result.
     */
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionC() {
        return (GlideRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> e(@NonNull final Class<?> resourceClass) {
        return (GlideRequestBuilder<TranscodeType>) super.e(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> f(@NonNull final DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(strategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionG() {
        return (GlideRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> h(
            @NonNull final DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.h(downsampleStrategy);
    }

    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> applyOptionI() {
        return (GlideRequestBuilder<TranscodeType>) super.i();
    }

    /**
     * y0, z0, A0, B0 and C0 all accept null models, per their annotations.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> y0(@Nullable final Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.y0(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> z0(@Nullable final File file) {
        return (GlideRequestBuilder<TranscodeType>) super.z0(file);
    }

    /**
     * The id is annotated as either a drawable or a raw resource.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> A0(
            @DrawableRes @RawRes @Nullable final Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.A0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> B0(@Nullable final Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.B0(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> C0(@Nullable final String string) {
        return (GlideRequestBuilder<TranscodeType>) super.C0(string);
    }

    @Override
    @NonNull
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> S() {
        return (GlideRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> V(
            final int overrideWidth, final int overrideHeight) {
        return (GlideRequestBuilder<TranscodeType>) super.V(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> W(@DrawableRes final int resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.W(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> X(@NonNull final Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.X(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequestBuilder<TranscodeType> c0(
            @NonNull final Option<Y> option, @NonNull final Y value) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> d0(@NonNull final Key signature) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(signature);
    }

    /**
     * The annotation limits the argument to the range 0 to 1.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> e0(
            @FloatRange(from = 0, to = 1) final float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> f0(final boolean skipMemoryCache) {
        return (GlideRequestBuilder<TranscodeType>) super.f0(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> g0(
            @NonNull final Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.g0(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<TranscodeType> k0(final boolean isRequired) {
        return (GlideRequestBuilder<TranscodeType>) super.k0(isRequired);
    }
}
