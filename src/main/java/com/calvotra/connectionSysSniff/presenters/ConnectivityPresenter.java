package com.calvotra.connectionSysSniff.presenters;

/**
 * Interface to register the app for network connectivity updates to know if
 * there is connectivity present or not.
 *
 */
public interface ConnectivityPresenter {

    /**
     * Registration call to the implementor of the interface to start receiving
     * network available or not updates.
     */
    void registerForNetworkUpdates();

    /**
     * Used to unregister for network updates from the implementor of the
     * interface.
     */
    void unregisterFromNetworkUpdates();
}
