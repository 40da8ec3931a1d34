/*
 * Shows a filter dialog pinned to the top of the screen, with six toggle buttons and a confirm
 * button. onCreateDialog inflates the layout, gives each id in btns an independent toggle, and
 * offsets the window from the topPadding and padding_just arguments. The caller must therefore set
 * those arguments before showing it. Confirm dismisses the dialog and then reports to the
 * callback, if one was set.
 */
package com.calvotra.basketball;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BookingOptionMoreMenu extends DialogFragment{
    private TextView stadium_type_room;
    /**
     * Each id gets its own toggle in initBtn; selecting one does not clear the others.
     */
    private int[] btns={R.id.stadium_type_room,R.id.stadium_type_wild,R.id.stadium_type_full,R.id.stadium_type_half,R.id.stadium_type_need,R.id.stadium_type_no_need};
    Drawable checkDrawable;
    private OrderReceiptCallBack callBack=null;
    public void setCallBack(OrderReceiptCallBack b){
        callBack=b;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        checkDrawable=ContextCompat.getDrawable(getContext(),R.drawable.gouxuan_3x);
        View view = getActivity().getLayoutInflater().inflate(R.layout.booking_option_more_menu, null);
        for(int i=0;i<btns.length;i++){
            initBtn(view, btns[i]);
        }
        Bundle bundle=getArguments();
        int topPadding=bundle.getInt("topPadding");
        int padding_just=bundle.getInt("padding_just");
        Dialog dialog=new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height= WindowManager.LayoutParams.WRAP_CONTENT;
        // The window moves down from the top by topPadding pixels minus padding_just converted
        // from dp. Example: topPadding 300 with padding_just 8 at density 2.0 gives 300 - 16 =
        // 284.
        lp.y=topPadding-dpToPx(padding_just);
        window.setAttributes(lp);

        view.findViewById(R.id.stadium_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // onCheck receives the confirm button's view; without a callback the button only
                // closes the dialog.
                if(callBack!=null){
                    callBack.onCheck(v);
                }
            }
        });

        return dialog;
    }
    /**
     * Converts through the activity's display metrics and truncates to int, so 3 dp at density 1.5
     * gives 4.5, stored as 4 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  dp, displayMetrics);
        return px;
    }
    private void initBtn(View view,int btnID){
        final TextView button=(TextView) view.findViewById(btnID);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(button.isSelected()){
                    button.setSelected(false);
                }else{
                    button.setSelected(true);
                }
            }
        });
    }
}
