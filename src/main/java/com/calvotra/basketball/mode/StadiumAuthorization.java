/*
 * Defines the Parse class "StadiumAuthorization", which links a user to a stadium pointer with an
 * int role code. StadiumStaffRole gives the codes and labels, and fromRawValue decodes a stored
 * role. getRole() followed by fromRawValue therefore yields the staff role.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("StadiumAuthorization")
public class StadiumAuthorization extends ParseObject {
    public static final String stadium = "stadium";
    public static final String role = "role";
    public static final String user = "user";

    /**
     * Casts the stored pointer to StadiumModelInfo; a missing key gives null, and a pointer to
     * another subclass throws ClassCastException.
     */
    public StadiumModelInfo getStadium() {
        return (StadiumModelInfo) getParseObject(stadium);
    }

    public void setStadium(StadiumModelInfo info) {
        put(stadium, info);
    }


    /**
     * An unset role reads as 0 through getInt, which fromRawValue turns into Boss.
     */
    public int getRole() {
        return getInt(role);
    }

    public void setRole(int role) {
        put(this.role, role);
    }


    public ParseUser getUser() {
        return getParseUser(user);
    }

    public void setUser(ParseUser user) {
        put(this.user, user);
    }

    /**
     * Role codes with labels; as enum constants they are shared, so setHit and setDesc affect
     * every holder in the process.
     */
    public enum StadiumStaffRole {
        Boss(0,"老板"),
        Administer(1,"管理员"),
        Other(2,"其他员工");
        private int value;
        private boolean hit;
        private String desc;

        private StadiumStaffRole(int value, String desc) {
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

    /**
     * Decodes by explicit case; any code other than 0 or 1 gives Other, e.g. fromRawValue(9).
     */
    public static StadiumStaffRole fromRawValue(int value) {
        StadiumStaffRole role;
        switch (value) {
            case 0:
                role = StadiumStaffRole.Boss;
                break;
            case 1:
                role = StadiumStaffRole.Administer;
                break;
            case 2:
                role = StadiumStaffRole.Other;
                break;
            default:
                role = StadiumStaffRole.Other;
                break;
        }
        return role;
    }
}
