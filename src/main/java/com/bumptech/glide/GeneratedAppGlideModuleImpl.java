/*
 * Glide's generated entry point for the app's module. applyOptions, registerComponents and
 * isManifestParsingEnabled all forward to one MyAppGlideModule instance. No library modules are
 * excluded. The request-manager factory builds GlideRequestManager, so Glide.with returns that
 * subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.symera.hwsappandroid.util.GlideRequestManager;
import com.symera.hwsappandroid.util.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for MyAppGlideModule (Glide loads it by name): it runs
 * the module and makes Glide.with return GlideRequestManager, as GlideProvider expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // Empty: no library GlideModule is skipped.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits RequestManagerFactory.build, which Glide calls whenever
        // it needs a new request manager.
        return GlideRequestManager::new;
    }
}
