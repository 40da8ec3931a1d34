/*
 * Holds string key names for player profile fields, plus enums for the position and gender codes
 * those fields store. The class itself holds no record data; other code uses the constants as
 * keys.
 */
package com.calvotra.basketball.mode;

public class SelfInfo {
    /**
     * The key string differs from the constant's name, so code must use the constant's value as
     * the key.
     */
    public static final String name = "nikername";
    public static final String gender = "genderType";
    public static final String genderDesc = "genderDesc";
    public static final String icon = "icon";
    public static final String tall = "tall";
    public static final String weight = "weight";
    public static final String position = "position";
    public static final String positionDesc = "positionDesc";
    public static final String tags = "tags";
    public static final String username = "username";
    public static final String infoIsOk = "infoIsOk";
    public static final String birthday = "birthday";
    public static final String age = "age";
    public static final String fee = "fee";
    public static final String hometown = "hometown";
    public static final String birthdayDesc = "birthdayDesc";
    /**
     * pushID and selectedTags are just key names here; nothing in this class reads or writes them.
     */
    public static final String pushID = "pushID";
    public static final String selectedTags = "selectedTags";

    /**
     * Each position has a fixed int code and a label, and hit starts false on every constant.
     */
    public enum PositionType {
        SF(0,"小前锋"),
        PF(1,"大前锋"),
        C(2,"中锋"),
        SG(3,"得分后卫"),
        PG(4,"控球后卫");
        private int value;
        private boolean hit;
        private String desc;

        private PositionType(int value,String desc) {
            this.value = value;
            this.hit = false;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public boolean getHit() {return hit;}

        /**
         * Enum constants are single shared instances, so setHit and setDesc change the value for
         * every holder of that constant in the process until it is set again.
         */
        public void setHit(boolean hit) {
            this.hit = hit;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Gender codes, 0 and 1, with the same shared, mutable hit and desc as PositionType.
     */
    public enum GenderType {
        Male(0,"男"),
        Female(1,"女");
        private int value;
        private boolean hit;
        private String desc;

        private GenderType(int value, String desc) {
            this.value = value;
            this.hit = false;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public boolean getHit() {
            return hit;
        }

        public void setHit(boolean hit) {
            this.hit = hit;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
