/*
 * A top-anchored dialog menu with two pairs of mutually exclusive toggles: half or full field, and
 * room or wild stadium. onCreateDialog inflates the layout and registers each toggle in btnView in
 * btns order. It reads position and starting choices from the arguments bundle, then sets up the
 * window. Toggle clicks move the selection and checkmark within their pair and report the value to
 * the callback. Confirm and reset both dismiss, then call onYes or onCancel; the callback must be
 * set before creation for defaults to be reported.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvotra.basketball.mode.StadiumModelCell;
import com.calvotra.basketball.mode.StadiumModelCell.FiledType;

import java.util.ArrayList;
import java.util.List;

import static com.calvotra.basketball.mode.StadiumModelCell.StadiumType.Room;
import static com.calvotra.basketball.mode.StadiumModelCell.StadiumType.Wild;

public class BookingOptionPlaceMenu extends DialogFragment {
    Drawable checkDrawable;
    int fieldType;
    int stadiumType;
    private TextView stadium_type_room;
    private BookingTypeChoose callBack = null;

    public void setCallBack(BookingTypeChoose callBack) {
        this.callBack = callBack;
    }

    /**
     * The order fixes the btnView indices (0 half, 1 full, 2 room, 3 wild), and the
     * initial-selection and click code rely on those positions.
     */
    private int[] btns = new int[]{
            R.id.stadium_type_half
            , R.id.stadium_type_full
            , R.id.stadium_type_room
            , R.id.stadium_type_wild};
    List<TextView> btnView = new ArrayList<TextView>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This checkmark is drawn to the left of whichever option in a pair is clicked.
        checkDrawable = ContextCompat.getDrawable(getContext(), R.drawable.gouxuan_3x);
        View view = getActivity().getLayoutInflater().inflate(R.layout.booking_option_more_menu, null);
        for (int i = 0; i < btns.length; i++) {
            initBtn(view, btns[i]);
        }
        Bundle bundle = getArguments();
        // getArguments() must not return null. topPadding is used as pixels, while padding_just is
        // given in dp and converted.
        int topPadding = bundle.getInt("topPadding");
        int padding_just = bundle.getInt("padding_just");
        // A value of -1 means no prior choice. Otherwise fieldType is 0 or 1, and stadiumType is 0
        // or 1, later offset by 2 to reach room or wild.
        fieldType = bundle.getInt("fieldType");
        stadiumType = bundle.getInt("stadiumType");
        Dialog dialog = new Dialog(getActivity(), R.style.style_dialog);
        dialog.setContentView(view);
        // Touching outside does not close the menu, so it ends only through confirm, reset or
        // back.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        // Clearing the decor padding lets the MATCH_PARENT width span the full screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With topPadding 300, padding_just 10 and density 3.0, y = 300 - 30 = 270 px below the
        // top gravity edge.
        attributes.y = topPadding - dpToPx(padding_just);
        window.setAttributes(attributes);
        view.findViewById(R.id.stadium_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens before the callback, so the callback runs after the dialog has
                // begun closing.
                dismiss();
                if (callBack != null)
                    callBack.onYes(view);
            }
        });
        view.findViewById(R.id.stadium_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (callBack != null)
                    callBack.onCancel(view);
            }
        });
        //初始化Half和Full状态
        if(fieldType != -1){
            // fieldType is used directly as a list index, so it must be 0 or 1 to stay within the
            // half and full entries. This path only marks the button selected; the checkmark
            // drawable is not set.
            btnView.get(fieldType).setSelected(true);
        }else {
            btnView.get(0).setSelected(true);
            if(callBack != null){
                // With no prior field choice, half is selected and reported so the caller's state
                // matches what is shown.
                callBack.onHandleField(StadiumModelCell.FiledType.Half.getValue());
            }
        }
        //初始化Room和Wild状态
        if(stadiumType != -1){
            // For example, stadiumType 1 gives index 3, which is wild.
            btnView.get(stadiumType+2).setSelected(true);
        }else {
            btnView.get(2).setSelected(true);
            if(callBack != null){
                callBack.onHandleStadium(Room.getValue());
            }
        }

        return dialog;
    }

    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        // For example, 10 dp at density 2.0 gives 20.0, and the int cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private void initBtn(View view, int btnID) {
        // Each button is appended in call order, so its index in btnView matches its position in
        // btns.
        TextView btn = (TextView) view.findViewById(btnID);
        btnView.add(btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case reports its value first. It then moves the checkmark and selected
                // state between the two buttons of its own pair and leaves the other pair
                // unchanged.
                switch (view.getId()) {
                    case R.id.stadium_type_room:
                        if (callBack != null) {
                            callBack.onHandleStadium(Room.getValue());
                        }
                        btnView.get(2).setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                        btnView.get(3).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        btnView.get(2).setSelected(true);
                        btnView.get(3).setSelected(false);
                        break;
                    case R.id.stadium_type_wild:
                        if (callBack != null) {
                            callBack.onHandleStadium(Wild.getValue());
                        }
                        btnView.get(2).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        btnView.get(3).setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                        btnView.get(2).setSelected(false);
                        btnView.get(3).setSelected(true);
                        break;
                    case R.id.stadium_type_half:
                        if (callBack != null) {
                            callBack.onHandleField(FiledType.Half.getValue());
                        }
                        btnView.get(0).setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                        btnView.get(1).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        btnView.get(0).setSelected(true);
                        btnView.get(1).setSelected(false);
                        break;
                    case R.id.stadium_type_full:
                        if (callBack != null) {
                            callBack.onHandleField(FiledType.Full.getValue());
                        }
                        btnView.get(0).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        btnView.get(1).setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                        btnView.get(0).setSelected(false);
                        btnView.get(1).setSelected(true);
                        break;
                }
            }
        });
    }
}
