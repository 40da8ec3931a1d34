/*
 * Shows centered custom toasts built from the tips layout, and a blocking progress dialog for
 * network work. The dialog is kept in a static field so that a later hideNetProcess call can
 * dismiss the one that showNetProcess opened.
 */
package com.calvotra.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * @desc：全局提示工具类
 */
public class ApplicationTipsTool {

    static ProgressDialog progressDialog;

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    /**
     * Takes its context from ContextHolder.ApplicationContext, so that field must be set before
     * any toast is shown. show_length is a Toast duration constant such as LENGTH_SHORT or
     * LENGTH_LONG.
     */
    public static void show(String massage, int show_length) {

        Context context = ContextHolder.ApplicationContext;

        View view = LayoutInflater.from(context).inflate(R.layout.tips, null);
        TextView title = (TextView) view.findViewById(R.id.message);
        title.setText(massage);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(show_length);
        toast.setView(view);
        toast.show();

    }

    /**
     * Works like the string version but resolves the message from a resource id with the given
     * context, and always uses the short duration.
     */
    public static void show(Context context, int resId) {

        View view = LayoutInflater.from(context).inflate(R.layout.tips, null);
        TextView title = (TextView) view.findViewById(R.id.message);
        title.setText(context.getString(resId));

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();

    }

    /**
     * Opens an indeterminate dialog with a fixed loading message that the user cannot cancel.
     */
    public static void showNetProcess(Context context) {
        progressDialog = ProgressDialog.show(context, null, "努力加载数据，请稍后", true, false);
    }

    /**
     * Expects showNetProcess to have run first, since it dismisses the dialog that call stored.
     */
    public static void hideNetProcess() {
        progressDialog.dismiss();
    }

}
