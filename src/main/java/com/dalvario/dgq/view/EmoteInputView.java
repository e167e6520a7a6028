/*
 * Shows a seven-column grid of emoticon pictures and writes the tapped emoticon's code into an
 * attached EditText. The grid's adapter and its click handler both read BaseApp.mEmoticons by
 * position, so the picture in a cell and the code inserted for it come from the same entry.
 * BaseApp.mEmoticonsId maps each code to its drawable resource. Taps insert nothing until
 * setEditText has been called, and setHeight sizes the whole panel.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.base.BaseApp;

/**
 * The emoticon panel under an input box: a grid of the app's emoticons (BaseApp.mEmoticons);
 * tapping one inserts its code at the cursor of the input box given to setEditText.
 */
public class EmoteInputView extends LinearLayout {
    /**
     * The field that receives inserted codes. It stays null until setEditText is called, and taps
     * are ignored until then.
     */
    private EditText editText;
    private final GridView grid;

    public EmoteInputView(Context context) {
        this(context, null);
    }

    public EmoteInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmoticonAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(BaseApp.mEmoticons.get(position));
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Gives the panel a fixed height in pixels (the keyboard's, so the editor does not jump when one
     * replaces the other).
     */
    public void setHeight(int height) {
        // A view that has not yet been added to a parent can have no layout params, so the height
        // is applied as a minimum height instead.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        } else {
            setMinimumHeight(height);
        }
    }

    private void insert(String code) {
        if (editText == null || code == null) {
            return;
        }
        // Selection offsets can be -1 when the field has no cursor, and clamping them to 0 makes
        // the code go at the start of the text.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // Replacing the ordered range overwrites any selected text and also handles a selection
        // made backwards. When start equals end it is a plain insertion; for example, a cursor at
        // 5 puts the code at offset 5.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), code);
    }

    private static class EmoticonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return BaseApp.mEmoticons.size();
        }

        @Override
        public Object getItem(int position) {
            return BaseApp.mEmoticons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
                    : new ImageView(parent.getContext());
            // Converts 32 dp to pixels; for example, a density of 2.0 gives a 64 px square cell.
            int size = (int) (32 * parent.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // When a code has no registered resource, no image is set on the cell.
            Integer resId = BaseApp.mEmoticonsId.get(BaseApp.mEmoticons.get(position));
            if (resId != null) {
                imageView.setImageResource(resId);
            }
            return imageView;
        }
    }
}
