/*
 * One-call shortcut that builds an ActionSheet from the given items, cancel text and listener, and
 * shows it at once.
 */
package com.calvotra.utils;

import android.app.Activity;

/**
 * @desc：显示底部选项菜单
 */
public class UIActionSheet {

    public static void showActionSheet(Activity activity, String[] items, String cancelTitle,
                                       ActionSheet.Builder.OnActionSheetselectListener listener) {
        // The dialog is not returned, so only the listener can dismiss it.
        new ActionSheet.Builder(activity).setItems(items).setCancelTitle(cancelTitle).setListener(listener)
                .create().show();
    }
}
