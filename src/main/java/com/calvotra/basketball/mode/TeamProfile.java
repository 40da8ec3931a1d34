/*
 * Links one user to one team with a numeric role, an optional free-text role description and a
 * list of images, kept as a Parse object of class TeamProfile. The role is stored as a plain int.
 * StaffRole and fromRawValue translate between that int and a named role with a display label, so
 * callers pass getValue() into setRole and feed getRole() back through fromRawValue.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

// db: {'objectId', 'staff', 'team', 'role', 'roleDesc', 'images'}

@ParseClassName("TeamProfile")
public class TeamProfile extends ParseObject {

    public static final String staff="staff";                               // ParseUser
    public static final String team="team";                                 // TeamCell
    public static final String role="role";                                 // 0: 队长 1: 经理人 2: 队员 3: 其他
    public static final String roleDesc="roleDesc";
    public static final String images="images";                             // Array 相关图片

    /**
     * Each constant carries the int that is stored and its label; the ints 0 to 3 must stay in
     * step with fromRawValue and with values already saved in the role column.
     */
    public enum StaffRole {
        Captin(0, "队长"),
        Manager(1, "经理人"),
        Staff(2, "队员"),
        Other(3, "其他");

        private int value;
        private String desc;
        StaffRole(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    };

    /**
     * Any value outside 0 to 3, such as -1 or 7, falls back to Staff. A role that was never set
     * reads as 0 through getInt and so maps to Captin, not Staff.
     */
    public static StaffRole fromRawValue(int value) {
        switch(value) {
            case 0: return StaffRole.Captin;
            case 1: return StaffRole.Manager;
            case 2: return StaffRole.Staff;
            case 3: return StaffRole.Other;
            default: return StaffRole.Staff;
        }
    }

    public int getRole() {
        return getInt(TeamProfile.role);
    }

    /**
     * Takes the raw int, not a StaffRole, and nothing here checks its range, so pass
     * StaffRole.getValue().
     */
    public void setRole(int role) {
        put(TeamProfile.role, role);
    }

    public String getRoleDesc() {
        return getString(TeamProfile.roleDesc);
    }

    public void setRoleDesc(String desc) {
        put(TeamProfile.roleDesc, desc);
    }

    public ParseUser getStaff() {
        return getParseUser(TeamProfile.staff);
    }

    public void setStaff(ParseUser user) {
        put(TeamProfile.staff, user);
    }

    /**
     * The cast relies on TeamCell being registered as a Parse subclass; otherwise the pointer
     * comes back as a plain ParseObject and the cast throws ClassCastException.
     */
    public TeamCell getTeam() {
        return (TeamCell) getParseObject(TeamProfile.team);
    }

    public void setTeam(TeamCell team) {
        put(TeamProfile.team, team);
    }

    public List<ParseFile> getImages() {
        return getList(TeamProfile.images);
    }

    public void setImages(List<ParseFile> images) {
        put(TeamProfile.images, images);
    }
}
