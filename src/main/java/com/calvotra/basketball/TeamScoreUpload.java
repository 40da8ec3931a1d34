/*
 * Builds its own Dialog around the team_score_upload layout instead of the fragment's default one.
 * The dialog is centred and an outside tap does not close it. The score is handed on as the raw
 * typed text, without parsing, so callers receive whatever string the field allows.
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
import android.widget.Button;
import android.widget.EditText;

import com.calvotra.utils.ApplicationTipsTool;

/**
 * Dialog for entering this side's score; the confirm button reports the digits through the
 * callback and closes the dialog.
 */
public class TeamScoreUpload extends DialogFragment {
    /**
     * May stay null; the confirm button then only closes the dialog.
     */
    private ScoreUpload callBack = null;

    public void setCallBack(ScoreUpload delegate)
    {
        callBack = delegate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.team_score_upload, null);
        final EditText score = (EditText)view.findViewById(R.id.score);
        Button btn = (Button)view.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no score typed, a tip is shown and the dialog stays open.
                if(score.getText().toString().length() == 0)
                {
                    ApplicationTipsTool.show("请输入比分");
                }
                else
                {
                    if(callBack != null)
                    {
                        callBack.onCheck(score.getText().toString());
                    }
                    dismiss();
                }
            }
        });

        // Example: on a display 1080 pixels wide, lp.width below is (int)(1080 × 0.85) = 918
        // pixels, while the height wraps the content.
        Dialog dlg = new Dialog(getActivity(),R.style.style_dialog);
        dlg.setContentView(view);
        // Only outside taps are blocked; the back key can still cancel the dialog.
        dlg.setCanceledOnTouchOutside(false);
        final Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = (int)(dm.widthPixels * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dlg;
    }
}
