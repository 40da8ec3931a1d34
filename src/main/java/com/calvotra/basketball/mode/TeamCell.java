/*
 * Typed accessors for a team record kept as a Parse object of class TeamCell. Each getter and
 * setter reads or writes one field of the object's key-value map through the ParseObject get and
 * put methods, keyed by the string constants below, so those constant values must match the
 * server's column names. Setters change only the local object, and nothing reaches the server
 * until the caller saves it. Numeric fields go through getInt, which gives 0 for a missing key,
 * while text, file, user and list fields give null when the key is absent.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

// db: {'objectId', 'teamName','averageAge','averageTall','averageWeight','merit','badge','creator','intro','starIntro','gameRound','bornTime','teamColor','teamColorOpts','photos','staffCount','homeTown'}

@ParseClassName("TeamCell")
public class TeamCell extends ParseObject {

    /**
     * Column-name keys: the accessors use only these constants, so changing a string value here
     * moves reads and writes to a different server column, while renaming the Java constant alone
     * changes nothing stored.
     */
    public static final String teamName="teamName";                             // String
    public static final String averageAge="averageAge";                         // Int
    public static final String averageTall="averageTall";                       // Int
    public static final String averageWeight="averageWeight";                   // Int
    public static final String merit="merit";                                   // String = 功绩
    public static final String badge="badge";                                   // ParseFile
    public static final String creator="creator";                               // ParseUser
    public static final String intro="intro";                                   // String
    public static final String starIntro="starIntro";                           // String
    public static final String gameRound="gameRound";                           // int
    /**
     * Stored as a String, not a Date, so no parsing, validation or ordering happens here; whatever
     * text the setter receives is what the getter returns.
     */
    public static final String bornTime="bornTime";                             // String
    public static final String teamColor="teamColor";                           // String
    public static final String teamColorOpts="teamColorOpts";                   // String list,eg. 粉红和蓝色相间
    public static final String photos="photos";                                 // ParseFile list
    public static final String staffCount="staffCount";                         // int 队员数量
    public static final String homeTown="homeTown";                             // 所在地



    public String getTeamName() {
        return  getString(TeamCell.teamName);
    }

    public void setTeamName(String name) {
        put(TeamCell.teamName, name);
    }

    /**
     * getInt gives 0 both for an unset field and for a stored 0, so an average of 0 cannot be told
     * apart from a missing one through this getter.
     */
    public int getAverageAge() {
        return  getInt(TeamCell.averageAge);
    }

    public void setAverageAge(int age) {
        put(TeamCell.averageAge, age);
    }

    public int getAverageTall() {
        return  getInt(TeamCell.averageTall);
    }

    public void setAverageTall(int tall) {
        put(TeamCell.averageTall, tall);
    }

    public int getAverageWeight() {
        return  getInt(TeamCell.averageWeight);
    }

    public void setAverageWeight(int weight) {
        put(TeamCell.averageWeight, weight);
    }

    public String getMerit() {
        return  getString(TeamCell.merit);
    }

    public void setMerit(String merit) {put(TeamCell.merit, merit);
    }

    public String getIntro() {
        return getString(TeamCell.intro);
    }

    public void setIntro(String intro) {
        put(TeamCell.intro, intro);
    }

    public String getStarIntro() {return  getString(TeamCell.starIntro);}

    public void setStarIntro(String starIntro) {
        put(TeamCell.starIntro, starIntro);
    }

    public String getTeamColor() {
        return getString(TeamCell.teamColor);
    }

    public void setTeamColor(String color) {
        put(TeamCell.teamColor, color);
    }

    public int getStaffCount() {
        return getInt(TeamCell.staffCount);
    }

    public void setStaffCount(int count) {
        put(TeamCell.staffCount, count);
    }

    public ParseFile getBadge() {
        return getParseFile(TeamCell.badge);
    }

    public void setBadge(ParseFile badge) {
        put(TeamCell.badge, badge);
    }

    /**
     * Returns the linked user pointer; unless the query included or fetched it, only its objectId
     * is filled in and other user fields are not yet available.
     */
    public ParseUser getCreator() {
        return getParseUser(TeamCell.creator);
    }

    public void setCreator(ParseUser user) {
        put(TeamCell.creator, user);
    }

    public int getGameRound() {
        return getInt(TeamCell.gameRound);
    }

    public void setGameRound(int count) {
        put(TeamCell.gameRound, count);
    }

    public String getBornTime() {
        return getString(TeamCell.bornTime);
    }

    public void setBornTime(String date) {
        put(TeamCell.bornTime, date);
    }

    public String getHomeTown() {
        return getString(TeamCell.homeTown);
    }

    public void setHomeTown(String hometown) {
        put(TeamCell.homeTown, hometown);
    }

    /**
     * getList's result is cast unchecked to List<String>, so a stored element of another type
     * fails only where it is later read as a String.
     */
    public List<String> getTeamColorOpts() {
        return getList(TeamCell.teamColorOpts);
    }

    public void setTeamColorOpts(List<String> opts) {
        put(TeamCell.teamColorOpts, opts);
    }

    public List<ParseFile> getPhotos() {
        return getList(TeamCell.photos);
    }

    public void setPhotos(List<ParseFile> photos) {
        put(TeamCell.photos, photos);
    }

}
