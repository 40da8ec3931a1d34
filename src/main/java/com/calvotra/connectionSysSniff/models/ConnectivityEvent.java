package com.calvotra.connectionSysSniff.models;

/**
 * Delivered to a registered activity when the network state changes.
 */
public class ConnectivityEvent {

    private final ConnectivityState state;

    public ConnectivityEvent(ConnectivityState state) {
        this.state = state;
    }

    public ConnectivityState getState() {
        return state;
    }
}
