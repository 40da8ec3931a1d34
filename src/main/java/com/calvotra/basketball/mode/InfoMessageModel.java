/*
 * Parse-backed message record that links an order, a sending and a receiving user, and the sending
 * team, plus an int type code and two int flags for processed and sent. The nested enums give
 * meaning to those ints. InfoMessageType also supplies display text for each code: a headline,
 * receiver-side labels before and after handling, and sender-side statuses before and after the
 * other party acts. fromRawValue turns a stored code back into a constant.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * 消息model 表
 */
@ParseClassName("InfoMessageModel")
public class InfoMessageModel extends ParseObject {
	
	/**
	 * These are the column keys; every getter and setter below goes through them.
	 */
	public static final String order = "order";
	public static final String messageType = "messageType";
	public static final String from = "from";//消息发起人
	public static final String to = "to";//消息接收人
	public static final String fromTeam = "fromTeam";
	public static final String isProcessed = "isProcessed";//消息处理状态
	public static final String isSend = "isSend";//消息发送状态
	
	/**
	 * The stored object is cast to OrderCell: an absent key gives null, and an object of another
	 * class throws ClassCastException.
	 */
	public OrderCell getOrder(){
		return (OrderCell)getParseObject(order);
	}
	
	public void setOrder(OrderCell orderCell){
		put(order, orderCell);
	}
	
	/**
	 * getInt gives 0 for a missing column, and fromRawValue reads 0 as NewGame.
	 */
	public int getMessageType(){
		return getInt(messageType);
	}
	
	public void setMessageType(int i){
		put(messageType, i);
	}
	
	public ParseUser getFrom(){
		return getParseUser(from);
	}
	
	public void setFrom(ParseUser user){
		put(from,user);
	}
	
	public ParseUser getTo(){
		return getParseUser(to);
	}
	
	public void setTo(ParseUser user){
		put(to, user);
	}
	
	public TeamProfile getFromTeam(){
		return (TeamProfile)getParseObject(fromTeam);
	}
	
	public void setFromTeam(TeamProfile profile){
		put(fromTeam, profile);
	}
	
	/**
	 * This is a raw int, meant to be compared with InfoMessageProcessType.getValue(), where 0
	 * means not handled and 1 means handled. A missing column also reads as 0.
	 */
	public int getIsProcessed(){
		return getInt(isProcessed);
	}
	
	public void setIsProcessed(int process){
		put(isProcessed, process);
	}
	
	/**
	 * This is a raw int, meant to be compared with InfoMessageSendType.getValue(). A missing
	 * column reads as 0, the same as No.
	 */
	public int getIsSend(){
		return getInt(isSend);
	}
	
	public void setIsSend(int send){
		put(isSend, send);
	}
	
	/**
	 * 消息类型：新比赛发布，邀战，应战，取消比赛，支付费用，邀请入队，申请加入，场地被取消
	 * 0：新比赛发布，1：邀战，2：应战，3：取消比赛，4：支付费用，5：邀请入队，6：申请加入，7：场地被取消
	 */
	public enum InfoMessageType {
		/**
		 * Each number here is what setMessageType stores, and fromRawValue and every switch below
		 * match on these exact numbers. A new constant needs a case in all of them.
		 */
		NewGame(0),//新比赛发布
		InviteGame(1),//邀战
		JudgePeer(2),//应战
		CancelGame(3),//取消比赛
		Pay(4),//支付费用
		InviteStaff(5),//邀请入队
		ApplyJoinTeam(6),//申请加入
		CancelFromBoss(7);//场地被取消
		
		/**
		 * Every description method switches on this number, not on the constant itself.
		 */
		private int value = 0;
		InfoMessageType(int value) {
			this.value = value;
		}
		
		public int getValue() {
            return value;
        }
		
		/**
		 * Headline text for the receiving side. All eight codes have a case, so the "无" fallback
		 * is only reached for a value with no case.
		 */
		public String toLeftProcessDesc() {
            String s = "无";
            switch (getValue()) {
                case 0:
                    s = "您有新的比赛";
                    break;
                case 1:
                    s = "以下球队向您发出应战邀请";
                    break;
                case 2:
                    s = "以下球队向您发出应战请求";
                    break;
                case 3:
                    s = "球队取消比赛";
                    break;
                case 4:
                    s = "对方已确认比赛，请立即支付";
                    break;
                case 5:
                    s = "以下球队邀请你入队";
                    break;
                case 6:
                    // This string holds a %s, so the caller has to run it through String.format
                    // with the team name. Shown as it is, the literal %s appears.
                    s = "以下球员申请加入%s球队";
                    break;
                case 7:
                	s = " 场地已被场馆方取消";
                	break;
            }
            return s;
        }
		
