/*
 * Turns each Read into one of three list row layouts, chosen by how many image URLs the Read
 * carries. getItemViewType picks the layout and getViewTypeCount tells the list there are three of
 * them. getView inflates the chosen layout, fills in title, author and reply count, and hands each
 * image view and its URL to ImageLoadUtils. The adapter works on the list given to its
 * constructor, so the owner changes that list and then calls notifyDataSetChanged.
 */
package com.dalvario.business_dgq.haokan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.business_dgq.R;
import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.common.utils.ImageLoadUtils;

import java.util.List;

public class ReadAdapter extends BaseAdapter{

    /**
     * Row type ids. They must stay between 0 and viewTypeCount - 1, because the list uses them to
     * sort rows into recycling pools.
     */
    private final int threeImageType = 0;
    private final int oneImageType = 1;
    private final int noImageType = 2;
    private final int viewTypeCount = 3;
    /**
     * Written by getView from getItemViewType for the row being built, and only read within that
     * same call.
     */
    private int viewType;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so later changes the caller makes to this list are what the
     * adapter shows.
     */
    private List<Read> reads;

    public ReadAdapter(Context context, List<Read> reads) {
        this.context = context;
        this.reads = reads;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null here; an empty list gives zero rows.
        return reads.size();
    }

    @Override
    public Object getItem(int position) {
        return reads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so a row's id changes when items are inserted above it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 4 URLs give threeImageType, 2 give oneImageType, and null or empty give
        // noImageType.
        List<String> strings = reads.get(position).images;
        if (strings!=null&&strings.size()>=3){
            return threeImageType;
        }
        else if (strings != null &&strings.size() > 0 && strings.size() < 3) {
            return oneImageType;
        } else {
            return noImageType;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderThreeImages holderThreeImages;
        ViewHolderOneImage holderOneImage;
        ViewHolderNoImage holderNoImage;
        Read read = reads.get(position);
        viewType=getItemViewType(position);
        if (viewType==threeImageType){
            holderThreeImages=new ViewHolderThreeImages();
            // A new row is inflated on every call, and its holder is stored as the view's tag.
            convertView = inflater.inflate(R.layout.dgq_read_item_type0, null);
            holderThreeImages.image1=(ImageView) convertView.findViewById(R.id.iv_read_content_1);
            holderThreeImages.image2=(ImageView) convertView.findViewById(R.id.iv_read_content_2);
            holderThreeImages.image3=(ImageView) convertView.findViewById(R.id.iv_read_content_3);
            holderThreeImages.title=(TextView)convertView.findViewById(R.id.tv_read_content);
            holderThreeImages.nickname=(TextView)convertView.findViewById(R.id.read_nicknmae);
            holderThreeImages.replyCount=(TextView)convertView.findViewById(R.id.read_pinglun_count);
            convertView.setTag(holderThreeImages);
            holderThreeImages.title.setText(read.title);
            holderThreeImages.nickname.setText(read.author);
            holderThreeImages.replyCount.setText(read.posts+"");
            // Indexes 0 to 2 are in range because this branch runs only when images has at least
            // three entries.
            ImageLoadUtils.init().
                    setImageView(holderThreeImages.image1).
                    setRaadius(false).
                    setUrl(read.images.get(0)).
                    loadUrl();
            ImageLoadUtils.init().
                    setImageView(holderThreeImages.image2).
                    setRaadius(false).
                    setUrl(read.images.get(1)).
                    loadUrl();
            ImageLoadUtils.init().
                    setImageView(holderThreeImages.image3).
                    setRaadius(false).
                    setUrl(read.images.get(2)).
                    loadUrl();
        }else if (viewType==oneImageType){
            holderOneImage=new ViewHolderOneImage();
            convertView = inflater.inflate(R.layout.dgq_read_item_type1, null);
            holderOneImage.title=(TextView)convertView.findViewById(R.id.tv_read_content_2);
            holderOneImage.image=(ImageView)convertView.findViewById(R.id.iv_read_content_2);
            holderOneImage.nickname=(TextView)convertView.findViewById(R.id.read_nicknmae);
            holderOneImage.replyCount=(TextView)convertView.findViewById(R.id.read_pinglun_count);
            convertView.setTag(holderOneImage);
            holderOneImage.title.setText(read.title);
            holderOneImage.nickname.setText(read.author);
            holderOneImage.replyCount.setText(read.posts+"");
            // Index 0 exists here because this type is chosen only for 1 or 2 images.
            ImageLoadUtils.init().
                    setImageView(holderOneImage.image).
                    setRaadius(false).
                    setUrl(read.images.get(0)).
                    loadUrl();
        }else if (viewType==noImageType){
            // Nothing reads images in this branch, so a null images list is fine.
            holderNoImage=new ViewHolderNoImage();
            convertView = inflater.inflate(R.layout.dgq_read_item_type2, null);
            holderNoImage.title=(TextView)convertView.findViewById(R.id.tv_read_content_3);
            holderNoImage.nickname=(TextView)convertView.findViewById(R.id.read_nicknmae);
            holderNoImage.replyCount=(TextView)convertView.findViewById(R.id.read_pinglun_count);
            convertView.setTag(holderNoImage);
            holderNoImage.title.setText(read.title);
            holderNoImage.nickname.setText(read.author);
            holderNoImage.replyCount.setText(read.posts+"");
        }
        return convertView;
    }
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }


    /**
     * Each holder keeps the child views of one layout, and the holder is attached to its row as
     * the tag.
     */
    class ViewHolderThreeImages{
        public TextView title;
        public ImageView image1;
        public ImageView image2;
        public ImageView image3;
        public TextView nickname;
        public TextView replyCount;
    }

    class ViewHolderOneImage{
        public TextView title;
        public ImageView image;
        public TextView nickname;
        public TextView replyCount;
    }

    class ViewHolderNoImage{
        public TextView title;
        public TextView nickname;
        public TextView replyCount;
    }
}
