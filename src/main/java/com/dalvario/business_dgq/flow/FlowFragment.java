/*
 * Shows the 打工圈 热门 page: it loads data lazily through FlowPresenter and fills a banner and three
 * lists of inflated rows from one FlowData. A loading state comes first, then content, empty or
 * error, and a retry or tab-reselect event calls loadFlow again. Each rebuild first clears the row
 * containers, so reloading never duplicates rows. Taps only report to the host's FlowListener, and
 * every click checks that a listener is set, so with none set a tap does nothing. The last
 * FlowData is kept so the upload button can pass the contest fsid.
 */
package com.dalvario.business_dgq.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.business_dgq.base.DgqBaseLazyFragment;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.base.BaseBiz;
import com.dalvario.common.bean.Event;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.common.utils.SaUtil;
import com.dalvario.common.utils.ToastUtil;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工圈 "热门": a banner, the running 女神/男神 contest, hot circles and hot 话题. What a tap opens
 * is left to the host through {@link FlowListener}.
 */
public class FlowFragment extends DgqBaseLazyFragment implements FlowView {

    private MultipleStatusView statusView;
    private ImageView bannerImage;
    private LinearLayout godLayout;
    private TextView godMoreText;
    private TextView godUploadText;
    private LinearLayout topicLayout;
    private TextView topicMoreText;
    private LinearLayout huatiLayout;
    private TextView huatiMoreText;
    /**
     * Becomes true on the first showFlow call, even with null data. It decides whether a later
     * error replaces the page and whether a tab event reloads.
     */
    private boolean hasLoaded = false;
    /**
     * Latest page data, or null before any answer arrives or after an empty one.
     */
    private FlowData flowData;
    private FlowListener flowListener;

