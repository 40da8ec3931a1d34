package com.calvotra.basketball;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelInfo;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Data and view helpers for the fighting, booking and payment tests. */
class FightingFixtures {
    static final long DAY = 24 * 3600 * 1000L;

    static String day(Date date) {
        return new SimpleDateFormat("yyyy年M月d日").format(date);
    }

    /** A place of its own, so that location filters see only this test's stadiums near it. */
    static ParseGeoPoint somewhere() {
        return new ParseGeoPoint(Math.random() * 120 - 60, Math.random() * 340 - 170);
    }

    /**
     * A stadium with the sub-stadiums 一号场 (half, indoor, 100) and 二号场 (full, outdoor, 200), open every day from an
     * hour ago for the given time (kept short, so that stadiums of earlier runs leave the lists).
     */
    static StadiumModelInfo stadium(String name, ParseGeoPoint at, StadiumModelCell.DepositType deposit, long open) throws ParseException {
        StadiumModelInfo info = info(name, at, deposit);
        cell(info, "一号场", StadiumModelCell.FiledType.Half, StadiumModelCell.StadiumType.Room, "100", open);
        cell(info, "二号场", StadiumModelCell.FiledType.Full, StadiumModelCell.StadiumType.Wild, "200", open);
        return info;
    }

    static StadiumModelInfo stadium(String name, ParseGeoPoint at, StadiumModelCell.DepositType deposit) throws ParseException {
        return stadium(name, at, deposit, DAY);
    }

    static StadiumModelInfo info(String name, ParseGeoPoint at, StadiumModelCell.DepositType deposit) throws ParseException {
        StadiumModelInfo info = new StadiumModelInfo();
        info.setStadiumName(name);
        info.setAddress(name + "路1号");
        info.setIntro(name + "简介");
        info.setStadiumPhone("010-12345678");
        info.setLocation(at);
        info.setDepositType(deposit.getValue());
        info.save();
        return info;
    }

    static void cell(StadiumModelInfo info, String sub, StadiumModelCell.FiledType field, StadiumModelCell.StadiumType type, String price, long open) throws ParseException {
        StadiumModelCell cell = new StadiumModelCell();
        cell.setMainStadium(info);
        cell.setSubName(sub);
        cell.setSubID(info.getObjectId() + sub);
        cell.setPrice(price);
        cell.setOpenning("09:00-22:00");
        cell.setFieldType(field.getValue());
        cell.setFieldTypeDesc(field.getDesc());
        cell.setStadiumType(type.getValue());
        cell.setStadiumTypeDesc(type.getDesc());
        cell.setMenu(Arrays.asList("10:00-12:00", "14:00-16:00"));
        for (String weekday : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
            cell.put(weekday, 1);
        }
        cell.setLimitStartTime(new Date(System.currentTimeMillis() - 3600000));
        cell.setLimitEndTime(new Date(System.currentTimeMillis() + open));
        cell.save();
    }

    /** The stadium's cells with their main stadium, as MainFightingF and BookingMain hand them on. */
    static List<StadiumModelCell> cells(StadiumModelInfo info) throws ParseException {
        return ParseQuery.getQuery(StadiumModelCell.class).whereEqualTo("mainStadium", info)
                .include("mainStadium").addAscendingOrder("subName").find();
    }

    /** An order as BookingStadiumDetails saves it, for 二号场 10:00-12:00 tomorrow. */
    static OrderCell order(ParseUser host, StadiumModelInfo info, int status) throws ParseException {
        OrderCell order = new OrderCell();
        Date tomorrow = new Date(System.currentTimeMillis() + DAY);
        order.setMainStadiumInfo(info);
        order.setSubStadiumName("二号场");
        order.setSubStadiumID(info.getObjectId() + "二号场");
        order.setPrice("200");
        order.setFieldType(StadiumModelCell.FiledType.Full.getValue());
        order.setFieldTypeDesc("全场");
        order.setStadiumType(StadiumModelCell.StadiumType.Wild.getValue());
        order.setStadiumTypeDesc("室外");
        order.setBookingDate(day(tomorrow));
        order.setBookingSegment("10:00-12:00");
        order.setBookingDateDigital(tomorrow);
        order.setStatus(status);
        order.setHost(host);
        order.setJudgeType(OrderCell.JudgeType.Yes.getValue());
        order.setFromClient(OrderCell.OrderClientType.Player.getValue());
        order.save();
        return order;
    }

    static Dialog dialog(FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Opens the place menu with the view opener and taps the given buttons of it. */
    static void placeMenu(FragmentActivity screen, int opener, int... ids) {
        TeamFixtures.click(screen.findViewById(opener));
        Dialog menu = dialog(screen, "BookingOptionMoreMenu");
        for (int id : ids) {
            TeamFixtures.click(menu.findViewById(id));
        }
    }

    /** Picks item k (0-based) of the action sheet on screen. */
    static void pickFromSheet(int k) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(com.calvotra.utils.R.id.list_items);
        list.performItemClick(list.getAdapter().getView(k, null, list), k, k);
    }
}
