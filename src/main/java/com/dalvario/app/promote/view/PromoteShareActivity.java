/*
 * Shows one of three panels picked by the "type" intent extra: invite-code entry (0), an inviter's
 * profile (1), or a registration notice (2). onCreate runs initViews before initData because
 * initData uses the view fields. A confirm tap checks the typed code and hands it to
 * PromoteRequester, which reports back through the PromoteCallback methods. showUserInfo or
 * showError then replaces the loading state with the profile panel or an error.
 */
package com.dalvario.app.promote.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.promote.presenter.PromoteRequester;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.app.utils.DateUtils;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.util.TimeUtils;
import com.dalvario.widget.CircleImageView;
import com.dalvario.widget.common.MultipleStatusView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PromoteShareActivity extends BaseActivity implements View.OnClickListener, PromoteCallback {

    private View backView;
    private Button backButton;

    private TextView regView;
    private EditText inviterInput;
    private TextView confirmButton;

    private MultipleStatusView statusView;
    private LinearLayout personLayout;
    private LinearLayout contentLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView descView;

    /**
     * Created at the end of initData with this activity as both context and callback, so its
     * results arrive in showUserInfo and showError.
     */
    private PromoteRequester presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_promote_share);
        initViews();
        initData();
    }

    @Override
    protected final void initViews() {
        backView = findViewById(R.id.v_promote_share_back);
        backButton = (Button) findViewById(R.id.btn_promote_share_back);
        regView = (TextView) findViewById(R.id.tv_reg);
        inviterInput = (EditText) findViewById(R.id.et_Inviter);
        confirmButton = (TextView) findViewById(R.id.btn_inviter_confrim);
        statusView = (MultipleStatusView) findViewById(R.id.hongbao_mu);
        personLayout = (LinearLayout) findViewById(R.id.hongbao_promote_person);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        avatarView = (CircleImageView) findViewById(R.id.hongbao_promote_head);
        nameView = (TextView) findViewById(R.id.hongbao_promote_name);
        descView = (TextView) findViewById(R.id.hongbao_promote_desc);
    }

    @Override
    protected final void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0, the invite-code panel. A value other than 0, 1 or 2 matches no
        // case, so the panels keep their layout visibility and statusView is never switched to
        // content.
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case 0: {
                String inviter = intent.getStringExtra("inviter");
                // Pre-fills a code passed in by the caller; a null or empty extra leaves the field
                // as the layout set it.
                if (!TextUtils.isEmpty(inviter)) {
                    inviterInput.setText(inviter);
                }
                statusView.showContent();
                personLayout.setVisibility(View.GONE);
                regView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
            }
            break;
            case 1: {
                statusView.showContent();
                contentLayout.setVisibility(View.GONE);
                regView.setVisibility(View.GONE);
                personLayout.setVisibility(View.VISIBLE);
                // A null user leaves the profile panel visible but unfilled. An empty avatar URL
                // skips image loading and keeps the layout's default image.
                JjbUser user = (JjbUser) intent.getSerializableExtra("JjbUser");
                if (user != null) {
                    if (!TextUtils.isEmpty(user.avatar)) {
                        ImageLoader.getInstance().displayImage(user.avatar, avatarView, ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
                    }
                    nameView.setText(user.nickname);
                    // Days from the account creation time to now feed the description text.
                    long days = TimeUtils.getDaysBetween(user.createTime, DateUtils.getCurrentTime());
                    // The description is a fixed prefix, the day count and a fixed suffix.
                    descView.setText("\u4f7f\u7528\u5b89\u5fc3\u8bb0\u52a0\u73ed" + days + "\u5929");
                }
            }
            break;

            case 2: {
                statusView.showContent();
                personLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.GONE);
                regView.setVisibility(View.VISIBLE);
            }
            break;
        }
        // Listeners are attached after the switch for every type, including unmatched ones.
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        presenter = new PromoteRequester(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_promote_share_back:
            // Both back controls share one branch and just close the screen.
            case R.id.btn_promote_share_back: {
                finish();
            }
            break;
            case R.id.btn_inviter_confrim: {
                // Trims and upper-cases before checking length, so " ab12cd " becomes "AB12CD" and
                // passes. "abc" shows the toast and returns without a request or loading state.
                String code = inviterInput.getText().toString().trim().toUpperCase();
                if (code.length() != 6) {
                    showToast("请输入6位邀请码");
                    return;
                }
                presenter.submitInviteCode(code);
                // Loading stays on screen until the presenter calls showUserInfo or showError.
                statusView.showLoading();
            }
            break;
        }
    }

    @Override
    public final void showUserInfo(JjbUser user) {
        if (user != null) {
            statusView.showContent();
            ImageLoader.getInstance().displayImage(user.avatar, avatarView, ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
            nameView.setText(user.nickname);
            long days = TimeUtils.getDaysBetween(user.createTime, TimeUtils.getCurrentTime());
            descView.setText("使用安心记加班" + days + "天");

            contentLayout.setVisibility(View.GONE);
            personLayout.setVisibility(View.VISIBLE);
        } else {
            statusView.showError();
        }
    }

    /**
     * Puts the status view in its error state and shows the message as a toast.
     */
    @Override
    public final void showError(String msg) {
        statusView.showError();
        showToast(msg);
    }

}
