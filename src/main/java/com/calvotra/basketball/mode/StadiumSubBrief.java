/*
 * Links a sub-venue's name and ID to its parent stadium and its owning user as a small Parse
 * record; each constant is a column key used by one getter/setter pair.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("StadiumSubBrief")
public class StadiumSubBrief extends ParseObject {
    public static final String subName = "subName";
    public String getSubName(){
        return getString(subName);
    }
    public void setSubName(String v){
        put(subName, v);
    }

    public static final String subID = "subID";
    public String getSubID(){
        return getString(subID);
    }
    public void setSubID(String v){
        put(subID, v);
    }

    public static final String user = "user";
    public ParseUser getUser() {
        return getParseUser(user);
    }
    public void setUser(ParseUser v) {
        put(user, v);
    }

    public static final String stadium = "stadium";
    /**
     * The cast succeeds only when StadiumModelInfo is registered as a Parse subclass; otherwise it
     * throws ClassCastException.
     */
    public StadiumModelInfo getStadium() { return (StadiumModelInfo)getParseObject(stadium); }
    public void setStadium(StadiumModelInfo v){
        put(stadium, v);
    }
}
