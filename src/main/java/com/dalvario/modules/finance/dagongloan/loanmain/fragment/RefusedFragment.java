/*
 * The loan home page shown after a refusal. The DgdRefuse passed to newInstance is read back from
 * the arguments and fills the reason and the reapply date.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.jjbHome.model.DgdRefuse;

/**
 * 借款首页：申请被拒时显示服务器给的原因和可再次申请的日期
 */
public class RefusedFragment extends CustomBaseFragment<CustomBaseBiz> {
    private TextView reasonText;
    private TextView dateText;

    public static RefusedFragment newInstance(DgdRefuse refuse) {
        RefusedFragment fragment = new RefusedFragment();
        Bundle args = new Bundle();
        // DgdRefuse is stored as a Serializable and read back under the same "dgdRefuse" key in
        // initEvents.
        args.putSerializable("dgdRefuse", refuse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgd_refused_fragment;
    }

    @Override
    protected void initViews(View view) {
        reasonText = getViewByID(R.id.tv_refuse_reason);
        dateText = getViewByID(R.id.tv_refuse_date);
    }

    @Override
    protected void initEvents() {
        DgdRefuse refuse = getArguments() != null ? (DgdRefuse) getArguments().getSerializable("dgdRefuse") : null;
        // An empty or missing reason leaves the layout's own text in place.
        if (refuse != null && !TextUtils.isEmpty(refuse.reason)) {
            reasonText.setText(refuse.reason);
        }
        // Without a reapply date the date line is hidden, not left blank.
        if (refuse != null && !TextUtils.isEmpty(refuse.reapplyDate)) {
            dateText.setText("可再次申请日期：" + refuse.reapplyDate);
        } else {
            dateText.setVisibility(View.GONE);
        }
    }
}
