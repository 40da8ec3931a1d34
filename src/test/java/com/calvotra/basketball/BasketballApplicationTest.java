/*
 * Checks that Robolectric runs the app's BasketballApplication, and that a TeamCell saved through
 * Parse can be found again on the server by its name.
 */
package com.calvotra.basketball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvotra.basketball.mode.TeamCell;
import com.parse.ParseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BasketballApplicationTest {

    @Test
    public void startsAndSavesModelsOnTheServer() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BasketballApplication);
        // A random UUID keeps the name unique across runs, so the query below can only match this
        // team.
        String name = "队" + UUID.randomUUID();
        TeamCell team = new TeamCell();
        team.put(TeamCell.teamName, name);
        team.save();

        TeamCell found = ParseQuery.getQuery(TeamCell.class).whereEqualTo(TeamCell.teamName, name).getFirst();
        assertEquals(team.getObjectId(), found.getObjectId());
    }
}
