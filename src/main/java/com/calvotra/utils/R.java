package com.calvotra.utils;

public final class R {
    public static final class attr {
        public static final int isConvertDaysToHours = 2130772291;
        public static final int isHideTimeBackground = 2130772276;
        public static final int isShowDay = 2130772286;
        public static final int isShowHour = 2130772287;
        public static final int isShowMillisecond = 2130772290;
        public static final int isShowMinute = 2130772288;
        public static final int isShowSecond = 2130772289;
        public static final int isShowTimeBgBorder = 2130772312;
        public static final int isShowTimeBgDivisionLine = 2130772277;
        public static final int isSuffixTextBold = 2130772292;
        public static final int isTimeTextBold = 2130772283;
        public static final int suffix = 2130772295;
        public static final int suffixDay = 2130772296;
        public static final int suffixDayLeftMargin = 2130772303;
        public static final int suffixDayRightMargin = 2130772304;
        public static final int suffixGravity = 2130772301;
        public static final int suffixHour = 2130772297;
        public static final int suffixHourLeftMargin = 2130772305;
        public static final int suffixHourRightMargin = 2130772306;
        public static final int suffixLRMargin = 2130772302;
        public static final int suffixMillisecond = 2130772300;
        public static final int suffixMillisecondLeftMargin = 2130772311;
        public static final int suffixMinute = 2130772298;
        public static final int suffixMinuteLeftMargin = 2130772307;
        public static final int suffixMinuteRightMargin = 2130772308;
        public static final int suffixSecond = 2130772299;
        public static final int suffixSecondLeftMargin = 2130772309;
        public static final int suffixSecondRightMargin = 2130772310;
        public static final int suffixTextColor = 2130772294;
        public static final int suffixTextSize = 2130772293;
        public static final int timeBgBorderColor = 2130772313;
        public static final int timeBgBorderRadius = 2130772315;
        public static final int timeBgBorderSize = 2130772314;
        public static final int timeBgColor = 2130772280;
        public static final int timeBgDivisionLineColor = 2130772278;
        public static final int timeBgDivisionLineSize = 2130772279;
        public static final int timeBgRadius = 2130772282;
        public static final int timeBgSize = 2130772281;
        public static final int timeTextColor = 2130772285;
        public static final int timeTextSize = 2130772284;
        public static final int el_duration = 2130772324;
        public static final int el_expanded = 2130772325;
        public static final int el_parallax = 2130772326;
        public static final int el_translate_children = 2130772327;
        public static final int layout_expandable = 2130772328;
        public static final int stationary_circle_radius = 2130772340;
        public static final int orbiting_circle_radius = 2130772341;
        public static final int stationary_circle_color = 2130772342;
        public static final int fading_circle_color = 2130772343;
        public static final int orbiting_circle_color = 2130772344;
        public static final int animation_time = 2130772345;
        public static final int direction = 2130772346;
        public static final int max_select = 2130772432;
        public static final int auto_select_effect = 2130772431;
        public static final int gravity = 2130772433;
    }

    public static final class id {
        public static final int top = 2131624000;
        public static final int bottom = 2131623999;
        public static final int center = 2131624001;
        public static final int clockwise = 2131624012;
        public static final int counterclockwise = 2131624013;
        public static final int left = 2131624014;
        public static final int right = 2131624015;
        public static final int cancel = 2131624067;
        public static final int list_items = 2131624066;
        public static final int message = 2131624266;
        public static final int button = 2131624068;
    }

    public static final class style {
        public static final int style_dialog = 2131427387;
        public static final int Dialog = 2131427534;
    }

