/*
 * Describes one bookable session of a stadium as a Parse-backed record. Each string constant is a
 * column key, and each getter/setter pair reads or writes that column through ParseObject's typed
 * accessors, so values stay in the object's field map until it is saved. The nested enums pair a
 * numeric code with a Chinese label and a mutable hit flag. The record itself stores only plain
 * ints, with the matching labels in separate description columns, so a code and its label must be
 * written together. The repeat schedule is kept as seven 0/1 day columns: uploadRepeatMode fills
 * them from a Week list, getWeekFromMode rebuilds the list, and weekTranslate2String turns them
 * into a display label.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//场馆某特定场次描述
@ParseClassName("StadiumModelCell")
public class StadiumModelCell extends ParseObject {
    /**
     * Days used to build and read the repeat schedule; uploadRepeatMode and getWeekFromMode
     * compare constants by identity and never read getValue().
     */
    public enum Week {
        Sunday(1),
        Monday(1),
        Tuesday(1),
        Wednesday(1),
        Thursday(1),
        Friday(1),
        Saturday(1);

        private int value;
        /**
         * False until setHit is called; enum constants are single shared instances, so a flag set
         * anywhere is seen by every other user of that constant.
         */
        private boolean hit;
        Week(int v){
            value = v;
            hit = false;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
    }
    /**
     * Indoor/outdoor choice: getValue() is the int code for the stadiumType column and getDesc()
     * the label for stadiumTypeDesc, the same pattern as FiledType and JudgeType.
     */
    public enum StadiumType {
        Room(0, "室内"),
        Wild(1, "室外");
        private int value;
        private boolean hit;
        private String desc;
        StadiumType(int v, String s){
            value = v;
            hit = false;
            desc = s;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
        public String getDesc(){
            return desc;
        }
        /**
         * Changes the label on the shared constant itself, so every later getDesc() call anywhere
         * in the process returns the new text.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    public enum FiledType {
        Half(0, "半场"),
        Full(1, "全场");
        private int value;
        private boolean hit;
        private String desc;
        FiledType(int v, String s){
            value = v;
            hit = false;
            desc = s;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
        public String getDesc(){
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    public enum JudgeType {
        Need(0, "需要"),
        NoNeed(1, "不需要");
        private int value;
        private boolean hit;
        private String desc;
        JudgeType(int v, String s){
            value = v;
            hit = false;
            desc = s;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
        public String getDesc(){
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    /**
     * The codes do not follow declaration order: NoRecommend is declared first but has value 1, so
     * getValue() and ordinal() disagree for both constants.
     */
    public enum SearchType {
        NoRecommend(1, "普通"),
        Recommend(0, "推荐");
        private int value;
        private boolean hit;
        private String desc;
        SearchType(int v, String s){
            value = v;
            hit = false;
            desc = s;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
        public String getDesc(){
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    /**
     * None carries -1, which lies outside the 1–3 range used by the three real deposit choices.
     */
    public enum DepositType {
        NoDesposit(1, "不收订金"),
        RefoundDesposit(2, "开赛前24小时可退"),
        Desposit(3, "不可退"),
        None(-1, "没选择");
        private int value;
        private boolean hit;
        private String desc;
        DepositType(int v, String s){
            value = v;
            hit = false;
            desc = s;
        }
        public int getValue(){
            return value;
        }
        public boolean getHit(){
            return hit;
        }
        public void setHit(boolean h){
            hit = h;
        }
        public String getDesc(){
            return desc;
        }
        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
    public static final String mainStadium = "mainStadium";
    public StadiumModelInfo getMainStadium(){
        // The cast only succeeds when StadiumModelInfo is registered as a Parse subclass;
        // otherwise a plain ParseObject comes back and the cast throws ClassCastException.
        return (StadiumModelInfo)getParseObject(mainStadium);
    }
    public void setMainStadium(StadiumModelInfo v){
        put(mainStadium, v);
    }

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

    /**
     * Price and opening are stored as free text rather than numbers, so no arithmetic or range
     * check is applied here.
     */
    public static final String price = "price";
    public String getPrice(){
        return getString(price);
    }
    public void setPrice(String v){
        put(price, v);
    }

    public static final String openning = "openning";
    public String getOpenning(){
        return getString(openning);
    }
    public void setOpenning(String v){
        put(openning, v);
    }

    /**
     * The stadium, field and judge type columns hold raw ints; each label lives in its own
     * description column and is never derived from the int here.
     */
    public static final String stadiumType = "stadiumType";
    public int getStadiumType(){
        return getInt(stadiumType);
    }
    public void setStadiumType(int v){
        put(stadiumType, v);
    }

    public static final String fieldType = "fieldType";
    public int getFieldType(){
        return getInt(fieldType);
    }
    public void setFieldType(int v){
        put(fieldType, v);
    }

    public static final String judgeType = "judgeType";
    public int getJudgeType(){
        return getInt(judgeType);
    }
    public void setJudgeType(int v){
        put(judgeType, v);
    }

    public static final String stadiumTypeDesc = "stadiumTypeDesc";
    public String getStadiumTypeDesc(){
        return getString(stadiumTypeDesc);
    }
    public void setStadiumTypeDesc(String v){
        put(stadiumTypeDesc, v);
    }

    public static final String fieldTypeDesc = "fieldTypeDesc";
    public String getFieldTypeDesc(){
        return getString(fieldTypeDesc);
    }
    public void setFieldTypeDesc(String v){
        put(fieldTypeDesc, v);
    }

    public static final String judgeTypeDesc = "judgeTypeDesc";
    public String getJudgeTypeDesc(){
        return getString(judgeTypeDesc);
    }
    public void setJudgeTypeDesc(String v){
        put(judgeTypeDesc, v);
    }

    public static final String startMin = "startMin";
    public int getStartMin(){
        return getInt(startMin);
    }
    public void setStartMin(int v){
        put(startMin, v);
    }

    public static final String endMin = "endMin";
    public int getEndMin(){
        return getInt(endMin);
    }
    public void setEndMin(int v){
        put(endMin, v);
    }

    public static final String searchType = "searchType";
    public int getSearchType(){
        return getInt(searchType);
    }
    public void setSearchType(int v){
        put(searchType, v);
    }

    public static final String searchTypeDesc = "searchTypeDesc";
    public String getSearchTypeDesc(){
        return getString(searchTypeDesc);
    }
    public void setSearchTypeDesc(String v){
        put(searchTypeDesc, v);
    }

    //0 == false; 1 == true
    public static final String monday = "monday";
    public int getMonday(){
        return getInt(monday);
    }
    public void setMonday(int v){
        put(monday, v);
    }

    public static final String tuesday = "tuesday";
    public int getTuesday(){
        return getInt(tuesday);
    }
    public void setTuesday(int v){
        put(tuesday, v);
    }

    public static final String wednesday = "wednesday";
    public int getWednesday(){
        return getInt(wednesday);
    }
    public void setWednesday(int v){
        put(wednesday, v);
    }

    public static final String thursday = "thursday";
    public int getThursday(){
        return getInt(thursday);
    }
    public void setThursday(int v){
        put(thursday, v);
    }

    public static final String friday = "friday";
    public int getFriday(){
        return getInt(friday);
    }
    public void setFriday(int v){
        put(friday, v);
    }

    public static final String saturday = "saturday";
    public int getSaturday(){
        return getInt(saturday);
    }
    public void setSaturday(int v){
        put(saturday, v);
    }

    public static final String sunday = "sunday";
    public int getSunday(){
        return getInt(sunday);
    }
    public void setSunday(int v){
        put(sunday, v);
    }

    public static final String duration = "duration";
    public int getDuration(){
        return getInt(duration);
    }
    public void setDuration(int v){
        put(duration, v);
    }

    public static final String durationDesc = "durationDesc";
    public String getDurationDesc(){
        return getString(durationDesc);
    }
    public void setDurationDesc(String v){
        put(durationDesc, v);
    }

    public static final String leftRoom = "leftRoom";
    public int getLeftRoom(){
        return getInt(leftRoom);
    }
    public void setLeftRoom(int v){
        put(leftRoom, v);
    }

    public static final String menu = "menu";
    /**
     * getList does not check element types, so the List<String> returned is an unchecked view of
     * whatever list was stored under menu.
     */
    public List<String> getMenu(){
        return getList(menu);
    }
    public void setMenu(List<String> v){
        put(menu, v);
    }

    public static final String user = "user";
    public ParseUser getUser() {
        return getParseUser(user);
    }
    public void setUser(ParseUser v) {
        put(user, v);
    }

    public static final String endTime = "endTime";
    public Date getEndTime(){
        return getDate(endTime);
    }
    public void setEndTime(Date v){
        put(endTime, v);
    }

    public static final String startTime = "startTime";
    public Date getStartTime(){
        return getDate(startTime);
    }
    public void setStartTime(Date v){
        put(startTime, v);
    }

    /**
     * The limit window is stored separately from startTime and endTime; nothing here keeps the
     * four dates ordered or related.
     */
    public static final String limitStartTime = "limitStartTime";
    public Date getLimitStartTime(){
        return getDate(limitStartTime);
    }
    public void setLimitStartTime(Date v){
        put(limitStartTime, v);
    }

    public static final String limitEndTime = "limitEndTime";
    public Date getLimitEndTime(){
        return getDate(limitEndTime);
    }
    public void setLimitEndTime(Date v){
        put(limitEndTime, v);
    }

    public static final String startTimeDesc = "startTimeDesc";
    public String getStartTimeDesc(){
        return getString(startTimeDesc);
    }
    public void setStartTimeDesc(String v){
        put(startTimeDesc, v);
    }

    public static final String endTimeDesc = "endTimeDesc";
    public String getEndTimeDesc(){
        return getString(endTimeDesc);
    }
    public void setEndTimeDesc(String v){
        put(endTimeDesc, v);
    }

    //保存重复选项
    public void uploadRepeatMode(ArrayList<Week> days, StadiumModelCell cell){
        // Writes to the cell argument, not to this object. Each of the seven day columns becomes 1
        // if its day is in days and 0 otherwise, so an empty list clears every day and duplicates
        // change nothing. Example: [Monday, Friday] sets monday and friday to 1 and the other five
        // to 0. days must be non-null.
        if(days.contains(StadiumModelCell.Week.Monday)){
            cell.setMonday(1);
        }else{
            cell.setMonday(0);
        }
        if(days.contains(StadiumModelCell.Week.Tuesday)){
            cell.setTuesday(1);
        }else{
            cell.setTuesday(0);
        }
        if(days.contains(StadiumModelCell.Week.Wednesday)){
            cell.setWednesday(1);
        }else{
            cell.setWednesday(0);
        }
        if(days.contains(StadiumModelCell.Week.Thursday)){
            cell.setThursday(1);
        }else{
            cell.setThursday(0);
        }
        if(days.contains(StadiumModelCell.Week.Friday)){
            cell.setFriday(1);
        }else{
            cell.setFriday(0);
        }
        if(days.contains(StadiumModelCell.Week.Saturday)){
            cell.setSaturday(1);
        }else{
            cell.setSaturday(0);
        }
        if(days.contains(StadiumModelCell.Week.Sunday)){
            cell.setSunday(1);
        }else{
            cell.setSunday(0);
        }
    }

    public ArrayList<Week> getWeekFromMode(){
        // Rebuilds the list in Monday-to-Sunday order, whatever order the days were saved in or
        // declared in the enum; a column adds its day only when it equals exactly 1. With no day
        // set the result is an empty list, never null.
        ArrayList<Week> days = new ArrayList<Week>();

        if(getMonday() == 1){
            days.add(Week.Monday);
        }
        if(getTuesday() == 1){
            days.add(Week.Tuesday);
        }
        if(getWednesday() == 1){
            days.add(Week.Wednesday);
        }
        if(getThursday() == 1){
            days.add(Week.Thursday);
        }
        if(getFriday() == 1){
            days.add(Week.Friday);
        }
        if(getSaturday() == 1){
            days.add(Week.Saturday);
        }
        if(getSunday() == 1){
            days.add(Week.Sunday);
        }
        return days;
    }

    /**
     * Wraps each path in a ParseFile and starts its upload with saveInBackground, then returns the
     * list at once, so the files may still be uploading when the caller uses it. A null or empty
     * input returns null rather than an empty list.
     */
    List<ParseFile> translateStadiumImage(ArrayList<String> sampleFileName){
        List<ParseFile> files = new ArrayList<ParseFile>();
        if(sampleFileName == null || sampleFileName.size() == 0){
            files = null;
            return files;
        }
        for(String fileName: sampleFileName){


            File file = new File(fileName);
            ParseFile fileNew = new ParseFile(file);

            files.add(fileNew);

            fileNew.saveInBackground();
        }
        return files;
    }

    /**
     * Checks fixed patterns first: all seven days give "每天"; Monday to Friday alone give "工作日";
     * Monday to Friday plus exactly one weekend day give "工作日" followed by that day; Saturday and
     * Sunday alone give "周末 ". Any other mix lists each set day with a trailing space, folding
     * Saturday and Sunday into "周末" when both are set.
     */
    public String weekTranslate2String(){
        String weekStr = "";

        if(getMonday() == 1 && getTuesday() == 1 && getWednesday() == 1 && getThursday() == 1 && getFriday() == 1 && getSaturday() == 1 && getSunday() == 1){
            weekStr = "每天";
        }else if (getMonday() == 1 && getTuesday() == 1 && getWednesday() == 1 && getThursday() == 1 && getFriday() == 1 && getSaturday() != 1 && getSunday() != 1){
            weekStr = "工作日";
        }else if (getMonday() == 1 && getTuesday() == 1 && getWednesday() == 1 && getThursday() == 1 && getFriday() == 1 && getSaturday() == 1 && getSunday() != 1){
            weekStr = "工作日 周六";
        }
        else if (getMonday() == 1 && getTuesday() == 1 && getWednesday() == 1 && getThursday() == 1 && getFriday() == 1 && getSaturday() != 1 && getSunday() == 1){
            weekStr = "工作日 周日";
        }
        else if(getMonday() != 1 && getTuesday() != 1 && getWednesday() != 1 && getThursday() != 1 && getFriday() != 1 && getSaturday() == 1 && getSunday() == 1){
            weekStr = "周末 ";
        }
        else {
            // Assigning instead of appending is equivalent here because the label is still empty.
            // Example: Monday, Wednesday, Saturday and Sunday set gives "周一 周三 周末"; Tuesday alone
            // gives "周二 "; no day set gives an empty string.
            if(getMonday() == 1){
                weekStr = "周一 ";
            }
            if(getTuesday() == 1){
                weekStr += "周二 ";
            }
            if(getWednesday() == 1){
                weekStr += "周三 ";
            }
            if(getThursday() == 1){
                weekStr += "周四 ";
            }
            if(getFriday() == 1){
                weekStr += "周五 ";
            }
            if(getSaturday() == 1 && getSunday() == 1){
                weekStr += "周末";
            }else {
                if (getSaturday() == 1) {
                    weekStr += "周六 ";
                }
                if (getSunday() == 1) {
                    weekStr += "周日";
                }
            }
        }

        return  weekStr;
    }

    /**
     * Wall-clock minutes past midnight in the default time zone, with seconds and milliseconds
     * dropped. Example: 14:30:45 gives 60 * 14 + 30 = 870, so results range from 0 to 1439. d must
     * be non-null.
     */
    public static int translateDate2Mins(Date d){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int Minute = calendar.get(Calendar.MINUTE);

        return 60 * hour + Minute;
    }

}
