/*
 * Dialog at the bottom of the screen offering WeChat and Alipay. Each row calls pick with its
 * PayWayType. pick dismisses the dialog and then reports the choice to the optional PayWayChoose
 * callback. The window spans the full display width.
 */
package com.calvotra.basketball;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvotra.basketball.mode.OrderCell;

/**
 * Dialog offering WeChat and Alipay; a tap reports the pay way through the callback and closes the dialog.
 */
public class PayWayPickDialog extends DialogFragment {
    /**
     * Stays null unless setCallBack is called; a tap then only closes the dialog.
     */
    private PayWayChoose callBack = null;

    public void setCallBack(PayWayChoose delegate) {
        callBack = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.pay_way_picker, null);
        view.findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(OrderCell.PayWayType.Weixin);
            }
        });
        view.findViewById(R.id.alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(OrderCell.PayWayType.AliPay);
            }
        });

        Dialog dlg = new Dialog(getActivity(), R.style.style_dialog);
        dlg.setContentView(view);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding lets the content reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Uses the display width in pixels, e.g. 1080 on a 1080×1920 screen.
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dlg;
    }

    private void pick(OrderCell.PayWayType payWay) {
        // Dismissed before reporting, so the callback can open the next step without this dialog
        // on top.
        dismiss();
        if (callBack != null) {
            callBack.onCheck(payWay);
        }
    }
}
