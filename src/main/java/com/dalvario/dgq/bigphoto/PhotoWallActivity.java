package com.dalvario.dgq.bigphoto;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.personalcenter.adapter.MyPhotoAdapter;
import com.dalvario.dgq.personalcenter.model.MyPhoto;
import com.dalvario.dgq.personalcenter.presenter.CenterDataPresenter;
import com.dalvario.dgq.personalcenter.view.CenterDataView;
import com.dalvario.widget.common.MultipleStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：某个用户（"uid"）的全部照片
 */
public class PhotoWallActivity extends CustomBaseActivity<CenterDataPresenter> implements CenterDataView {
    private GridView gridView;
    private MultipleStatusView statusView;
    private final List<MyPhoto> photos = new ArrayList<MyPhoto>();
    private BaseAdapter adapter;

    @Override
    public CenterDataPresenter createBiz() {
        return new CenterDataPresenter(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.o_photo_wall;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_back)).setText("相册");
        gridView = (GridView) findViewById(R.id.gv_photo_wall);
        statusView = (MultipleStatusView) findViewById(R.id.mu_photo_wall);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyPhotoAdapter(this, photos);
        gridView.setAdapter(adapter);
        statusView.showLoading();
        mvpBiz.loadPhotos(new ArrayList<MyPhoto>(), getIntent().getIntExtra("uid", 0));
    }

    @Override
    public void setPhotos(List<MyPhoto> allPhotos) {
        photos.clear();
        photos.addAll(allPhotos);
        adapter.notifyDataSetChanged();
        if (photos.size() == 0) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void setMedals(Object medalsMap) {
    }
}