    public static final class color {
        public static final int dialogBackgroound = 2131558461;
        public static final int colorWeatherNormal = 2131558434;
        public static final int colorWeatherNumberText = 2131558435;
        public static final int colorAccent = 2131558422;
        public static final int colorPrimary = 2131558431;
        public static final int colorPrimaryDark = 2131558432;
        public static final int colorBookingMainBackground = 2131558425;
        public static final int colorBookingButtonText = 2131558423;
        public static final int colorBookingStadiumText = 2131558426;
        public static final int colorBookingTextNormal = 2131558427;
        public static final int colorBookingToolBack = 2131558428;
        public static final int colorBookingToolText = 2131558429;
        public static final int colorBookingToolTextSelect = 2131558430;
        public static final int colorBookingDymatic = 2131558424;
        public static final int colorRecommend = 2131558433;
        public static final int fightingLeftTime = 2131558471;
        public static final int fightingTeamType = 2131558474;
        public static final int fightingBtnName = 2131558470;
        public static final int fightingStadiumName = 2131558472;
        public static final int fightingTeamTime = 2131558473;
        public static final int dialogOrderAlertTileBack = 2131558465;
        public static final int dialogOrderAlertTile = 2131558464;
        public static final int dialogOrderAlertMassage = 2131558462;
        public static final int dialogOrderAlertOk = 2131558463;
        public static final int stadiumDetailsInfo = 2131558538;
        public static final int stadiumDetailsText = 2131558539;
        public static final int orderStadiumLeftText = 2131558499;
        public static final int orderStadiumNameText = 2131558500;
        public static final int orderStadiumTypeText = 2131558503;
        public static final int orderStadiumTableDetail = 2131558501;
        public static final int orderStadiumTableTitle = 2131558502;
        public static final int orderReceiptLeft = 2131558497;
        public static final int orderReceiptRight = 2131558498;
        public static final int orderReceiptFee = 2131558496;
        public static final int payWayPickContent = 2131558504;
        public static final int payWayPickTitle = 2131558505;
        public static final int team_info_brief_name = 2131558551;
        public static final int team_info_brief_place = 2131558552;
        public static final int team_info_brief_dash = 2131558550;
        public static final int team_info_brief_subtitle = 2131558553;
        public static final int team_info_brief_content = 2131558549;
        public static final int team_main_staff_label = 2131558561;
        public static final int team_main_staff_name = 2131558562;
        public static final int team_main_staff_count = 2131558560;
        public static final int team_main_change_team = 2131558559;
        public static final int team_main_add_staff = 2131558554;
        public static final int team_main_bulletin_time = 2131558557;
        public static final int team_main_bulletin_divider = 2131558556;
        public static final int team_main_bulletin_content = 2131558555;
        public static final int team_main_bulletin_vertical_divider = 2131558558;
        public static final int team_cell_info = 2131558544;
        public static final int team_cell_title = 2131558545;
        public static final int team_establish_brief = 2131558546;
        public static final int team_establish_team_badge = 2131558548;
        public static final int team_establish_spec = 2131558547;
        public static final int issueFightingInfoLeft = 2131558479;
        public static final int self_info_text = 2131558530;
        public static final int self_order_subtitle = 2131558535;
        public static final int self_info_fee = 2131558529;
        public static final int self_order_no = 2131558534;
        public static final int self_order_details = 2131558533;
        public static final int self_order_btn = 2131558532;
        public static final int self_message_chat_btn = 2131558531;
        public static final int self_head_brief_dash = 2131558528;
    }

    public static final class drawable {
        public static final int action_item_bg = 2130837587;
        public static final int btn_white_normal_bg = 2130837605;
        public static final int btn_white_pressed_bg = 2130837606;
        public static final int toast_bg = 2130837732;
    }

    public static final class layout {
        public static final int action_sheet = 2130968602;
        public static final int action_sheet_ori = 2130968603;
        public static final int actionsheet_item = 2130968604;
        public static final int net_process = 2130968642;
        public static final int tips = 2130968710;
    }

