/*
 * Dialog fragment that shows the paid fee and lets the user check the order or go back. The
 * arguments must hold the string "payFee" before it is shown. The callback is optional, and both
 * buttons dismiss the dialog first and then report. The window is centred, 286dp wide, and touches
 * outside it do not close it.
 */
package com.calvotra.basketball;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Receipt shown after a payment: the fee from argument "payFee" (yuan) and two buttons reported to the callback.
 */
public class OrderReceipt extends DialogFragment {
    private OrderReceiptCallBack callBack;

    public void setCallBack(OrderReceiptCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.order_receipt, null);
        TextView fee = (TextView) view.findViewById(R.id.fee);
        // The fee is shown as given, with no formatting: "120" becomes "120元".
        fee.setText(getArguments().getString("payFee") + "元");
        view.findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback runs lets the callback open another screen
                // without this dialog still on top.
                dismiss();
                if (callBack != null) {
                    callBack.onCheck(v);
                }
            }
        });
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callBack != null) {
                    callBack.onReturn(v);
                }
            }
        });

        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(view);
        // Outside touches do nothing, so the user must use one of the two buttons or press back.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing the decor padding makes the width set below the content's real width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
        // Fixed 286dp width, e.g. 858px at density 3; the height follows the content.
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 286, dm);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }
}
