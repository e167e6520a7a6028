/*
 * Abstract base for chat screens that only holds shared state for subclasses: the message list,
 * the parallel arrays describing the attachment menu, input and draft text, selection and paging
 * indexes, length limits, recording state and loading flags. It declares the text-watcher, click
 * and touch listener interfaces without implementing their methods, so each concrete subclass must
 * supply them.
 */
package com.dalvario.dgq.chat;

import android.text.TextWatcher;
import android.view.View;

import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.entity.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatMessageActivity extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    protected List<MessageInfo> messages = new ArrayList<>();
    /**
     * Index i of menuIcons, menuTexts and menuColors together describe one menu entry, so the
     * three arrays must keep the same length and order.
     */
    protected int[] menuIcons = {com.dalvario.app.R.drawable.icon_chat_pic, com.dalvario.app.R.drawable.icon_chat_pic};
    protected String[] menuTexts = {"图片", "拍照"};
    protected int[] menuColors = {com.dalvario.app.R.color.dgq_color_3a9df7, com.dalvario.app.R.color.dgq_color_ff890a};
    protected String content = "";
    protected String hint = "";
    protected String draft = "";
    protected int selectedIndex = 0;
    protected String lastInput = "";
    protected int pageIndex = 0;
    protected int pageCount = 0;
    protected int startIndex = 0;
    protected int endIndex = 0;
    protected String pendingText = "";
    protected int maxLength = 0;
    protected int minLength = 0;
    protected String title = "";
    protected boolean enabled = true;
    protected int recordState = 0;
    protected boolean autoScroll = true;
    protected boolean loading = false;
    /**
     * Paging starts at page 1 and uses 60 items per page.
     */
    protected int page = 1;
    protected int pageSize = 60;
}
