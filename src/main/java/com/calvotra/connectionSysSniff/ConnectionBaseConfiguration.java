/*
 * Immutable holder of the Context that the connectivity watcher registers its receivers with; it
 * can only be built through Builder.
 */
package com.calvotra.connectionSysSniff;

import android.content.Context;

/**
 * Configuration of the connectivity watcher: the application context it registers receivers with.
 */
public class ConnectionBaseConfiguration {

    private final Context context;

    private ConnectionBaseConfiguration(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            // Keeps the application context, not the one passed in, so a configuration held by the
            // ConnectionBase singleton does not keep an Activity alive.
            this.context = context.getApplicationContext();
        }

        public ConnectionBaseConfiguration build() {
            return new ConnectionBaseConfiguration(this);
        }
    }
}
