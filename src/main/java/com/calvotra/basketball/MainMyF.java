/*
 * Fragment for the user's own page. Each onResume refreshes the nickname and circular avatar from
 * the current ParseUser. Taps open the profile editor or the message centre, or go to the host
 * through SelfManagerCallBack. The host must set the callback before the message or exit rows are
 * tapped.
 */
package com.calvotra.basketball;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.parse.ParseUser;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The self tab, page 2 of MainActivity: the logged-in user's icon and nickname, the profile editor, the message
 * centre and logging out. Badge and logout are done by the host through SelfManagerCallBack.
 */
public class MainMyF extends Fragment implements View.OnClickListener {

    /**
     * Implemented by the host: exit handles logging out, and updateBadge shows or hides the
     * unread-message badge.
     */
    public interface SelfManagerCallBack {
        void exit();

        void updateBadge(boolean show);
    }

    private SelfManagerCallBack callBack;

    ImageView head;
    TextView name;

    public void setCallBack(SelfManagerCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_my, container, false);
        head = (ImageView) view.findViewById(R.id.head);
        name = (TextView) view.findViewById(R.id.name);
        view.findViewById(R.id.self_info).setOnClickListener(this);
        view.findViewById(R.id.self_inform).setOnClickListener(this);
        view.findViewById(R.id.exit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also shows what the profile editor has just put on the user.
        ParseUser user = ParseUser.getCurrentUser();
        // Reads the user's "nikername" field; a missing value shows empty text.
        name.setText(user.getString("nikername"));
        // Loads only when an icon file with a URL exists; otherwise head keeps the image it
        // already shows.
        if (user.getParseFile("icon") != null && user.getParseFile("icon").getUrl() != null) {
            // Shows the placeholder while loading and crops the result to a circle.
            Glide.with(this).load(user.getParseFile("icon").getUrl()).placeholder(R.drawable.touxiang_3x).bitmapTransform(new CropCircleTransformation(getContext())).into(head);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.self_info:
                startActivity(new Intent(getActivity(), SelfInfoEditor.class));
                break;
            case R.id.self_inform:
                // The badge is cleared as the message centre opens, before its contents are seen.
                callBack.updateBadge(false);
                startActivity(new Intent(getActivity(), SelfInformPanel.class));
                break;
            case R.id.exit:
                callBack.exit();
                break;
        }
    }
}
