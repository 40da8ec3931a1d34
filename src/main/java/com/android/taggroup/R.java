package com.android.taggroup;

public final class R {
    public static final class attr {
        public static final int atg_isAppendMode = 0x7f0101d2;
        public static final int atg_inputHint = 0x7f0101d3;
        public static final int atg_borderColor = 0x7f0101d4;
        public static final int atg_textColor = 0x7f0101d5;
        public static final int atg_backgroundColor = 0x7f0101d6;
        public static final int atg_dashBorderColor = 0x7f0101d7;
        public static final int atg_inputHintColor = 0x7f0101d8;
        public static final int atg_inputTextColor = 0x7f0101d9;
        public static final int atg_checkedBorderColor = 0x7f0101da;
        public static final int atg_checkedTextColor = 0x7f0101db;
        public static final int atg_checkedMarkerColor = 0x7f0101dc;
        public static final int atg_checkedBackgroundColor = 0x7f0101dd;
        public static final int atg_pressedBackgroundColor = 0x7f0101de;
        public static final int atg_borderStrokeWidth = 0x7f0101df;
        public static final int atg_textSize = 0x7f0101e0;
        public static final int atg_horizontalSpacing = 0x7f0101e1;
        public static final int atg_verticalSpacing = 0x7f0101e2;
        public static final int atg_horizontalPadding = 0x7f0101e3;
        public static final int atg_verticalPadding = 0x7f0101e4;
        public static final int tagGroupStyle = 0x7f0101e5;
    }
    public static final class drawable {
        public static final int gouxuan_3x = 0x7f020081;
    }
    public static final class string {
        public static final int add_tag = 0x7f080047;
    }
    public static final class style {
        public static final int TagGroup = 0x7f0b00da;
        public static final int TagGroup_Beauty_Red = 0x7f0b00db;
        public static final int TagGroup_Beauty_Red_Inverse = 0x7f0b00dc;
        public static final int TagGroup_Large = 0x7f0b00dd;
        public static final int TagGroup_Small = 0x7f0b00de;
    }
    public static final class styleable {
        public static final int[] TagGroup = { 0x7f0101d2, 0x7f0101d3, 0x7f0101d4, 0x7f0101d5, 0x7f0101d6, 0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da, 0x7f0101db, 0x7f0101dc, 0x7f0101dd, 0x7f0101de, 0x7f0101df, 0x7f0101e0, 0x7f0101e1, 0x7f0101e2, 0x7f0101e3, 0x7f0101e4 };
        public static final int Themes_tagGroupStyle = 0;
        public static final int TagGroup_atg_isAppendMode = 0;
        public static final int TagGroup_atg_inputHint = 1;
        public static final int TagGroup_atg_borderColor = 2;
        public static final int TagGroup_atg_textColor = 3;
        public static final int TagGroup_atg_backgroundColor = 4;
        public static final int TagGroup_atg_dashBorderColor = 5;
        public static final int TagGroup_atg_inputHintColor = 6;
        public static final int TagGroup_atg_inputTextColor = 7;
        public static final int TagGroup_atg_checkedBorderColor = 8;
        public static final int TagGroup_atg_checkedTextColor = 9;
        public static final int TagGroup_atg_checkedMarkerColor = 10;
        public static final int TagGroup_atg_checkedBackgroundColor = 11;
        public static final int TagGroup_atg_pressedBackgroundColor = 12;
        public static final int TagGroup_atg_borderStrokeWidth = 13;
        public static final int TagGroup_atg_textSize = 14;
        public static final int TagGroup_atg_horizontalSpacing = 15;
        public static final int TagGroup_atg_verticalSpacing = 16;
        public static final int TagGroup_atg_horizontalPadding = 17;
        public static final int TagGroup_atg_verticalPadding = 18;
        public static final int[] Themes = { 0x7f0101e5 };
    }
}
