/*
 * Turns numeric action codes and app deep links into screen launches. route maps a type code to
 * one of the open* helpers. handleUri reads either a link with a host, matched by name with an
 * optional JSON query, or a host-less link whose action_key and value parameters pick the target,
 * passing codes above 5 to route. Both handleUriText overloads end in handleUri. Helpers that need
 * a numeric id check it with NumberUtils.isNumeric and show a toast otherwise, and several that
 * need login fall back to the home screen.
 */
package com.dalvario.app.frontCover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvario.app.WageStrip.view.WageStripHomeActivity;
import com.dalvario.app.dbmanager.backup.NumberUtils;
import com.dalvario.app.invitationshare.InvitationShareActivity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.NymphAndGodActivity;
import com.dalvario.dgq.Topic.TopicActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.view.ActiviteMessageActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.post.UserPostActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.sign.view.RegistrationActivity;
import com.dalvario.dgq.topicgroup.TopicGroupActivity;
import com.dalvario.model.CdpFrom;
import com.dalvario.modules.factoryguide.searchfactory.SearchFactoryActivity;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.util.EventTracker;
import com.dalvario.util.ShareManager;
import com.dalvario.util.StringUtil;
import com.dalvario.util.operation.YunYingActManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontCoverNavigator {

  /**
   * Codes 1, 2, 3, 4, 5, 8 and 10 open a screen; any other code does nothing. Here code 5 opens
   * the Dgd entrance, while handleUri's host-less branch uses 5 for the main fragment tab and
   * never passes codes 0 to 5 to this method.
   */
  public static void route(Context activity, int type, String value) {
    switch (type) {
      case 1:
        openWebPage(activity, value);
        break;
      case 2:
        openComments(activity, value);
        break;
      case 3:
        openPostList(activity, value);
        break;
      case 4:
        openRegistrationOrHome(activity);
        break;
      case 5:
        openDgdEntrance(activity);
        break;
      case 8:
        openTopic(activity, value);
        break;
      case 10:
        openNymphAndGod(activity);
        break;
      default:
        break;

    }
  }

  public static void openHome(Context context) {
    Intent intent = new Intent(context, MainFragmentActivity.class);
    context.startActivity(intent);
  }

  /**
   * A non-numeric value shows a toast instead of starting the activity; a numeric one is sent as
   * the int extra "value" with "type" 3, e.g. "7" gives value 7.
   */
  public static void openMainWithValue(Context context, String value) {
    if (NumberUtils.isNumeric(value)) {
      Intent intent = new Intent();
      intent.setClass(context, MainFragmentActivity.class);
      intent.putExtra("type", 3);
      intent.putExtra("value", Integer.parseInt(value));
      context.startActivity(intent);
    } else {
      BaseApp.showToast("请输入数字，而不是-->" + value);
    }
  }

  /**
   * Behaves the same as openPostListById: a numeric value becomes the int extra "tid".
   */
  public static void openPostList(Context context, String value) {
    if (NumberUtils.isNumeric(value)) {
      Intent intent = new Intent();
      intent.setClass(context, PostListActivity.class);
      intent.putExtra("tid", Integer.parseInt(value));
      context.startActivity(intent);
    } else {
      BaseApp.showToast("请输入数字，而不是-->" + value);
    }
  }

  public static void openPostListById(Context context, String value) {
    if (NumberUtils.isNumeric(value)) {
      Intent intent = new Intent();
      intent.setClass(context, PostListActivity.class);
      intent.putExtra("tid", Integer.parseInt(value));
      context.startActivity(intent);
    } else {
      BaseApp.showToast("请输入数字，而不是-->" + value);
    }
  }

  /**
   * The numeric value becomes the int extra "thid"; for a missing key, optString in handleUri
   * yields "", which isNumeric rejects, so a toast appears.
   */
  public static void openComments(Context context, String value) {
    if (NumberUtils.isNumeric(value)) {
      Intent intent = new Intent();
      intent.setClass(context, CommentsActivity.class);
      intent.putExtra("thid", Integer.parseInt(value));
      context.startActivity(intent);
    } else {
      BaseApp.showToast("请输入数字，而不是-->" + value);
    }
  }

  /**
   * The value is passed as-is as "loadurl", with fixed extras marking the page as a promotion
   * opened from the front cover and not the first launch.
   */
  public static void openWebPage(Context context, String value) {
    Intent intent = new Intent();
    intent.setClass(context, WhiteWebviewActivity.class);
    intent.putExtra("from_where", "frontCoverActivity");
    intent.putExtra("loadurl", value);
    intent.putExtra("is_first", false);
    intent.putExtra("from_promote", true);
    context.startActivity(intent);
  }

  /**
   * Logged-in users go to the registration screen; everyone else gets the home screen.
   */
  public static void openRegistrationOrHome(Context context) {
    if (BaseApp.isLogin()) {
      Intent intent = new Intent();
      intent.setClass(context, RegistrationActivity.class);
      context.startActivity(intent);
    } else {
      openHome(context);
    }
  }

  /**
   * Starts the main screen with "type" 5; openDgdEntrance sends the same extra to a different
   * activity.
   */
  public static void openMainFragmentTab(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, MainFragmentActivity.class);
    intent.putExtra("type", 5);
    context.startActivity(intent);
  }


  public static void openDgdEntrance(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, DgdEntranceActivity.class);
    intent.putExtra("type", 5);
    context.startActivity(intent);
  }

  public static void openTopic(Context context, String value) {
	  if (NumberUtils.isNumeric(value)) {
		  Intent intent = new Intent(context, TopicActivity.class);
		  intent.putExtra("tpid", Integer.parseInt(value));
		  context.startActivity(intent);
	  } else {
	      BaseApp.showToast("请输入数字，而不是-->" + value);
	  }
  }

  /**
   * Requires login and always sends "sex" 0; without login the home screen opens.
   */
  public static void openNymphAndGod(Context context) {
    if (BaseApp.isLogin()) {
      Intent intent = new Intent();
      intent.setClass(context, NymphAndGodActivity.class);
      intent.putExtra("sex", 0);
      context.startActivity(intent);
    } else {
      openHome(context);
    }
  }

  public static void openActiveMessage(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, ActiviteMessageActivity.class);
    intent.putExtra("sex", 0);
    context.startActivity(intent);
  }

  /**
   * The from code travels wrapped in a CdpFrom under the key "cdp_from"; the result callback
   * ignores whatever comes back.
   */
  public static void openSearchFactory(Context context, int from) {
    CdpFrom cdpFrom = new CdpFrom();
    cdpFrom.from = from;
    BaseApp.startActForResult(SearchFactoryActivity.class, context, cdpFrom, "cdp_from", new ResultCallback() {

      @Override
      public void onReceived(Object resultObj) {

      }
    });
  }

  /**
   * 进入用户个人中心
   *
   * @param user_id  用户id
   */
  public static void openPersonalCenter(Context activity, int user_id) {
    Intent intent = new Intent();
    intent.setClass(activity, PersionalCenterActivity.class);
    intent.putExtra("uid", user_id);
    activity.startActivity(intent);
  }

  public static void openUserPost(Context mContext, String value) {
    // Requires login and postPermission 1; without them, or with a non-numeric value, the home
    // screen opens instead. Because && short-circuits, userBaseInfos is read only after isLogin
    // returns true.
    if (BaseApp.isLogin() && BaseApp.userBaseInfos.postPermission == 1) {
      if (NumberUtils.isNumeric(value)) {
        Integer tid = Integer.valueOf(value);
        Intent intent = new Intent(mContext, UserPostActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("posttype", 0);
        mContext.startActivity(intent);
      } else {
        openHome(mContext);
      }
    } else {
      openHome(mContext);
    }
  }

  public static void openDgqMessage(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, DgqMessageActivity.class);
    context.startActivity(intent);
  }

  public static void openTopicGroup(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, TopicGroupActivity.class);
    context.startActivity(intent);
  }

  public static void openInvitationShare(Context context) {
    if (BaseApp.isLogin()) {
      Intent intent = new Intent();
      intent.setClass(context, InvitationShareActivity.class);
      context.startActivity(intent);
    } else {
      openHome(context);
    }
  }

  public static void openWageStripHome(Context context) {
    // Only account book 0 reaches the wage-strip screen; any other book opens home.
    if (BaseApp.account_book == 0) {
      Intent intent = new Intent();
      intent.setClass(context, WageStripHomeActivity.class);
      context.startActivity(intent);
    } else {
      openHome(context);
    }
  }

  /**
   * 处理uri跳转
   * 1. dgqapp://host（类型）?query（跳转信息）
   * 2. dgqapp://host（类型）（默认首页）
   * 3. bebo://action_key（类型）value（url信息）
   *
   * @param type 1 友盟   2 个推
   */
  public static void handleUri(Context context, Uri uri, int type) {
    // A null Uri is ignored; everything below runs inside one try, so parse or number errors,
    // including invalid JSON in query, are printed and open nothing.
    if (uri == null) {
      return;
    }
    try {
      String scheme = uri.getScheme();
      String host = uri.getHost();
      String query = uri.getQueryParameter("query");
      LogUtils.e(scheme + "--" + host + "--" + query);
      if (StringUtil.isEmpty(host)) {//bebo://action_key（类型）url（跳转信息）
        String action_key = uri.getQueryParameter("action_key");
        String value = uri.getQueryParameter("value");
        if (NumberUtils.isNumeric(action_key)) {
          int action = Integer.parseInt(action_key);
          switch (action) {
            case 0://无跳转
              return;
            case 1://网页
              openWebPage(context, value);
              return;
            case 2://主界面
              openMainWithValue(context, value);
              return;
            case 3://帖子详情
              openComments(context, value);
              return;
            case 4://注册
              openRegistrationOrHome(context);
              return;
            case 5://招聘
              openMainFragmentTab(context);
              return;
            // Codes above 5 go to route, which handles 8 and 10 and ignores the rest.
            default:
              FrontCoverNavigator.route(context, action, value);
              return;
          }

        }
      } else {//dgqapp://host（类型）?query（跳转信息）
        // Every host-based link is reported before dispatch, though reportClickPush only sends
        // something for type 1.
        reportClickPush(type, host);
        // With no query, the host alone picks the screen; four cases store a key in BaseApp's data
        // table before opening home, and unknown hosts open home.
        if (StringUtil.isEmpty(query)) {//dgqapp://host（类型）（默认首页）
          switch (host) {
            case "overtime"://加班
              BaseApp.getInstance().setDataTable("overtime", "ture");
              openHome(context);
              break;
            case "channel_category"://话题
              openTopicGroup(context);
              break;
            case "find_job"://找工作
              BaseApp.getInstance().setDataTable("home_tab", "find_job");
              openHome(context);
              break;
            case "jrzp"://求职宝
              openMainFragmentTab(context);
              break;
            case "factory_comment"://评价
              BaseApp.getInstance().setDataTable("home_tab", "factory_comment");
              openHome(context);
              break;
            case "user_center"://个人中心
              BaseApp.getInstance().setDataTable("home_tab", "user_center");
              openHome(context);
              break;
            case "add_payroll"://工资备份
              openWageStripHome(context);
              break;
            case "message"://消息中心
              openDgqMessage(context);
              break;
            case "overtime_remind"://浮层不需要跳转
              openHome(context);
              break;
            case "aipaipai"://仙人群
              openNymphAndGod(context);
              break;
            case "invitation"://邀请有奖
              openInvitationShare(context);
              break;
            default://dgqapp://
              openHome(context);
          }
        } else {//dgqapp://host（类型）?query（跳转信息）
          JSONObject params = new JSONObject(query);
          switch (host) {
            case "channel"://帖子列表
              openPostListById(context, params.optString("channel_id"));
              break;
            case "post_thread"://我的发帖
              openUserPost(context, params.optString("channel_id"));
              break;
            case "thread"://帖子详情
              openComments(context, params.optString("thread_id"));
              break;
            case "search_factory"://搜索工厂
              // optInt returns 0 when the key is missing, so a link without form_id passes from 0.
              openSearchFactory(context, params.optInt("form_id"));
              break;
            case "topic"://话题
              openTopic(context, params.optString("topic_id"));
              break;
            case "active_message"://同城活动
              YunYingActManager.getInstance(context).saveParams(params);
              openActiveMessage(context);
              break;
            case "userinfo"://点击头像查看个人中心信息
              openPersonalCenter(context, params.optInt("user_id"));
              break;
            case "browser"://跳转到活动
              openWebPage(context, params.optString("url"));
              break;
            case "launch_wx_miniapp":
              String path = params.optString("path");
              String userName = params.optString("user_name");
              // The mini program opens only when context is an Activity; otherwise the link does
              // nothing. user_name is passed as the program id.
              if (context instanceof Activity) {
                Activity activity = (Activity) context;
                launchMiniProgram(context, activity, userName, path);
              }
              break;
            default:
              openHome(context);
              break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delegates to ShareManager.shareWithWxCallback with a null callback, so no result is observed
   * here.
   */
  private static void launchMiniProgram(Context context, Activity activity, String orig_id, String path) {
    ShareManager shareManager = new ShareManager(context, activity);
    shareManager.shareWithWxCallback(orig_id, path, null);
  }

  /**
   * Uses from 1, so host-based links handled here are reported as push clicks.
   */
  public static void handleUriString(Context context, String uriString) {
    handleUriText(context, uriString, 1);
  }

  /**
   * 处理uri跳转
   * 1. dgqapp://host（类型）?query（跳转信息）
   * 2. dgqapp://host（类型）（默认首页）
   * 3. bebo://action_key（类型）value（url信息）
   *
   * @param from 1 友盟   2 个推
   */
  public static void handleUriText(Context context, String uriString, int from) {
    // Empty strings never reach Uri.parse.
    if (!StringUtil.isEmpty(uriString)) {
      handleUri(context, Uri.parse(uriString), from);
    }
  }

  /**
   * A config entry's action (action_key, value): handled as the bebo link that carries them.
   */
  public static void handleUriText(Context context, int actionKey, String value) {
    // The value is URI-encoded so that characters such as & or = stay inside value, and a null
    // value becomes an empty string, which the numeric targets reject. The link has no host, so
    // handleUri takes its action_key branch, and from 0 suppresses reporting.
    handleUri(context, Uri.parse("bebo://?action_key=" + actionKey + "&value=" + (value == null ? "" : Uri.encode(value))), 0);
  }

  /**
   * 上报点击push量
   */
  public static void reportClickPush(int type, String dest) {
    // Only type 1 sends a click_push event, carrying the host as dest; a JSONException from put is
    // printed and nothing is sent.
    if (type == 1) {//1,友盟   2,个推
      JSONObject object = new JSONObject();
      try {
        object.put("dest", dest);
        EventTracker.onEvent("click_push", object);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
