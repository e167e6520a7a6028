package com.dalvario.medal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.MedalShowActivity;

/**
 * 点已获得的勋章：把这一组勋章交给勋章详情（"allmedal"），从点中的那一个开始看
 */
final class MyMedalItemClickListener implements AdapterView.OnItemClickListener {
    private final AllMedalActivity activity;

    MyMedalItemClickListener(AllMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaseApp.getInstance().setDataTable("allmedal", activity.getMedals);
        Intent intent = new Intent(activity, MedalShowActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("medal_type", 1);
        intent.putExtra("uid", activity.userId);
        activity.startActivity(intent);
    }
}
