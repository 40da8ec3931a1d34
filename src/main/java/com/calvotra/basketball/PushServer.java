package com.calvotra.basketball;

import com.calvotra.utils.LogSys;
import com.calvotra.utils.NetworkCenter;
import com.calvotra.utils.PushNetorkIF;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;

/**
 * Sends a notification to a user through the app's push interface, addressed by the pushID that
 * MainActivity stores on the user. Works off the UI thread, one push after another; failures are only logged.
 */
public class PushServer {

    private static final PushServer instance = new PushServer();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static PushServer getInstance() {
        return instance;
    }

    public void sendPush(final ParseUser to, final String text) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    to.fetchIfNeeded();
                    String pushID = to.getString("pushID");
                    if (pushID == null || pushID.equals("")) {
                        return;
                    }
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(NetworkCenter.PUSH_INTERFACE_URL)
                            .build();
                    PushNetorkIF.Push service = retrofit.create(PushNetorkIF.Push.class);
                    Map<String, String> querys = new HashMap<>();
                    querys.put("pushID", pushID);
                    querys.put("text", text);
                    service.push(querys).execute();
                } catch (Exception e) {
                    LogSys.e(e, "push failed");
                }
            }
        });
    }
}
