package com.dalvario.dgq.bindcompany.adapter;

import android.content.Context;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.dgq.bindcompany.model.CompanyInfoBean;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.srecyclerview.BaseSRVAdapter;
import com.dalvario.widget.srecyclerview.SRVHolder;

import java.util.List;

/**
 * 可绑定的工厂一行：名称、地址、距离，已绑定的标出“已绑定”
 */
public class CompanyAdapter extends BaseSRVAdapter<CompanyInfoBean> {

    public interface ItemClickListener {
        void onItemClick(CompanyInfoBean companyInfoBean);
    }

    private Context context;
    private ItemClickListener itemClickListener;

    public CompanyAdapter(List<CompanyInfoBean> list, Context context) {
        super(list, R.layout.bind_company_item);
        this.context = context;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindView(SRVHolder holder, final CompanyInfoBean bean, int position) {
        holder.setTextView(R.id.tv_company_name, bean.name)
                .setTextView(R.id.tv_company_address, bean.address)
                .setTextView(R.id.tv_company_distance, bean.distance);
        holder.getView(R.id.tv_company_address).setVisibility(StringUtil.isEmpty(bean.address) ? View.GONE : View.VISIBLE);
        holder.getView(R.id.tv_company_bound).setVisibility(bean.is_bind ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });
    }
}
