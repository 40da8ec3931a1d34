package com.calvotra.pickerview.utils;

import android.view.Gravity;

import com.calvotra.pickerview.R;

/**
 * @desc：弹出动画工具类
 */
public class PickerViewAnimateUtil {

    private static final int INVALID = -1;


    /**
     * get animation resource by gravity
     *
     * @param gravity    gravity of view
     * @param isInAnimation ture if view show from outside of screen
     * @return resource id of animation file
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
