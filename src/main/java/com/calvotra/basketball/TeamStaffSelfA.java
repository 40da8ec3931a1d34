/*
 * Shows one member's profile, taken from DataCenter.singleStaff: avatar, info line, gender icon,
 * up to three tags and a four-column photo grid. In edit mode the member can also add and delete
 * photos. onCreate fills the header and starts fetchTeam, which in the background lists the
 * member's team names and loads the photo list. Tapping the last grid cell in edit mode runs
 * pickImage, which asks for storage permission when needed and opens the multi-image selector; the
 * chosen files come back to onActivityResult, are uploaded as ParseFiles and written to
 * singleStaff's images. An OK result from the photo viewer removes that photo and saves the list.
 */
package com.calvotra.basketball;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.TeamProfile;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.ContextHolder;
import com.calvotra.utils.LogSys;
import com.tabletext.library.CommonTextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;

public class TeamStaffSelfA extends AppCompatActivity {
    @BindView(R.id.staff_photo)RecyclerView photo;
    @BindView(R.id.staff_hint)CommonTextView hint;
    @BindView(R.id.team_a_name)TextView name;
    @BindView(R.id.head)ImageView head;
    @BindView(R.id.info)TextView info;
    @BindView(R.id.teamName)TextView teamName;
    @BindView(R.id.tag1)TextView tag1;
    @BindView(R.id.tag2)TextView tag2;
    @BindView(R.id.tag3)TextView tag3;
    /**
     * Read from the launching intent's "edit" extra, false when absent; it picks the grid's Edit
     * or Normal content type.
     */
    Boolean edit;
    ParseUser user;

