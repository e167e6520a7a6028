/*
 * Shows the photo contest ranking for one sex at a time, 0 or 1, switched by two tabs, with each
 * cell showing rank, nickname, score and picture. GodBiz does the loading, and its results come
 * back through showGods, which replaces the shared gods list that both the grid adapter and the
 * click handlers read. Tapping a photo stores a copy of that list in the app-wide data table and
 * opens the big-image screen at the tapped position. The join button first checks login and then
 * opens the photo upload screen. The upload and grade callbacks do nothing here.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.god.GodBiz;
import com.dalvario.dgq.god.GodView;

import java.util.ArrayList;
import java.util.List;

/**
 * 女神/男神 (爱拍拍): the contest's photos ranked by score, 女神 ("sex" 0) or 男神 (1). A photo opens
 * the big-picture view for grading; 我要参加 enters a photo of one's own.
 */
public class NymphAndGodActivity extends CustomBaseActivity<GodBiz> implements GodView, View.OnClickListener {
    private TextView girlTab;
    private TextView boyTab;
    private GridView gridView;
    private TextView emptyText;
    /**
     * Either 0 or 1. It starts from the sex extra, defaulting to 0, picks which ranking is loaded
     * and is forwarded to the big-image screen.
     */
    private int sex;
    /**
     * This is the single list behind the grid and the click handlers. showGods replaces it whole,
     * so a click position always indexes the row that is on screen.
     */
    private final List<NumyphOrMangodInfo> gods = new ArrayList<>();
    private GodAdapter adapter;

    @Override
    public GodBiz createBiz() {
        return new GodBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_nymph_god_activity;
    }

    @Override
    protected void initViews() {
        girlTab = (TextView) findViewById(R.id.tv_god_tab_girl);
        boyTab = (TextView) findViewById(R.id.tv_god_tab_boy);
        gridView = (GridView) findViewById(R.id.gv_god);
        emptyText = (TextView) findViewById(R.id.tv_god_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_god_join).setOnClickListener(this);
        girlTab.setOnClickListener(this);
        boyTab.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        sex = getIntent().getIntExtra("sex", 0);
        adapter = new GodAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A copy of the current list is stored under godDatas just before the big-image
                // screen starts, and the position extra indexes into that copy.
                BaseApp.getInstance().setDataTable("godDatas", new ArrayList<Object>(gods));
                NumyphOrMangodInfo info = gods.get(position);
                Intent intent = new Intent(NymphAndGodActivity.this, ExamineBigImgActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("fsid", info.fsid);
                intent.putExtra("thid", info.thid);
                intent.putExtra("sex", sex);
                startActivity(intent);
            }
        });
        // This triggers the first load. The tabs call the same method afterwards.
        selectSex(sex);
    }

    /**
     * Stores the new sex, gives the active tab the highlight colour and the other tab the dimmed
     * one, then asks the biz for the list again. Tapping the tab that is already active simply
     * reloads it.
     */
    private void selectSex(int newSex) {
        sex = newSex;
        girlTab.setTextColor(sex == 0 ? 0xFF2884E1 : 0xFF7F7F7F);
        boyTab.setTextColor(sex == 1 ? 0xFF2884E1 : 0xFF7F7F7F);
        mvpBiz.loadGods(sex, 1);
    }

    @Override
    public void showGods(int page, List<NumyphOrMangodInfo> list) {
        gods.clear();
        if (list != null) {
            gods.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(gods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUploaded(NumyphOrMangodInfo info) {
    }

    @Override
    public void onGraded(NumyphOrMangodInfo info) {
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_god_tab_girl) {
            selectSex(0);
        } else if (id == R.id.tv_god_tab_boy) {
            selectSex(1);
        } else if (id == R.id.tv_god_join) {
            // Joining requires a signed-in user. Without one, only the login screen opens.
            if (!BaseApp.isLogin()) {
                startActivity(new Intent(this, Loging_Activity.class));
                return;
            }
            Intent intent = new Intent(this, GodUploadPhotoActivity.class);
            // fsid is taken from the first entry of the current list, or 0 when the list is empty.
            intent.putExtra("fsid", gods.isEmpty() ? 0 : gods.get(0).fsid);
            // The upload uses the signed-in user's own sex, not the tab currently selected.
            intent.putExtra("sex", BaseApp.userBaseInfos.sex);
            intent.putExtra("qi", 0);
            startActivity(intent);
        }
    }

    /**
     * Reads gods directly, so every change to gods must be followed by notifyDataSetChanged.
     */
    private class GodAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gods.size();
        }

        @Override
        public Object getItem(int position) {
            return gods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Every field is set again below, so nothing from an earlier
            // row shows through.
            if (convertView == null) {
                convertView = LayoutInflater.from(NymphAndGodActivity.this).inflate(R.layout.dgq_flow_god_item, parent, false);
            }
            NumyphOrMangodInfo info = gods.get(position);
            // An entry without users shows an empty name. The label is rank, name and score; for
            // example, position 0 with a score of 95 gives "1. name  95分".
            String name = info.users != null ? info.users.nickname : "";
            ((TextView) convertView.findViewById(R.id.tv_flow_god_name)).setText((position + 1) + ". " + name + "  " + info.currScore + "分");
            ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_flow_god))
                    .setRaadius(false).setUrl(info.pic).loadUrl();
            return convertView;
        }
    }
}
