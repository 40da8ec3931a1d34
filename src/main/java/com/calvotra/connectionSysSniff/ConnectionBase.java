package com.calvotra.connectionSysSniff;

/**
 * Holds the connectivity watcher's configuration, set once when the application starts.
 */
public class ConnectionBase {

    private static final ConnectionBase instance = new ConnectionBase();
    private ConnectionBaseConfiguration configuration;

    public static ConnectionBase getInstance() {
        return instance;
    }

    public void init(ConnectionBaseConfiguration configuration) {
        this.configuration = configuration;
    }

    public ConnectionBaseConfiguration getConfiguration() {
        return configuration;
    }
}
