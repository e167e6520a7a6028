/*
 * Shows each question's title in a list. The type passed in decides whether titles get a numbered
 * prefix.
 */
package com.dalvario.modules.finance.dagongloan.loanmine.adapter;

import android.view.View;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.modules.dagongloan.model.DgdQuestionModel;

import java.util.List;

/**
 * 借款常见问题列表：每行一个问题标题（type 1 联系客服页的列表带序号，0 不带）
 */
public class DgdQuestionAdapter extends BaseListAdapter<DgdQuestionModel> {
    private int type;

    public DgdQuestionAdapter(List<DgdQuestionModel> datas, int layoutId, int type) {
        super(datas, layoutId);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, DgdQuestionModel item, int position, View convertView) {
        // In type 1 the number is position plus one, so the first row reads "1、" followed by the
        // title.
        helper.setText(R.id.tv_question_title, type == 1 ? (position + 1) + "、" + item.title : item.title);
    }
}
