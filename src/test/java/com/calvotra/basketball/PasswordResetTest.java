/*
 * Checks end to end that NetworkCenter.isUser sets a new password for a signed-out user on the
 * server: inside the Retrofit callback it asserts that the password stays out of the request URL,
 * and then it proves the change by signing in with that password.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvotra.utils.NetworkCenter;
import com.calvotra.utils.mode.response.UserResetResponse;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void resetGivesTheUserTheNewPassword() throws Exception {
        String name = ServerTestSupport.newUser("重置").getUsername();
        ParseUser.logOut();
        // The callback runs off the test thread, so the response is handed over through an atomic
        // reference that the wait below polls.
        final AtomicReference<Response<UserResetResponse>> answer = new AtomicReference<>();
        NetworkCenter.getInstance().isUser("new-secret", name, new Callback<UserResetResponse>() {
            @Override
            public void onResponse(Call<UserResetResponse> call, Response<UserResetResponse> response) {
                // the password travels in the body, not in the URL
                assertFalse(call.request().url().toString().contains("new-secret"));
                answer.set(response);
            }

            // A failed call leaves the reference null, so the wait never ends with a success to
            // check.
            @Override
            public void onFailure(Call<UserResetResponse> call, Throwable t) {
            }
        });
        ServerTestSupport.waitFor(() -> answer.get() != null);

        assertTrue(answer.get().isSuccessful());
        assertEquals(name, ParseUser.logIn(name, "new-secret").getUsername());
    }
}
