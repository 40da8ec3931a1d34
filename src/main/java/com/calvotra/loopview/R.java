package com.calvotra.loopview;

public final class R {
    public static final class attr {
        /**
         * 中间文字大小
         */
        public static final int awv_textsize = 0x7f01020f;
        /**
         * 中间交叉线距离
         */
        public static final int awv_lineSpace = 0x7f010210;
        /**
         * 中间文字颜色
         */
        public static final int awv_centerTextColor = 0x7f010211;
        /**
         * 外部文字颜色
         */
        public static final int awv_outerTextColor = 0x7f010212;
        /**
         * 分隔线颜色
         */
        public static final int awv_dividerTextColor = 0x7f010213;
        /**
         * 显示条目数量
         */
        public static final int awv_itemsVisibleCount = 0x7f010214;
        /**
         * 循环滚动
         */
        public static final int awv_isLoop = 0x7f010215;
        /**
         * 初始位置
         */
        public static final int awv_initialPosition = 0x7f010216;
        /**
         * 缩放系数
         */
        public static final int awv_scaleX = 0x7f010217;
    }
    public static final class color {
        public static final int sm_time_edit_inter_text = 0x7f0d0088;
        public static final int sm_time_edit_outer_text = 0x7f0d0089;
    }
    public static final class styleable {
        public static final int[] androidWheelView = {
                0x7f01020f, 0x7f010210, 0x7f010211, 0x7f010212,
                0x7f010213, 0x7f010214, 0x7f010215, 0x7f010216,
                0x7f010217
        };
        public static final int androidWheelView_awv_textsize = 0;
        public static final int androidWheelView_awv_lineSpace = 1;
        public static final int androidWheelView_awv_centerTextColor = 2;
        public static final int androidWheelView_awv_outerTextColor = 3;
        public static final int androidWheelView_awv_dividerTextColor = 4;
        public static final int androidWheelView_awv_itemsVisibleCount = 5;
        public static final int androidWheelView_awv_isLoop = 6;
        public static final int androidWheelView_awv_initialPosition = 7;
        public static final int androidWheelView_awv_scaleX = 8;
    }
}
