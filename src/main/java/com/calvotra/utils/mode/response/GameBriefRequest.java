package com.calvotra.utils.mode.response;

/**
 * Query of a team's game statistics (win, equal, lose counts).
 */
public class GameBriefRequest {
    private String teamID;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }
}
