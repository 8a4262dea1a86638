/*
 * Loads remote images into ImageViews through GlideRequestManager, but only while the network is
 * reported as available. The URL's text after its last dot decides the path: png, jpg, jpeg, avif,
 * gif and webp are loaded from the URL with a placeholder, and anything else shows the fixed
 * default mipmap without any fetch. The three entry points differ only in their placeholder and in
 * whether caller options are applied.
 */
package com.symera.hwsappandroid.util;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.NetworkHelper;

public class ImageLoaderHelper {
    /**
     * Returns the text after the last dot, lowercased; for example, "img/Photo.JPG" gives "jpg". A
     * URL with no dot gives the whole string, and "a.png?v=1" gives "png?v=1", which matches no
     * supported type.
     */
    private static String getFileExtension(String url) {
        // A null or empty URL gives "", which matches no supported type, so the caller shows the
        // default image.
        if (url == null || url.isEmpty()) {
            return "";
        }
        String str = url.substring(url.lastIndexOf(".") + 1);
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if(Character.isUpperCase(chars[i])){
                chars[i] = Character.toLowerCase(chars[i]);
            }
        }

        return String.valueOf(chars);
    }

    public static void loadImage(String imageUrl, int placeholderResId, ImageView imageView) {
        // When offline, the method returns without touching the view, so the view keeps whatever
        // it showed before.
        if(!NetworkHelper.INSTANCE.isNetworkAvailable()) {
            return;
        }

        String extension = getFileExtension(imageUrl);
        boolean isSupportedImageExtension = extension.equals("png") ||
                extension.equals("jpg") ||
                extension.equals("jpeg") ||
                extension.equals("avif") ||
                extension.equals("gif") ||
                extension.equals("webp");

        RequestBuilder requestBuilder;

        // An unsupported type shows the default mipmap and ignores placeholderResId entirely.
        if (isSupportedImageExtension) {
            // Uses the application context, so the request follows the application's lifecycle
            // rather than a screen's.
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadString(imageUrl)
                    .placeholder(placeholderResId);
        } else {
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadResId(R.mipmap.home_recommend_default);
        }


        // Glide's into replaces any earlier request on the same view, so a recycled view does not
        // show an older load.
        requestBuilder.into(imageView);
    }


    /**
     * Same flow as loadImage, but the placeholder is always the default mipmap.
     */
    public static void loadImageWithDefault(String imageUrl, ImageView imageView) {
        if(!NetworkHelper.INSTANCE.isNetworkAvailable()) {
            return;
        }

        // 获取文件类型
        String extension = getFileExtension(imageUrl);

        Log.d("TAG", "glideasdasasdUrl: "+extension );

        // 检查是否是 Glide 支持加载的文件类型
        boolean isSupportedImageExtension = extension.equals("png") ||
                extension.equals("jpg") ||
                extension.equals("jpeg") ||
                extension.equals("avif") ||
                extension.equals("gif") ||
                extension.equals("webp");

        RequestBuilder requestBuilder;

        if (isSupportedImageExtension) {
            // 使用 Glide 加载支持的图片类型
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadString(imageUrl)
                    .placeholder(R.mipmap.home_recommend_default);
        } else {
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadResId(R.mipmap.home_recommend_default);
        }
        requestBuilder.into(imageView);
    }


    public static void loadImageWithOptions(String imageUrl,RequestOptions requestOptions, ImageView imageView) {
        if(!NetworkHelper.INSTANCE.isNetworkAvailable()) {
            return;
        }

        String extension = getFileExtension(imageUrl);
        // 检查是否是 Glide 支持加载的文件类型
        boolean isSupportedImageExtension = extension.equals("png") ||
                extension.equals("jpg") ||
                extension.equals("jpeg") ||
                extension.equals("avif") ||
                extension.equals("gif") ||
                extension.equals("webp");

        RequestBuilder requestBuilder;

        // The placeholder is set after apply, so it replaces any placeholder that requestOptions
        // carries.
        if (isSupportedImageExtension) {
            // 使用 Glide 加载支持的图片类型
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadString(imageUrl)
                    .apply(requestOptions)
                    .placeholder(R.mipmap.home_recommend_default);
        } else {
            // The fallback ignores requestOptions, so crops or transformations are not applied to
            // the default image.
            requestBuilder = GlideProvider.withContext(MainApplication.getInstance().getApplicationContext())
                    .loadResId(R.mipmap.home_recommend_default);
        }

        requestBuilder.into(imageView);
    }
}
