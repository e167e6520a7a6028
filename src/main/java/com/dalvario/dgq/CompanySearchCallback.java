/*
 * Company-circle variant of TopicSearchCallback that overrides only the section title and the
 * read-all rows. The topic read-all row is always hidden, and the company read-all row shows only
 * when more is true.
 */
package com.dalvario.dgq;

import android.view.View;

/**
 * 搜公司圈的结果：同搜圈子，结果下是“查看全部公司”
 */
final class CompanySearchCallback extends TopicSearchCallback {

    CompanySearchCallback(TopicSearchActivity activity) {
        super(activity);
    }

    @Override
    String title() {
        return "相关公司圈";
    }

    @Override
    void showReadAll(boolean more) {
        activity.readAllTopicLayout.setVisibility(View.GONE);
        activity.companyReadAllLayout.setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
