/*
 * Grid adapter for the picked image paths. While fewer than six are picked, an extra last cell
 * shows the add-image icon. Each cell is a square a quarter of the screen wide, and picked paths
 * are shown as local files through ImageLoader.
 */
package com.dalvario.dgq.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发帖页选中的图片，最后一格是“添加图片”（选满 6 张后不再显示）
 */
public class PostImageAdapter extends BaseAdapter {
    private static final int MAX_IMAGES = 6;
    private Context context;
    private List<String> imagePaths;
    private int itemSize;

    public PostImageAdapter(Context context, List<String> imagePaths, int screenWidth) {
        this.context = context;
        this.imagePaths = imagePaths;
        // Integer division: a 1080-pixel screen gives 270-pixel cells.
        this.itemSize = screenWidth / 4;
    }

    @Override
    public int getCount() {
        int size = imagePaths == null ? 0 : imagePaths.size();
        // With 3 paths there are 4 cells, the last one being the add cell; with 6 paths there are
        // 6 cells and no add cell.
        return size < MAX_IMAGES ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < imagePaths.size() ? imagePaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cell size is set only when a view is inflated, so recycled views keep theirs; a size
            // of 0 keeps the layout's own parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.dgq_post_image_item, parent, false);
            if (itemSize > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
            }
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_post_image_item);
        if (position < imagePaths.size()) {
            ImageLoader.getInstance().displayImage("file://" + imagePaths.get(position), imageView);
        } else {
            // Any position past the last path is the add cell.
            imageView.setImageResource(R.drawable.dgq_post_add_image);
        }
        return convertView;
    }
}
