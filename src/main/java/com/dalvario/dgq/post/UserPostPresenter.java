/*
 * Sends the post-publishing requests and hands each result to the UserPostView: doPostSuccess,
 * doLongPostSucess or doMusicPostSuccess with the reply's full JSON, or an error callback with the
 * message. The share report ignores its result. Optional strings go through nonNull, so a null
 * location, image list or song field is sent as an empty string.
 */
package com.dalvario.dgq.post;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 发帖的请求：普通帖、长帖、音乐帖，以及分享成功的上报
 */
public class UserPostPresenter extends CustomBaseBiz<UserPostView> {

    public UserPostPresenter(UserPostView mvpView) {
        super(mvpView);
    }

    public void publishPost(int anonymity, int tid, String province, String city, int topicId, String district,
                            int postType, String content, String images) {
        // content is passed as given, while province, city, district and images are swapped from
        // null to "".
        httpRequestDetail(dgqApiStores.publishPost(anonymity, tid, nonNull(province), nonNull(city), topicId,
                nonNull(district), postType, content, nonNull(images)), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                // The view is checked in every callback because it may be null by the time the
                // reply arrives.
                if (mvpView != null) {
                    // 1 is the isFirst flag, which UserPostView documents as bringing the new post
                    // back to the post list.
                    mvpView.doPostSuccess(result.getJson(), 1);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.doPostError(errDesc);
                }
            }
        });
    }

    /**
     * Note the argument order: topicId comes before the location here, but after it in
     * publishPost.
     */
    public void publishLongPost(int anonymity, int tid, int topicId, String province, String city, String district,
                                int postType, String content, String images) {
        // Only the long post shows a loading dialog; the success branch removes it before passing
        // on the JSON.
        if (mvpView != null) {
            mvpView.showLoading("", false);
        }
        httpRequestDetail(dgqApiStores.publishLongPost(anonymity, tid, topicId, nonNull(province), nonNull(city),
                nonNull(district), postType, content, nonNull(images)), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.removeLoading();
                    mvpView.doLongPostSucess(result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.doPostError(errDesc);
                }
            }
        });
    }

    public void publishMusicPost(int anonymity, int tid, String province, String city, String district, int postType,
                                 String content, String images, int songId, String songName, String singer,
                                 String artist, String pic, String lyric) {
        // Every song field and the location and images go through nonNull; songId and postType go
        // as given.
        httpRequestDetail(dgqApiStores.publishMusicPost(anonymity, tid, nonNull(province), nonNull(city),
                nonNull(district), postType, content, nonNull(images), songId, nonNull(songName), nonNull(singer),
                nonNull(artist), nonNull(pic), nonNull(lyric)), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.doMusicPostSuccess(result.getJson(), 1);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // Music failures use their own callback, so the view can handle them apart
                    // from text posts.
                    mvpView.doMusicPostError(errDesc);
                }
            }
        });
    }

    /**
     * 分享成功后上报，结果不影响界面
     */
    public void reportShare(int type, String platform) {
        // Both callbacks are empty, so a failed report is silent and changes nothing.
        httpRequestDetail(dgqApiStores.reportShare(type, platform), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
            }
        });
    }

    /**
     * Maps null to "" and returns any other string unchanged.
     */
    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
