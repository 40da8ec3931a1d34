/*
 * Dialog that lists string options above a separate cancel row at the bottom of the screen.
 * Builder collects the items, the cancel text and a listener. create inflates the layout, wires
 * both the list and the cancel row to that one listener, and anchors the window at the bottom at
 * full width. Positions are shifted by one so that 0 can stand for the cancel row.
 */
package com.calvotra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * @desc：底部弹出的选项菜单；取消报告 0，第 k 项报告 k+1，由调用方关闭
 */
public class ActionSheet extends Dialog {

    public ActionSheet(Context context) {
        super(context, R.style.style_dialog);
    }

    public static class Builder {

        public interface OnActionSheetselectListener {
            /**
             * Receives the dialog itself, so the listener can dismiss it.
             */
            void itemSelect(ActionSheet dialog, int index);
        }

        private final Context context;
        private String[] items;
        private String cancelTitle;
        private OnActionSheetselectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setCancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setListener(OnActionSheetselectListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet create() {
            final ActionSheet dialog = new ActionSheet(context);
            View view = LayoutInflater.from(context).inflate(R.layout.action_sheet, null);
            ListView list = (ListView) view.findViewById(R.id.list_items);
            // Each row is inflated from actionsheet_item, whose root must be a TextView for
            // ArrayAdapter's default binding.
            list.setAdapter(new ArrayAdapter<String>(context, R.layout.actionsheet_item, items));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // For example, tapping the third row, position 2, reports 3.
                    listener.itemSelect(dialog, position + 1);
                }
            });
            TextView cancel = (TextView) view.findViewById(R.id.cancel);
            // A null cancelTitle leaves the cancel row with empty text.
            cancel.setText(cancelTitle);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.itemSelect(dialog, 0);
                }
            });
            dialog.setContentView(view);
            // Applied to the window the dialog owns; with MATCH_PARENT width on the next line the
            // sheet spans the screen at the bottom.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
