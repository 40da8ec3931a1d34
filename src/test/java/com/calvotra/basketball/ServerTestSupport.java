package com.calvotra.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.UUID;
import java.util.concurrent.Callable;

/** Helpers for tests that run the app's code against the local servers (stubs/run). */
public class ServerTestSupport {

    /** Signs up and logs in a new user with a complete profile. */
    public static ParseUser newUser(String nikername) throws ParseException {
        ParseUser user = new ParseUser();
        user.setUsername(nikername + "-" + UUID.randomUUID());
        user.setPassword("secret");
        user.put("nikername", nikername);
        user.put("infoIsOk", 1);
        user.put("age", 20);
        user.put("tall", "180");
        user.put("weight", "75");
        user.signUp();
        return user;
    }

    /** Runs the main looper (where Parse posts its callbacks) until the condition holds, for at most 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
