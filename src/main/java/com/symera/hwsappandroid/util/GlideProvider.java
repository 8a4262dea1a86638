/*
 * Gets Glide's request manager for a Context or View and casts it to GlideRequestManager. The cast
 * succeeds only when Glide is set up to create that subclass.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class GlideProvider {
    @NonNull
    public static GlideRequestManager withContext(@NonNull Context context) {
        return (GlideRequestManager) Glide.with(context);
    }

    @NonNull
    public static GlideRequestManager withView(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }
}
