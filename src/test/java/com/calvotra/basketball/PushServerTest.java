/*
 * Checks that PushServer sends a push only to a user who has a pushID. After two pushes it reads
 * the test server's log file, whose path comes from the server.log system property.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertFalse;

import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class PushServerTest {

    private static String serverLog() throws Exception {
        return new String(Files.readAllBytes(Paths.get(System.getProperty("server.log"))), StandardCharsets.UTF_8);
    }

    @Test
    public void pushesToAUserWithAPushIdAndSkipsOneWithout() throws Exception {
        // Random suffixes keep this run's id and messages from matching lines that earlier runs
        // left in the same log.
        String pushID = "reg-" + UUID.randomUUID();
        ParseUser withId = ServerTestSupport.newUser("推送甲");
        // as MainActivity stores it: pushID, and the user readable by all
        ParseACL acl = new ParseACL(withId);
        acl.setPublicReadAccess(true);
        withId.setACL(acl);
        withId.put("pushID", pushID);
        withId.save();
        ParseUser without = ServerTestSupport.newUser("推送乙");
        final String skipped = "skipped " + UUID.randomUUID();
        final String sent = "队伍已经同意您加入球队 " + UUID.randomUUID();

        // unfetched pointers, as the screens pass them; pushes are sent one after another
        PushServer.getInstance().sendPush(ParseObject.createWithoutData(ParseUser.class, without.getObjectId()), skipped);
        // The user without an id is pushed first. Once the second push's line appears in the log,
        // the first push has been handled, so its absence means it was skipped.
        PushServer.getInstance().sendPush(ParseObject.createWithoutData(ParseUser.class, withId.getObjectId()), sent);

        ServerTestSupport.waitFor(() -> serverLog().contains("push " + pushID + " " + sent));
        assertFalse(serverLog().contains(skipped));
    }
}
