/*
 * Defines the Parse class "OrderCell", a court-booking order record. Its getters and setters read
 * and write named keys through ParseObject's getString, getInt, getDate, getParseObject and put.
 * Most facts come in pairs: one key for the host side and a matching peer key, such as status and
 * peerStatus, payWayType and peerPayWayType, teamInfo and teamPeerInfo, or hostScore and
 * peerScore. Code that changes one side must pick the matching key. Codes for status, pay way,
 * client and judge type are stored as plain ints, with their display text in separate desc keys.
 * Nothing here keeps a code and its desc in step, so callers write both; the nested enums supply
 * the ints and labels, and Status.fromRowValue turns a stored int back into a constant.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;

@ParseClassName("OrderCell")
public class OrderCell extends ParseObject {

    /**
     * Lifecycle codes for the status and peerStatus keys, written through getValue(), with desc as
     * the label callers put in statusDesc or peerStatusDesc. WXPending and NoPay carry the same
     * label, so the desc alone cannot tell those two apart.
     */
    public enum Status {
        WXPending(-1,"立即付款"),
        NoPay(0,"立即付款"),
        Payed(1,"已付款"),
        Pending(2, "等待回执"),
        Cancel(3, "取消"),
        FinalPay(4, "付款成功"),
        CancelFromBoss(5, "场馆方取消"),
        TimeOut(6,"订单过期"),
        ReleaseStadium(7,"取消预订");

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
         * Maps a stored int back by explicit case rather than by ordinal, since WXPending is -1
         * while ordinals start at 0. Any code outside -1..7 falls to Cancel, so fromRowValue(9)
         * returns Cancel instead of throwing. An unset status read through getInt comes back as 0
         * and decodes to NoPay.
         */
        public static Status fromRowValue(int type) {
            Status status;
            switch (type) {
                case -1:
                    status = WXPending;
                    break;
                case 0:
                    status = NoPay;
                    break;
                case 1:
                    status = Payed;
                    break;
                case 2:
                    status = Pending;
                    break;
                case 3:
                    status = Cancel;
                    break;
                case 4:
                    status = FinalPay;
                    break;
                case 5:
                    status = CancelFromBoss;
                    break;
                case 6:
                    status = TimeOut;
                    break;
                case 7:
                    status = ReleaseStadium;
                    break;
                default:
                    status = Cancel;
                    break;
            }
            return status;
        }
    }


    /**
     * Codes for the fromClient key, telling which app side created the order, with the label going
     * in fromClientDesc. There is no reverse lookup, so callers compare getFromClient() against
     * getValue().
     */
    public enum OrderClientType {
        Player(0,"七猴篮球"),
        Boss(1,"七猴场馆端");

        private int value;
        private String desc;

        private OrderClientType(int value, String desc) {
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

    /**
     * Codes for the judgeType key. Yes is 0, so an order whose judgeType was never written reads
     * through getInt as the Yes code.
     */
    public enum JudgeType {
        Yes(0,"需要裁判"),
        No(1,"不需要裁判");

        private int value;
        private String desc;

        private JudgeType(int value, String desc) {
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

    /**
     * Codes for payWayType, peerPayWayType and the two final pay-way keys. None (2) marks an order
     * that needs no payment, and 0 and 1 match PayOrder.PayWayType.
     */
    public enum PayWayType {
        Weixin(0,"微信"),
        AliPay(1,"支付宝"),
        None(2,"不需要支付");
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

    /**
     * Casts the stored pointer to StadiumModelInfo. A missing key gives null, which the cast
     * passes through, while a pointer to a different subclass throws ClassCastException.
     */
    public StadiumModelInfo getMainStadiumInfo() {
        return (StadiumModelInfo)getParseObject(mainStadiumInfo);
    }

    public void setMainStadiumInfo(StadiumModelInfo info) {
        put(mainStadiumInfo, info);
    }

    /**
     * Each String constant is the column name in the Parse class, so changing a value makes reads
     * miss data already stored under the old name.
     */
    public static final String mainStadiumInfo = "mainStadiumInfo";


    /**
     * Team on the host side; teamPeerInfo holds the other team, with the same cast rules as
     * getMainStadiumInfo.
     */
    public TeamCell getTeamInfo() {
        return (TeamCell)getParseObject(teamInfo);
    }

    public void setTeamInfo(TeamCell team) {
        put(teamInfo, team);
    }
    public static final String teamInfo = "teamInfo";


    public TeamCell getTeamPeerInfo() {
        return (TeamCell)getParseObject(teamPeerInfo);
    }

    public void setTeamPeerInfo(TeamCell peerTeam) {
        put(teamPeerInfo, peerTeam);
    }
    public static final String teamPeerInfo = "teamPeerInfo";





    /**
     * Host-side display order number, stored as its own key apart from the object's Parse id; the
     * peer and the final-payment step each have a separate number.
     */
    public String getDisplayOrderID() {
        return getString(displayOrderID);
    }

    public void setDisplayOrderID(String oderId) {
        put(displayOrderID, oderId);
    }
    public static final String displayOrderID = "displayOrderID";

    public String getPeerDisplayOrderID() {
        return getString(peerDisplayOrderID);
    }

    public void setPeerDisplayOrderID(String oderId) {
        put(peerDisplayOrderID, oderId);
    }
    public static final String peerDisplayOrderID = "peerDisplayOrderID";

    /**
     * Raw pay-way code, normally a PayWayType value; getInt gives 0, the Weixin code, when unset.
     */
    public int getPayWayType() {
        return getInt(payWayType);
    }

    public void setPayWayType(int payType) {
        put(payWayType, payType);
    }
    public static final String payWayType = "payWayType";

    public String getPayWayDesc() {
        return getString(payWayDesc);
    }

    public void setPayWayDesc(String payDesc) {
        put(payWayDesc, payDesc);
    }
    public static final String payWayDesc = "payWayDesc";

    public int getPeerPayWayType() {
        return getInt(peerPayWayType);
    }

    public void setPeerPayWayType(int payType) {
        put(peerPayWayType, payType);
    }
    public static final String peerPayWayType = "peerPayWayType";

    public String getPeerPayWayDesc() {
        return getString(peerPayWayDesc);
    }

    public void setPeerPayWayDesc(String payDesc) {
        put(peerPayWayDesc, payDesc);
    }
    public static final String peerPayWayDesc = "peerPayWayDesc";

    /**
     * Stored as an int rather than a boolean; this class gives its values no meaning.
     */
    public int getIsSendWar() {
        return getInt(isSendWar);
    }

    public void setIsSendWar(int sw) {
        put(isSendWar, sw);
    }
    public static final String isSendWar = "isSendWar";

//    pay
    public String getPayContent() {
        return getString(payContent);
    }

    public void setPayContent(String pay) {
        put(payContent, pay);
    }
    /**
     * Payment content is held as an opaque String; nothing here builds or parses it.
     */
    public static final String payContent = "payContent";


    /**
     * Price is a String, so any arithmetic needs parsing by the caller; judgerFee, by contrast, is
     * an int.
     */
    public String getPrice() {
        return getString(price);
    }

    public void setPrice(String price) {
        // The parameter shadows the static key constant, so this.price is needed to reach the key;
        // put(price, price) would use the value itself as the key.
        put(this.price, price);
    }
    public static final String price = "price";


    public String getBookingSegment() {
        return getString(bookingSegment);
    }

    public void setBookingSegment(String bookingSegment) {
        put(this.bookingSegment, bookingSegment);
    }
    public static final String bookingSegment = "bookingSegment";


    /**
     * bookingDate holds the date as text while bookingDateDigital holds it as a Date; they are
     * separate keys and nothing here keeps them in agreement.
     */
    public String getBookingDate() {
        return getString(bookingDate);
    }

    public void setBookingDate(String bookingDate) {
        put(this.bookingDate, bookingDate);
    }
    public static final String bookingDate = "bookingDate";


    public Date getBookingDateDigital() {
        return getDate(bookingDateDigital);
    }

    public void setBookingDateDigital(Date bookingDate) {
        put(this.bookingDateDigital, bookingDate);
    }
    public static final String bookingDateDigital = "bookingDateDigital";

    public static final String bookingTime = "bookingTime";

    public Date getBookingTime() {
        return getDate(bookingTime);
    }

    public void setBookingTime(Date bookingTime) {
        // The literal equals the bookingTime constant the getter reads; if one changes without the
        // other, writes and reads use different keys.
        put("bookingTime", bookingTime);
    }



    /**
     * Raw status code, decoded with Status.fromRowValue; an unset value reads as 0, which is
     * NoPay.
     */
    public int getStatus() {
        return getInt(status);
    }

    public void setStatus(int status) {
        put(this.status, status);
    }
    public static final String status = "status";

    public int getPeerStatus() {
        return getInt(peerStatus);
    }

    public void setPeerStatus(int peerStatus) {
        put(this.peerStatus, peerStatus);
    }
    public static final String peerStatus = "peerStatus";




    /**
     * User on the host side of the order; getParseUser gives null when the key is absent.
     */
    public ParseUser getHost() {
        return getParseUser(host);
    }

    public void setHost(ParseUser user) {
        put(this.host, user);
    }
    public static final String host = "host";

    public ParseUser getPeer() {
        return getParseUser(peer);
    }

    public void setPeer(ParseUser peer) {
        // The literal equals the peer constant used by getPeer; both must change together.
        put("peer", peer);
    }
    public static final String peer = "peer";


    /**
     * Scores read as 0 through getInt until something is written.
     */
    public int getHostScore() {
        return getInt(hostScore);
    }

    public void setHostScore(int hostScore) {
        put(this.hostScore, hostScore);
    }
    public static final String hostScore = "hostScore";


    public int getPeerScore() {
        return getInt(peerScore);
    }

    public void setPeerScore(int peerScore) {
        put(this.peerScore, peerScore);
    }
    public static final String peerScore = "peerScore";



    /**
     * Index of the booked time slot; no range check is made here.
     */
    public int getBookingTimeIndex() {
        return getInt(bookingTimeIndex);
    }

    public void setBookingTimeIndex(int index) {
        put(this.bookingTimeIndex, index);
    }
    public static final String bookingTimeIndex = "bookingTimeIndex";


    /**
     * Stored label only; it is not derived from getStatus(), so writing status without statusDesc
     * leaves the old label in place.
     */
    public String getStatusDesc() {
        return getString(statusDesc);
    }

    public void setStatusDesc(String statusDesc) {
        put(this.statusDesc, statusDesc);
    }
    public static final String statusDesc = "statusDesc";



    public String getPeerStatusDesc() {
        return getString(peerStatusDesc);
    }

    public void setPeerStatusDesc(String peerStatusDesc) {
        put(this.peerStatusDesc, peerStatusDesc);
    }
    public static final String peerStatusDesc = "peerStatusDesc";


    /**
     * Raw OrderClientType code; an unset value reads as 0, which is Player.
     */
    public int getFromClient() {
        return getInt(fromClient);
    }

    public void setFromClient(int client) {
        put(fromClient, client);
    }
    public static final String fromClient = "fromClient";

    public static final String fromClientDesc = "fromClientDesc";

    public String getFromClientDesc() {
        return getString(fromClientDesc);
    }

    public void setFromClientDesc(String clientDesc) {
        put(fromClientDesc, clientDesc);
    }



    /**
     * Linked BossOrderCell record, cast like the other pointer getters.
     */
    public BossOrderCell getBossOrderCell() {
        return (BossOrderCell)getParseObject(bossOrderCell);
    }

    public void setBossOrderCell(BossOrderCell cell) {
        put(this.bossOrderCell, cell);
    }
    public static final String bossOrderCell = "bossOrderCell";




    /**
     * Raw JudgeType code; there is no decoder here, so compare against JudgeType.getValue().
     */
    public int getJudgeType() {
        return getInt(judgeType);
    }

    public void setJudgeType(int type) {
        put(judgeType, type);
    }
    public static final String judgeType = "judgeType";

    public String getJudger() {
        return getString(judger);
    }

    public void setJudger(String judger) {
        put(this.judger, judger);
    }
    /**
     * The judge is kept as a String name or id, not a user pointer, alongside judgerPhone and
     * judgerFee.
     */
    public static final String judger = "judger";



    public String getFieldTypeDesc() {
        return getString(fieldTypeDesc);
    }

    public void setFieldTypeDesc(String fieldTypeDesc) {
        put(this.fieldTypeDesc, fieldTypeDesc);
    }
    public static final String fieldTypeDesc = "fieldTypeDesc";


    public String getStadiumTypeDesc() {
        return getString(stadiumTypeDesc);
    }

    public void setStadiumTypeDesc(String stadiumTypeDesc) {
        put(this.stadiumTypeDesc, stadiumTypeDesc);
    }
    public static final String stadiumTypeDesc = "stadiumTypeDesc";


    public String getSubStadiumName() {
        return getString(subStadiumName);
    }

    public void setSubStadiumName(String subStadiumName) {
        put(this.subStadiumName, subStadiumName);
    }
    public static final String subStadiumName = "subStadiumName";


    public String getSubStadiumID() {
        return getString(subStadiumID);
    }

    public void setSubStadiumID(String subStadiumID) {
        put(this.subStadiumID, subStadiumID);
    }
    public static final String subStadiumID = "subStadiumID";




    /**
     * Field and stadium types are plain ints with no enum here; their labels sit in fieldTypeDesc
     * and stadiumTypeDesc, written separately.
     */
    public int getFieldType() {
        return getInt(fieldType);
    }

    public void setFieldType(int fieldType) {
        put(this.fieldType, fieldType);
    }
    public static final String fieldType = "fieldType";


    public int getStadiumType() {
        return getInt(stadiumType);
    }

    public void setStadiumType(int stadiumType) {
        put(this.stadiumType, stadiumType);
    }
    public static final String stadiumType = "stadiumType";



    /**
     * Judge fee held as an int, unlike the String price.
     */
    public int getJudgerFee() {
        return getInt(judgerFee);
    }

    public void setJudgerFee(int judgeFee) {
        put(this.judgerFee, judgeFee);
    }
    public static final String judgerFee = "judgerFee";


    public String getJudgerPhone() {
        return getString(judgerPhone);
    }

    public void setJudgerPhone(String judgerPhone) {
        put(this.judgerPhone, judgerPhone);
    }
    public static final String judgerPhone = "judgerPhone";



    /**
     * Separate order number for the final-payment step, kept apart from displayOrderID; the peer
     * has its own in peerDisplayFinalOrderID.
     */
    public String getDisplayFinalOrderID() {
        return getString(displayFinalOrderID);
    }

    public void setDisplayFinalOrderID(String finalOderId) {
        put(displayFinalOrderID, finalOderId);
    }
    public static final String displayFinalOrderID = "displayFinalOrderID";


    public String getPeerDisplayFinalOrderID() {
        return getString(peerDisplayFinalOrderID);
    }

    public void setPeerDisplayFinalOrderID(String finalOderId) {
        put(peerDisplayFinalOrderID, finalOderId);
    }
    public static final String peerDisplayFinalOrderID = "peerDisplayFinalOrderID";


//    final pay case

    public String getPeerFinalPayWayDesc() {
        return getString(peerFinalPayWayDesc);
    }

    public void setPeerFinalPayWayDesc(String payDesc) {
        put(peerFinalPayWayDesc, payDesc);
    }
    /**
     * The final-payment pay-way keys mirror payWayType and payWayDesc for each side, so the first
     * and final payments may record different methods.
     */
    public static final String peerFinalPayWayDesc = "peerFinalPayWayDesc";



    public String getFinalPayWayDesc() {
        return getString(finalPayWayDesc);
    }

    public void setFinalPayWayDesc(String payDesc) {
        put(finalPayWayDesc, payDesc);
    }
    public static final String finalPayWayDesc = "finalPayWayDesc";



    public int getPeerFinalPayWayType() {
        return getInt(peerFinalPayWayType);
    }

    public void setPeerFinalPayWayType(int type) {
        put(peerFinalPayWayType, type);
    }
    public static final String peerFinalPayWayType = "peerFinalPayWayType";



    /**
     * Host-side final pay-way code; unset reads as 0, the Weixin code.
     */
    public int getFinalPayWayType() {
        return getInt(finalPayWayType);
    }

    public void setFinalPayWayType(int type) {
        put(finalPayWayType, type);
    }
    public static final String finalPayWayType = "finalPayWayType";


    /**
     * Colour text per side, teamColor for the host team and teamPeerColor for the peer team.
     */
    public String getTeamColor() {
        return getString(teamColor);
    }

    public void setTeamColor(String color) {
        put(teamColor, color);
    }
    public static final String teamColor = "teamColor";


    public String getTeamPeerColor() {
        return getString(teamPeerColor);
    }

    public void setTeamPeerColor(String color) {
        put(teamPeerColor, color);
    }
    public static final String teamPeerColor = "teamPeerColor";



}
