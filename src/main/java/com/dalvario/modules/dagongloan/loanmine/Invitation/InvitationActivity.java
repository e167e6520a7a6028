/*
 * An invite screen that loads a share page and a list of share channels through InvitePresenter,
 * then shows the channels as buttons in the bottom layout through ItemAdapter. onSharePage and
 * onError switch the status view. onShareItems keeps only visible items, and onItemClick sends a
 * tapped item to QQ, Qzone, WeChat, WeChat Moments or a QR-code dialog according to its type. Two
 * header links open the rules screen and the phone-credit exchange screen, and a static helper
 * scales bitmaps to a fixed size.
 */
package com.dalvario.modules.dagongloan.loanmine.Invitation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.Hongbao.presenter.InvitePresenter;
import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.HongbaoExchangeActivity;
import com.dalvario.app.Hongbao.view.InvitationGunzeActivity;
import com.dalvario.app.Hongbao.view.InviteView;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.base.AppInstallChecker;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.share.PostSender;
import com.dalvario.dgq.wxapi.ShareHelper;
import com.dalvario.widget.common.MultipleStatusView;
import com.dalvario.widget.common.StateButton;
import com.dalvario.widget.share.model.ShareItem;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends CustomBaseActivity implements View.OnClickListener,
        InviteView, ItemAdapter.OnItemClickListener {

    private TextView toGuzeView;//活动规则
    private StateButton huafeiButton;//兑话费
    private MultipleStatusView statusView;
    LinearLayout bottomLayout;
    /**
     * Passed to the presenter's loadShareItems; the visible items are delivered through
     * onShareItems and kept in shareItems.
     */
    private List<ShareItem> inviteItems;
    /**
     * Holds only items with isShow 1, in the order received, so an adapter position indexes it
     * directly.
     */
    List<ShareItem> shareItems;
    InvitePresenter invitePresenter;
    private ItemAdapter itemAdapter;
    /**
     * Handles the QQ and Qzone shares; the WeChat shares go through runnables instead.
     */
    private PostSender shareManager;
    ShareHelper weChatApi;



    @Override
    protected final int getLayoutID() {
        return R.layout.activity_invitation;
    }

    @Override
    protected final void initViews() {

        toGuzeView = (TextView) findView(R.id.to_guze);
        huafeiButton = (StateButton) findView(R.id.tv_dgd_huafei);
        statusView = (MultipleStatusView) findView(R.id.invitation_view);
        bottomLayout = (LinearLayout) findView(R.id.ll_invitation_bottom);
    }

    @Override
    protected final void initEvents() {
        // Content is shown at once, and onSharePage or onError switch the view once the page load
        // answers.
        statusView.showContent();
        invitePresenter = new InvitePresenter(this, this);
        invitePresenter.loadSharePage(2);
        // Created before loadShareItems is called, so onShareItems always has a list to clear and
        // fill.
        shareItems = new ArrayList<ShareItem>();
        inviteItems = new ArrayList<ShareItem>();
        invitePresenter.loadShareItems(inviteItems,2);
        shareManager = new PostSender(context, this);
        weChatApi = new ShareHelper(context);
        statusView.setOnRetryClickListener(new RetryClickListener(this));
        // The adapter builds its buttons inside bottomLayout and reports taps back through
        // onItemClick.
        itemAdapter = new ItemAdapter(context, this, bottomLayout);
        setOnClickListeners(this,toGuzeView,huafeiButton);
    }



    @Override
    public final void onItemClick(int position) {

        // Positions beyond the filtered list are ignored.
        if (shareItems.size() > position) {

            // Types 1 and 2 need the QQ package and types 3 and 4 need the WeChat package, while
            // type 5 needs no app; any other type does nothing.
            switch (shareItems.get(position).type) {
                case 1:
                    if (AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                        eventLogger.log("697", OpType.onClick);
                        String shareUrl = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String desc = shareItems.get(position).desc;
                        String picture = shareItems.get(position).picture;
                        shareManager.shareToQQ(InvitationActivity.this, shareUrl, title,
                                desc, picture,new QQShareListener(InvitationActivity.this,
                                        shareUrl));
                    } else {
                        BaseApp.showToast((CharSequence) "您未安装QQ");
                    }
                    break;
                case 2:
                    if (AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                        eventLogger.log("698", OpType.onClick);
                        String shareUrl = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String desc = shareItems.get(position).desc;
                        String picture = shareItems.get(position).picture;
                        shareManager.shareToQzone(InvitationActivity.this, shareUrl, title,
                                desc, picture,new QZoneShareListener(InvitationActivity.this,
                                        shareUrl));
                    } else {
                        BaseApp.showToast((CharSequence) "您未安装QQ");
                    }
                    break;
                case 3:
                    if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                        eventLogger.log("699", OpType.onClick);
                        String shareUrl = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String desc = shareItems.get(position).desc;
                        String picture = shareItems.get(position).picture;
                        // The WeChat shares run on a new thread instead of being called directly
                        // like the QQ shares.
                        new Thread(new WeChatShareRunnable(InvitationActivity.this, picture, shareUrl,title ,desc)).start();
                    } else {
                        BaseApp.showToast((CharSequence) "您未安装微信");
                    }
                    break;
                case 4:
                    if (AppInstallChecker.isInstalled("com.tencent.mm")) {
                        eventLogger.log("700", OpType.onClick);
                        String shareUrl = shareItems.get(position).shareUrl;
                        String title = shareItems.get(position).title;
                        String desc = shareItems.get(position).desc;
                        String picture = shareItems.get(position).picture;
                        new Thread(new WeChatMomentsShareRunnable(InvitationActivity.this, picture, shareUrl,title,desc)).start();
                    } else {
                        BaseApp.showToast((CharSequence) "您未安装微信");
                    }
                    break;
                case 5:
                    eventLogger.log("706", OpType.onClick);
                    Intent intent=new Intent(this,QRCodeDialogActivity.class);
                    // The QR dialog receives the share URL under the key "targeUrl", spelled as
                    // the dialog expects it.
                    intent.putExtra("targeUrl",shareItems.get(position).shareUrl);
                    startActivity(intent);
                    break;
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Both header targets are opened with fromWhere set to 1.
        switch (view.getId()) {
            case R.id.to_guze:
                Intent intent = new Intent(this, InvitationGunzeActivity.class)
                        .putExtra("fromWhere", 1);
                startActivity(intent);
                break;
            case R.id.tv_dgd_huafei:
                Intent intent1 = new Intent(this, HongbaoExchangeActivity.class);
                intent1.putExtra("fromWhere",1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public final void onError(String msg) {
        // The error state carries the retry listener set in initEvents.
        statusView.showError();
        showToast(msg);
    }

    @Override
    public final void onSharePage(ShareSinglePage singlePage) {

        // A null page counts as a failure and shows the error state.
        if (singlePage != null){
            statusView.showContent();
        }else {
            statusView.showError();
        }
    }

    @Override
    public final void onShareItems(List<ShareItem> shareItems) {
        // The list is cleared even when the new list is null or empty; the adapter is then not
        // updated, so it keeps its old buttons while taps on them are ignored.
        this.shareItems.clear();
        if (shareItems != null && shareItems.size() > 0) {
            for (ShareItem shareItem : shareItems) {
                // For example, three items with isShow 1, 0 and 1 leave two entries, at positions
                // 0 and 1.
                if (shareItem.isShow == 1) {
                    this.shareItems.add(shareItem);
                }
            }
            itemAdapter.setItems(this.shareItems);
        }
    }

    /**
     * Scales any bitmap to 99x99 without keeping its aspect ratio; a 198x396 image gets factors of
     * 0.5 and 0.25.
     */
    public static Bitmap scaleBitmap(Bitmap origin) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        int wh = 99;
        float scaleWidth = ((float) wh / width);
        float scaleHeight = ((float) wh / height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering, which gives smoother results when scaling down.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }


}