    TeamStaffSelfAdapter staffAdapter;
    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell which screen
     * or request has answered.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_MANAGE_STAFF = 2;
    private static final int DELET_IMAGE = 3;
    protected final static int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * Holds the bytes of the latest encoded photo; each loop pass overwrites it after building
     * that pass's ParseFile from it.
     */
    byte[] img_data;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_self);
        ButterKnife.bind(this);
        edit = getIntent().getBooleanExtra("edit",false);
        Drawable male = ContextCompat.getDrawable(getBaseContext(),R.drawable.nan_3x);
        Drawable female = ContextCompat.getDrawable(getBaseContext(),R.drawable.nv_3x);
        // Bounds are needed because setCompoundDrawables draws each drawable at the bounds it
        // already has.
        male.setBounds(0, 0, male.getMinimumWidth(), male.getMinimumHeight());
        female.setBounds(0, 0, female.getMinimumWidth(), female.getMinimumHeight());
        Toolbar toolbar = (Toolbar)findViewById(R.id.team_staff_self_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // singleStaff is read without a null check, so it must be set before this activity starts.
        user = DataCenter.singleStaff.getStaff();
        if (user.getParseFile("icon") != null && user.getParseFile("icon").getUrl() != null)
            Glide.with(ContextHolder.getContext()).load(user.getParseFile("icon").getUrl()).placeholder(R.drawable.touxiang_3x).
                    bitmapTransform(new CropCircleTransformation(ContextHolder.getContext())).
                    into(head);
        String infos = user.getString("positionDesc") + " / " + "年龄" + String.valueOf(user.getInt("age")) + "岁" + " / " + user.getString("tall") + "cm" + " / " + user.getString("weight") + "kg";
        info.setText(infos);
        name.setText(user.getString("nikername"));
        if ("男".equals(user.getString("genderDesc")))
           name.setCompoundDrawables(null, null, male, null);
            else
            name.setCompoundDrawables(null, null, female, null);

        // Shows the photo count right away from singleStaff, or 0 when it has no image list;
        // fetchTeam may update the count later.
        hint.setRightTextString( DataCenter.singleStaff.getImages() == null?"0":String.valueOf(DataCenter.singleStaff.getImages().size()));
        // The texts are cleared first, then the tags fill tag1 to tag3 in order and the unused
        // slots are hidden. Two tags hide tag3, no tags hide all three, and with four or more tags
        // only the first three are shown.
        tag1.setText("");tag2.setText("");tag3.setText("");
        List<String> tags = user.getList("selectedTags");
        if (tags != null && tags.size() != 0){
            if (tags.size() == 1){
                tag1.setText(tags.get(0));tag3.setVisibility(View.GONE);tag2.setVisibility(View.GONE);
            }
            else if (tags.size() == 2){
                tag1.setText(tags.get(0));tag2.setText(tags.get(1));tag3.setVisibility(View.GONE);
            }
            else {tag1.setText(tags.get(0));tag2.setText(tags.get(1));tag3.setText(tags.get(2));
            }
        }
        else {tag3.setVisibility(View.GONE);tag2.setVisibility(View.GONE);tag1.setVisibility(View.GONE);}
        GridLayoutManager grid = new GridLayoutManager(getBaseContext(),4);
        staffAdapter = new TeamStaffSelfAdapter();
        staffAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                TeamStaffSelfAdapter.ContentType type = staffAdapter.getContentType();
                switch (type){
                    case Edit:
                        // the last cell in edit mode adds new photos
                        if (position == staffAdapter.getItemCount() - 1){
                            pickImage();
                        }
                        else
                            showNormalOrDeleteImageView(position,true);
                        break;
                    case Normal:
                        showNormalOrDeleteImageView(position,false);
                        break;
                    default:
                        break;
                }

            }
        });
        staffAdapter.setContentType(edit?TeamStaffSelfAdapter.ContentType.Edit:TeamStaffSelfAdapter.ContentType.Normal);
        photo.setLayoutManager(grid);
        photo.setAdapter(staffAdapter);
        fetchTeam();
    }

    /**
     * Passes the photo URL, its grid position and the delete flag. onActivityResult expects the
     * same position back in the "position" extra, with an OK result under DELET_IMAGE.
     */
    private void showNormalOrDeleteImageView (int position,boolean delete) {
        Intent intent = new Intent(getBaseContext(),SettingStadiumImageOperator.class);
        intent.putExtra("url",staffAdapter.getMode().get(position).getUrl());
        intent.putExtra("position",position);
        intent.putExtra("delete" , delete);
        startActivityForResult(intent, DELET_IMAGE);

    }


    /**
     * Finds every TeamProfile whose staff is this user; include("team") loads each team along with
     * the result, so getTeamName needs no further fetch. Names are joined with "、" between them,
     * so three teams give A、B、C with no trailing separator. A failed or empty query leaves the
     * screen as onCreate set it.
     */
    void fetchTeam() {
        final ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("staff",user);
        query.include("team");
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                if (objects != null && objects.size() != 0) {
                    int index = 0;
                    int size = objects.size();
                    String teamNames = "";
                    for (TeamProfile cell: objects){
                        if (index == size -1)
                            teamNames += cell.getTeam().getTeamName();
                            else
                            teamNames += cell.getTeam().getTeamName() + "、";
                        index++;
                    }
                    teamName.setText(teamNames);
                    // When singleStaff has no team, the first profile's photos are shown and
                    // counted. Otherwise singleStaff's own photos are shown and the count stays as
                    // onCreate set it.
                    if (DataCenter.singleStaff.getTeam() == null) {
                        if (objects.get(0).getImages() != null) {
                            staffAdapter.setMode(objects.get(0).getImages());
                            hint.setRightTextString(String.valueOf(objects.get(0).getImages().size()));
                        }
                    } else {
                        if (DataCenter.singleStaff.getImages() != null)
                        staffAdapter.setMode(DataCenter.singleStaff.getImages());
                    }
                }
            }
        });

    }
    /**
     * If storage read permission is missing it is requested, and onRequestPermissionsResult calls
     * this method again once it is granted. The selector is limited to the photos left, for
     * example 8 minus 5 existing gives 3, and a full set of 8 shows a tip instead.
     */
    private  void pickImage(){
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // at most 8 photos in total
            int count = staffAdapter.getMode() == null ? 8 : (8 - staffAdapter.getMode().size());
            if (count == 0){
                ApplicationTipsTool.show("最多只能选择8张照片，您已经达到上限");
            }
                else {
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(true);
                selector.count(count);
                selector.multi();
                selector.origin(new ArrayList<String>());
                selector.start(this, REQUEST_IMAGE);
            }
        }

    }
    /**
     * When Android says a rationale should be shown, a dialog explains it and only its OK button
     * sends the request, while cancel drops it. Otherwise the system prompt appears directly.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(TeamStaffSelfA.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A denied or empty result does nothing, so the picker stays closed until the next tap.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
             pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * An inSampleSize of 2 decodes the image at half its width and height, which is a quarter of
     * the pixels; System.gc is requested before each decode.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize){
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return options;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            // Uploaded photos are appended to the adapter's current list, or to a new list when it
            // has none.
            final List<ParseFile> userImages = staffAdapter.getMode() == null ? new ArrayList<ParseFile>() : staffAdapter.getMode();
            // Uploads still running; the last one to end saves the photos that were uploaded.
            final int[] running = {mSelectPath.size()};
            for (String path :mSelectPath) {
                Bitmap bitmap = BitmapFactory.decodeFile(path,getBitmapOption(2));
                ByteArrayOutputStream os=new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect here; the resulting
                // bytes become the ParseFile's content.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                img_data=os.toByteArray();
                final ParseFile file = new ParseFile(img_data);
                // The upload runs in the background. A failed upload is logged, that photo is
                // skipped, and the rest continue.
                file.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            userImages.add(file);
                        } else {
                            LogSys.e(e, e.getLocalizedMessage());
                        }
                        // The counter lives in a one-element array because the anonymous callback
                        // can only capture effectively final locals. With 3 paths it goes 3, 2, 1,
                        // 0, and only the callback that brings it to 0 saves, even if some of the
                        // uploads failed.
                        if (--running[0] != 0) return;
                        // singleStaff is saved once for the whole batch, then the grid and the
                        // count are refreshed from its images.
                        DataCenter.singleStaff.setImages(userImages);
                        DataCenter.singleStaff.saveInBackground();
                        staffAdapter.setMode(DataCenter.singleStaff.getImages());
                        hint.setRightTextString(String.valueOf(DataCenter.singleStaff.getImages().size()));
                    }
                });
            }
        }
        if (requestCode == DELET_IMAGE && resultCode == Activity.RESULT_OK) {
            // The position defaults to 0 when the extra is missing. After the removal, the
            // adapter's list is written back to singleStaff and saved, and the count is refreshed
            // from it.
            int position = data.getIntExtra("position",0);
            staffAdapter.removeItem(position);
            DataCenter.singleStaff.setImages(staffAdapter.getMode());
            DataCenter.singleStaff.saveInBackground();
            hint.setRightTextString(String.valueOf(DataCenter.singleStaff.getImages().size()));
        }
    }

}
