/*
 * Sends the profile page's network requests and turns each reply into a call on
 * PersonalCenterView. Every public method issues one request through httpRequestDetail, using a
 * parameter object from dgqApiStores. In each callback, mvpView is checked for null before it is
 * used, so a result that arrives with no view is dropped. Most failures only show the server's
 * error text as a toast, but the follow and unfollow requests also report failure through their
 * own view methods. The class keeps no state of its own, so the methods can be called in any order
 * and may overlap.
 */
package com.dalvario.dgq.personalcenter.biz;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.Comments.model.Jurisdiction;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.personalcenter.view.PersonalCenterView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 个人主页的请求：资料、关注、点赞、拉黑、举报、换背景和头像、右上角菜单
 */
public class PersonalCenterBiz extends CustomBaseBiz<PersonalCenterView> {

    public PersonalCenterBiz(PersonalCenterView mvpView) {
        super(mvpView);
    }

    public void loadUserInfo(int uid) {
        // The profile's raw JSON is passed on unparsed; the view does the decoding.
        httpRequestDetail(dgqApiStores.getApiParamUserCenterInfo(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.setDgqUser(result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    public void addAttention(int uid) {
        httpRequestDetail(dgqApiStores.getApiParamAddAttention(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    // The view is told only that the follow succeeded; this path returns no user
                    // data.
                    mvpView.addAttentionSuccess();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // The failure hook runs before the toast, so the view hears of the failure
                    // first and then errDesc is shown.
                    mvpView.addAttentionFailure();
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    public void removeAttention(int uid) {
        httpRequestDetail(dgqApiStores.getApiParamRemoveAttention(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.removeAttentionSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    // A failed unfollow reports only through removeAttentionFailure, with no
                    // toast.
                    mvpView.removeAttentionFailure();
                }
            }
        });
    }

    public void likeUser(int uid) {
        httpRequestDetail(dgqApiStores.likeUser(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    // Success carries no data; the view decides how to show the new like.
                    mvpView.addLikeSucess();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    /**
     * 右上角菜单：当前用户对 uid 可做的操作
     */
    public void loadMenu(int uid, int type) {
        // type is sent to the server unchanged along with uid.
        httpRequestDetail(dgqApiStores.getUserOperations(uid, type), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                // The list starts empty, so the view always receives a list object and never null,
                // even when the reply cannot be parsed.
                List<Jurisdiction> list = new ArrayList<Jurisdiction>();
                try {
                    JSONObject object = new JSONObject(result.getJson());
                    // Reads the reply's "results" array into Jurisdiction objects, with the list
                    // created above as the target.
                    list = JsonParser.parseArray(object.optJSONArray("results"), Jurisdiction.class, list);
                } catch (Exception e) {
                    // A parse error is only logged, and the view is still called below with
                    // whatever the list holds at that point.
                    e.printStackTrace();
                }
                if (mvpView != null) {
                    mvpView.getOperation(list);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    public void reportUser(int uid, String reason) {
        // reason is sent as given; nothing here checks it for null or empty.
        httpRequestDetail(dgqApiStores.getApiParamJuBaoUser(uid, reason), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.showToast("举报成功，我们会尽快处理");
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    /**
     * 管理员操作：禁用该用户
     */
    public void doUserAction(int uid) {
        httpRequestDetail(dgqApiStores.disableUser(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    // The view is told first, and then the fixed success toast is shown.
                    mvpView.setDateleSucess();
                    mvpView.showToast("操作成功");
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    public void addToBlacklist(int uid) {
        // On success, blackSuccess is the only signal; no toast is shown.
        httpRequestDetail(dgqApiStores.UserBlack(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.blackSuccess();
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    /**
     * 把 uid 从我的粉丝里移除
     */
    public void removeFan(int uid) {
        // Success gives only a fixed toast; the view gets no separate callback.
        httpRequestDetail(dgqApiStores.removeFans(uid), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    mvpView.showToast("已移除该粉丝");
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    /**
     * 换背景，imageData 为 base64 图片
     */
    public void uploadBackground(String imageData) {
        // The image string goes into the request as it is, so any base64 encoding has to be done
        // by the caller.
        httpRequestDetail(dgqApiStores.uploadBackground(imageData), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    // Closes a dialog before handing over the reply JSON; this method does not
                    // open one itself.
                    mvpView.removeDialog();
                    mvpView.changeBgSuccess(result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }

    /**
     * 换头像，imageData 为 base64 图片
     */
    public void uploadAvatar(String imageData) {
        // The loading dialog opens before the request is sent, so it is visible for the whole
        // upload.
        if (mvpView != null) {
            mvpView.loadDialog("正在上传头像...");
        }
        httpRequestDetail(dgqApiStores.uploadAvatar(imageData), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                if (mvpView != null) {
                    // The reply JSON is handed to the view unparsed.
                    mvpView.updateAvatarSucess(result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                if (mvpView != null) {
                    mvpView.showToast(errDesc);
                }
            }
        });
    }
}
