/*
 * Drives the login form under Robolectric against the Parse server. Each test gets a user name,
 * fills both fields and clicks through logIn, then checks the screen that was started, the toast
 * shown and who the current Parse user is. logIn logs out first, so the form always starts with no
 * session.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Logs out before setup because a session left by newUser would still be current, and
     * getCurrentUser checks would then see that old user instead of the result of this login.
     */
    private static LoginActivity logIn(String name, String password) {
        ParseUser.logOut();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.user_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void logsInAndOpensTheMainScreenForResult() throws Exception {
        String name = ServerTestSupport.newUser("登录").getUsername();
        final LoginActivity login = logIn(name, "secret");
        // The login answers asynchronously, so the test polls until a started activity is recorded
        // before it reads one.
        ServerTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(name, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void wrongPasswordShowsWhyAndStaysOnTheForm() throws Exception {
        String name = ServerTestSupport.newUser("登录").getUsername();
        final LoginActivity login = logIn(name, "wrong");
        ServerTestSupport.waitFor(() -> TeamFixtures.toast() != null);

        assertTrue(TeamFixtures.toast(), TeamFixtures.toast().startsWith("登录失败："));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void emptyFieldsGetATip() {
        // The empty password is refused without waiting, so the tip toast is already there when it
        // is read on the next line.
        LoginActivity login = logIn("someone", "");

        assertEquals("请输入用户名和密码", TeamFixtures.toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
