/*
 * Builds a centred toast from a custom layout with an icon and a text. The setters return this, so
 * the calls chain, for example new PostToast().setContent(text, icon).setDuration(1).show(). Each
 * show() inflates a fresh view with the application context.
 */
package com.dalvario.dgq.post.toast;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;

/**
 * 发帖结果的提示：图标加文字，居中显示。duration 0 为短，其他为长。
 */
public class PostToast {
    private String content = "";
    private int iconRes;
    /**
     * 0 means a short toast and any other value a long one; it is 0 until set.
     */
    private int duration;

    public PostToast setContent(String content, int iconRes) {
        this.content = content;
        this.iconRes = iconRes;
        return this;
    }

    public PostToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public void show() {
        // Inflated with no parent, since the toast itself holds the view.
        View view = LayoutInflater.from(BaseApp.getAppContext()).inflate(R.layout.dgq_post_toast, null);
        ((ImageView) view.findViewById(R.id.iv_post_toast)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tv_post_toast)).setText(content);
        Toast toast = new Toast(BaseApp.getAppContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Any non-zero value, such as 1 or -1, picks LENGTH_LONG.
        toast.setDuration(duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }
}
