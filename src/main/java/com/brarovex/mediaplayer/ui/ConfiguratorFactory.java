/*
 * Lazily creates one process-wide Configurator. createConfigurator must run before
 * getConfigurator, which otherwise throws IllegalStateException.
 */
package com.brarovex.mediaplayer.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class ConfiguratorFactory {
    private static Configurator instance;

    public static Configurator getConfigurator() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("getConfigurator(Context ctx, boolean strict) have not been called");
    }

    public static Configurator createConfigurator(Context ctx, boolean strict) {
        // Later calls return the first instance and ignore their ctx and strict arguments.
        if (instance == null) {
            boolean supported = false;
            // From API 11 the Honeycomb variant is tried first; a RuntimeException from its
            // constructor falls back to the default.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    instance = new HoneycombConfigurator(ctx, strict);
                    supported = true;
                } catch (RuntimeException e) {
                }
            }
            if (!supported) {
                try {
                    // The default needs Configuration.SCREENLAYOUT_SIZE_MASK; if the field is
                    // missing, creation fails with UnsupportedOperationException.
                    Configuration.class.getDeclaredField("SCREENLAYOUT_SIZE_MASK");
                    instance = new DefaultConfigurator(ctx, strict);
                } catch (NoSuchFieldException e) {
                    throw new UnsupportedOperationException();
                }
            }
        }
        return instance;
    }
}
