/*
 * Shows one team of the signed-in user, picked from the shared DataCenter.mainTeamMode list by
 * currentIndex: its badge, name, averages, photos, staff and bulletins. onResume keeps the shared
 * index in range and calls displayBaseInfo, which fills the header right away and starts two Parse
 * background queries for staff and bulletins. A user whose role in that team is below
 * StaffRole.Staff gets edit mode, where the last cell of the photo and staff lists opens the image
 * picker or the staff manager. Added and deleted photos come back through onActivityResult and are
 * saved on the team object. A popup list switches teams by writing the index both locally and to
 * DataCenter.
 */
package com.calvotra.basketball;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.calvotra.basketball.mode.DataCenter;
import com.calvotra.basketball.mode.OrderCell;
import com.calvotra.basketball.mode.TeamBulletinModel;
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

public class MainTeamSelfF extends Fragment {
    /**
     * Request codes that tell the results apart in onActivityResult; DELET_IMAGE is the code for
     * the photo viewer opened by showNormalOrDeleteImageView.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_MANAGE_STAFF = 2;
    private static final int DELET_IMAGE = 3;
    /**
     * Stays -1 until onResume copies DataCenter.currentIndex into it; every lookup in mainTeamMode
     * in this class goes through this index, except showGameScore.
     */
    private int currentIndex = -1;

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.team_name)
    TextView teamName;
    @BindView(R.id.tall)
    TextView tall;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.round)
    TextView round;
    @BindView(R.id.team_photo_list)
    RecyclerView teamPhotoList;

    Unbinder unbinder;

    @BindView(R.id.team_photo)
    CommonTextView teamPhoto;
    @BindView(R.id.team_main_staff)
    CommonTextView teamStaff;
    @BindView(R.id.team_staff_list)
    RecyclerView teamStaffList;
    @BindView(R.id.bulletin)
    CommonTextView bulletin;
    @BindView(R.id.bulletin_list)
    RecyclerView teamBulletinList;
    /**
     * Not bound by ButterKnife, because it lives in the popup's own layout; newPopWindow assigns
     * it.
     */
    RecyclerView teamChangeList;

    TeamPhotosAdapter teamPhotosAdapter;
    TeamStaffPhotoAdapter staffPhotosAdapter;
    TeamBulletinAdapter bulletinAdapter;

    /**
     * Built once in onCreateView and shown again each time change_team is clicked.
     */
    private PopupWindow popupWindow;

    @OnClick({R.id.head, R.id.setup_team, R.id.search, R.id.round, R.id.change_team})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setup_team:
                Intent teamSetup = new Intent(getActivity(), TeamEstablish.class);
                startActivity(teamSetup);
                break;
            case R.id.search:
                Intent teamSearch = new Intent(getActivity(), TeamSearch.class);
                startActivity(teamSearch);
                break;
            case R.id.head:
                Intent brief = new Intent(getActivity(), TeamBriefInfo.class);
                startActivity(brief);
                break;
            case R.id.round:
                showGameScore();
                break;
            // updateTeamMode reloads DataCenter.mainTeamMode before the popup appears, so the list
            // reflects the user's current teams.
            case R.id.change_team:
                updateTeamMode();
                int[] locations = new int[2];
                view.getLocationInWindow(locations);
                // An x offset of view width minus popup width lines up the popup's right edge with
                // the button's right edge; a 120px button and a 324px popup give -204.
                popupWindow.showAsDropDown(view, view.getWidth() - popupWindow.getWidth(), 0);
                break;
        }
    }

    /**
     * Returns true only when the current user is among the loaded staff profiles, matched by
     * objectId, with a role below StaffRole.Staff. While the staff query has not filled the
     * adapter, getMode() is null and the result is false. The result decides whether the photo
     * viewer offers deletion.
     */
    private Boolean getRights(ParseUser user) {
        Boolean ret = false;
        if (staffPhotosAdapter.getMode() == null) {
            return ret;
        }
        for (TeamProfile cell : staffPhotosAdapter.getMode()) {
            if (cell.getStaff().getObjectId().equals(user.getObjectId())
                    && cell.getRole() < TeamProfile.StaffRole.Staff.getValue()) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_self, container, false);
        // Binding must come before any bound field is used; onDestroyView releases it through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        bulletin.setOnCommonTextViewClickListener(new CommonTextView.OnCommonTextViewClickListener() {
            @Override
            public void onRightViewClick() {
                // Only roles below StaffRole.Staff in the shown team may open the bulletin editor;
                // for other roles the tap does nothing.
                if (DataCenter.mainTeamMode.get(currentIndex).getRole() < TeamProfile.StaffRole.Staff.getValue()) {
                    Intent issueBulletin = new Intent(getActivity(), TeamIssueBulletin.class);
                    startActivity(issueBulletin);
                }
            }
        });
        // The popup measures the screen through getActivity(), so it is built here, once the
        // fragment is attached and has a view.
        popupWindow = newPopWindow();
        LinearLayoutManager photoLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        teamPhotosAdapter = new TeamPhotosAdapter();
        teamPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                TeamPhotosAdapter.ContentType type = teamPhotosAdapter.getContentType();
                switch (type) {
                    case Edit:
                        // In edit mode the last position opens the image picker instead of a
                        // photo.
                        if (position == teamPhotosAdapter.getItemCount() - 1) {
                            pickImage();
                            break;
                        }
                        // any other photo falls through and is shown like in normal mode
                    case Normal:
                        // Shows the photo in the viewer, with deletion allowed only when getRights
                        // is true.
                        showNormalOrDeleteImageView(position, getRights(ParseUser.getCurrentUser()));
                        break;
                }
            }
        });
        teamPhotoList.setLayoutManager(photoLayoutManager);
        teamPhotoList.setAdapter(teamPhotosAdapter);
        staffPhotosAdapter = new TeamStaffPhotoAdapter();
        LinearLayoutManager staffLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        staffPhotosAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                TeamStaffPhotoAdapter.ContentType type = staffPhotosAdapter.getContentType();
                switch (type) {
                    case Edit:
                        if (position == staffPhotosAdapter.getItemCount() - 1) {
                            Intent details = new Intent(getActivity(), TeamManageStaff.class);
                            // The manager screen reads the current staff list from
                            // DataCenter.staffs. When the user comes back, onResume runs
                            // displayBaseInfo and fetchStaff reloads the list.
                            DataCenter.staffs = staffPhotosAdapter.getMode();
                            startActivityForResult(details, REQUEST_MANAGE_STAFF);
                            break;
                        }
                        // any other staff member falls through and is opened like in normal mode
                    case Normal:
                        Intent staff = new Intent(getActivity(), TeamStaffSelfA.class);
                        // TeamStaffSelfA reads the chosen member from DataCenter.singleStaff. The
                        // "edit" extra is true only when that member is the current user, compared
                        // by objectId.
                        DataCenter.singleStaff = staffPhotosAdapter.getMode().get(position);
                        if (DataCenter.singleStaff.getStaff().getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
                            staff.putExtra("edit", true);
                        } else {
                            staff.putExtra("edit", false);
                        }
                        startActivity(staff);
                        break;
                }
            }
        });
        teamStaffList.setLayoutManager(staffLayoutManager);
        teamStaffList.setAdapter(staffPhotosAdapter);
        LinearLayoutManager bulletinLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        bulletinAdapter = new TeamBulletinAdapter();
        bulletinAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                TeamBulletinModel data = bulletinAdapter.getMode().get(position);
                // Only bulletins that carry an order open game details; the shown team goes along
                // in DataCenter.singleTeam.
                if (data.getOrder() != null) {
                    Intent details = new Intent(getActivity(), TeamGameDetails.class);
                    DataCenter.orderFromBulletin = data.getOrder();
                    DataCenter.singleTeam = DataCenter.mainTeamMode.get(currentIndex).getTeam();
                    startActivity(details);
                }
            }
        });
        teamBulletinList.setLayoutManager(bulletinLayoutManager);
        teamBulletinList.setAdapter(bulletinAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings a shared index that points past the end of the list back to the last team: with 3
        // teams and an index of 3 it becomes 2. Both branches then copy the shared index into the
        // local field.
        if (DataCenter.currentIndex >= DataCenter.mainTeamMode.size()) {
            DataCenter.currentIndex = DataCenter.mainTeamMode.size() - 1;
            currentIndex = DataCenter.currentIndex;
        } else {
            currentIndex = DataCenter.currentIndex;
        }
        // Runs on every resume, so returning from the setup, staff, photo or bulletin screens
        // redraws the team with fresh staff and bulletins.
        displayBaseInfo();
    }

    void displayBaseInfo() {
        try {
            // A blocking load of the team's fields when they are not fetched yet. A ParseException
            // is ignored, and the fields already held are shown.
            DataCenter.mainTeamMode.get(currentIndex).getTeam().fetchIfNeeded();
        } catch (ParseException e) {
        }
        teamName.setText(DataCenter.mainTeamMode.get(currentIndex).getTeam().getTeamName());
        if (DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge() != null && DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge().getUrl() != null) {
            Glide.with(ContextHolder.getContext())
                    .load(DataCenter.mainTeamMode.get(currentIndex).getTeam().getBadge().getUrl())
                    .placeholder(R.drawable.duihui_3x)
                    .bitmapTransform(new CropCircleTransformation(ContextHolder.getContext()))
                    .into(head);
        } else {
            // a team without a badge shows the placeholder, not the badge of the team shown before
            Glide.clear(head);
            head.setImageResource(R.drawable.duihui_3x);
        }
        int averTall = DataCenter.mainTeamMode.get(currentIndex).getTeam().getAverageTall();
        // The units are added as literals: centimetres for height, years for age and games for
        // rounds.
        tall.setText(String.valueOf(averTall) + "cm");
        int averAge = DataCenter.mainTeamMode.get(currentIndex).getTeam().getAverageAge();
        age.setText(String.valueOf(averAge) + "岁");
        int gameRound = DataCenter.mainTeamMode.get(currentIndex).getTeam().getGameRound();
        round.setText(String.valueOf(gameRound) + "场");
        if (DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos() != null) {
            int photos = DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos().size();
            teamPhoto.setRightTextString(String.valueOf(photos));
        } else {
            teamPhoto.setRightTextString(String.valueOf(0));
        }
        // The staff counter reads "0" until fetchStaff returns profiles, and it stays at 0 when
        // the query finds none.
        teamStaff.setRightTextString("0");
        // The user's own role in the shown team, not getRights, picks edit or normal mode for both
        // lists.
        if (DataCenter.mainTeamMode.get(currentIndex).getRole() < TeamProfile.StaffRole.Staff.getValue()) {
            teamPhotosAdapter.setContentType(TeamPhotosAdapter.ContentType.Edit);
            staffPhotosAdapter.setContentType(TeamStaffPhotoAdapter.ContentType.Edit);
        } else {
            teamPhotosAdapter.setContentType(TeamPhotosAdapter.ContentType.Normal);
            staffPhotosAdapter.setContentType(TeamStaffPhotoAdapter.ContentType.Normal);
        }
        if (DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos() != null) {
            teamPhotosAdapter.setMode(DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos());
            // teamPhotos refers to the team's photo list, or to a new empty list. onActivityResult
            // appends uploads to it, and showNormalOrDeleteImageView reads URLs from it by
            // position.
            teamPhotos = DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos();
        } else {
            teamPhotosAdapter.setMode(null);
            teamPhotos = new ArrayList<>();
        }
        // Both queries run in the background, and their results can arrive in either order.
        fetchStaff();
        fetchBulletin();
    }

    /**
     * Loads the shown team's visible bulletins, newest first, and keeps the ones that concern this
     * team.
     */
    void fetchBulletin() {
        ParseQuery<TeamBulletinModel> bulletinQuery = ParseQuery.getQuery(TeamBulletinModel.class);
        bulletinQuery.whereEqualTo("team", DataCenter.mainTeamMode.get(currentIndex).getTeam());
        // Only rows with show equal to 1 are loaded.
        bulletinQuery.whereEqualTo("show", 1);
        bulletinQuery.addDescendingOrder("createdAt");
        // These includes bring the referenced order, its teams, users and stadium back in the same
        // response, so the filter below can read getTeamInfo() and getTeamPeerInfo() without more
        // fetches.
        bulletinQuery.include("order");
        bulletinQuery.include("order.mainStadiumInfo");
        bulletinQuery.include("order.teamInfo");
        bulletinQuery.include("order.host");
        bulletinQuery.include("order.peer");
        bulletinQuery.include("order.teamPeerInfo");
        bulletinQuery.include("team");
        bulletinQuery.findInBackground(new FindCallback<TeamBulletinModel>() {
            @Override
            public void done(List<TeamBulletinModel> objects, ParseException e) {
                // A null or empty result, which also happens on a query error, clears the list.
                if (objects != null && objects.size() != 0) {
                    List<TeamBulletinModel> finalBulletin = new ArrayList<>();
                    // A bulletin without an order is always kept. One with an order is kept when
                    // the shown team is the order's teamInfo and its status is Payed, or when it
                    // is the teamPeerInfo and peerStatus is Payed. An order made by this team but
                    // not yet paid is dropped.
                    for (TeamBulletinModel cell : objects) {
                        if (cell.getOrder() != null) {
                            if (cell.getOrder().getTeamInfo().getObjectId().equals(DataCenter.mainTeamMode.get(currentIndex).getTeam().getObjectId()) && cell.getOrder().getStatus() == OrderCell.Status.Payed.getValue()) {
                                finalBulletin.add(cell);
                            } else if (cell.getOrder().getTeamPeerInfo() != null && cell.getOrder().getTeamPeerInfo().getObjectId().equals(DataCenter.mainTeamMode.get(currentIndex).getTeam().getObjectId()) && cell.getOrder().getPeerStatus() == OrderCell.Status.Payed.getValue()) {
                                finalBulletin.add(cell);
                            }
                        } else {
                            finalBulletin.add(cell);
                        }
                    }
                    bulletinAdapter.setMode(finalBulletin);
                } else {
                    bulletinAdapter.setMode(null);
                }
            }
        });
    }

    /**
     * Loads every staff profile of the shown team, with each staff user and the team included.
     */
    void fetchStaff() {
        ParseQuery<TeamProfile> staffQuery = ParseQuery.getQuery(TeamProfile.class);
        staffQuery.whereEqualTo("team", DataCenter.mainTeamMode.get(currentIndex).getTeam());
        staffQuery.include("staff");
        staffQuery.include("team");
        staffQuery.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {
                // A view destroyed meanwhile has no staff views left to fill.
                if (getView() == null) return;
                // An empty result leaves the adapter's previous content and the counter at "0".
                if (objects != null && objects.size() != 0) {
                    staffPhotosAdapter.setMode(objects);
                    teamStaff.setRightTextString(String.valueOf(objects.size()));
                }
            }
        });
    }

    void showGameScore() {
        Intent teamScoreInfo = new Intent(getActivity(), TeamScoreInfo.class);
        // Uses the shared DataCenter.currentIndex, which onResume and the popup click keep equal
        // to the local index.
        DataCenter.singleTeam = DataCenter.mainTeamMode.get(DataCenter.currentIndex).getTeam();
        startActivity(teamScoreInfo);
    }

    // Storage Permissions
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * Checks the storage read permission first. If it is missing, the permission is requested, and
     * onRequestPermissionsResult calls this method again once it is granted.
     */
    private void pickImage() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 权限还没有授予，需要在这里写申请权限的代码
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // A team holds at most 8 photos, and the selector may return only the slots left: with
            // 5 photos the count is 3, and with 8 a tip is shown and the selector is not opened.
            int remainSize = 0;
            if (teamPhotosAdapter.getMode() == null) {
                remainSize = 8;
            } else {
                remainSize = 8 - teamPhotosAdapter.getMode().size();
            }
            if (remainSize != 0) {
                // 调用系统图库
                MultiImageSelector selector = MultiImageSelector.create();
                selector.showCamera(true);  // 显示拍照
                selector.count(remainSize); // 最大选择图片数量
                selector.multi();   // 多选模式
                // Starts with no images preselected.
                selector.origin(new ArrayList<String>()); // 默认已选择图片
                // The chosen paths come back to onActivityResult under REQUEST_IMAGE.
                selector.start(this, REQUEST_IMAGE); // 打开相册
            } else {
                ApplicationTipsTool.show("最多只能选择8张照片，您已经达到上限");
                return;
            }
        }
    }

    // 请求权限兼容低版本
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system asks for a rationale, a dialog explains it first, and only its positive
        // button requests the permission; cancel ends the flow with no request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            requestPermissions(new String[]{permission}, requestCode);
        }
    }

    // 处理权限申请的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here. When the first result is granted, picking
        // starts again; a denial ends silently.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // grantResults[0] 为 0 表示已授予权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Image Handling
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Runs a garbage collection before each decode. inSampleSize 2 decodes at half width and
        // half height, so a 4000x3000 image becomes 2000x1500.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * Photo list of the shown team; the indexes passed to the viewer refer to positions in it.
     */
    private List<ParseFile> teamPhotos;
    /**
     * Holds the encoded bytes of the last processed image.
     */
    byte[] img_data;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each chosen file is decoded at half size, encoded as PNG (which ignores the quality
        // value) and uploaded with a blocking save. A failed upload is logged and skipped, so
        // fewer photos than selected may be added. The team then gets the grown list, is saved in
        // the background, and the counter is updated.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            for (String image : mSelectPath) {
                Bitmap bitmap = BitmapFactory.decodeFile(image, getBitmapOption(2));
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                img_data = os.toByteArray();
                ParseFile dataFile = null;
                try {
                    dataFile = new ParseFile(img_data);
                    dataFile.save();
                    teamPhotos.add(dataFile);
                } catch (ParseException e) {
                    LogSys.e(e, e.getLocalizedMessage());
                }
            }
            DataCenter.mainTeamMode.get(currentIndex).getTeam().setPhotos(teamPhotos);
            DataCenter.mainTeamMode.get(currentIndex).getTeam().saveInBackground();
            teamPhotosAdapter.setMode(teamPhotos);
            int photos = DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos().size();
            teamPhoto.setRightTextString(String.valueOf(photos));
        }
        // The viewer returns the position of the deleted photo. The adapter drops it, its list
        // becomes the team's photos, and the team is saved in the background.
        if (requestCode == DELET_IMAGE && resultCode == Activity.RESULT_OK) {
            teamPhotosAdapter.removeItem(data.getIntExtra("position", 0));
            DataCenter.mainTeamMode.get(currentIndex).getTeam().setPhotos(teamPhotosAdapter.getMode());
            DataCenter.mainTeamMode.get(currentIndex).getTeam().saveInBackground();
            int photos = DataCenter.mainTeamMode.get(currentIndex).getTeam().getPhotos().size();
            teamPhoto.setRightTextString(String.valueOf(photos));
        }
    }
    // changeTeam

    private PopupWindow newPopWindow() {
        // The content view is inflated with no parent, because the PopupWindow supplies the
        // window.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.team_change_team, null);
        teamChangeList = (RecyclerView) contentView.findViewById(R.id.team_change_team_list);
        LinearLayoutManager teamLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Hides the check button on cells that scroll off, so a recycled cell does not show
        // another team as selected.
        RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                TeamChangeTeamCellHolder cellHolder = (TeamChangeTeamCellHolder) teamChangeList.getChildViewHolder(view);
                cellHolder.btn.setVisibility(View.INVISIBLE);
            }
        };
        TeamChangeTimeAdapter teamNameAdapter = new TeamChangeTimeAdapter();
        teamChangeList.addOnChildAttachStateChangeListener(mAttachListener);
        teamNameAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                RecyclerView.LayoutManager manager = teamChangeList.getLayoutManager();
                for (int i = 0; i < manager.getChildCount(); i++) {
                    View touch = manager.getChildAt(i);
                    TeamChangeTeamCellHolder holder = (TeamChangeTeamCellHolder) teamChangeList.getChildViewHolder(touch);
                    holder.btn.setVisibility(View.INVISIBLE);
                }
                TeamChangeTeamCellHolder selectedHolder = (TeamChangeTeamCellHolder) teamChangeList.getChildViewHolder(view);
                selectedHolder.btn.setVisibility(View.VISIBLE);
                if (position != currentIndex) {
                    currentIndex = position;
                    DataCenter.currentIndex = position;
                    displayBaseInfo();
                }
            }
        });
        teamChangeList.setLayoutManager(teamLayoutManager);
        teamChangeList.setAdapter(teamNameAdapter);
        // Measures the content with exact zero sizes; the popup gets its width and height
        // explicitly below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The integer halving comes before the 0.6 factor: a 1080px screen gives 540, then 324px.
        // The 108dp height is 324px at density 3.
        int width = (int) (dm.widthPixels / 2 * 0.6);
        int height = dpToPx(108);
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, false);

        // An opaque background, which also lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffc600));
        /* 设置外部可触摸 */
        popupWindow.setTouchable(true);
        // The popup is not focusable, so touches outside still reach the fragment while it is
        // open.
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Converts dp to pixels with the display density, truncating: 108dp at density 2.75 is 297px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resets the shared index, so the next view this fragment creates starts at the first
        // team.
        DataCenter.currentIndex = 0;
    }

    /**
     * The viewer receives the photo URL, its position and whether deletion is allowed, and returns
     * the position under DELET_IMAGE.
     */
    private void showNormalOrDeleteImageView(int position, boolean delete) {
        Intent intent = new Intent(getActivity(), SettingStadiumImageOperator.class);
        intent.putExtra("url", teamPhotos.get(position).getUrl());
        intent.putExtra("position", position);
        intent.putExtra("delete", delete);
        startActivityForResult(intent, DELET_IMAGE);
    }

    /**
     * Reloads every team profile of the current user, with each team included.
     */
    public void updateTeamMode() {
        ParseQuery<TeamProfile> query = ParseQuery.getQuery(TeamProfile.class);
        query.whereEqualTo("staff", ParseUser.getCurrentUser());
        query.include("team");
        try {
            // Blocks the calling thread until Parse answers. DataCenter.mainTeamMode is replaced
            // only when at least one profile comes back; otherwise, or on an error, the old list
            // stays.
            List<TeamProfile> teams = query.find();
            if (teams != null && teams.size() != 0) {
                DataCenter.mainTeamMode = new ArrayList<>();
                for (TeamProfile team : teams) {
                    DataCenter.mainTeamMode.add(team);
                }
            }
        } catch (ParseException e) {
        }
        query.findInBackground(new FindCallback<TeamProfile>() {
            @Override
            public void done(List<TeamProfile> objects, ParseException e) {

            }
        });
    }
}
