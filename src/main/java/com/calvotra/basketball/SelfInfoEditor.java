/*
 * Lets the signed-in user edit a basketball profile and stores it on the current Parse user.
 * onCreate fills the form from the user's stored fields, restores the tag grid, and builds a
 * birthday picker and a three-level place picker from a bundled province JSON asset. Pickers and
 * action sheets put their choices on the current user as soon as they are chosen. The text fields,
 * tags and any new head image are only put when save is pressed, after which the user is saved in
 * the background and the screen closes. The head image goes through pickImage, the storage
 * permission flow and onActivityResult, which leaves PNG bytes in img_data for save to upload.
 */
package com.calvotra.basketball;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.calvotra.pickerview.GetJsonDataUtil;
import com.calvotra.pickerview.JsonBean;
import com.calvotra.pickerview.OptionsPickerView;
import com.calvotra.pickerview.TimePickerView;
import com.calvotra.utils.ActionSheet;
import com.calvotra.utils.ApplicationTipsTool;
import com.calvotra.utils.LogSys;
import com.calvotra.utils.UIActionSheet;
import com.tabletext.library.CommonTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;

/**
 * Also serves as the place picker's selection listener, so onOptionsSelect receives the province,
 * city and area indexes chosen in pickerCity.
 */
public class SelfInfoEditor extends AppCompatActivity implements OptionsPickerView.OnOptionsSelectListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.nikername)
    EditText nikername;
    @BindView(R.id.tall)
    EditText tall;
    @BindView(R.id.weight)
    EditText weight;
    @BindView(R.id.self_info_gender)
    CommonTextView gender;
    @BindView(R.id.self_info_place)
    CommonTextView place;
    @BindView(R.id.self_info_position)
    CommonTextView position;
    @BindView(R.id.self_info_birthday)
    CommonTextView birthday;
    @BindView(R.id.self_info_taglist)
    RecyclerView taglist;

    OptionsPickerView pickerCity;
    TimePickerView pickerTime;
    /**
     * PNG bytes of the last image picked. It stays null until onActivityResult runs, and save only
     * uploads an icon when it is non-null.
     */
    byte[] img_data;
    private static final int REQUEST_IMAGE = 1;
    /**
     * Request code used both when asking for storage read access and when matching the answer in
     * onRequestPermissionsResult.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * Parallel picker levels filled by initJsonData. options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(c) holds the areas of city c in that province, so
     * the three lists must share the same outer indexes.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    TagsOriAdapter tagsAdapter;

    /**
     * Holds positions into tags, not tag names. Save turns them back into names, and onCreate
     * rebuilds them from stored names with indexOf.
     */
    private ArrayList<Integer>selectedTags=new ArrayList<>();

    private ArrayList<String>tags=new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.self_info_editor);

        ButterKnife.bind(this);

        // Back navigation closes the screen without saving, though values the pickers already put
        // stay on the in-memory current user.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both the file and its URL are checked before loading. Glide shows the placeholder while
        // the image loads and crops it to a circle.
        if (ParseUser.getCurrentUser().getParseFile("icon")!= null&&ParseUser.getCurrentUser().getParseFile("icon").getUrl()!=null) {
            Glide.with(getBaseContext()).load(ParseUser.getCurrentUser().getParseFile("icon").getUrl()).placeholder(R.drawable.bishaikuan_3x).bitmapTransform(new CropCircleTransformation(getBaseContext())).into(head);
        }
        if (ParseUser.getCurrentUser().getString("nikername")!= null) {
            nikername.setText(ParseUser.getCurrentUser().getString("nikername"));
        }
        if (ParseUser.getCurrentUser().getString("tall")!= null) {
            tall.setText(ParseUser.getCurrentUser().getString("tall"));
        }
        if (ParseUser.getCurrentUser().getString("weight")!= null) {
            weight.setText(ParseUser.getCurrentUser().getString("weight"));
        }
        if (ParseUser.getCurrentUser().getString("genderDesc")!= null) {
            gender.setRightTextString(ParseUser.getCurrentUser().getString("genderDesc"));
        }
        if (ParseUser.getCurrentUser().getString("birthdayDesc")!= null) {
            birthday.setRightTextString(ParseUser.getCurrentUser().getString("birthdayDesc"));
        }
        if (ParseUser.getCurrentUser().getString("hometown")!= null) {
            place.setRightTextString(ParseUser.getCurrentUser().getString("hometown"));
        }
        if (ParseUser.getCurrentUser().getString("positionDesc")!= null) {
            position.setRightTextString(ParseUser.getCurrentUser().getString("positionDesc"));
        }

        // The adapter starts with no data; its tags and selected positions are set below,
        // depending on what the user has stored.
        tagsAdapter=new TagsOriAdapter(null);

        // Stored tags replace the defaults, and each stored selected name is mapped to its
        // position in that list. Tags [A, B, C] with selected [C] give selectedTags [2].
        if (ParseUser.getCurrentUser().getList("tags")!= null) {
            List<String>mode=ParseUser.getCurrentUser().getList("tags");
            for (String item :mode){
                tags.add(item);
            }

            if (ParseUser.getCurrentUser().getList("selectedTags")!= null) {
                List<String>se=ParseUser.getCurrentUser().getList("selectedTags");
                for (String item:se){
                   int index= tags.indexOf(item);
                    selectedTags.add(index);
                }
            }
            tagsAdapter.setSelectedPosition(selectedTags);
            tagsAdapter.setMode(tags);
        }else {
            // Users without stored tags start from three default labels with none selected.
            tags.add("速度王");
            tags.add("耐力神");
            tags.add("神投手");
            tagsAdapter.setMode(tags);
        }

        tagsAdapter.setClickListener(new TagsItemDelegate() {
            @Override
            public void onClick(View view, int position) {
                // A position inside the tag list toggles its selection. The stored position is
                // found with indexOf and removed by that index, because passing the position
                // itself to remove would remove by list index instead.
                if (position>=0&&position<tags.size()){
                    if (selectedTags.contains(position)){
                        int index=selectedTags.indexOf(position);
                        selectedTags.remove(index);
                    }else {
                        selectedTags.add(position);
                    }

                }else {
                    // Any other position is handled as the add-tag cell. A first click hides its
                    // label and shows the input. A second click appends the typed text to tags,
                    // tells the adapter one item was inserted at the end, restores the label and
                    // hides the keyboard.
                    View last = taglist.getChildAt(position);
                    if (taglist.getChildViewHolder(last)!=null){
                        TagsOriCellHolder viewHolder=(TagsOriCellHolder) taglist.getChildViewHolder(last);
                        if (viewHolder.name.getVisibility()==View.VISIBLE){
                            viewHolder.name.setVisibility(View.GONE);
                            viewHolder.newTag.setVisibility(View.VISIBLE);
                        }else {
                            tags.add(viewHolder.newTag.getText().toString());
                            tagsAdapter.notifyItemRangeInserted(tags.size()-1,1);
                            viewHolder.name.setVisibility(View.VISIBLE);
                            viewHolder.newTag.setVisibility(View.GONE);

                            InputMethodManager mInputMethodManager = (InputMethodManager) SelfInfoEditor.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (mInputMethodManager.isActive()) {
                                mInputMethodManager.hideSoftInputFromWindow(viewHolder.newTag.getWindowToken(), 0);
                            }
                        }
                    }
                }
            }
        });


        // Tags are laid out seven per row.
        GridLayoutManager grid=new GridLayoutManager(getBaseContext(),7);
        taglist.setLayoutManager(grid);
        taglist.setAdapter(tagsAdapter);

        //时间选择器
        pickerTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pickerTime.setCyclic(true);
        pickerTime.setCancelable(false);
        //时间选择后回调
        pickerTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {

                // Month and day are not zero padded, so the third of March in year Y shows as
                // Y年3月3日. This text goes in birthdayDesc, while the Date itself goes in birthday.
                SimpleDateFormat formator = new SimpleDateFormat("yyyy年M月d日");
                String dateL = formator.format(date);
                birthday.setRightTextString(dateL);
                ParseUser.getCurrentUser().put("birthdayDesc",dateL);

                ParseUser.getCurrentUser().put("birthday",date);

                Calendar start=Calendar.getInstance();
                start.setTime(new Date());

                Calendar end = Calendar.getInstance();
                end.setTime(date);

                // Age is only the difference of calendar years, so a birthday still to come this
                // year is counted as if it had passed. A birth year ten years back gives 10
                // whatever the day.
                int age = start.get(Calendar.YEAR) - end.get(Calendar.YEAR);
                ParseUser.getCurrentUser().put("age",age);

            }

            @Override
            public void onTimeCancel() {

            }
        });

        //地址选择器
        initJsonData();
        // initJsonData must run first, since it replaces options1Items with a new list, and
        // setPicker takes whatever lists the fields hold at that moment.
        pickerCity = new OptionsPickerView(this);
        //三级联动
        pickerCity.setPicker(options1Items, options2Items, options3Items, true);
        pickerCity.setOnoptionsSelectListener(this);
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Joins the three chosen levels with single spaces. A city with no areas holds the padded
        // empty string, so its text ends with a trailing space.
        String placeL= options1Items.get(options1).getPickerViewText()
                + " " + options2Items.get(options1).get(option2)
                + " " + options3Items.get(options1).get(option2).get(options3);
        place.setRightTextString(placeL);
        ParseUser.getCurrentUser().put("hometown", placeL);
    }

    @OnClick({R.id.save, R.id.head_touch, R.id.self_info_gender, R.id.self_info_birthday, R.id.self_info_place, R.id.self_info_position, R.id.self_info_taglist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Every text field and picker value must be non-empty before anything is put or
                // saved. If one is empty, a tip is shown and the screen stays open.
                if (nikername.getText().toString().length()==0||tall.getText().toString().length()==0||weight.getText().toString().length()==0
                        ||gender.getRightTextString().length()==0||place.getRightTextString().length()==0||position.getRightTextString().length()==0
                        ||birthday.getRightTextString().length()==0){
                    ApplicationTipsTool.show("请将信息填写完整");
                    break;
                }

                // The icon uploads in the background; once done, the new file is attached and the
                // user saved again. If it fails, only the log records it, and the other fields are
                // still saved with the previous icon.
                if (img_data !=null){
                    final ParseFile dataFile = new ParseFile(img_data);
                    dataFile.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e != null) {
                                LogSys.e(e,e.getLocalizedMessage());
                                return;
                            }
                            ParseUser.getCurrentUser().put("icon", dataFile);
                            ParseUser.getCurrentUser().saveInBackground();
                        }
                    });
                }
                ParseUser.getCurrentUser().put("nikername", nikername.getText().toString());
                ParseUser.getCurrentUser().put("tall", tall.getText().toString());
                ParseUser.getCurrentUser().put("weight", weight.getText().toString());

                // Selected positions are turned back into tag names. When nothing is selected the
                // key is not put, so a selectedTags value already on the user stays as it was.
                if (selectedTags.size()!=0){
                    ArrayList<String>select=new ArrayList<>();
                    for (Integer i:selectedTags){
                        select.add(tags.get(i));
                    }
                    ParseUser.getCurrentUser().put("selectedTags", select);
                }
                // The full tag list, including tags added on this screen, is put on every save.
                ParseUser.getCurrentUser().put("tags", tags);

                // This background save also carries the birthday, age, hometown, gender and
                // position values put by the pickers. finish() does not wait for it.
                ParseUser.getCurrentUser().put("infoIsOk",1);
                ParseUser.getCurrentUser().saveInBackground();
                finish();
                break;
            case R.id.head_touch:
                pickImage();
                break;
            case R.id.self_info_gender:
                // Index 0 is treated as the cancel entry and the rest are shifted down by one.
                // Index 2 stores genderType 1 and genderDesc 女.
                final String[] arr={"男", "女"};
                UIActionSheet.showActionSheet(this,arr, "取消", new ActionSheet.Builder.OnActionSheetselectListener()
                {
                    @Override
                    public void itemSelect(ActionSheet dialog, int index) {
                        dialog.dismiss();
                        if (index!=0){
                            ParseUser.getCurrentUser().put("genderType",index-1);
                            ParseUser.getCurrentUser().put("genderDesc",arr[index-1]);
                            gender.setRightTextString(arr[index-1]);
                        }
                    }
                });


                break;
            case R.id.self_info_birthday:
                pickerTime.show();
                break;
            case R.id.self_info_place:
                pickerCity.show();
                break;
            case R.id.self_info_position:
                // Uses the same index shift as the gender sheet, so index 3 stores positionDesc
                // 中锋. No numeric type is stored for position.
                final String[] p={"小前锋", "大前锋", "中锋","得分后卫","控球后卫"};
                UIActionSheet.showActionSheet(this,p, "取消", new ActionSheet.Builder.OnActionSheetselectListener()
                {
                    @Override
                    public void itemSelect(ActionSheet dialog, int index) {
                        dialog.dismiss();
                        if (index!=0){
                            ParseUser.getCurrentUser().put("positionDesc",p[index-1]);
                            position.setRightTextString(p[index-1]);
                        }
                    }
                });

                break;
        }
    }

    private void initJsonData() {

        // Reads province.json from the assets and parses it into one JsonBean per province.
        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // One pass per province builds its city names for the second level and, in step, one area
        // list per city for the third level.
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {

                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // The area list is added at the same index as its city name, which keeps
                // options3Items aligned with options2Items.
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }




    }

    /**
     * Parses a JSON array text element by element with Gson. Any exception stops the loop and
     * returns the provinces parsed so far, so unparsable input yields an empty list and an empty
     * place picker.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private void pickImage() {

        // Without read access the image selector is not opened. The request path calls pickImage
        // again from onRequestPermissionsResult once access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
            return;
        }


        // Configured for a single image, with a camera entry and no preselected paths. The result
        // comes back through onActivityResult under REQUEST_IMAGE.
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(true);
        selector.count(1);
        selector.multi();
        selector.origin(new ArrayList<String>());
        selector.start(this, REQUEST_IMAGE);
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale should be shown, the request waits for the dialog's
        // positive button. The negative button only closes the dialog and leaves the image
        // unpicked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(SelfInfoEditor.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // A denied or empty result does nothing; tapping the head again retries the whole
            // check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        } else {
            // Other request codes are left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * inSampleSize 2 decodes every second pixel in each direction, so a 4000 by 3000 photo becomes
     * 2000 by 1500, a quarter of the memory. The gc call runs before each decode.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Result paths come back under the select_result key. The selector was limited to one
            // image, and each pass overwrites img_data, so only the last path would count.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("select_result");
            for (String p : mSelectPath) {
                File file = new File(p);

                // The preview is loaded from the file itself, while the upload bytes come from the
                // half-scale decode below. The stored icon is therefore smaller than the preview
                // and not circle-cropped.
                Glide.with(getBaseContext()).load(file).placeholder(R.drawable.bishaikuan_3x).bitmapTransform(new CropCircleTransformation(getBaseContext())).into(head);

                Bitmap bitmap = BitmapFactory.decodeFile(p, this.getBitmapOption(2));
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 does not change the bytes.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                img_data = os.toByteArray();
            }
        }

    }
}
