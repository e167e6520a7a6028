/*
 * Shows a comment draft's picked images in a list that ends with an add tile, and lets each image
 * be deleted. Type 1 items show the picture and a delete button; type 2 shows only the add tile. A
 * delete keeps the adapter list, the draft's img list, the stored draft and the selection cache in
 * step, then restores the add tile when needed.
 */
package com.dalvario.modules.factoryguide.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.model.CdpCommentJson;
import com.dalvario.model.CdpImg;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CdpImgAdapter extends BaseListAdapter<CdpImg> {

    private Context context;
    private List<CdpImg> images;
    /**
     * The draft's img list must line up index for index with the type 1 entries, because a delete
     * removes the same position from both.
     */
    private CdpCommentJson commentJson;
    public CdpImgAdapter(List<CdpImg> images, Context context, CdpCommentJson commentJson) {
        super(images, R.layout.cdpcmgv_item_layout,true);
        this.context = context;
        this.images = images;
        this.commentJson = commentJson;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, CdpImg item, int position, View convertView) {
        bindItemView(helper, item, position, convertView);
    }

    public void bindItemView(ViewHolderHelper holder, final CdpImg item, final int position, View convertView) {
        if (item.type == 1) {
            holder.setVisibility(R.id.img_add, View.GONE);
            holder.setVisibility(R.id.iv_img, View.VISIBLE);
            holder.setVisibility(R.id.tv_picture_delete, View.VISIBLE);
            setImage(item.localImg, (ImageView) holder.getView(R.id.iv_img), context);
            holder.getView(R.id.tv_picture_delete).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (item.type == 1) {
                        // The position was captured when this row was bound; notifyDataSetChanged
                        // below rebinds the rows so later clicks use fresh positions.
                        images.remove(position);
                        commentJson.img.remove(position);
                        CdpCommentStorage.save(commentJson);
                        // The cache is trimmed only when it still has an entry at this position,
                        // so a shorter cache is left alone.
                        if(SelectedImageCache.selectedCache!=null&&SelectedImageCache.selectedCache.size()>position) SelectedImageCache.selectedCache.remove(position);
                        // Append the "add" placeholder when there is room and the list ends with an image
                        if (images.size() < 9 && (images.size()>0&&images.get(images.size()-1).type == 1)) {
                            // Example: 9 images with no add tile become 8 ending in an image, so
                            // the tile is appended; 3 images plus the tile become 2 plus the tile
                            // and nothing is added.
                            CdpImg img = new CdpImg();
                            img.type = 2;
                            images.add(img);
                        } else if(images.size()==0){
                            // Deleting the last image empties the list, so the add tile alone is
                            // restored.
                            CdpImg img = new CdpImg();
                            img.type = 2;
                            images.add(img);
                        }
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (item.type == 2) {
            holder.setVisibility(R.id.img_add, View.VISIBLE);
            holder.setVisibility(R.id.iv_img, View.GONE);
            holder.setVisibility(R.id.tv_picture_delete, View.GONE);
        }

    }

}
