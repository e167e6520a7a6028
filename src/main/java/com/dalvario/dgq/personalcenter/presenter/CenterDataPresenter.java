/*
 * Loads the album and medal data for the profile's data tab and hands each result to
 * CenterDataView. The album call fills a list that the caller owns and passes that same list back,
 * so the caller keeps a single list reference. Medals are passed through as the raw JSON string.
 */
package com.dalvario.dgq.personalcenter.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.personalcenter.model.MyPhoto;
import com.dalvario.dgq.personalcenter.view.CenterDataView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人主页“资料”分页：相册和勋章
 */
public class CenterDataPresenter extends CustomBaseBiz<CenterDataView> {

    public CenterDataPresenter(CenterDataView mvpView) {
        super(mvpView);
    }

    /**
     * 相册照片填进 allPhotos 后交给界面
     */
    public void loadPhotos(final List<MyPhoto> allPhotos, int uid) {
        httpRequestDetail(dgqApiStores.getUserPhotoList(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                // The list is cleared before parsing, so a reply that cannot be parsed leaves the
                // view with an empty list rather than the old photos.
                allPhotos.clear();
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    // Parses into a fresh list and copies it in, so the caller's list is changed
                    // only by this single addAll.
                    allPhotos.addAll(JsonParser.parseArray(object.optJSONArray("results"), MyPhoto.class,
                            new ArrayList<MyPhoto>()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mvpView != null) {
                    mvpView.setPhotos(allPhotos);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // A failed request leaves the list untouched and still calls setPhotos, so the
                    // view shows the photos it had before.
                    mvpView.setPhotos(allPhotos);
                }
            }
        });
    }

    public void loadMedals(int uid) {
        httpRequestDetail(dgqApiStores.getUserMedals(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.setMedals(result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // null tells the view that the medals could not be loaded.
                    mvpView.setMedals(null);
                }
            }
        });
    }
}
