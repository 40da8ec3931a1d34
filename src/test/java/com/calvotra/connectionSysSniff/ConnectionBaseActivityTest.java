/*
 * Checks that ConnectionBaseActivity passes connectivity changes to onConnectionChange only while
 * it is started. Probe records the state value of each event, and network fakes a change by
 * setting the active network, broadcasting CONNECTIVITY_ACTION and running the main looper.
 */
package com.calvotra.connectionSysSniff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.calvotra.connectionSysSniff.activities.ConnectionBaseActivity;
import com.calvotra.connectionSysSniff.models.ConnectivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionBaseActivityTest {

    public static class Probe extends ConnectionBaseActivity {
        List<Integer> states = new ArrayList<>();

        @Override
        public void onConnectionChange(ConnectivityEvent event) {
            states.add(event.getState().getValue());
        }
    }

    /** Sets the network state and broadcasts the change, as the system does. */
    public static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper so the broadcast reaches the receiver before network returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reportsChangesWhileStartedOnly() {
        // The device is online before the activity starts.
        network(true);
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        Probe probe = controller.get();
        // Three changes arrive while started and one after stop; the expected list has exactly two
        // values, [0, 1], and nothing from the change after stop.
        network(true);
        network(false);
        network(true);
        controller.pause().stop();
        network(false);
        assertEquals("[0, 1]", probe.states.toString());
    }
}
