/*
 * Bottom sheet on CustomDialog. Texts given at construction go into the layout in initViews, and
 * all three taps go to onClick. The listener receives OPTION_FIRST or OPTION_SECOND and must
 * dismiss the sheet itself, because onClick dismisses only for cancel or when no listener is set.
 */
package com.dalvario.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;

/**
 * A bottom sheet with a title, two options and a cancel button. The listener hears the option
 * tapped (0 the first, 1 the second) and closes the sheet itself; cancel closes it directly.
 */
public class OptionDialog extends CustomDialog implements View.OnClickListener {
    /**
     * Index sent for the first option.
     */
    public static final int OPTION_FIRST = 0;
    public static final int OPTION_SECOND = 1;

    private final String title;
    private final String firstOption;
    private final String secondOption;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int option);
    }

    public OptionDialog(Context context, String title, String firstOption, String secondOption) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    /**
     * This and setOnOptionSelectedListener store into the same field, so the later call wins.
     */
    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_action_sheet;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView titleText = findView(R.id.tv_action_sheet_title);
        // Texts are set as given; a null title leaves the view showing empty text.
        titleText.setText(title);
        TextView firstText = findView(R.id.tv_action_sheet_first);
        firstText.setText(firstOption);
        TextView secondText = findView(R.id.tv_action_sheet_second);
        secondText.setText(secondOption);
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_action_sheet_first).setOnClickListener(this);
        findView(R.id.tv_action_sheet_second).setOnClickListener(this);
        findView(R.id.tv_action_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel always closes directly and tells the listener nothing; with no listener, the
        // option buttons close the sheet too.
        if (id == R.id.tv_action_sheet_cancel || listener == null) {
            dismiss();
        } else if (id == R.id.tv_action_sheet_first) {
            listener.onOptionSelected(OPTION_FIRST);
        } else {
            // Any id that is neither cancel nor the first option counts as the second.
            listener.onOptionSelected(OPTION_SECOND);
        }
    }
}
