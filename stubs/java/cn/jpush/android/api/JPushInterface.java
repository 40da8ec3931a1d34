package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush client SDK, a push service that is not served: no device registration happens. After
 * init() it answers a registration id made once for this install and kept in the app's preferences; "" before.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static boolean initialised;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("registrationID")) {
            prefs.edit().putString("registrationID", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialised = true;
    }

    public static String getRegistrationID(Context context) {
        if (!initialised) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registrationID", "");
    }
}
