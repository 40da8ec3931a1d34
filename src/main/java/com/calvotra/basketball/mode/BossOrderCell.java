/*
 * Parse subclass for BossOrderCell rows that reads and writes two string columns, teamName and
 * teamColor, through key constants.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("BossOrderCell")
public class BossOrderCell extends ParseObject {

    public static final String teamName = "teamName";

    public String getTeamName(){
        return getString(teamName);
    }
    public void setTeamName(String teamName){
        // The parameter hides the key constant, so the class name is needed to reach the key.
        put(BossOrderCell.teamName,teamName);
    }


    public static final String teamColor = "teamColor";
    public String getTeamColor(){
        return getString(teamColor);
    }
    public void setTeamColor(String teamColor){
        put(BossOrderCell.teamColor,teamColor);
    }
}
