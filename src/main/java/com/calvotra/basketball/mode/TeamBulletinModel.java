/*
 * Stores a team notice as a Parse record: its issuer, a type code with a separate label, a title
 * and body, a show flag, and pointers to a team and an order. BulletinContentType gives each code
 * from 0 to 9 a constant with two label variants, and fromRawValue turns a stored int back into a
 * constant. The int and its label sit in separate columns and nothing here links them, so the
 * caller writes both. The dotted key constants name fields inside the pointed-to order and are not
 * read by any accessor in this class.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("TeamBulletinModel")
public class TeamBulletinModel extends ParseObject {

    /**
     * Each constant's value equals its ordinal, 0 through 9, and fromRawValue maps those same
     * numbers back to the constants.
     */
    public enum BulletinContentType{
        Normal(0),
        GameInfo(1),
        PeerDone(2),
        JudgerDone(3),
        StartGame(4),
        EndGame(5),
        UploadScore(6),
        Cancel(7),
        CancelFromBoss(8),
        FinalPay(9);

        private int value;
        BulletinContentType(int v){
            value = v;
        }
        public int getValue(){
            return value;
        }
        /**
         * Picks the label by switching on the numeric value. The default branch only covers values
         * outside 0–9, which no constant carries, so every constant gets a real label.
         */
        public String getDesc(){
            String desc = "" ;

            switch (getValue()){
                case 0: {
                    desc = "队内信息";
                    break;
                }
                case 1: {
                    desc = "订场成功";
                    break;
                }
                case 2: {
                    desc = "对手确定";
                    break;
                }
                case 3: {
                    desc = "裁判确认";
                    break;
                }
                case 4: {
                    desc = "比赛开始";
                    break;
                }
                case 5: {
                    desc = "比赛结束";
                    break;
                }
                case 6: {
                    desc = "已上传比分";
                    break;
                }
                case 7: {
                    desc = "比赛已取消";
                    break;
                }
                case 8: {
                    desc = "场馆方取消比赛";
                    break;
                }
                case 9: {
                    desc = "支付成功";
                    break;
                }
                default:{
                    desc = "无";
                    break;
                }
            }

            return desc;
        }

        /**
         * Gives the same labels as getDesc except for GameInfo (value 1), which reads "有一场新比赛"
         * instead of "订场成功".
         */
        public String getPeerDesc(){
            String desc = "" ;

            switch (getValue()){
                case 0: {
                    desc = "队内信息";
                    break;
                }
                case 1: {
                    desc = "有一场新比赛";
                    break;
                }
                case 2: {
                    desc = "对手确定";
                    break;
                }
                case 3: {
                    desc = "裁判确认";
                    break;
                }
                case 4: {
                    desc = "比赛开始";
                    break;
                }
                case 5: {
                    desc = "比赛结束";
                    break;
                }
                case 6: {
                    desc = "已上传比分";
                    break;
                }
                case 7: {
                    desc = "比赛已取消";
                    break;
                }
                case 8: {
                    desc = "场馆方取消比赛";
                    break;
                }
                case 9: {
                    desc = "支付成功";
                    break;
                }
                default:{
                    desc = "无";
                    break;
                }
            }

            return desc;
        }
    }
    /**
     * Any code outside 0–9, such as -1 or 12, yields Normal instead of an error, so an
     * unrecognised stored type takes Normal's labels. Example: 6 gives UploadScore, whose
     * getDesc() is "已上传比分".
     */
    public static BulletinContentType fromRawValue(int type){

        BulletinContentType contentType = BulletinContentType.Normal;
        switch (type){
            case 0:{
                contentType = BulletinContentType.Normal;
                break;
            }
            case 1:{
                contentType = BulletinContentType.GameInfo;
                break;
            }
            case 2:{
                contentType = BulletinContentType.PeerDone;
                break;
            }
            case 3:{
                contentType = BulletinContentType.JudgerDone;
                break;
            }
            case 4:{
                contentType = BulletinContentType.StartGame;
                break;
            }
            case 5:{
                contentType = BulletinContentType.EndGame;
                break;
            }
            case 6:{
                contentType = BulletinContentType.UploadScore;
                break;
            }
            case 7:{
                contentType = BulletinContentType.Cancel;
                break;
            }
            case 8:{
                contentType = BulletinContentType.CancelFromBoss;
                break;
            }
            case 9:{
                contentType = BulletinContentType.FinalPay;
                break;
            }
            default:{
                contentType = BulletinContentType.Normal;
                break;
            }
        }

        return contentType;
    }

    public static final String issuer = "issuer";
    public ParseUser getIssuer(){
        return getParseUser(issuer);
    }
    public void setIssuer(ParseUser v) {
        put(issuer, v);
    }

    public static final String contentType = "contentType";
    /**
     * Holds the raw code; pass it to fromRawValue to get a BulletinContentType, where an unknown
     * number falls back to Normal.
     */
    public int getContentType(){
        return getInt(contentType);
    }
    public void setContentType(int v){
        put(contentType, v);
    }

    public static final String contentTypeDesc = "contentTypeDesc";
    public String getContentTypeDesc(){
        return getString(contentTypeDesc);
    }
    public void setContentTypeDesc(String v){
        put(contentTypeDesc, v);
    }

    public static final String title = "title";
    public String getTitle(){
        return getString(title);
    }
    public void setTitle(String v){
        put(title, v);
    }

    public static final String content = "content";
    public String getContent(){
        return getString(content);
    }
    public void setContent(String v){
        put(content, v);
    }

    public static final String team = "team";
    /**
     * The casts for the team and order pointers work only when TeamCell and OrderCell are
     * registered as Parse subclasses.
     */
    public TeamCell getTeam() { return (TeamCell)getParseObject(team); }
    public void setTeam(TeamCell v){
        put(team, v);
    }

    public static final String order = "order";
    public OrderCell getOrder() { return (OrderCell)getParseObject(order); }
    public void setOrder(OrderCell v){
        put(order, v);
    }

    public static final String show = "show";
    public int getShow(){
        return getInt(show);
    }
    public void setShow(int v){
        put(show, v);
    }

    /**
     * Dotted keys name fields of the object behind the order pointer, in the path form that Parse
     * queries accept; none of the accessors here uses them.
     */
    public static final String order_host = "order.host";

    public static final String order_peer = "order.peer";
    public static final String order_peer_team = "order.teamPeerInfo";

    public static final String order_team = "order.teamInfo";
}
