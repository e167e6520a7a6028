/*
 * Updates the city-picker screen from three message codes. Code 1010 draws the city list cached
 * under "cityCache". The request success code hides the spinner and draws the returned list. The
 * failure code hides both progress views and shows a toast.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.app.request.FactoryHelper;

/**
 * 选城市页的消息：1010 先显示缓存的城市列表；城市列表请求的结果到了就显示（失败则提示）
 */
final class IndexHandler extends Handler {
    private final SearchCityActivity activity;

    IndexHandler(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can still arrive while the screen is finishing; they are dropped so its views
        // are not touched.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 1010:
                String cached = activity.cacheManager.getCacheInfo("cityCache");
                if (cached.length() > 0) {
                    SearchCityActivity.showCities(activity, cached);
                }
                break;
            case FactoryHelper.SUCCESS:
                activity.progressBar.setVisibility(View.GONE);
                SearchCityActivity.showCities(activity, msg.obj == null ? "" : msg.obj);
                break;
            case FactoryHelper.FAILURE:
                activity.progressBar.setVisibility(View.GONE);
                activity.loadingBar.setVisibility(View.INVISIBLE);
                activity.showToast(msg.obj == null ? "城市列表加载失败" : String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }
}
