package com.dalvario.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.view.helper.SexIconHelper;
import com.dalvario.widget.rank.RankGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds the views of one list row (kept in the row's tag) so each id is looked up once, and sets
 * their content with chainable setters.
 */
public class ViewHolderHelper {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private ViewHolderHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * Returns the holder of a recycled row, or inflates a new row when there is none or when reuse
     * is off.
     */
    public static ViewHolderHelper get(Context context, View convertView, ViewGroup parent, int layoutId,
                                       int position, boolean reuse) {
        ViewHolderHelper helper;
        if (reuse && convertView != null && convertView.getTag() instanceof ViewHolderHelper) {
            helper = (ViewHolderHelper) convertView.getTag();
        } else {
            helper = new ViewHolderHelper(context, parent, layoutId);
        }
        helper.position = position;
        return helper;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public ViewHolderHelper setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    /**
     * Loads the avatar url into the image; sex 1 shows the male default avatar while loading or when
     * the url is empty or fails, any other value the female one.
     */
    public ViewHolderHelper setAvatar(int viewId, String url, int sex) {
        ImageView imageView = getView(viewId);
        int defaultAvatar = sex == 1 ? R.drawable.defult_man : R.drawable.defult_women;
        if (TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageResource(defaultAvatar);
            return this;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultAvatar)
                .showImageForEmptyUri(defaultAvatar)
                .showImageOnFail(defaultAvatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
        return this;
    }

    /**
     * Shows the sex icon for sex; when sex has no icon, unknownRes is shown instead, and 0 hides the
     * image.
     */
    public ViewHolderHelper setSex(int viewId, int sex, int unknownRes) {
        ImageView imageView = getView(viewId);
        int icon = SexIconHelper.getSexIcon(sex);
        if (icon == 0) {
            icon = unknownRes;
        }
        if (icon == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(icon);
        }
        return this;
    }

    public ViewHolderHelper setRank(int viewId, int rank) {
        RankGroup rankGroup = getView(viewId);
        rankGroup.setRank(rank);
        return this;
    }
}
