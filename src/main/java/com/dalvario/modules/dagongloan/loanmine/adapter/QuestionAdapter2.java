/*
 * Shows the FAQ list with exactly the same rows as DgdQuestionAdapter and adds no behaviour of its
 * own; the constructor only passes its arguments up.
 */
package com.dalvario.modules.dagongloan.loanmine.adapter;

import com.dalvario.modules.dagongloan.model.DgdQuestionModel;
import com.dalvario.modules.finance.dagongloan.loanmine.adapter.DgdQuestionAdapter;

import java.util.List;

/**
 * 常见问题页（DgdQuestionActivity）的列表：与联系客服页的问题列表（DgdQuestionAdapter）同一种行
 */
public class QuestionAdapter2 extends DgdQuestionAdapter {

    public QuestionAdapter2(List<DgdQuestionModel> datas, int layoutId, int type) {
        super(datas, layoutId, type);
    }
}
