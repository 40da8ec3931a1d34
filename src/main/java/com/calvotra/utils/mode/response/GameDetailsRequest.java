package com.calvotra.utils.mode.response;

/**
 * Query of a team's list of played games.
 */
public class GameDetailsRequest {
    private String teamID;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}
