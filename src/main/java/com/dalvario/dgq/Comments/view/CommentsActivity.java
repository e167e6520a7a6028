package com.dalvario.dgq.Comments.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.Comments.biz.CommentsBiz;
import com.dalvario.dgq.Comments.model.CommentItem;
import com.dalvario.dgq.Comments.model.CommentsHead;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.dalvario.api.MusicParser;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.retrofit.Result;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A post with its replies: the post on top (author, circle, text, pictures), the replies below a
 * page at a time, and a reply box at the bottom for a logged-in user. The post comes as the "thid"
 * extra, or inside the "thread" bundle of a push. A music post shows its song with a play control that
 * hands the song to the running PlayerService (through "musicPlayerHandler", as the post screens do).
 */
public class CommentsActivity extends CustomBaseActivity<CommentsBiz> implements CommentsView, View.OnClickListener {
    private AutoListView listView;
    private View headView;
    private ImageView avatarImage;
    private TextView authorText;
    private TextView timeText;
    private TextView topicText;
    private TextView titleText;
    private TextView contentText;
    private LinearLayout imagesLayout;
    private TextView countText;
    private View musicLayout;
    private TextView musicText;
    private View playImage;
    private View pauseImage;
    private EditText replyEdit;
    private TextView sendText;
    private int thid;
    private CommentsHead head;
    private final List<CommentItem> comments = new ArrayList<>();
    private CommentAdapter adapter;
    private boolean liked;

    @Override
    public CommentsBiz createBiz() {
        return new CommentsBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_comments_activity;
    }

