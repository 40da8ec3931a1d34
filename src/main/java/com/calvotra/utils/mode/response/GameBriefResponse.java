package com.calvotra.utils.mode.response;

/**
 * A team's game counts, as the statistic interface answers them.
 */
public class GameBriefResponse {
    private int win;
    private int equal;
    private int lose;

    public int getWin() {
        return win;
    }

    public int getEqual() {
        return equal;
    }

    public int getLose() {
        return lose;
    }
}
