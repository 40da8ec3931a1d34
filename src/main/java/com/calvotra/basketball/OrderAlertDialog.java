/*
 * Shows a centered, fixed-width confirmation dialog whose title, message and two button labels
 * come from the fragment arguments. onCreateDialog inflates the layout and fills the four
 * TextViews in the order of btns. Only ok and cancel get click handling; either one notifies the
 * optional delegate and then dismisses. Touching outside the dialog does not close it.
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

public class OrderAlertDialog extends DialogFragment {
    private AlertDialogDelegate delegate;

    /**
     * btns, isSelected and the info array built in onCreateDialog are parallel: index i pairs a
     * view id, its clickability and its text, so all three must keep the same order and length.
     */
    private int btns[] = new int[]{R.id.title, R.id.message, R.id.ok, R.id.cancel};
    private boolean isSelected[] = new boolean[]{false, false,true, true};

    public void setAlertDialogDelegate(AlertDialogDelegate value){
        delegate = value;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.order_alert, null);
        //取出bundle中的数据并作相应的修改
        Bundle bundle = getArguments();
        // Arguments must be set before the dialog is created, since bundle is used without a null
        // check.
        String title = bundle.getString("title");
        String content = bundle.getString("message");
        String mBtn_cancel = bundle.getString("cancel");
        String mBtn_ok = bundle.getString("ok");
        String info[] = new String[]{title, content,mBtn_ok, mBtn_cancel};
        for (int i = 0; i < btns.length; ++i) {
            initBtn(view,btns[i],info[i],isSelected[i]);
        }

        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        //将属性设置给窗体
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // Converts 286 dp to pixels so the width looks the same across screen densities; at
        // density 2.0 it gives 572 px.
        params.width = dpToPx(286);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    private int dpToPx(int dpValue){
        DisplayMetrics dm=getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, dm);
    }

    private void initBtn(View view,int btnID, String str, boolean isSelected) {
        TextView btn = (TextView)view.findViewById(btnID);
        btn.setText(str);
        // An empty string removes the view with GONE, so a caller can leave out the title or one
        // button.
        if ("".equals(str)) {
            btn.setVisibility(View.GONE);
        }
        if (isSelected) {
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only ok and cancel reach this switch, because title and message get no
                    // listener.
                    switch (v.getId()) {
                        case R.id.cancel: {
                            if (null != delegate) {
                                delegate.cancelBtnClick();
                            }
                            System.out.println(" 取消");
                            dismiss();
                        }
                        break;
                        case R.id.ok: {
                            if (null != delegate) {
                                delegate.okBtnClick();
                            }
                            dismiss();
                        }
                    }
                }
            });
        }

    }
}
