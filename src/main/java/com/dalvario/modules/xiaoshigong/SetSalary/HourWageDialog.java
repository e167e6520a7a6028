/*
 * Dialog for adding a new hourly wage entry, or for editing or deleting an existing one; each
 * entry has an amount and a name. Passing a wage to the constructor puts the dialog in edit mode,
 * which fills the fields and shows the delete button, while null creates a new entry. The amount
 * field is limited as the user types. Confirming checks the amount, the name and name uniqueness
 * against the supplied list, then saves in the background through WorkHourStore. After a save or
 * delete the listener is told and the dialog closes, and every dismissal hides the soft keyboard,
 * so the context must be an Activity.
 */
package com.dalvario.modules.xiaoshigong.SetSalary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.SafeClickListener;
import com.dalvario.app.dbmanager.backup.DataBackup;
import com.dalvario.app.greendao.bean.xsg.HourWage;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.app.util.KeyboardUtil;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ConfirmDialog;
import com.dalvario.widget.CustomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HourWageDialog extends CustomDialog implements View.OnClickListener {

    private EditText wagesEdit;
    private EditText nameEdit;
    private TextView cancelView;
    private TextView confirmView;

    private DialogConfirmListener listener;
    /**
     * Saved entries, used to check name uniqueness and to hide the delete button when only one
     * exists; the constructor replaces this default list with the caller's.
     */
    private List<HourWage> wageList = new ArrayList<HourWage>();

    /**
     * True only when a wage was passed in; it is set in initEvents, so isEditing returns false
     * before that runs.
     */
    private boolean editing;
    /**
     * Entry being edited, or null for a new entry; a save writes the new values onto this same
     * object before storing it.
     */
    private HourWage wage;
    private TextView deleteView;

    public HourWageDialog(Context context, HourWage wage, List<HourWage> wageList, DialogConfirmListener listener) {
        super(context);

        this.wage = wage;
        this.listener = listener;
        this.wageList = wageList;
    }

    public boolean isEditing() {
        return this.editing;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hour_wage_dialog;
    }

    @Override
    protected void initViews() {
        deleteView = (TextView) findViewById(R.id.tv_delete_hourwage);
        wagesEdit = (EditText) findViewById(R.id.et_hour_wages);
        nameEdit = (EditText) findViewById(R.id.et_hour_name);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initEvents() {
        // Back presses and outside taps do nothing, so the dialog closes only through cancel,
        // confirm or delete.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        editing = false;
        if (wage != null) {
            editing = true;

            deleteView.setVisibility(View.VISIBLE);
            wagesEdit.setText(wage.getHour_salary()+"");
            nameEdit.setText(wage.getRemark());

            // Puts the cursor after the prefilled text so typing appends to it.
            wagesEdit.setSelection(wagesEdit.getText().length());
            nameEdit.setSelection(nameEdit.getText().length());
        }

        // With a single saved entry the delete button stays hidden even in edit mode, so the last
        // entry cannot be removed here.
        if (wageList.size() == 1) deleteView.setVisibility(View.GONE);

        wagesEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    wagesEdit.setBackgroundResource(R.drawable.editext_back_select);
                    nameEdit.setBackgroundResource(R.drawable.editext_back);
                }
            }
        });

        wagesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 无小数点时最多三位，小数最多两位
                String temp = s.toString();
                // indexOf gives -1 without a dot and 0 for a leading dot, and both are treated as
                // a whole number of at most three characters: typing 1234 removes the fourth
                // character and leaves 123.
                int posDot = temp.indexOf(".");
                if (posDot <= 0) {
                    if (temp.length() <= 3) {
                        return;
                    } else {
                        s.delete(3, 4);
                        return;
                    }
                }
                // Counts digits after the dot: for 12.345 the dot is at 2, 6 - 2 - 1 = 3 is over
                // 2, so the character at index 5 goes, leaving 12.34.
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });

        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    nameEdit.setBackgroundResource(R.drawable.editext_back_select);
                    wagesEdit.setBackgroundResource(R.drawable.editext_back);
                }
            }
        });

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        deleteView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Only an existing entry can be deleted, so the click does nothing in add mode.
                if (wage != null) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确认选择", "确定要删除小时工资记录？", "确定", "取消");

                    confirmDialog.show();
                    KeyboardUtil.hideKeyboard((Activity) context);
                    confirmDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                            // Unlike a save, the delete runs on the UI thread, before the listener
                            // is told and both dialogs close.
                            WorkHourStore.deleteHourWage(wage.getGuid());

                            confirmDialog.dismiss();

                            if (listener != null) listener.onDelete();
                            HourWageDialog.this.dismiss();
                        }

                        @Override
                        public void onCancel() {
                            confirmDialog.dismiss();
                        }
                    });
                }
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 获取InputMethodManager，并强制隐藏软键盘
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        // Posting defers the call until the edit field is laid out. showSoftInput opens the
        // keyboard for the wage field whether or not it is already showing.
        wagesEdit.post(new Runnable() {
            @Override
            public void run() {
                // 弹出软键盘
                InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus comes first because the soft keyboard attaches to the focused view.
                wagesEdit.requestFocus();
                imm.showSoftInput(wagesEdit, 0);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                String wageStr = wagesEdit.getText().toString().trim();
                final String remark = nameEdit.getText().toString().trim();

                // An empty amount becomes 0, so it fails the zero check below rather than the
                // parser.
                if (StringUtil.isEmpty(wageStr)) wageStr = "0";
                float salary = 0;
                // Text that cannot be parsed, such as a lone dot, leaves salary at 0 and gets the
                // same zero message.
                try {
                    salary = Float.valueOf(wageStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (salary == 0) {
                    showMessage("小时工资不能为0");
                    // Each early return tracks the click itself, because the tracking call after
                    // the switch is skipped.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (StringUtil.isEmpty(remark)) {
                    showMessage("名称不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (!editing) {
                    for (HourWage wage : wageList) {
                        if (remark.equals(wage.getRemark())) {
                            showMessage("名称不能重复");
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                    }
                } else {
                    if (wage != null) {
                        // When editing, the entry with the same guid is skipped so an entry may
                        // keep its own name; the loop variable hides the field, hence this.wage.
                        for (HourWage wage : wageList) {
                            if (!wage.getGuid().equals(this.wage.getGuid()) && remark.equals(wage.getRemark())) {
                                showMessage("名称不能重复");
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                        }
                    }
                }

                // An edit that changes neither name nor amount closes the dialog without saving,
                // backing up or notifying the listener.
                if (wage != null && wage.getRemark().equals(remark) && wage.getHour_salary() == salary) {
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                final float finalSalary = salary;
                AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {
                    @Override
                    public Object doInBackground() {

                        if (editing) {
                            wage.setHour_salary(finalSalary);
                            wage.setRemark(remark);

                            WorkHourStore.updateHourWage(wage);
                        } else {
                            // A new entry's guid is a random UUID with the dashes removed, 32 hex
                            // characters.
                            WorkHourStore.addHourWage(remark, finalSalary, UUID.randomUUID().toString().replace("-", ""), 0);
                        }

                        return "保存小时工资";
                    }
                }, new AsyncExecutor.AsyncCallback() {
                    @Override
                    public void onSuccess(Object _Object) {

                        // Runs only after the background write returns: a backup for the current
                        // user starts, then the listener is told and the dialog closes.
                        DataBackup.startBackup(0, null, UserManager.getInstance().currentUser.jjbUid);

                        if (listener != null) {
                            listener.Confirm();
                        }
                        HourWageDialog.this.dismiss();
                    }

                    @Override
                    public void onError(String _String) {

                    }
                });
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
