/*
 * Resolves the launch activity through the package manager, fills in the login fields and clicks
 * login, then waits until either a new activity was requested or a toast appeared. The captured
 * intent drives a MainActivity built by Robolectric, which gets five seconds to fill before print
 * walks its decor view and the same view is drawn into a bitmap. A failed login still writes the
 * text file, holding the toast, before the run fails.
 */
package com.calvotra.basketball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (README), not a test: starts the app from the manifest's launcher, types -Dlogin.user and
 * -Dlogin.password into its form, logs in, then writes what the main screen shows to target/start/main-screen.txt
 * and a picture of it to target/start/main-screen.png. Runs only when named: -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Returns null when the manifest has no launcher entry, and the next line then throws on
        // getComponent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity login = Robolectric.buildActivity(launcher, launch).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(System.getProperty("login.user", ""));
        ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("login.password", ""));
        login.findViewById(R.id.login).performClick();
        // A toast is how a failed login shows itself, so either outcome ends the wait.
        ServerTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || TeamFixtures.toast() != null);

        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        PrintWriter text = new PrintWriter(new File(dir, "main-screen.txt"), "UTF-8");
        // Takes the intent off the shadow's queue; null here means only the toast ended the wait
        // above.
        Intent main = shadowOf(login).getNextStartedActivity();
        if (main == null) {
            text.println("登录未成功: " + TeamFixtures.toast());
            text.close();
            throw new AssertionError("login failed, see target/start/main-screen.txt");
        }
        // Robolectric does not start the requested activity itself, so the screen is built from
        // the captured intent.
        Activity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // waitFor is used as a plain five-second pause here, since the condition depends only on
        // the clock.
        ServerTestSupport.waitFor(() -> System.currentTimeMillis() > end);

        View root = screen.getWindow().getDecorView();
        print(root, text);
        text.close();
        // At the configured w360dp-h640dp and xxhdpi (3x density), the screen is 1080 by 1920
        // pixels, which bounds the decor view's size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        FileOutputStream png = new FileOutputStream(new File(dir, "main-screen.png"));
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        png.close();
    }

    /** Texts of the views on screen, in layout order. */
    private static void print(View view, PrintWriter out) {
        // Returning here also skips the whole subtree, so children of a hidden group are never
        // printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first, with each parent before its children; EditTexts and Buttons are
            // TextViews too, so their text is printed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
