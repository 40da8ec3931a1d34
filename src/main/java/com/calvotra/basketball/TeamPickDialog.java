/*
 * Shows a centered dialog that lists the teams held in DataCenter.teamChooseMode and lets the user
 * pick one before confirming. Tapping a row resets the check icon on every row currently on
 * screen, marks the tapped row, and stores its adapter position in currentIndex. The confirm
 * button reads that field: with no pick it shows a tip and stays open; otherwise it reports the
 * position through the delegate set by setCallBack and closes. A row leaving the window is reset
 * to the unchecked icon, so a recycled view does not carry a check mark to the row it is reused
 * for.
 */
package com.calvotra.basketball;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.ContextHolder;

public class TeamPickDialog extends DialogFragment {
    private TeamChoose callBack = null;
    RecyclerView list;
    TeamChooseAdapter adapter;
    Drawable confirm_unckeck;
    Drawable confirm_ckeck;
    /**
     * -1 means no team has been picked yet; the confirm button tests for exactly this value.
     */
    int currentIndex = -1;

    public void setCallBack(TeamChoose delegate)
    {
        callBack = delegate;
    }

    /**
     * Registered on the list in onCreateDialog, so it only runs for rows of this dialog.
     */
    private RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {

                @Override
                public void onChildViewAttachedToWindow(View view) {

                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // The cast relies on every child of the list being created by
                    // TeamChooseAdapter as a TeamChooseCellHolder.
                    TeamChooseCellHolder cellHolder = (TeamChooseCellHolder)list.getChildViewHolder(view);

                    cellHolder.check.setImageDrawable(confirm_unckeck);
                }
            };
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both icons are loaded once per dialog and shared by all rows; the attach listener and
        // the click handler only swap between these two instances.
        confirm_unckeck = ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.xuanzhe_3x);
        confirm_ckeck = ContextCompat.getDrawable(ContextHolder.getContext(), R.drawable.xuanzheong_3x);
        View view = getActivity().getLayoutInflater().inflate(R.layout.fighting_team_picker, null);
        list = (RecyclerView)view.findViewById(R.id.list);
        final LinearLayoutManager line = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
         adapter = new TeamChooseAdapter();
        list.addOnChildAttachStateChangeListener(mAttachListener);
        adapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
               TeamChooseCellHolder holder = (TeamChooseCellHolder)list.getChildViewHolder(view);
                // Tapping the already chosen row changes nothing, so its check stays set.
                if(currentIndex != position) {
                    RecyclerView.LayoutManager manager = list.getLayoutManager();
                    // getChildCount covers only the rows currently laid out, so only visible rows
                    // need clearing; off-screen rows were reset when they detached.
                    for(int i = 0;i < manager.getChildCount();i++) {
                        View touch = manager.getChildAt(i);
                        TeamChooseCellHolder cellHolder = (TeamChooseCellHolder)list.getChildViewHolder(touch);
                        cellHolder.check.setImageDrawable(confirm_unckeck);
                    }
                    holder.check.setImageDrawable(confirm_ckeck);
                    currentIndex = position;
                }




            }
        });
        RecyclerView.ItemDecoration itemDecoration = new   DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        list.addItemDecoration(itemDecoration);
        // The data is read from DataCenter once, when the dialog is built; later changes to that
        // field are not picked up.
        adapter.setMode(DataCenter.teamChooseMode);

        list.setLayoutManager(line);
        list.setAdapter(adapter);


        Button btn = (Button)view.findViewById(R.id.btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, pressing confirm right after opening finds -1, so the tip is shown
                // and the dialog stays open; after tapping the third row, currentIndex is 2 and 2
                // is passed to onCheck.
                if(currentIndex == -1)
                {
                    ApplicationTipsTool.show("您还没选择球队");
                }
                else
                {
                    // Without a delegate the pick is dropped, but the dialog still closes.
                    if(callBack != null)
                    {
                        callBack.onCheck(currentIndex);
                    }
                    dismiss();
                }

            }
        });

        Dialog dlg = new Dialog(getActivity(),R.style.style_dialog);
        dlg.setContentView(view);
        // Touches outside the dialog do not close it, so the pick is made or abandoned through the
        // dialog itself.
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing the decor view padding lets the 85% width below be the visible width of the
        // content.
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 85% of the screen width, truncated; on a 1080 px wide screen that is 918 px,
        // while height follows the content.
        lp.width = (int)(dm.widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        return dlg;
    }

    /**
     * Converts dp to pixels using the activity's display density; for example, 16 dp at density
     * 3.0 gives 48 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,displayMetrics);
    }
}
