package com.calvotra.basketball;

/**
 * Called with the score typed in TeamScoreUpload (digits only).
 */
interface ScoreUpload
{
    void onCheck(String score);
}
