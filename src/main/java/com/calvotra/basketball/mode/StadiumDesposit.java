/*
 * Defines the Parse class "StadiumDesposit", a deposit record tying a user to a stadium by its ID
 * string. The fee is a string, and the int status has a label that callers store in statusDesc
 * themselves. Status lists the three deposit states, and fromRowValue decodes a stored code.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("StadiumDesposit")
public class StadiumDesposit extends ParseObject {

    public enum Status {
        Success(0,"已交订金"),
        Fail(1,"已扣除订金"),
        Refund(2,"资金偿还");

        private int value;
        private String desc;


        private Status(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Unknown codes fall to Fail; since Success is 0 and getInt returns 0 for an unset key, an
         * unwritten status decodes as Success.
         */
        public static Status fromRowValue(int type) {
            Status status;
            switch (type) {
                case 0:
                    status = Success;
                    break;
                case 1:
                    status = Fail;
                    break;
                case 2:
                    status = Refund;
                    break;
                default:
                    status = Fail;
                    break;
            }
            return status;
        }
    }

    /**
     * Column names in the Parse class; setters use this.name because each parameter shadows its
     * constant.
     */
    public static final String user = "user";
    public static final String status = "status";
    public static final String statusDesc = "statusDesc";
    public static final String stadiumID = "stadiumID";
    public static final String fee = "fee";




    /**
     * stadiumID is a plain string, not a pointer like StadiumAuthorization's stadium, so no
     * stadium object is fetched through it.
     */
    public String getStadiumID() {
        return getString(stadiumID);
    }

    public void setStadiumID(String stadiumID) {
        put(this.stadiumID, stadiumID);
    }



    public int getStatus() {
        return getInt(status);
    }

    public void setStatus(int status) {
        put(this.status, status);
    }


    public ParseUser getUser() {
        return getParseUser(user);
    }

    public void setUser(ParseUser user) {
        put(this.user, user);
    }



    public String getStatusDesc() {
        return getString(statusDesc);
    }

    public void setStatusDesc(String statusDesc) {
        put(this.statusDesc, statusDesc);
    }





    /**
     * Fee is kept as a String, so any arithmetic requires parsing by the caller.
     */
    public String getFee() {
        return getString(fee);
    }

    public void setFee(String fee) {
        put(this.fee, fee);
    }
}
