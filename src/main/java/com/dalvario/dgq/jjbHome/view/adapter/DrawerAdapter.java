/*
 * Binds DrawerModel rows in the account-book drawer and highlights the row whose id equals
 * BaseApp.account_book plus one. Each bind stores the row's views in shared fields, so the three
 * style setters always act on the row bound most recently. selectAccountBook clears the old
 * highlight, restyles, and asks the list to rebind so every row re-reads the global account book.
 */
package com.dalvario.dgq.jjbHome.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.jjbHome.model.DrawerModel;

import java.util.List;

//抽屉中的列表适配器
public class DrawerAdapter extends BaseListAdapter {

    /**
     * Every bindItem call overwrites these view fields, and they belong to no particular row.
     */
    private LinearLayout itemBackground;
    private ImageView itemImage;
    private TextView titleText;
    private TextView tipsText;
    private LinearLayout modeLayout;   //模式布局
    private TextView modeText;  //模式textview

    /**
     * Counts from zero, like BaseApp.account_book. It is refreshed at the end of each
     * updateSelection call.
     */
    private int currentAccountBook = 0;  //当前账本类型  默认0

    public DrawerAdapter(List m, @LayoutRes int layoutId, Context context) {
        super(m, layoutId);
    }


    /**
     * A null model skips styling and text, leaving the row's views as they were.
     */
    public void bindItem(ViewHolderHelper helper, DrawerModel mBean, int position, View convertView) {
        itemBackground = helper.getView(R.id.ll_drawer_item_bg);
        itemImage = helper.getView(R.id.item_img);
        titleText = helper.getView(R.id.item_title);
        tipsText = helper.getView(R.id.item_tips);
        modeLayout = helper.getView(R.id.ll_moshi);
        modeText = helper.getView(R.id.tv_moshi);

        if(mBean != null){
            updateSelection(mBean.id);
            titleText.setText(mBean.title);
            tipsText.setText(mBean.desc);
        }
    }

    /**
     *
     * @param id  账本类型
     */
    public void updateSelection(int id){
        if(BaseApp.account_book == 0){     //判断当前账本，account_book 比 id 小 1
            if(id == 1){
                setJjbStyle(true);
            }else if(id == 2){
                setZhgsStyle(false);
            } else if(id == 3){
                setXsgStyle(false);
            }
        }else if(BaseApp.account_book == 1){
            if(id == 1){
                setJjbStyle(false);
            }else if(id == 2){
                setZhgsStyle(true);
            } else if(id == 3){
                setXsgStyle(false);
            }
        }else if(BaseApp.account_book == 2){
            if(id == 1){
                setJjbStyle(false);
            }else if(id == 2){
                setZhgsStyle(false);
            } else if(id == 3){
                setXsgStyle(true);
            }
        }
        currentAccountBook = BaseApp.account_book;
    }

    /**
     *
     * @param id  账本id，从1开始
     */
    public void selectAccountBook(int id){

        if(currentAccountBook == id-1){
            return;
        }
        // 取消之前选中项的样式
        if(currentAccountBook == 0){
            setJjbStyle(false);
        }  else if(currentAccountBook == 1){
            setZhgsStyle(false);
        } else if(currentAccountBook == 2){
            setXsgStyle(false);
        }

        updateSelection(id);

        // Rebinding every row makes each one restyle itself from BaseApp.account_book.
        notifyDataSetChanged();
    }

    /**
     * Selected: row-specific background and image, the mode label shown in its accent colour, and
     * white text. Unselected: the shared drawer_item_bg, the normal image, the mode label hidden
     * and grey #7f7f7f text. The other two setters follow the same pattern.
     */
    private void setJjbStyle(boolean isSelect){
        if(isSelect){
            itemBackground.setBackgroundResource(R.drawable.drawer_jjb_item_bg);
            itemImage.setImageResource(R.drawable.jjb_img_select);
            modeLayout.setVisibility(View.VISIBLE);
            titleText .setTextColor(Color.WHITE);
            tipsText.setTextColor(Color.WHITE);
            modeText.setTextColor(Color.parseColor("#2ec2fc"));
        }else {
            itemBackground.setBackgroundResource(R.drawable.drawer_item_bg);
            itemImage.setImageResource(R.drawable.jjb_img_normal);
            modeLayout.setVisibility(View.GONE);
            titleText .setTextColor(Color.parseColor("#7f7f7f"));
            tipsText.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }

    private void setZhgsStyle(boolean isSelect){
        if(isSelect){
            itemBackground.setBackgroundResource(R.drawable.drawer_zhgs_item_bg);
            itemImage.setImageResource(R.drawable.zhgs_img_select);
            modeLayout.setVisibility(View.VISIBLE);
            titleText .setTextColor(Color.WHITE);
            tipsText.setTextColor(Color.WHITE);
            modeText.setTextColor(Color.parseColor("#e76bfd"));
        }else {
            itemBackground.setBackgroundResource(R.drawable.drawer_item_bg);
            itemImage.setImageResource(R.drawable.zhgs_img_normal);
            modeLayout.setVisibility(View.GONE);
            titleText .setTextColor(Color.parseColor("#7f7f7f"));
            tipsText.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }

    private void setXsgStyle(boolean isSelect){
        if(isSelect){
            itemBackground.setBackgroundResource(R.drawable.drawer_xsg_item_bg);
            itemImage.setImageResource(R.drawable.xsg_img_select);
            modeLayout.setVisibility(View.VISIBLE);
            titleText .setTextColor(Color.WHITE);
            tipsText.setTextColor(Color.WHITE);
            modeText.setTextColor(Color.parseColor("#fb8a76"));
        }else {
            itemBackground.setBackgroundResource(R.drawable.drawer_item_bg);
            itemImage.setImageResource(R.drawable.xsg_img_normal);
            modeLayout.setVisibility(View.GONE);
            titleText .setTextColor(Color.parseColor("#7f7f7f"));
            tipsText.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, Object item, int position, View view) {
        // The list must hold DrawerModel items; anything else fails this cast with
        // ClassCastException.
        bindItem(helper, (DrawerModel) item, position, view);
    }
}
