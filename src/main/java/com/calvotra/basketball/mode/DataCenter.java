/*
 * Process-wide static store that lets screens hand booking, team, order, search and payment data
 * to each other without passing it through calls. Fields are public and are read or written
 * directly, so a value stays set until someone overwrites it or calls clear(). clear() resets
 * every field except WX_PAY_APP_ID, setting objects to null and currentIndex to 0.
 */
package com.calvotra.basketball.mode;

import com.parse.ParseException;
import com.parse.ParseGeoPoint;

import java.util.ArrayList;
import java.util.List;

//数据中心，统一存储要过渡的数据
public class DataCenter {
	
	// data prepared
	public static ArrayList<TeamProfile> mainTeamMode;
	public static ParseException error;
	public static TeamProfile singleStaff;
	public static TeamCell singleTeam;
	public static OrderCell orderFromBulletin;
	public static List<TeamProfile> staffs;
	public static List<StadiumModelCell> bookingStadiums;
	public static StadiumModelCell bookingStadium;
	public static List<TeamProfile> bookingTeamModel;
	public static OrderUIType bookingOrderUIType;
	public static OrderCell bookingOrder;
	public static String bookingDate;
	/**
	 * currentIndex is a primitive int, so clear() returns it to 0 rather than null, the same as
	 * its starting value.
	 */
	public static int currentIndex = 0;
	public static List<TeamProfile> teamChooseMode;
	public static OrderCell.PayWayType payWay;
    public static ParseGeoPoint searchPoint = null;
    public static PayOrder payOrder;

    public static String WX_PAY_APP_ID = "YOUR_WX_PAY_APP_ID";

    public static void clear(){
		mainTeamMode = null;
		error = null;
		singleStaff = null;
		singleTeam = null;
		orderFromBulletin = null;
		staffs = null;
		bookingStadiums = null;
		bookingStadium = null;
		bookingTeamModel = null;
		bookingOrderUIType = null;
		bookingOrder = null;
		bookingDate = null;
		currentIndex = 0;
		teamChooseMode = null;
		payWay = null;
        searchPoint = null;
        payOrder = null;
	}

	public static enum OrderUIType{
		Invoke,//发起
		Response,//应战
		Person//个人订单
	}
}
