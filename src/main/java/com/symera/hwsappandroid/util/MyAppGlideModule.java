/*
 * Configures the app's generated Glide instance by registering the project's decoders for input
 * streams and byte buffers.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.nio.ByteBuffer;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
    /**
     * Leaves Glide's default builder options unchanged.
     */
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }


    /**
     * prepend places each decoder ahead of Glide's built-in ones for the same source and result
     * types, so these are tried first. The first two join the "Bitmap" bucket and the last two
     * produce image.DecodedImage. All four get the bitmap pool, and the stream-based ones also get
     * the array pool.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, Registry registry) {
        registry.prepend("Bitmap", InputStream.class, Bitmap.class, new decoder.InputStreamBitmapDecoder(glide.getBitmapPool(), glide.getArrayPool()));
        registry.prepend("Bitmap", ByteBuffer.class, Bitmap.class, new decoder.ByteBufferBitmapDecoder(glide.getBitmapPool()));
        registry.prepend(InputStream.class, image.DecodedImage.class, new decoder.InputStreamImageDecoder(glide.getBitmapPool(), glide.getArrayPool()));
        registry.prepend(ByteBuffer.class, image.DecodedImage.class, new decoder.ByteBufferImageDecoder(glide.getBitmapPool()));
    }
}
