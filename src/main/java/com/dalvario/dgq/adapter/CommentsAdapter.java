/*
 * Serves three kinds of list from one adapter, chosen by the constructor that builds it: the
 * replies to a post, the users who liked it, and the blocks of a long post. Each constructor sets
 * only the fields its kind needs. getView decides by the runtime class of each item rather than by
 * a flag. EditData blocks get a new ImageView or TextView built in code, CommentItem rows fill the
 * reply layout and wire the reply button, and any other item is bound as a CommentsList user row.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.entity.CommentItem;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.entity.ThreadInfo;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.view.AutoListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 帖子的回复列表（帖子详情页：楼层、昵称、时间、内容和“回复”）；也用于赞过帖子的人的列表（头像和昵称）
 */
public class CommentsAdapter extends BaseAdapter {
    private final Context context;
    private final AutoListView listView;
    private final List<?> items;
    private CommentsActivity.ReplyClickHandler replyClickHandler;
    private ThreadInfo thread;
    private Drawable background;
    /**
     * Row layout for the inflated kinds. The reply constructor fixes it to the reply item layout,
     * the liker constructor takes it from the caller, and the block constructor leaves it at 0
     * because blocks are never inflated.
     */
    private int layoutId;
    private int uid;
    private boolean fromMyComment;
    private int parseState;
    private int replyCount;
    private int displayCount;

    /**
     * 帖子详情页的回复：点“回复”交给 replyClickHandler
     */
    public CommentsAdapter(Context context, AutoListView listView, List<CommentItem> comments,
                           CommentsActivity.ReplyClickHandler replyClickHandler, ThreadInfo thread, Drawable background) {
        this.context = context;
        this.listView = listView;
        this.items = comments;
        this.replyClickHandler = replyClickHandler;
        this.thread = thread;
        this.background = background;
        this.layoutId = R.layout.dgq_comments_reply_item;
    }

    /**
     * 赞过帖子的人，行布局 layoutId；uid 为帖子作者
     */
    public CommentsAdapter(Context context, List<CommentsList> likers, int layoutId, AutoListView listView, int uid) {
        this.context = context;
        this.listView = listView;
        this.items = likers;
        this.layoutId = layoutId;
        this.uid = uid;
    }

    /**
     * A long post's (or pinned notice's) content: text blocks and pictures, one a row
     */
    public CommentsAdapter(Context context, AutoListView listView, List<com.dalvario.dgq.Comments.model.EditData> blocks,
                           com.nostra13.universalimageloader.core.DisplayImageOptions options, String from, int uid,
                           boolean fromMyComment) {
        this.context = context;
        this.listView = listView;
        this.items = blocks;
        this.uid = uid;
        this.fromMyComment = fromMyComment;
    }

    public void setFromMyComment(boolean fromMyComment) {
        this.fromMyComment = fromMyComment;
    }

    public void setParseState(int parseState) {
        this.parseState = parseState;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Blocks ignore convertView and are built fresh on every call, so they never depend on
        // layoutId.
        if (items.get(position) instanceof com.dalvario.dgq.Comments.model.EditData) {
            com.dalvario.dgq.Comments.model.EditData block = (com.dalvario.dgq.Comments.model.EditData) items.get(position);
            // type 1 marks a picture, loaded from imagePath with adjustViewBounds keeping its
            // aspect ratio. Any other type falls through to a text block.
            if (block.type == 1) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(block.imagePath, image,
                        com.dalvario.dgq.image.ImageOptions.getInstance().getDisplayOptions());
                return image;
            }
            TextView text = new TextView(context);
            // 0xFF333333 is an opaque dark grey for text blocks.
            text.setTextColor(0xFF333333);
            text.setText(block.inputStr);
            return text;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        Object item = items.get(position);
        if (item instanceof CommentItem) {
            CommentItem c = (CommentItem) item;
            // The background is applied only when one was given. Without it, a recycled row keeps
            // whatever background it already had.
            if (background != null) {
                convertView.setBackgroundDrawable(background);
            }
            showAvatar((ImageView) convertView.findViewById(R.id.iv_comment_avatar), c.avatar, c.sex);
            ((TextView) convertView.findViewById(R.id.tv_comment_nickname)).setText(c.nickname);
            ((TextView) convertView.findViewById(R.id.tv_comment_floor)).setText(c.floor + "楼");
            ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(c.datetime);
            ((TextView) convertView.findViewById(R.id.tv_comment_message)).setText(c.message);
            // The listener is replaced on every bind and captures the final position, so a
            // recycled row reports its current index to replyClickHandler.replyTo. Only the reply
            // constructor supplies a handler, so this branch expects that one.
            convertView.findViewById(R.id.tv_comment_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyClickHandler.replyTo(position);
                }
            });
        } else {
            // Any item that is not a CommentItem is cast to CommentsList, so any other type
            // reaching here throws ClassCastException.
            CommentsList u = (CommentsList) item;
            showAvatar((ImageView) convertView.findViewById(R.id.iv_at_avatar), u.avatar, u.sex);
            ((TextView) convertView.findViewById(R.id.tv_at_nickname)).setText(u.nickname);
        }
        return convertView;
    }

    /**
     * Loads an avatar with sex-specific display options, shared by the reply and liker rows.
     */
    private static void showAvatar(ImageView view, String url, int sex) {
        ImageLoader.getInstance().displayImage(url, view, ImageOptions.forSex(sex).getDisplayOptions());
    }
}