    /**
     * The argument bundle is empty; the page needs no parameters.
     */
    public static FlowFragment newInstance() {
        Bundle args = new Bundle();
        FlowFragment fragment = new FlowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseBiz createBiz() {
        // The presenter is stored by the base class as mvpBiz, which the retry and reload paths
        // cast back to FlowPresenter.
        return new FlowPresenter(this, context);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_flow_fragment_layout;
    }

    @Override
    protected void initViews(View rootView) {
        statusView = (MultipleStatusView) rootView.findViewById(R.id.mu_flow);
        bannerImage = (ImageView) rootView.findViewById(R.id.iv_flow_banner);
        godLayout = (LinearLayout) rootView.findViewById(R.id.ll_flow_gods);
        godMoreText = (TextView) rootView.findViewById(R.id.tv_flow_god_more);
        godUploadText = (TextView) rootView.findViewById(R.id.tv_flow_god_upload);
        topicLayout = (LinearLayout) rootView.findViewById(R.id.ll_flow_topics);
        topicMoreText = (TextView) rootView.findViewById(R.id.tv_flow_topic_more);
        huatiLayout = (LinearLayout) rootView.findViewById(R.id.ll_flow_huatis);
        huatiMoreText = (TextView) rootView.findViewById(R.id.tv_flow_huati_more);
    }

    @Override
    protected void initPrepare() {
    }

    @Override
    protected void initEvents() {
        godMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the analytics title before forwarding, whether or not a
                // listener is set.
                SaUtil.setSaClickTitle("热门-女神男神-更多", godMoreText);
                if (flowListener != null) {
                    flowListener.onShowNymphAndGod();
                }
            }
        });
        // With no listener the tap ends here, before the login check.
        godUploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowListener == null) {
                    return;
                }
                // Only a logged-in user can enter the contest.
                if (BaseApp.isLogin()) {
                    // Passes fsid 0 when no page data has arrived yet.
                    flowListener.onUploadPhoto(flowData != null ? flowData.fsid : 0);
                } else {
                    flowListener.onLoginRequired();
                }
            }
        });
        topicMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowListener != null) {
                    flowListener.onMoreTopics();
                }
            }
        });
        huatiMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowListener != null) {
                    flowListener.onMoreHuaTi();
                }
            }
        });
        // Retry shows the spinner again and repeats the same request as initData.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.showLoading();
                ((FlowPresenter) mvpBiz).loadFlow();
            }
        });
    }

    @Override
    protected boolean initiateEventbus() {
        // Opts in so that receiveEvent is called from the base class's EventBus subscriber.
        return true;
    }

    /**
     * Before the first answer arrives, hasLoaded is false and the event is ignored; a failed first
     * load is left to the retry button.
     */
    @Override
    protected void receiveEvent(Event event) {
        super.receiveEvent(event);
        // The 打工圈 bottom tab was tapped again: reload.
        if (event.getCode() == 2236962 && hasLoaded) {
            ((FlowPresenter) mvpBiz).loadFlow();
        }
    }

    @Override
    protected void initData() {
        // The spinner covers the page until showFlow or showError replaces it.
        statusView.showLoading();
        ((FlowPresenter) mvpBiz).loadFlow();
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void showFlow(FlowData data) {
        flowData = data;
        hasLoaded = true;
        // A null body counts as an empty page, but hasLoaded was already set, so later errors only
        // show a toast.
        if (data == null) {
            statusView.showEmpty();
            return;
        }
        // Each section handles its own null or empty list, so one missing list does not hide the
        // others.
        showBanner(data.banners);
        showGods(data.gods);
        showTopics(data.topics);
        showHuaTis(data.huatis);
        statusView.showContent();
    }

    /**
     * Only the first banner is shown; with none, the image is hidden entirely.
     */
    private void showBanner(List<FlowData.Banner> banners) {
        if (banners == null || banners.isEmpty()) {
            bannerImage.setVisibility(View.GONE);
            return;
        }
        final FlowData.Banner banner = banners.get(0);
        bannerImage.setVisibility(View.VISIBLE);
        ImageLoadUtils.init().setImageView(bannerImage).setRaadius(false).setUrl(banner.image).loadUrl();
        // The listener captures this banner, so a reload that shows a new banner also sets a new
        // listener with the new URL.
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowListener != null) {
                    flowListener.onOpenUrl(banner.url);
                }
            }
        });
    }

    private void showGods(final List<NumyphOrMangodInfo> gods) {
        // Old rows are removed first, so each reload replaces the list instead of appending to it.
        godLayout.removeAllViews();
        if (gods == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < gods.size(); i++) {
            // A final copy of the index is needed for the anonymous click listener.
            final int position = i;
            NumyphOrMangodInfo info = gods.get(i);
            View item = inflater.inflate(R.layout.dgq_flow_god_item, godLayout, false);
            ImageView image = (ImageView) item.findViewById(R.id.iv_flow_god);
            TextView name = (TextView) item.findViewById(R.id.tv_flow_god_name);
            // A photo with no user data gets an empty name instead of a NullPointerException.
            name.setText(info.users != null ? info.users.nickname : "");
            ImageLoadUtils.init().setImageView(image).setRaadius(false).setUrl(info.pic).loadUrl();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flowListener != null) {
                        // The host gets a fresh ArrayList on every tap, so changes it makes do not
                        // reach the fragment's list.
                        flowListener.onShowBigImage(position, new ArrayList<NumyphOrMangodInfo>(gods));
                    }
                }
            });
            godLayout.addView(item);
        }
    }

    /**
     * Each circle row opens by tid; the row text is built from the member count and description.
     */
    private void showTopics(List<FlowData.Topic> topics) {
        topicLayout.removeAllViews();
        if (topics == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FlowData.Topic topic : topics) {
            View item = inflater.inflate(R.layout.dgq_flow_topic_item, topicLayout, false);
            ImageView icon = (ImageView) item.findViewById(R.id.iv_flow_topic_icon);
            TextView name = (TextView) item.findViewById(R.id.tv_flow_topic_name);
            TextView desc = (TextView) item.findViewById(R.id.tv_flow_topic_desc);
            name.setText(topic.name);
            // For example, members 35 and desc null gives "35人在聊 ", with a trailing space.
            desc.setText(topic.members + "人在聊 " + (topic.desc == null ? "" : topic.desc));
            // Circle icons use rounded corners, while the banner and photos do not.
            ImageLoadUtils.init().setImageView(icon).setRaadius(true).setUrl(topic.icon).loadUrl();
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flowListener != null) {
                        flowListener.onTopicClick(topic.tid);
                    }
                }
            });
            topicLayout.addView(item);
        }
    }

    /**
     * 话题 rows open their URL through onOpenUrl, the same callback the banner uses.
     */
    private void showHuaTis(List<FlowData.HuaTi> huatis) {
        huatiLayout.removeAllViews();
        if (huatis == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final FlowData.HuaTi huati : huatis) {
            View item = inflater.inflate(R.layout.dgq_flow_huati_item, huatiLayout, false);
            TextView title = (TextView) item.findViewById(R.id.tv_flow_huati_title);
            TextView posts = (TextView) item.findViewById(R.id.tv_flow_huati_posts);
            // A title 打工 becomes "#打工#", and posts 12 becomes "12帖".
            title.setText("#" + huati.title + "#");
            posts.setText(huati.posts + "帖");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flowListener != null) {
                        flowListener.onOpenUrl(huati.url);
                    }
                }
            });
            huatiLayout.addView(item);
        }
    }

    @Override
    public void showError(String msg) {
        // The message is always shown as a toast, even when content is already on screen.
        ToastUtil.showToast(msg);
        // The error screen only covers a page that never loaded.
        if (!hasLoaded) {
            // The earlier content stays on screen when a reload fails.
            statusView.showError();
        }
    }

    /**
     * Can be set at any time, since the click handlers read the field when a tap happens.
     */
    public void setFlowListener(FlowListener listener) {
        this.flowListener = listener;
    }

    /**
     * What the 热门 page asks its host to open.
     */
    public interface FlowListener {
        void onOpenUrl(String jsonUrl);

        /**
         * Receives the contest fsid from the last page data, or 0 if none has loaded.
         */
        void onUploadPhoto(int gd_postion);

        /**
         * Receives the tapped index and a copy of the full photo list.
         */
        void onShowBigImage(int r_postion, List<NumyphOrMangodInfo> list);

        /**
         * Called instead of onUploadPhoto when BaseApp reports no logged-in user.
         */
        void onLoginRequired();

        void onShowNymphAndGod();

        void onTopicClick(int tid);

        void onMoreTopics();

        void onMoreHuaTi();
    }
}
