/*
 * The two network states ConnectionBaseActivity derives from the active network; getValue gives
 * each state's int code.
 */
package com.calvotra.connectionSysSniff.models;

/**
 * Network state: 1 connected, 0 not connected.
 */
public enum ConnectivityState {
    CONNECTED(1), DISCONNECTED(0);

    private final int value;

    ConnectivityState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