    public static final class styleable {
        public static final int[] CountdownView = {2130772276, 2130772277, 2130772278, 2130772279, 2130772280, 2130772281, 2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289, 2130772290, 2130772291, 2130772292, 2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298, 2130772299, 2130772300, 2130772301, 2130772302, 2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310, 2130772311, 2130772312, 2130772313, 2130772314, 2130772315};
        public static final int CountdownView_isHideTimeBackground = 0;
        public static final int CountdownView_isShowTimeBgDivisionLine = 1;
        public static final int CountdownView_timeBgDivisionLineColor = 2;
        public static final int CountdownView_timeBgDivisionLineSize = 3;
        public static final int CountdownView_timeBgColor = 4;
        public static final int CountdownView_timeBgSize = 5;
        public static final int CountdownView_timeBgRadius = 6;
        public static final int CountdownView_isTimeTextBold = 7;
        public static final int CountdownView_timeTextSize = 8;
        public static final int CountdownView_timeTextColor = 9;
        public static final int CountdownView_isShowDay = 10;
        public static final int CountdownView_isShowHour = 11;
        public static final int CountdownView_isShowMinute = 12;
        public static final int CountdownView_isShowSecond = 13;
        public static final int CountdownView_isShowMillisecond = 14;
        public static final int CountdownView_isConvertDaysToHours = 15;
        public static final int CountdownView_isSuffixTextBold = 16;
        public static final int CountdownView_suffixTextSize = 17;
        public static final int CountdownView_suffixTextColor = 18;
        public static final int CountdownView_suffix = 19;
        public static final int CountdownView_suffixDay = 20;
        public static final int CountdownView_suffixHour = 21;
        public static final int CountdownView_suffixMinute = 22;
        public static final int CountdownView_suffixSecond = 23;
        public static final int CountdownView_suffixMillisecond = 24;
        public static final int CountdownView_suffixGravity = 25;
        public static final int CountdownView_suffixLRMargin = 26;
        public static final int CountdownView_suffixDayLeftMargin = 27;
        public static final int CountdownView_suffixDayRightMargin = 28;
        public static final int CountdownView_suffixHourLeftMargin = 29;
        public static final int CountdownView_suffixHourRightMargin = 30;
        public static final int CountdownView_suffixMinuteLeftMargin = 31;
        public static final int CountdownView_suffixMinuteRightMargin = 32;
        public static final int CountdownView_suffixSecondLeftMargin = 33;
        public static final int CountdownView_suffixSecondRightMargin = 34;
        public static final int CountdownView_suffixMillisecondLeftMargin = 35;
        public static final int CountdownView_isShowTimeBgBorder = 36;
        public static final int CountdownView_timeBgBorderColor = 37;
        public static final int CountdownView_timeBgBorderSize = 38;
        public static final int CountdownView_timeBgBorderRadius = 39;
        public static final int[] ExpandableLayout = {16842948, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328};
        public static final int ExpandableLayout_android_orientation = 0;
        public static final int ExpandableLayout_el_duration = 1;
        public static final int ExpandableLayout_el_expanded = 2;
        public static final int ExpandableLayout_el_parallax = 3;
        public static final int ExpandableLayout_el_translate_children = 4;
        public static final int ExpandableLayout_layout_expandable = 5;
        public static final int[] NetProcessView = {2130772340, 2130772341, 2130772342, 2130772343, 2130772344, 2130772345, 2130772346};
        public static final int NetProcessView_stationary_circle_radius = 0;
        public static final int NetProcessView_orbiting_circle_radius = 1;
        public static final int NetProcessView_stationary_circle_color = 2;
        public static final int NetProcessView_fading_circle_color = 3;
        public static final int NetProcessView_orbiting_circle_color = 4;
        public static final int NetProcessView_animation_time = 5;
        public static final int NetProcessView_direction = 6;
        public static final int[] TagFlowLayout = {2130772431, 2130772432, 2130772433};
        public static final int TagFlowLayout_auto_select_effect = 0;
        public static final int TagFlowLayout_max_select = 1;
        public static final int TagFlowLayout_gravity = 2;
    }
}
