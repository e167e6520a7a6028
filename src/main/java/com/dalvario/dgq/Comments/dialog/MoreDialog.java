/*
 * Bottom-anchored dialog that builds one text row per Jurisdiction item. A row click goes through
 * dispatch, which calls the listener method matching the item's action string. The window is
 * pinned to the bottom at full width. The cancel row dismisses the dialog. Rows that reach a
 * listener method do not dismiss it, while a null listener or a null or unknown action only
 * dismisses.
 */
package com.dalvario.dgq.Comments.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.Comments.model.Jurisdiction;

import java.util.List;

/**
 * 底部弹出的操作菜单：每项 Jurisdiction 一行，点中后按它的 action 回调，最后一行是“取消”
 */
public class MoreDialog extends Dialog {

    /**
     * One callback per recognised action string. dispatch never dismisses after calling one, so
     * implementations close the dialog themselves if needed.
     */
    public interface MoreDialogListener {
        /** 取消关注 */
        void onNickname();

        /** 管理操作 */
        void onAction();

        void onReport();

        void onBlacklist();

        /** 移除粉丝 */
        void onHide();

        void onFollow();
    }

    public MoreDialog(Context context, List<Jurisdiction> items, final MoreDialogListener listener) {
        super(context, R.style.bottom_dialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dgq_more_dialog, null);
        LinearLayout container = (LinearLayout) root.findViewById(R.id.ll_more_dialog_items);
        for (final Jurisdiction item : items) {
            // Inflating against the container with attachToRoot false applies the row layout's
            // LinearLayout params without adding the row; it is added explicitly below.
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.dgq_more_dialog_item, container, false);
            row.setText(item.title);
            // item is final, so each anonymous listener captures its own row's Jurisdiction.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatch(item.action, listener);
                }
            });
            container.addView(row);
        }
        root.findViewById(R.id.tv_more_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        Window window = getWindow();
        // The gravity and width changes are applied only when a window is present.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Matching the parent width lets the bottom panel span the screen instead of taking
            // the theme's dialog width.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Maps action strings to listener calls. For example, "report" calls onReport, while an
     * unmatched string such as "share" falls to default and only dismisses.
     */
    private void dispatch(String action, MoreDialogListener listener) {
        // This guard is needed because a switch on a null String throws a NullPointerException.
        if (listener == null || action == null) {
            dismiss();
            return;
        }
        switch (action) {
            case "nickname":
                listener.onNickname();
                break;
            case "action":
                listener.onAction();
                break;
            case "report":
                listener.onReport();
                break;
            case "blacklist":
                listener.onBlacklist();
                break;
            case "hide":
                listener.onHide();
                break;
            case "follow":
                listener.onFollow();
                break;
            default:
                dismiss();
                break;
        }
    }
}
