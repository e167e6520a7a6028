/*
 * Vertical post editor: a topic label stays first, followed by alternating text boxes and image
 * blocks, all inside one LinearLayout held by the ScrollView. Every image block is followed by a
 * text box. lastFocusEdit tracks the box that gets inserted images and emote input, and focus
 * changes, inserts, removals and clearContent all update it. Each image block is a FrameLayout
 * tagged with its path, which getImagePaths, getEditData, deleteImage and release use to find
 * images. The reading methods walk the children in order to build plain text or EditData segments.
 */
package com.dalvario.dgq.richeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.view.EmoteInputView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 长帖编辑器：文字段和图片段上下排列。图片插在当前输入框之后，图片下面总跟着一个输入框；
 * 点图片右上角的 × 删除图片，相邻的两段文字随之合并。
 */
public class RichTextEditor extends ScrollView {
    /**
     * The ScrollView's single child holds every segment, and topicView is its child 0, since no
     * insert position is ever 0.
     */
    private final LinearLayout container;
    private final TextView topicView;
    /**
     * This is the box that images go after and the emote panel writes into. If it can't be found
     * in the container, addImage appends at the end.
     */
    private EditText lastFocusEdit;
    private TextWatcher textWatcher;
    private EmoteInputView emoteInputView;
    private String hint = "";

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(12);
        container.setPadding(padding, padding, padding, padding);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topicView = new TextView(context);
        topicView.setVisibility(GONE);
        container.addView(topicView);
        // The hint field is still "" at this point, so the first box starts with an empty hint
        // until setHint updates it.
        lastFocusEdit = createEditText(hint);
        container.addView(lastFocusEdit);
    }

    public void setHint(String hint) {
        // A null hint becomes "", and only the first text box shows it. Boxes created later get an
        // empty hint.
        this.hint = hint == null ? "" : hint;
        EditText first = firstEdit();
        if (first != null) {
            first.setHint(this.hint);
        }
    }

    /**
     * 在内容上方显示所在圈子的名称
     */
    public void setTopicName(String topicName) {
        if (topicName == null || topicName.length() == 0) {
            topicView.setVisibility(GONE);
        } else {
            topicView.setText("#" + topicName + "#");
            topicView.setVisibility(VISIBLE);
        }
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.textWatcher = watcher;
        // Boxes that already exist get the watcher now, and boxes created later get it in
        // createEditText.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).addTextChangedListener(watcher);
            }
        }
    }

    /**
     * 当前（最后获得焦点的）输入框
     */
    public EditText getFocus() {
        return lastFocusEdit;
    }

    /**
     * 表情面板输入到当前输入框
     */
    public void setEmoji(EmoteInputView emoteInputView) {
        this.emoteInputView = emoteInputView;
        if (emoteInputView != null && lastFocusEdit != null) {
            // Later focus changes retarget the panel through the focus listener set in
            // createEditText.
            emoteInputView.setEditText(lastFocusEdit);
        }
    }

    /**
     * 在末尾追加一段文字
     */
    /** As getEditData */
    public List<EditData> buildEditData() {
        return getEditData();
    }

    /** As addText */
    public void insertText(String text) {
        addText(text);
    }

    /** As addImage */
    public void insertImage(String imagePath) {
        addImage(imagePath);
    }

    /** An image already uploaded (its url): as addImage */
    public void addImageUrl(String imageUrl) {
        addImage(imageUrl);
    }

    public void addText(String text) {
        // Text goes into the last box when the last child is one; otherwise a new empty box is
        // added. Text is appended with no separator, e.g. "ab" then "c" gives "abc".
        View last = container.getChildAt(container.getChildCount() - 1);
        EditText edit;
        if (last instanceof EditText) {
            edit = (EditText) last;
        } else {
            edit = createEditText("");
            container.addView(edit);
        }
        edit.append(text == null ? "" : text);
        lastFocusEdit = edit;
    }

    /**
     * 在当前输入框之后插入一张图片
     */
    public void addImage(String imagePath) {
        // A result of -1 means the image is appended at the end; otherwise it goes right after the
        // focused box.
        int index = lastFocusEdit == null ? -1 : container.indexOfChild(lastFocusEdit);
        insertImageBlock(index < 0 ? container.getChildCount() : index + 1, imagePath);
    }

    /**
     * 在第 index 段之前插入一张图片；index 不大于 0 时追加在末尾
     */
    public void addImageAt(int index, String imagePath) {
        // Child 0 is the topic view, so index is shifted by one and capped at the child count. For
        // example, with children [topic, box], addImageAt(1, p) gives min(2, 2) = 2, which places
        // the image after the box.
        int position = index <= 0 ? container.getChildCount() : Math.min(index + 1, container.getChildCount());
        insertImageBlock(position, imagePath);
    }

    /**
     * 删除路径为 imagePath 的图片
     */
    public void deleteImage(String imagePath) {
        // The loop walks backwards because each removal may also take out the following box and
        // shift later children. Every block whose tag equals imagePath is removed.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof FrameLayout && imagePath != null && imagePath.equals(child.getTag())) {
                removeImageBlock(child);
            }
        }
    }

    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Blocks with a null path tag are skipped, and the order follows the editor.
            if (child instanceof FrameLayout && child.getTag() != null) {
                paths.add((String) child.getTag());
            }
        }
        return paths;
    }

    /**
     * 全部文字（各段以换行连接）
     */
    public String getContentText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                // Each box is trimmed and empty ones are skipped, e.g. "a ", "" and " b" give
                // "a\nb".
                String s = ((EditText) child).getText().toString().trim();
                if (s.length() > 0) {
                    if (text.length() > 0) {
                        text.append("\n");
                    }
                    text.append(s);
                }
            }
        }
        return text.toString();
    }

    /**
     * 按顺序列出各段：文字段（空的不列）和图片段（带图片原始宽高）
     */
    public List<EditData> getEditData() {
        List<EditData> data = new ArrayList<EditData>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                // The text is kept untrimmed, but a box holding only whitespace produces no
                // segment.
                String s = ((EditText) child).getText().toString();
                if (s.trim().length() > 0) {
                    EditData item = new EditData();
                    item.type = 0;
                    item.inputStr = s;
                    data.add(item);
                }
            } else if (child instanceof FrameLayout && child.getTag() != null) {
                EditData item = new EditData();
                item.type = 1;
                item.imagePath = (String) child.getTag();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the size is read, not the pixels. If decoding fails, BitmapFactory sets
                // outWidth and outHeight to -1.
                options.inJustDecodeBounds = true;
                // 网络图片读显示时存下的缓存文件
                File file = item.imagePath.contains("://") ? ImageLoader.getInstance().getDiskCache().get(item.imagePath) : null;
                BitmapFactory.decodeFile(file != null ? file.getPath() : item.imagePath, options);
                item.width = options.outWidth;
                item.height = options.outHeight;
                data.add(item);
            }
        }
        return data;
    }

    /**
     * 清空内容，只留一个空输入框
     */
    public void clearContent(Context context) {
        // Images drop their drawables before the views are removed. The topic view is added back
        // first so it stays at child 0 with its text and visibility.
        release();
        container.removeAllViews();
        container.addView(topicView);
        lastFocusEdit = createEditText(hint);
        container.addView(lastFocusEdit);
        if (emoteInputView != null) {
            emoteInputView.setEditText(lastFocusEdit);
        }
    }

    /**
     * 放开图片占用的内存
     */
    public void release() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof FrameLayout) {
                // Child 0 of each block is the ImageView, because insertImageBlock adds it before
                // the delete button.
                ImageView image = (ImageView) ((FrameLayout) child).getChildAt(0);
                image.setImageDrawable(null);
            }
        }
    }

    private void insertImageBlock(int position, final String imagePath) {
        final FrameLayout block = new FrameLayout(getContext());
        // The path tag is how the other methods find and identify this image.
        block.setTag(imagePath);
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        block.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextSize(20);
        delete.setPadding(dp(8), 0, dp(8), 0);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeImageBlock(block);
            }
        });
        // The delete button sits over the image's top-right corner.
        block.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(6);
        lp.bottomMargin = dp(6);
        container.addView(block, position, lp);
        String uri = imagePath != null && imagePath.contains("://") ? imagePath : "file://" + imagePath;
        ImageLoader.getInstance().displayImage(uri, image);
        // This keeps a box after every image: the next box is reused or a new one is created. That
        // box becomes current, so the next insert lands below this image.
        View next = container.getChildAt(position + 1);
        if (!(next instanceof EditText)) {
            EditText edit = createEditText("");
            container.addView(edit, position + 1);
            lastFocusEdit = edit;
        } else {
            lastFocusEdit = (EditText) next;
        }
    }

    private void removeImageBlock(View block) {
        int index = container.indexOfChild(block);
        // Returns early when a second tap on the × arrives after the block is already gone.
        if (index < 0) {
            return;
        }
        container.removeViewAt(index);
        // After the removal, index points at whatever followed the image. getChildAt returns null
        // when out of range, so merging only happens between two boxes.
        View before = container.getChildAt(index - 1);
        View after = container.getChildAt(index);
        if (before instanceof EditText && after instanceof EditText) {
            EditText first = (EditText) before;
            String rest = ((EditText) after).getText().toString();
            if (rest.length() > 0) {
                // A newline is added only when the first box already has text, e.g. "abc" and
                // "def" become "abc\ndef", while "" and "def" become "def".
                first.append(first.length() > 0 ? "\n" + rest : rest);
            }
            container.removeView(after);
            lastFocusEdit = first;
            if (emoteInputView != null) {
                emoteInputView.setEditText(first);
            }
        }
    }

    private EditText createEditText(String hintText) {
        final EditText edit = new EditText(getContext());
        // A transparent background makes the boxes read as one page.
        edit.setBackgroundColor(0);
        edit.setGravity(Gravity.TOP | Gravity.LEFT);
        edit.setHint(hintText);
        edit.setTextSize(16);
        if (textWatcher != null) {
            edit.addTextChangedListener(textWatcher);
        }
        // Keeps lastFocusEdit and the emote panel on whichever box the user last focused.
        edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lastFocusEdit = edit;
                    if (emoteInputView != null) {
                        emoteInputView.setEditText(edit);
                    }
                }
            }
        });
        return edit;
    }

    /**
     * Skips the topic view and images, and returns null only when there is no box at all.
     */
    private EditText firstEdit() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 12 dp at density 1.33 is 15.96 + 0.5 = 16.46, giving
        // 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
