/*
 * Binds each FactoryBean to a search_factory_item row in a BaseSRVAdapter list and reports taps
 * through a FactorySelectListener. onBindView casts each item and hands it to bindItem. bindItem
 * fills the name and info text, shows either the remote logo or a placeholder with a one-character
 * letter, and shows or hides the address line. The listener can be set at any time after
 * construction; taps made before it is set are ignored.
 */
package com.dalvario.modules.factoryguide.searchfactory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.srecyclerview.BaseSRVAdapter;
import com.dalvario.widget.srecyclerview.SRVHolder;

import java.util.List;

public class FactoryAdapter extends BaseSRVAdapter {
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after rows are bound
     * still receives taps.
     */
    private FactorySelectListener listener;
    private Context context ;

    @Override
    public void onBindView(SRVHolder holder, Object data, int position) {
        bindItem(holder, (FactoryBean) data, position);
    }

    public FactoryAdapter(List<FactoryBean> datas, Context context) {
        super(datas, R.layout.search_factory_item);
        this.context = context;
    }

    public void setListener(FactorySelectListener listener) {
        this.listener = listener;
    }

    public void bindItem(SRVHolder holder, final FactoryBean bean, int position) {
        TextView tvLetter = holder.getView(com.daasuu.ei.R.id.title);
        TextView tvAddress = holder.getView(R.id.factory_address);
        if (bean != null) {
            holder.setTextView(R.id.factory_name, bean.name)
                    .setTextView(R.id.factory_info, bean.text);
            // The letter view's visibility is set in both branches, so what a holder shows never
            // depends on what was set for it before.
            if (!StringUtil.isEmpty(bean.logo)) {// logo
                holder.setImageUrl(R.id.factory_logo, bean.logo);
                tvLetter.setVisibility(View.GONE);
            } else {
                holder.setImageResource(R.id.factory_logo, R.drawable.logo_bg);
                tvLetter.setVisibility(View.VISIBLE);
                // Prefers the first character of short_name and falls back to name; e.g.
                // short_name "" and name "Acme" shows "A". If both are empty, the letter text is
                // left unchanged.
                if (!StringUtil.isEmpty(bean.short_name) && bean.short_name.length() > 0) {// 企业名
                    tvLetter.setText(bean.short_name.substring(0, 1));
                } else if (!StringUtil.isEmpty(bean.name) && bean.name.length() > 0) {// 企业名
                    tvLetter.setText(bean.name.substring(0, 1));
                }
            }
            if (!StringUtil.isEmpty(bean.address)) {// 地址
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(bean.address);
            } else {
                tvAddress.setVisibility(View.GONE);
            }
        }
        // Set even when bean is null, in which case onSelect receives null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(bean);
                }
            }
        });
    }

    public interface FactorySelectListener {
        void onSelect(FactoryBean bean);
    }


}
