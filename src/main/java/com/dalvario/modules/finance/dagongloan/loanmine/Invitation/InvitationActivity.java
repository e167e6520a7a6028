/*
 * Shows an invitation page whose share targets are loaded through a presenter, and sends a tap on
 * each target to QQ, QQ Zone, WeChat, WeChat Moments or a QR code screen. initEvents creates the
 * presenter with this activity as its ShareView, requests the page and the share items, and builds
 * the adapter. The ShareView methods setData, setShareData and setError take the results: they
 * switch the status view and fill visibleShareItems, the list handed to the adapter. ShareOnClick
 * looks a tapped position up in that list, checks that the target app is installed, records an
 * event and passes the item's URL, title, description and picture to one of the share methods.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.Invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.Hongbao.model.MoneyTotal;
import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.Hongbao.presenter.SharePresenter;
import com.dalvario.app.HongbaoExchangeActivity;
import com.dalvario.app.Hongbao.view.InvitationGunzeActivity;
import com.dalvario.app.Hongbao.view.ShareView;
import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.base.AppUtil;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.ShareCallback;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.dgq.wxapi.WeChatShare;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.common.StateButton;
import com.dalvario.widget.share.model.ShareItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends CustomBaseActivity<CustomBaseBiz> implements ShareView,View.OnClickListener, ShareAdapter.OnShareClickListener {
    private StateButton huafeiButton;
    private ShareAdapter shareAdapter;
    private TextView guzeTextView;
    private ShareHelper shareHelper;
    private WeChatShare weChatShare;
    private MultipleStatusView statusView;
    private LinearLayout bottomLayout;
    private SharePresenter presenter;
    private List<ShareItem> shareItems;

    /**
     * Holds only the items with isShow == 1 from the latest setShareData, in result order; it is
     * the list handed to the adapter, so ShareOnClick looks tapped positions up here.
     */
    private List<ShareItem>visibleShareItems;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void initViews() {
        guzeTextView = getViewByID(R.id.to_guze);
        huafeiButton = getViewByID(R.id.tv_dgd_huafei);
        statusView = getViewByID(R.id.invitation_view);
        bottomLayout = getViewByID(R.id.ll_invitation_bottom);

    }

    @Override
    protected void initEvents() {
        // Starts in the content state; setData or setError can later switch it to the error view,
        // whose retry button reloads.
        statusView.showContent();
        presenter = new SharePresenter(InvitationActivity.this,this);
        presenter.loadSinglePage(2);
        // Must exist before any setShareData call, because that method clears it before filling
        // it.
        visibleShareItems = new ArrayList<>();
        shareItems = new ArrayList<>();
        presenter.loadShareItems(shareItems,2);
        shareHelper = new ShareHelper(context,this);
        weChatShare = new WeChatShare(context);
        // Retry asks the presenter again for the page and the share items with the same argument 2
        // as the first load.
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSinglePage(2);
                presenter.loadShareItems(visibleShareItems,2);
            }
        });
        // This activity is passed as the OnShareClickListener it implements; bottomLayout is also
        // the view whose post() the WeChat shares use to get back to the UI thread.
        shareAdapter = new ShareAdapter(context, this,bottomLayout);


        // One listener serves both views; onClick tells them apart by view ID.
        setOnClickListener(this,guzeTextView,huafeiButton);
    }

    public void showToast(String result) {

    }

    @Override
    public void ShareOnClick(int position) {
        // A position at or past the end of visibleShareItems is ignored, for example after a null
        // result has cleared the list.
        if (visibleShareItems.size() > position) {
            // The item's type picks the target: 1 QQ, 2 QQ Zone, 3 WeChat, 4 WeChat Moments, 5 QR
            // code screen; any other type does nothing.
            switch (visibleShareItems.get(position).type) {
                case 1:
                    // Both QQ targets need the QQ package installed; without it only a toast is
                    // shown and no event is tracked.
                    if (AppUtil.isAppInstalled("com.tencent.mobileqq")) {
                        dgq_mgr.trackEvent("697", OpType.onClick);
                        shareToQq(visibleShareItems.get(position).shareUrl,
                                visibleShareItems.get(position).title,
                                visibleShareItems.get(position).desc,
                                visibleShareItems.get(position).picture);
                    } else {
                        BaseApp.showToast("您未安装QQ");
                    }
                    break;
                case 2:
                    if (AppUtil.isAppInstalled("com.tencent.mobileqq")) {
                        dgq_mgr.trackEvent("698", OpType.onClick);
                        shareToQZone(visibleShareItems.get(position).shareUrl,
                                visibleShareItems.get(position).title,
                                visibleShareItems.get(position).desc,
                                visibleShareItems.get(position).picture);
                    } else {
                        BaseApp.showToast("您未安装QQ");
                    }
                    break;
                case 3:
                    // Both WeChat targets check the WeChat package; the event is tracked before
                    // sharing starts, so it counts the tap, not a finished share.
                    if (AppUtil.isAppInstalled("com.tencent.mm")) {
                        dgq_mgr.trackEvent("699", OpType.onClick);
                        shareToWeChat(visibleShareItems.get(position).shareUrl,
                                visibleShareItems.get(position).title,
                                visibleShareItems.get(position).desc,
                                visibleShareItems.get(position).picture);
                    } else {
                        BaseApp.showToast("您未安装微信");
                    }
                    break;

                case 4:
                    if (AppUtil.isAppInstalled("com.tencent.mm")) {
                        dgq_mgr.trackEvent("700", OpType.onClick);
                        shareToMoments(visibleShareItems.get(position).shareUrl,
                                visibleShareItems.get(position).title,
                                visibleShareItems.get(position).desc,
                                visibleShareItems.get(position).picture);
                    } else {
                        BaseApp.showToast("您未安装微信");
                    }
                    break;
                // The QR code screen needs no installed app; it receives the item's share URL
                // under the key "targeUrl".
                case 5:
                    dgq_mgr.trackEvent("706",OpType.onClick);
                    Intent intent = new Intent(this, QRCodeDialogActivity.class);
                    intent.putExtra("targeUrl",visibleShareItems.get(position).shareUrl);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getshareMoneyTotal(MoneyTotal result) {

    }

    @Override
    public void setError(String error) {
        // Shows the error view, whose retry listener from initEvents reloads both requests, and
        // shows the message as a toast.
        statusView.showError();
        showShortToast(error);
    }

    @Override
    public void setData(ShareSinglePage listResult) {
        // A null page counts as a failure and shows the error view; any non-null page shows the
        // content.
        if (listResult != null) {
            statusView.showContent();
        } else {
            statusView.showError();
        }
    }

    @Override
    public void setShareData(List<ShareItem> result) {
        // Clearing first means a null or empty result leaves visibleShareItems empty, and setItems
        // is then not called.
        visibleShareItems.clear();
        if (result != null  &&  result.size() > 0) {
            for (ShareItem  i: result) {
                // Only isShow == 1 makes an item visible; e.g. types 1, 3, 5 with isShow 1, 0, 1
                // give a two-item list [1, 5], so position 1 opens the QR code screen.
                if (i.isShow == 1) {
                    visibleShareItems.add(i);
                }
            }
            shareAdapter.setItems(visibleShareItems);
        }
    }

    private void shareToQq(final String shareUrl,final String title,final String desc,final String picture) {
        // Callback type 0 counts as success and records an event with the share URL plus a toast;
        // -1 shows a failure toast; other types are ignored.
        shareHelper.shareToQQ(this, shareUrl, title, desc, picture, new ShareCallback() {
            @Override
            public void onComplete(int type, String error, Bundle bundle, Bitmap bitmap) {
                switch (type) {
                    case 0:
                        dgq_mgr.trackEvent("616", shareUrl, OpType.onClick);
                        BaseApp.showToast("分享成功");
                        break;
                    case -1:
                        BaseApp.showToast("分享失败");
                        break;
                }

            }
        });
    }

    private void shareToQZone(final String shareUrl,final String title,final String desc,final String picture) {
        // Handles results the same way as shareToQq, differing only in the event tracked on
        // success.
        shareHelper.shareToQZone(this, shareUrl, title, desc, picture, new ShareCallback() {
            @Override
            public void onComplete(int type, String error, Bundle bundle, Bitmap bitmap) {
                switch (type) {
                    case 0:
                        dgq_mgr.trackEvent("617", shareUrl,OpType.onClick);
                        BaseApp.showToast("分享成功");
                        break;
                    case -1:
                        BaseApp.showToast("分享失败");
                        break;
                }
            }
        });
    }

    private void shareToWeChat(final String shareUrl,final String title,final String desc,final String picture) {
        // loadImageSync blocks until the picture is fetched and decoded, so it runs on a new
        // thread; the result is then posted through bottomLayout so the thumbnail and the WeChat
        // call run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.getInstance()
                        .loadImageSync(picture);
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap thumbmail = null;
                        // When the picture fails to load, bitmap is null and the share still goes
                        // ahead with a null thumbnail.
                        if (null != bitmap) {
                            thumbmail = InvitationActivity.this
                                    .createBitmapThumbnail(bitmap);
                        }
                        // The first argument, false here and true in shareToMoments, is what
                        // separates the two WeChat targets in the share call.
                        weChatShare.share(false, shareUrl, title, desc,
                                thumbmail, new WeChatShare.WxShareCallback() {
                                    @Override
                                    public void onResult(int type,String error) {
                                        switch (type) {
                                            case 0:
                                                dgq_mgr.trackEvent("618", shareUrl,OpType.onClick);
                                                BaseApp.showToast("分享成功");
                                                break;
                                            case -1:
                                                BaseApp.showToast("分享失败");
                                                break;
                                        }
                                    }
                                });
                    }
                });


            }
        }).start();
    }

    /**
     * Same flow as shareToWeChat with the first share argument true; on success it only tracks an
     * event and shows no toast, unlike the other three targets.
     */
    private void shareToMoments(final String shareUrl,final String title, final String desc,final String picture) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.getInstance()
                        .loadImageSync(picture);
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap thumbmail = null;
                        if (null != bitmap) {
                            thumbmail = InvitationActivity.this
                                    .createBitmapThumbnail(bitmap);
                        }
                        weChatShare.share(true, shareUrl, title, desc,
                                thumbmail,  new WeChatShare.WxShareCallback() {
                                    @Override
                                    public void onResult(int type,String error) {
                                        switch (type) {
                                            case 0:
                                                dgq_mgr.trackEvent("615", shareUrl,OpType.onClick);
                                                break;
                                            case -1:
                                                BaseApp.showToast("分享失败");
                                                break;
                                        }

                                    }
                                });
                    }
                });
            }
        }).start();
    }

    /**
     * Scales to exactly 99 by 99 pixels with separate x and y factors, so the aspect ratio is not
     * kept: a 300×150 picture gets scaleWidth 0.33 and scaleHeight 0.66, and both sides become 99.
     */
    public Bitmap createBitmapThumbnail(Bitmap bitMapOriginal) {
        int k = 99;
        int WIDTH = k;
        int HEIGHT = k;

        int width = bitMapOriginal.getWidth();

        // height of the real pic
        int height = bitMapOriginal.getHeight();
        // Resize the bit map
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) WIDTH / width);
        float scaleHeight = ((float) HEIGHT / height);
        matrix.postScale(scaleWidth, scaleHeight);
        // The whole source from (0,0) is drawn through the matrix, and filter true smooths the
        // downscaled result.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitMapOriginal, 0, 0, width,
                height, matrix, true);
        return resizedBitmap;
    }


    @Override
    public void onClick(View v) {
        // Both screens are started with the extra fromWhere set to 1.
        switch (v.getId()) {
            case R.id.to_guze:
                Intent intent = new Intent(this,InvitationGunzeActivity.class);
                intent.putExtra("fromWhere",1);
                startActivity(intent);
                break;
            case R.id.tv_dgd_huafei:
                Intent intent1 = new Intent(this,HongbaoExchangeActivity.class);
                intent1.putExtra("fromWhere",1);
                startActivity(intent1);
                break;
        }
    }
}