		/**
		 * Action label for a message the receiver has not handled yet. For example, code 1 gives
		 * the accept-challenge label and code 6 the agree label.
		 */
		public String toNoProcessDesc(){
			String s = "无";
            switch (getValue()) {
                case 0:
                    s = "您有新的比赛";
                    break;
                case 1:
                    s = "应战";
                    break;
                case 2:
                    s = "确认对手";
                    break;
                case 3:
                    s = "取消比赛";
                    break;
                case 4:
                    s = "立即支付";
                    break;
                case 5:
                    s = "加入球队";
                    break;
                case 6:
                    s = "同意";
                    break;
                case 7:
                    s = " 场地已被场馆方取消";
                    break;
            }
            return s;
		}
		
		/**
		 * Label for the receiver once the message is handled: the done form of the toNoProcessDesc
		 * action for the same code, so code 5 reads as already joined the team.
		 */
		public String toYesProcessDesc(){
			String s = "无";
            switch (getValue()) {
                case 0:
                    s = "您有新的比赛";
                    break;
                case 1:
                    s = "已加入应战";
                    break;
                case 2:
                    s = "已确认对手";
                    break;
                case 3:
                    s = "已取消比赛";
                    break;
                case 4:
                    s = "已去支付";
                    break;
                case 5:
                    s = "已加入球队";
                    break;
                case 6:
                    s = "已加入";
                    break;
                case 7:
                	s = " 场地已被场馆方取消";
                	break;
            }
            return s;
		}
		
		/**
		 * Status for the sender while the other party has not acted. For example, code 4 reads as
		 * waiting for the other side to pay.
		 */
		public String fromNoProcessDesc(){
			String s = "无";
            switch (getValue()) {
                case 0:
                    s = "您有新的比赛";
                    break;
                case 1:
                    s = "应战邀请已发出";
                    break;
                case 2:
                    s = "应战请求已发出";
                    break;
                case 3:
                    s = "取消比赛已发出";
                    break;
                case 4:
                    s = "等待对方支付";
                    break;
                case 5:
                    s = "已邀请对方入队，等待对方确认";
                    break;
                case 6:
                    s = "申请入队请求已发出";
                    break;
                case 7:
                	s = " 场地取消已发出";
                	break;
            }
            return s;
		}
		
		/**
		 * Status for the sender after the other party has acted.
		 */
		public String fromYesProcessDesc(){
			String s = "无";
            switch (getValue()) {
                case 0:
                    s = "您有新的比赛";
                    break;
                case 1:
                    s = "对方接受应战，已在支付";
                    break;
                case 2:
                    s = "对方已接受请求";
                    break;
                case 3:
                    s = "对方已取消比赛";
                    break;
                case 4:
                    s = "对方已去支付";
                    break;
                case 5:
                    s = "对方已加入球队";
                    break;
                case 6:
                    s = "对方已同意您加入球队";
                    break;
                case 7:
                	// Case 7 has no break, but it is the last case, so control leaves the switch
                	// either way.
                	s = " 场地取消已发出";
                }
            return s;
		}
		
	}
	
	/**
	 * Values for the isSend column, written through setIsSend and read back with getIsSend.
	 */
	public enum InfoMessageSendType {
		No(0),//未发送
		Yes(1);//已发送
		
		private int value = 0;
		
		InfoMessageSendType(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
	
	/**
	 * Values for the isProcessed column, written through setIsProcessed and read back with
	 * getIsProcessed.
	 */
	public enum InfoMessageProcessType {
		No(0),//未处理
		Yes(1);//已处理
		
		private int value = 0;
		
		InfoMessageProcessType(int value){
			this.value = value;
		}
		
		public int getValue(){
			return value;
		}
	}
	
	/**
	 * An explicit switch maps a stored code back to its constant, so an out-of-range code never
	 * throws. Any code outside 0 to 7, including a negative one, falls back to NewGame;
	 * fromRawValue(9), for example, returns NewGame.
	 */
	public static InfoMessageType fromRawValue(int value){
		switch (value) {
		case 0:
			return InfoMessageType.NewGame;
		case 1:
			return InfoMessageType.InviteGame;
		case 2:
			return InfoMessageType.JudgePeer;
		case 3:
			return InfoMessageType.CancelGame;
		case 4:
			return InfoMessageType.Pay;
		case 5:
			return InfoMessageType.InviteStaff;
		case 6:
			return InfoMessageType.ApplyJoinTeam;
		case 7:
			return InfoMessageType.CancelFromBoss;
		default:
			return InfoMessageType.NewGame;
		}
	}
}