    @Override
    protected void initViews() {
        listView = (AutoListView) findViewById(R.id.alv_comments);
        replyEdit = (EditText) findViewById(R.id.et_comments_reply);
        sendText = (TextView) findViewById(R.id.tv_comments_send);
        headView = LayoutInflater.from(this).inflate(R.layout.dgq_comments_head, null);
        avatarImage = (ImageView) headView.findViewById(R.id.iv_comments_avatar);
        authorText = (TextView) headView.findViewById(R.id.tv_comments_author);
        timeText = (TextView) headView.findViewById(R.id.tv_comments_time);
        topicText = (TextView) headView.findViewById(R.id.tv_comments_topic);
        titleText = (TextView) headView.findViewById(R.id.tv_comments_title);
        contentText = (TextView) headView.findViewById(R.id.tv_comments_content);
        imagesLayout = (LinearLayout) headView.findViewById(R.id.ll_comments_images);
        countText = (TextView) headView.findViewById(R.id.tv_comments_count);
        musicLayout = headView.findViewById(R.id.ll_comments_music);
        musicText = (TextView) headView.findViewById(R.id.tv_comments_music);
        playImage = headView.findViewById(R.id.iv_comments_music_play);
        pauseImage = headView.findViewById(R.id.iv_comments_music_pause);
        playImage.setOnClickListener(this);
        pauseImage.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        sendText.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        topicText.setOnClickListener(this);
        headView.findViewById(R.id.tv_comments_like).setOnClickListener(this);
        headView.findViewById(R.id.tv_comments_report).setOnClickListener(this);
        headView.findViewById(R.id.ib_include_item_head_user_arrow).setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        Intent intent = getIntent();
        thid = intent.getIntExtra("thid", 0);
        Bundle thread = intent.getBundleExtra("thread");
        if (thid == 0 && thread != null) {
            try {
                thid = Integer.parseInt(String.valueOf(thread.get("thid")));
            } catch (NumberFormatException e) {
                thid = 0;
            }
        }
        listView.addHeaderView(headView);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        listView.setRefreshMode(ALVRefreshMode.BOTH);
        listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mvpBiz.loadHead(thid);
                mvpBiz.loadComments(thid, ListenerType.onRefresh, "0");
            }
        });
        listView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                String minPid = comments.isEmpty() ? "0" : String.valueOf(comments.get(comments.size() - 1).pid);
                mvpBiz.loadComments(thid, ListenerType.onload, minPid);
            }
        });
        listView.onRefresh();
    }

    @Override
    public void showHead(CommentsHead commentsHead) {
        if (commentsHead == null) {
            return;
        }
        head = commentsHead;
        authorText.setText(head.author);
        timeText.setText(head.updateTime);
        topicText.setText(StringUtil.isEmpty(head.towntalk) ? "" : "来自 " + head.towntalk);
        titleText.setText(head.title);
        titleText.setVisibility(StringUtil.isEmpty(head.title) ? View.GONE : View.VISIBLE);
        contentText.setText(head.message);
        countText.setText("回复 " + head.posts + "   赞 " + head.likes);
        boolean music = head.postType == 1 && head.music != null;
        musicLayout.setVisibility(music ? View.VISIBLE : View.GONE);
        if (music) {
            musicText.setText(head.music.songName + " - " + head.music.artistName);
            showMusicPlaying(BaseApp.getInstance().getMusicPlayerStatus() == MusicPlayerStatus.playing && holdsThisSong());
        }
        String avatar = head.users != null ? head.users.fullAvatar : null;
        ImageLoadUtils.init().setImageView(avatarImage).setRaadius(true).setUrl(avatar).loadUrl();
        imagesLayout.removeAllViews();
        if (head.images != null) {
            for (String url : head.images) {
                ImageView image = new ImageView(this);
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = 8;
                imagesLayout.addView(image, params);
                ImageLoadUtils.init().setImageView(image).setRaadius(false).setUrl(url).loadUrl();
            }
        }
    }

    @Override
    public void showComments(List<CommentItem> list, ListenerType type, int endMark) {
        if (type == ListenerType.onRefresh) {
            comments.clear();
        }
        if (list != null) {
            comments.addAll(list);
        }
        adapter.notifyDataSetChanged();
        listView.completeRefresh(true);
        listView.setEndMark(endMark);
    }

    @Override
    public void onCommentSent(CommentItem item) {
        replyEdit.setText("");
        sendText.setEnabled(true);
        showShortToast("回复成功");
        if (item != null) {
            comments.add(item);
            adapter.notifyDataSetChanged();
        }
        if (head != null) {
            head.posts++;
            countText.setText("回复 " + head.posts + "   赞 " + head.likes);
        }
    }

    @Override
    public void showError(String msg) {
        sendText.setEnabled(true);
        listView.completeRefresh(false);
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_comments_send) {
            if (!BaseApp.isLogin()) {
                startActivity(new Intent(this, Loging_Activity.class));
                return;
            }
            String message = replyEdit.getText().toString().trim();
            if (StringUtil.isEmpty(message)) {
                showShortToast("说点什么吧");
                return;
            }
            sendText.setEnabled(false);
            mvpBiz.sendComment(thid, message);
        } else if (id == R.id.tv_comments_like || id == R.id.tv_comments_report) {
            if (!BaseApp.isLogin()) {
                startActivity(new Intent(this, Loging_Activity.class));
            } else if (head != null && id == R.id.tv_comments_like) {
                like();
            } else if (head != null) {
                AppConfigManager.getInstance(this).reportPost(thid, "举报帖子", new AppConfigManager.ResultCallback() {
                    @Override
                    public void onSuccess(Result result) {
                        showShortToast("举报成功，我们会尽快处理");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showShortToast(msg);
                    }
                });
            }
        } else if (id == R.id.ib_include_item_head_user_arrow) {
            if (!BaseApp.isLogin()) {
                startActivity(new Intent(this, Loging_Activity.class));
            } else if (head != null) {
                // the post's share / report / delete sheet (delete on one's own post)
                Intent intent = new Intent(this, ShareNewActivity.class);
                intent.putExtra("from_where", "CommentsActivity");
                intent.putExtra("thid", head.thid != 0 ? head.thid : thid);
                intent.putExtra("uid", head.uid);
                intent.putExtra("tid", head.tid);
                intent.putExtra("towntalk", head.towntalk);
                intent.putExtra("shareType", 1);
                intent.putExtra("image", head.images != null && !head.images.isEmpty() ? head.images.get(0) : "");
                intent.putExtra("message", head.message);
                intent.putExtra("rank", head.rank);
                startActivity(intent);
            }
        } else if (id == R.id.iv_comments_music_play) {
            playMusic();
        } else if (id == R.id.iv_comments_music_pause) {
            showMusicPlaying(false);
            sendToPlayer(1, null);
        } else if (id == R.id.iv_comments_avatar) {
            if (head != null && head.uid != 0) {
                Intent intent = new Intent(this, PersionalCenterActivity.class);
                intent.putExtra("uid", head.uid);
                startActivity(intent);
            }
        } else if (id == R.id.tv_comments_topic) {
            if (head != null && head.tid != 0) {
                Intent intent = new Intent(this, PostListActivity.class);
                intent.putExtra("tid", head.tid);
                startActivity(intent);
            }
        }
    }

    /**
     * The player resumes this post's song when it holds it paused; otherwise the song's stream is
     * asked for by its id and handed to the player (shared as "musicInfo", then message 0).
     */
    private void playMusic() {
        showMusicPlaying(true);
        if (BaseApp.getInstance().getMusicPlayerStatus() == MusicPlayerStatus.pause && holdsThisSong()) {
            sendToPlayer(1, null);
            return;
        }
        HttpClient2.execute(FollowRequestFactory.buildMusicInfoRequest(head.music.songId), new HttpCallback() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                MusicInfo info = MusicParser.parseMusicInfo(data);
                if (info == null) {
                    showMusicPlaying(false);
                    showShortToast("未找到数据源!");
                    return;
                }
                info.thid = thid;
                info.tid = head.tid;
                info.musicPlayerStatus = MusicPlayerStatus.playing;
                BaseApp.getInstance().setDataTable("musicInfo", info);
                sendToPlayer(0, info);
            }

            @Override
            public void onFailure(int classCode, String topMsg, Object obj) {
                showMusicPlaying(false);
                showShortToast(topMsg);
            }
        });
    }

    /** Whether the song the player holds is this post's. */
    private boolean holdsThisSong() {
        Object info = BaseApp.getInstance().getDataTable("musicInfo", false);
        return info instanceof MusicInfo && ((MusicInfo) info).thid == thid;
    }

    private void showMusicPlaying(boolean playing) {
        playImage.setVisibility(playing ? View.GONE : View.VISIBLE);
        pauseImage.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /** 0 loads the song in obj, 1 toggles play / pause. */
    private void sendToPlayer(int what, MusicInfo info) {
        Object player = BaseApp.getInstance().getDataTable("musicPlayerHandler", false);
        if (player != null) {
            ((Handler) player).obtainMessage(what, info).sendToTarget();
        }
    }

    /** A post is liked once: a second tap on 赞 sends nothing more. */
    private void like() {
        if (liked) {
            showShortToast("你已经赞过了");
            return;
        }
        liked = true;
        AppConfigManager.getInstance(this).addPostLike(thid, new AppConfigManager.ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                head.likes++;
                countText.setText("回复 " + head.posts + "   赞 " + head.likes);
            }

            @Override
            public void onFailure(int code, String msg) {
                showShortToast(msg);
            }
        });
    }

    private class CommentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CommentsActivity.this).inflate(R.layout.dgq_comments_item, parent, false);
            }
            CommentItem item = comments.get(position);
            ((TextView) convertView.findViewById(R.id.tv_comment_author)).setText(item.author);
            ((TextView) convertView.findViewById(R.id.tv_comment_floor)).setText(item.floor > 0 ? item.floor + "楼" : "");
            ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(item.message);
            ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(item.datetime);
            ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_comment_avatar))
                    .setRaadius(true).setUrl(item.avatar).loadUrl();
            return convertView;
        }
    }
}
