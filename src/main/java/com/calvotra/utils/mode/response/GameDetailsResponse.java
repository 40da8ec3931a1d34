package com.calvotra.utils.mode.response;

/**
 * One played game of a team, as the statistic interface answers it. state 1: the team won.
 */
public class GameDetailsResponse {
    private String teamName;
    private int teamScore;
    private String peerTeamID;
    private String peerTeamName;
    private int peerTeamScore;
    private String playTime;
    private int state;

    public String getTeamName() {
        return teamName;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public String getPeerTeamID() {
        return peerTeamID;
    }

    public String getPeerTeamName() {
        return peerTeamName;
    }

    public int getPeerTeamScore() {
        return peerTeamScore;
    }

    public String getPlayTime() {
        return playTime;
    }

    public int getState() {
        return state;
    }
}
