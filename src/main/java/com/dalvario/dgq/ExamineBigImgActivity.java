/*
 * Shows the contest entries as a swipeable pager, read from the app-wide data table "godDatas" and
 * starting at the intent's "position". A page change updates current and redraws the caption
 * through showInfo, which reads infos.get(current), so current must stay a valid index whenever
 * infos is not empty. Grading goes through a dialog of ten scores and then GodBiz.grade; the reply
 * arrives in onGraded, which copies the new figures onto the entry remembered in grading. Tapping
 * any picture closes the page.
 */
package com.dalvario.dgq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.adapter.BigViewAdapater;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.god.GodBiz;
import com.dalvario.dgq.god.GodView;

import java.util.ArrayList;
import java.util.List;

/**
 * Big pictures of the 女神/男神 contest, swiped one by one from "position" of the list stored as
 * "godDatas": who posted each, its score and how many graded it, and grading (1-10 points).
 */
public class ExamineBigImgActivity extends CustomBaseActivity<GodBiz> implements GodView {
    private ViewPager viewPager;
    private TextView indexText;
    private TextView nameText;
    private TextView scoreText;
    private TextView gradeText;
    /**
     * The entries shown, in pager order; filled once in initEvents.
     */
    private final List<NumyphOrMangodInfo> infos = new ArrayList<>();
    /**
     * Index of the entry on screen, kept in step with the pager by onPageSelected.
     */
    private int current;
    /**
     * The entry a score was last chosen for; onGraded writes the server's figures onto it, so a
     * reply lands on that entry even if the user has swiped on.
     */
    private NumyphOrMangodInfo grading;

    /**
     * A tap on a picture.
     */
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    /**
     * A long press on a picture.
     */
    public interface OnImageLongClickListener {
        void onImageLongClick(int position);
    }

    @Override
    public GodBiz createBiz() {
        return new GodBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_examine_big_img_activity;
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_big_img);
        indexText = (TextView) findViewById(R.id.tv_big_img_index);
        nameText = (TextView) findViewById(R.id.tv_big_img_name);
        scoreText = (TextView) findViewById(R.id.tv_big_img_score);
        gradeText = (TextView) findViewById(R.id.tv_big_img_grade);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        // Anything other than a List leaves infos empty, and showInfo then shows 0/0.
        Object data = BaseApp.getInstance().getDataTable("godDatas", false);
        if (data instanceof List) {
            // Items of other types are skipped, so positions index this filtered list, not the
            // stored one.
            for (Object item : (List<?>) data) {
                if (item instanceof NumyphOrMangodInfo) {
                    infos.add((NumyphOrMangodInfo) item);
                }
            }
        }
        current = getIntent().getIntExtra("position", 0);
        // An out-of-range position, e.g. 5 with three entries, falls back to the first entry; with
        // no entries current is 0.
        if (current < 0 || current >= infos.size()) {
            current = 0;
        }
        // The tap listener given here closes the page whichever picture is tapped.
        BigViewAdapater adapter = new BigViewAdapater(this, infos, current, 0, this, 0,
                new OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {
                        finish();
                    }
                }, null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showInfo();
            }
        });
        // The direct showInfo call below draws the caption for the starting page even if no
        // page-change event fires for it.
        viewPager.setCurrentItem(current);
        gradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grade();
            }
        });
        showInfo();
    }

    private void showInfo() {
        // With no entries the grade button is hidden, which also keeps grade() from calling
        // infos.get on an empty list.
        if (infos.isEmpty()) {
            indexText.setText("0/0");
            gradeText.setVisibility(View.GONE);
            return;
        }
        NumyphOrMangodInfo info = infos.get(current);
        indexText.setText((current + 1) + "/" + infos.size());
        nameText.setText(info.users != null ? info.users.nickname : "");
        // E.g. currScore 8, member 12, top 3 gives "8分  12人打分  第3名"; the rank part is left out
        // when top is 0 or less.
        scoreText.setText(info.currScore + "分  " + info.member + "人打分" + (info.top > 0 ? "  第" + info.top + "名" : ""));
        gradeText.setVisibility(View.VISIBLE);
        // isGrade 1 means already graded: the button reads 已打分 and is disabled; any other value
        // lets the user grade.
        gradeText.setText(info.isGrade == 1 ? "已打分" : "打分");
        gradeText.setEnabled(info.isGrade != 1);
    }

    private void grade() {
        // Guests go to the login page instead of seeing the score dialog.
        if (!BaseApp.isLogin()) {
            startActivity(new Intent(this, Loging_Activity.class));
            return;
        }
        // Captured before the dialog opens, so a swipe while it is shown does not change which
        // entry gets the score.
        final NumyphOrMangodInfo info = infos.get(current);
        // Listed from 10 down to 1, so row index which maps to 10 - which points: row 0 sends 10,
        // row 3 sends 7.
        final String[] scores = {"10分", "9分", "8分", "7分", "6分", "5分", "4分", "3分", "2分", "1分"};
        new AlertDialog.Builder(this).setTitle("给TA打分")
                .setItems(scores, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set just before the request so onGraded knows which entry to update.
                        grading = info;
                        mvpBiz.grade(info.fsid, info.thid, 10 - which);
                    }
                }).show();
    }

    @Override
    public void onGraded(NumyphOrMangodInfo graded) {
        // With a null reply or no pending entry no figures change, yet the success toast and
        // redraw still happen.
        if (graded != null && grading != null) {
            // Only these four fields are copied; the rest of the entry keeps its values.
            NumyphOrMangodInfo info = grading;
            info.isGrade = 1;
            info.currScore = graded.currScore;
            info.member = graded.member;
            info.top = graded.top;
        }
        showShortToast("打分成功");
        // Redraws the caption of the page now on screen, which shows the new figures when that is
        // still the graded entry.
        showInfo();
    }

    /**
     * List and upload results of the shared GodView are not used on this page.
     */
    @Override
    public void showGods(int page, List<NumyphOrMangodInfo> list) {
    }

    @Override
    public void onUploaded(NumyphOrMangodInfo info) {
    }

    @Override
    public void showError(String msg) {
        // Errors only toast; no entry or button state changes.
        showShortToast(msg);
    }
}
