/*
 * Defines the Parse class "PayOrder", a record of one payment attempt by a user, with typed
 * accessors over the key constants declared at the top. It ties back to an order only through the
 * gameOrderID string, not a pointer. It keeps the trade and internal IDs, time, fee and product
 * name as strings. Status and pay way are ints whose labels sit in separate desc keys that callers
 * fill themselves, and Status.fromRowValue turns a stored status back into a constant.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("PayOrder")
public class PayOrder extends ParseObject {

    public enum Status {
        Success(0,"付款成功"),
        Fail(1,"付款失败");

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
         * Unknown codes fall to Fail, so fromRowValue(5) returns Fail. Because getInt yields 0 for
         * an unset key and Success is 0, a record whose status was never written decodes as
         * Success.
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
                default:
                    status = Fail;
                    break;
            }
            return status;
        }
    }

    /**
     * Column names in the Parse class; the setters pass them as this.name because each parameter
     * shadows the constant of the same name.
     */
    public static final String user = "user";
    public static final String internalID = "internalID";
    public static final String gameOrderID = "gameOrderID";
    public static final String tradeID = "tradeID";
    public static final String status = "status";
    public static final String statusDesc = "statusDesc";
    public static final String transactionTime = "transactionTime";
    public static final String productName = "productName";
    public static final String fee = "fee";
    public static final String payWay = "payWay";
    public static final String payWayDesc = "payWayDesc";


    /**
     * Links to the order by its ID string only, so no order object is fetched or checked here.
     */
    public String getGameOrderID() {
        return getString(gameOrderID);
    }

    public void setGameOrderID(String orderID) {
        put(gameOrderID, orderID);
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



    public String getInternalID() {
        return getString(internalID);
    }

    public void setInternalID(String lID) {
        put(this.internalID, lID);
    }


    public String getTradeID() {
        return getString(tradeID);
    }

    public void setTradeID(String tID) {
        put(this.tradeID, tID);
    }




    /**
     * Held as text rather than a Date; no parsing or formatting happens here.
     */
    public String getTransactionTime() {
        return getString(transactionTime);
    }

    public void setTransactionTime(String transactionTime) {
        put(this.transactionTime, transactionTime);
    }


    public String getProductName() {
        return getString(productName);
    }

    public void setProductName(String productName) {
        put(this.productName, productName);
    }


    /**
     * Fee is a String, so its format and any parsing are left to the caller.
     */
    public String getFee() {
        return getString(fee);
    }

    public void setFee(String fee) {
        put(this.fee, fee);
    }



    public int getPayWay() {
        return getInt(payWay);
    }

    public void setPayWay(int payWay) {
        put(this.payWay, payWay);
    }


    public String getPayWayDesc() {
        return getString(payWayDesc);
    }

    public void setPayWayDesc(String payWayDesc) {
        put(this.payWayDesc, payWayDesc);
    }












    /**
     * Pay-way codes for the payWay key; unlike OrderCell.PayWayType it has no None entry, and its
     * 0 and 1 match that enum's codes.
     */
    public enum PayWayType {
        Weixin(0,"微信"),
        AliPay(1,"支付宝");
        private int value;
        private String desc;

        private PayWayType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

}
