/*
 * An activity for creating or editing one month's wage record. The record comes from the "WAGE"
 * intent extra or from saved state, setData copies it into the form, and the month picker can
 * replace it outright. The user switches between worked and not worked (setLayout swaps the
 * visible rows), picks a reason, or attaches a camera or gallery photo, which is uploaded and
 * stored on the record as a URL. Saving validates the form, copies the fields into the record and
 * persists it through DaoManager. When type is not 0, it also returns the record as JSON.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvario.app.R;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.FileUtils;
import com.dalvario.dgq.util.ImageUploader;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WageStripSetActivity extends CustomBaseActivity implements View.OnClickListener {
    private View bgView;
    private PopupWindow popupWindow;
    private RelativeLayout dateLayout, wageLayout, wageImgLayout, companyLayout, reasonLayout;
    private EditText wageEdit, remarkEdit, companyEdit, reasonEdit, monthEdit;
    private Button saveButton;
    /**
     * The record being edited. It is null until it is loaded or picked, and saving, the worked
     * toggle and photo upload all need it set.
     */
    private Wage wage;
    /**
     * year seeds MonthPickerDialog. type comes from the intent: 1 locks month selection, and any
     * non-zero value makes a successful save return the record to the caller.
     */
    private int year, type;
    private String photoPath;
    private ImageView wageImageView, wageLine, companyLine, wageImgLine, reasonLine;
    private TextView workContentText;
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private final int CAMERA_REQUSET = 2;
    private final int PHOTO_REQUSET = 1;
    private Calendar calendar;
    /**
     * An int built from the current date's year-month string. It serves only as the default when
     * the intent has no "year" extra.
     */
    private int currentYearMonth;
    private Gson gson;
    /**
     * Handed to ImageUploader.upload. Its own handleMessage adds nothing beyond the superclass.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.wage_strip_set_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSaveInstanceState and the save result also use this Gson instance.
        gson = new Gson();
        if (null != savedInstanceState) {
            // Restores the record that onSaveInstanceState serialized under "WageBundle", so edits
            // survive the activity being recreated.
            String jsonWage = savedInstanceState.getString("WageBundle");
            if (!StringUtil.isEmpty(jsonWage)) {
                wage = JsonParser.fromJson(jsonWage, Wage.class);

            }
        }
    }

    @Override
    protected void initViews() {
        wageImgLayout = (RelativeLayout) getViewByID(R.id.rl_wage_img);
        // Hides the header's message view and sets the header title for this screen.
        getViewByID(R.id.dagongloan_rl_message).setVisibility(View.GONE);
        ((TextView) getViewByID(R.id.dagongloan_tv_title)).setText("添加工资条");
        workContentText = (TextView) getViewByID(R.id.is_work_content);
        wageLine = (ImageView) getViewByID(R.id.rl_wage_line);
        companyLayout = (RelativeLayout) getViewByID(R.id.rl_wage_company);
        companyLine = (ImageView) getViewByID(R.id.rl_wage_company_line);
        wageLayout = (RelativeLayout) getViewByID(R.id.rl_wage);
        wageImgLine = (ImageView) getViewByID(R.id.rl_wage_img_line);
        reasonLayout = (RelativeLayout) getViewByID(R.id.rl_reason);
        reasonLine = (ImageView) getViewByID(R.id.rl_rl_reason_line);
        dateLayout = (RelativeLayout) getViewByID(R.id.rl_select_date);
        monthEdit = (EditText) getViewByID(R.id.yuefen_content);
        wageEdit = (EditText) getViewByID(R.id.ed_wage_content);
        companyEdit = (EditText) getViewByID(R.id.wage_company_content);
        remarkEdit = (EditText) getViewByID(R.id.wage_remark_content);
        reasonEdit = (EditText) getViewByID(R.id.ed_reason_content);
        saveButton = (Button) getViewByID(R.id.wage_set_btn_save);
        wageImageView = (ImageView) getViewByID(R.id.wage_wage_iv_img);
        bgView = getViewByID(R.id.bg_View);

    }

    @Override
    protected void initEvents() {
        photoPath = Environment.getExternalStorageDirectory().getPath();
        photoPath += "/acmeapp/wage/photo.png";
        wageImgLayout.setOnClickListener(this);
        workContentText.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        monthEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        Intent intent = getIntent();
        calendar = Calendar.getInstance();
        // The current date is formatted, cut down to year-month by DateUtils, then parsed as an
        // int.
        currentYearMonth = Integer.parseInt(DateUtils.toYearMonth(DateFormatUtil.format(calendar.getTime())));
        year = intent.getIntExtra("year", currentYearMonth);
        type = intent.getIntExtra("type", 0);
        // A non-empty "WAGE" extra replaces any record restored in onCreate.
        String jsonWage = intent.getStringExtra("WAGE");
        if (!StringUtil.isEmpty(jsonWage)) {
            this.wage = JsonParser.fromJson(jsonWage, Wage.class);
        }
        // setData also handles null: with no record it only prefills the company name.
        setData(wage);
        View view = getLayoutInflater().inflate(R.layout.wage_select_img, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set along with outside-touchable, so that touching outside the
        // popup dismisses it.
        BitmapDrawable background = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.lc_pop_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView camera = (TextView) view.findViewById(R.id.tv_camera);
        TextView photo = (TextView) view.findViewById(R.id.tv_photo);
        TextView cancel = (TextView) view.findViewById(R.id.tv_problem_cancel);
        // bgView is the dim overlay shown when the popup opens. Every way of closing the popup
        // (cancel, outside touch, camera, gallery) runs this listener and hides it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgView.setVisibility(View.GONE);
            }
        });
        cancel.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);
        reasonEdit.setOnClickListener(this);
        camera.setOnClickListener(this);
        photo.setOnClickListener(this);
        // For type 1 the month field and row are disabled, so the record passed in by the caller
        // cannot be swapped for another month.
        if (type == 1) {
            monthEdit.setFocusable(false);
            monthEdit.setClickable(false);
            dateLayout.setClickable(false);
            dateLayout.setEnabled(false);
            monthEdit.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wage_set_btn_save:
                // Saving needs non-empty month text and a record with a positive year and month,
                // and either failure shows the same prompt.
                if (StringUtil.isEmpty(monthEdit.getText().toString().trim())) {
                    showShortToast("请选择月份");
                } else if (wage != null && wage.getYear() > 0 && wage.getMonth() > 0) {
                    // Strips the currency suffix that setData appends: "3500.0元" becomes "3500.0".
                    // An empty field becomes "0.0", which then fails the positive check in the
                    // worked branch.
                    String wageInfo = wageEdit.getText().toString().trim().replace("元", "");
                    if (StringUtil.isEmpty(wageInfo)) {
                        wageInfo = "0.0";
                    }
                    try {
                        // Amounts of 100000 or more, and text that is not a number, are rejected.
                        // The break leaves the switch but still reaches the tracking call at the
                        // end.
                        if (Double.valueOf(wageInfo) >= 100000) {
                            showShortToast("工资不能个大于等于100000");
                            break;
                        }
                    } catch (NumberFormatException e) {
                        showShortToast("请输入正确的工资");
                        break;
                    }
                    // 正常上班
                    if (wage.getType() == 0) {//0上班1未上班
                        if (!StringUtil.isEmpty(wageInfo)) {
                            Double wageNum = Double.valueOf(wageInfo);
                            if (wageNum > 0) {
                                wage.setSalary(wageNum);
                                String company = companyEdit.getText().toString().trim();
                                if (StringUtil.isEmpty(company)) {
                                    company = "";
                                }
                                wage.setCompanyname(company);
                                String remark = remarkEdit.getText().toString().trim();
                                if (StringUtil.isEmpty(remark)) {
                                    remark = "";
                                }
                                wage.setRemark(remark);
                                String reasonStr = reasonEdit.getText().toString().trim();
                                if (StringUtil.isEmpty(reasonStr)) {
                                    reasonStr = "";
                                }
                                wage.setReason(reasonStr);
                                // save reports success as a boolean. On success, a caller that
                                // opened this screen with a non-zero type gets the record back as
                                // JSON under "Wage" with RESULT_OK. With type 0 the activity just
                                // finishes and sets no result.
                                boolean isSuccess = DaoManager.getInstance().save(wage);
                                if (isSuccess) {
                                    if (type != 0) {
                                        Intent intent = new Intent();
                                        intent.putExtra("Wage", gson.toJson(wage));
                                        setResult(RESULT_OK, intent);
                                    }
                                    finish();
                                } else {
                                    showShortToast("保存失败，请重试");
                                }
                            } else {
                                showShortToast("这个月没干活啊，还是干活了老板不给工资？我不管,反正不能写0");
                            }
                        } else {
                            showShortToast("这个月没干活啊，还是干活了老板不给工资？我不管,反正不能写0");
                        }
                    } else {// 未上班

                        // Not-worked branch: the salary is left as it is on the record, and a
                        // reason is required.
                        String company = companyEdit.getText().toString().trim();
                        if (StringUtil.isEmpty(company)) {
                            company = "";
                        }
                        wage.setCompanyname(company);
                        String remark = remarkEdit.getText().toString().trim();
                        if (StringUtil.isEmpty(remark)) {
                            remark = "";
                        }
                        wage.setRemark(remark);
                        String reasonStr = reasonEdit.getText().toString().trim();
                        if (StringUtil.isEmpty(reasonStr)) {
                            showShortToast("请选择原因");
                            // The early return skips the tracking call at the end of onClick, so
                            // the click is tracked here instead.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        } else {
                            wage.setReason(reasonStr);
                        }
                        boolean isSuccess = DaoManager.getInstance().save(wage);
                        if (isSuccess) {
                            if (type != 0) {
                                Intent intent = new Intent();
                                intent.putExtra("Wage", gson.toJson(wage));
                                setResult(RESULT_OK, intent);
                            }
                            finish();
                        } else {
                            showShortToast("保存失败，请重试");
                        }

                    }
                } else {
                    showShortToast("请选择月份");
                }
                break;
            case R.id.is_work_content:
                // The worked/not-worked choice is offered only once a month's record exists,
                // because the pick writes to wage.setType.
                if (wage != null && wage.getYear() > 0 && wage.getMonth() > 0) {
                    final List<String> option = new ArrayList<>();
                    option.add("正常上班");
                    option.add("未上班");
                    final WageListDialog dialog = new WageListDialog(this, "上班否", option, workContentText.getText().toString().trim());
                    dialog.show();
                    dialog.setListener(new WageListDialog.OnSelectListener() {
                        @Override
                        public void onSelect(String data) {
                            workContentText.setText(data);
                            // Picking the second option ("not worked") sets type 1 and shows the
                            // reason row. Anything else sets type 0 and shows the salary, company
                            // and photo rows. The change is stored only when the user saves.
                            if (data.equals(option.get(1))) {
                                setLayout(false);
                                wage.setType(1);
                            } else {
                                wage.setType(0);
                                setLayout(true);
                            }
                            dialog.dismiss();
                        }
                    });
                } else {
                    showShortToast("请先选择日期");
                }
                break;
            case R.id.rl_select_date:
            case R.id.yuefen_content:
                // The picker's record replaces the current one, and the form is refilled from it.
                // setData only writes fields the new record has values for, so other text stays as
                // typed.
                final MonthPickerDialog picker = new MonthPickerDialog(this, year, 0);
                picker.show();
                picker.setListener(new MonthPickerDialog.OnMonthSelectListener() {
                    @Override
                    public void onSelect(Wage wg) {
                        wage = wg;
                        setData(wage);
                        picker.dismiss();
                    }
                });
                break;
            case R.id.rl_wage_img:
                // Photo upload needs a record with a year. The overlay is shown first, then the
                // popup is anchored to the bottom of the root layout.
                if (wage != null && wage.getYear() > 0) {
                    if (popupWindow != null) {
                        bgView.setVisibility(View.VISIBLE);
                        popupWindow.showAtLocation((View) findViewById(R.id.wage_rl_all), Gravity.BOTTOM, 0, 0);
                    }
                } else {
                    showShortToast("请先选择月份");
                }
                break;
            case R.id.rl_reason:
            case R.id.ed_reason_content:
                // The reason list offers fixed options, and the pick only fills reasonEdit. It is
                // copied to the record on save.
                List<String> option = new ArrayList<>();
                option.add("请假了");
                option.add("刚换工作");
                option.add("在家没上班");
                final WageListDialog dialog = new WageListDialog(this, "设置原因", option, reasonEdit.getText().toString().trim());
                dialog.show();
                dialog.setListener(new WageListDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String data) {
                        reasonEdit.setText(data);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_problem_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_camera:
                // The camera writes the full-size image to image.jpg at the external storage root
                // through a URI from FileUtils.uriForIntent. The CAMERA_REQUSET branch reads back
                // that same path.
                Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File cameraFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");
                intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.uriForIntent(this, cameraFile));
                startActivityForResult(intent_camera, CAMERA_REQUSET);
                // Dismissing the popup also hides the overlay through the dismiss listener.
                popupWindow.dismiss();
                break;
            case R.id.tv_photo:
                Intent intent_photo = new Intent(Intent.ACTION_PICK);
                intent_photo.setType("image/*");
                startActivityForResult(intent_photo, PHOTO_REQUSET);
                popupWindow.dismiss();
                break;
        }
        // Every path reaches this tracking call except the missing-reason return, which tracks on
        // its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * true shows the salary, company and photo rows with their divider lines and hides the reason
     * row and its line. false does the opposite.
     */
    public void setLayout(boolean isWork) {
        if (isWork) {
            reasonLayout.setVisibility(View.GONE);
            reasonLine.setVisibility(View.GONE);
            wageLine.setVisibility(View.VISIBLE);
            companyLayout.setVisibility(View.VISIBLE);
            companyLine.setVisibility(View.VISIBLE);
            wageLayout.setVisibility(View.VISIBLE);
            wageImgLine.setVisibility(View.VISIBLE);
            wageImgLayout.setVisibility(View.VISIBLE);
            wageImgLine.setVisibility(View.VISIBLE);
        } else {
            reasonLayout.setVisibility(View.VISIBLE);
            reasonLine.setVisibility(View.VISIBLE);
            wageLine.setVisibility(View.GONE);
            companyLayout.setVisibility(View.GONE);
            companyLine.setVisibility(View.GONE);
            wageLayout.setVisibility(View.GONE);
            wageImgLine.setVisibility(View.GONE);
            wageImgLayout.setVisibility(View.GONE);
            wageImgLine.setVisibility(View.GONE);
        }
    }

    /**
     * Copies a record into the form. The month shows as year, a hyphen and month, with no zero
     * padding.
     */
    public void setData(Wage wage) {
        if (null != wage) {
            monthEdit.setText(wage.getYear() + "-" + wage.getMonth());
            if (wage.getType() == 0) {
                workContentText.setText("正常上班");
                setLayout(true);
                if (wage.getSalary() > 0) {
                    // The salary is shown with a "元" suffix, which save strips. The cursor goes
                    // before the suffix: 3500.0 gives "3500.0元" with the selection at 6.
                    wageEdit.setText(wage.getSalary() + "元");
                    wageEdit.setSelection(String.valueOf(wage.getSalary()).length());
                }
                // An empty company name falls back to the most recent company name DaoManager has
                // stored.
                if (StringUtil.isEmpty(wage.getCompanyname())) {
                    String companyN = DaoManager.getInstance().getLastCompanyName();
                    if (!StringUtil.isEmpty(companyN)) {
                        companyEdit.setText(companyN);
                    }
                } else {
                    companyEdit.setText(wage.getCompanyname());
                    companyEdit.setSelection(wage.getCompanyname().length());
                }
                // A stored picture is only signalled by a fixed icon. The image itself is not
                // loaded.
                if (!StringUtil.isEmpty(wage.getPicture())) {
                    wageImageView.setImageResource(R.drawable.wage_selected_img);
                }
            } else {
                workContentText.setText("未上班");
                setLayout(false);
                if (!StringUtil.isEmpty(wage.getReason())) {
                    reasonEdit.setText(wage.getReason());
                    reasonEdit.setSelection(wage.getReason().length());
                }
            }
            if (!StringUtil.isEmpty(wage.getRemark())) {
                remarkEdit.setText(wage.getRemark());
                remarkEdit.setSelection(wage.getRemark().length());
            }
        } else {
            // With no record, only the last company name is prefilled. Month and salary stay empty
            // until a month is picked.
            String companyN = DaoManager.getInstance().getLastCompanyName();
            if (!StringUtil.isEmpty(companyN)) {
                companyEdit.setText(companyN);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Only RESULT_OK results are processed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUSET:
                    // The gallery result's URI is decoded to a bitmap. A read failure shows a
                    // retry prompt.
                    Uri uri = data.getData();
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (bitmap != null) {
                            // Uploads only with a network connection. The bitmap is compressed at
                            // quality 100 to a file path, and a loading dialog stays up until the
                            // callback runs.
                            if (DeviceInfo.isNetworkConnected()) {
                                showLoadingDialog("正在上传照片", true);
                                final String imagePath = ImageUtils.compressBitmap(bitmap, 100);
                                ImageUploader.getInstance().upload(imagePath, handler, new ImageUploader.UploadCallback() {
                                    @Override
                                    public void onUploadResult(String url, String note) {
                                        removeLoadDialog();
                                        // A non-empty URL means success: the URL and local file
                                        // path are stored on the record, but they are persisted
                                        // only when the user taps save.
                                        if (!StringUtil.isEmpty(url)) {
                                            wage.setPicture(url);
                                            wage.setLocalpath(imagePath);
                                            showShortToast("上传成功");
                                            wageImageView.setImageResource(R.drawable.wage_selected_img);
                                        } else {
                                            showShortToast("上传失败，请重试");
                                        }
                                    }
                                });
                            } else {
                                showShortToast("请联网重试");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        showShortToast("图片读取失败，请重试");
                    }
                    break;
                case CAMERA_REQUSET:
                    // Reads back the file the camera intent wrote. If decoding returns null,
                    // nothing happens and no message is shown.
                    Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/image.jpg");
                    if (bm != null) {
                        if (DeviceInfo.isNetworkConnected()) {
                            showLoadingDialog("正在上传照片", true);
                            final String imagePath = ImageUtils.compressBitmap(bm, 100);
                            ImageUploader.getInstance().upload(imagePath, handler, new ImageUploader.UploadCallback() {
                                @Override
                                public void onUploadResult(String url, String note) {
                                    removeLoadDialog();
                                    if (!StringUtil.isEmpty(url)) {
                                        wage.setPicture(url);
                                        wage.setLocalpath(imagePath);
                                        showShortToast("上传成功");
                                        wageImageView.setImageResource(R.drawable.wage_selected_img);
                                    } else {
                                        showShortToast("上传失败，请重试");
                                    }
                                }
                            });
                        } else {
                            showShortToast("请联网重试");
                        }
                    }
                    break;

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current record is saved as JSON under the key that onCreate reads back.
        outState.putString("WageBundle", gson.toJson(wage));
    }

}
