/*
 * Base activity that samples the active network from ConnectivityManager and calls
 * onConnectionChange when that sample flips between connected and disconnected. Receiver
 * registration follows the start and stop lifecycle. The receiver and the service lookup both use
 * the application Context held by ConnectionBase, so ConnectionBase must be initialised before any
 * instance starts.
 */
package com.calvotra.connectionSysSniff.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;

import com.calvotra.connectionSysSniff.ConnectionBase;
import com.calvotra.connectionSysSniff.models.ConnectivityEvent;
import com.calvotra.connectionSysSniff.models.ConnectivityState;
import com.calvotra.connectionSysSniff.presenters.ConnectivityPresenter;

/**
 * Activity that is told of network state changes while it is started: it registers in onStart,
 * unregisters in onStop and calls onConnectionChange when the state differs from the last one it saw.
 */
public class ConnectionBaseActivity extends AppCompatActivity implements ConnectivityPresenter {

    /**
     * Null until the first sample; update compares each new sample with it, so only a real
     * transition produces an event.
     */
    private ConnectivityState lastState;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        registerForNetworkUpdates();
    }

    @Override
    protected void onStop() {
        unregisterFromNetworkUpdates();
        super.onStop();
    }

    @Override
    public void registerForNetworkUpdates() {
        // Samples once before registering so lastState holds the current state, and a broadcast
        // that reports the same state fires no event.
        update();
        context().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unregisterFromNetworkUpdates() {
        context().unregisterReceiver(receiver);
    }

    /**
     * Called on the main thread when the network state changes.
     */
    public void onConnectionChange(ConnectivityEvent event) {
    }

    /**
     * Register and unregister both go through this same application Context, which the receiver
     * must be removed from.
     */
    private Context context() {
        return ConnectionBase.getInstance().getConfiguration().getContext();
    }

    private void update() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as DISCONNECTED.
        ConnectivityState state = info != null && info.isConnected()
                ? ConnectivityState.CONNECTED : ConnectivityState.DISCONNECTED;
        ConnectivityState previous = lastState;
        lastState = state;
        // The first sample only records the state. Because lastState survives stop and start, a
        // change that happened while stopped is reported on the next onStart. For example,
        // DISCONNECTED then CONNECTED fires one CONNECTED event, while CONNECTED twice fires none.
        if (previous != null && previous != state) {
            onConnectionChange(new ConnectivityEvent(state));
        }
    }
}
