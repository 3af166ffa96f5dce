/*
 * Shows picked media paths plus one trailing add cell. Each real item has a close icon whose taps
 * go to the listener with the item's position. The add cell is hidden once the list holds maxCount
 * items, which is 9 unless setMaxCount changes it.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;

public class ImageAdapter extends BaseAdapter<String> {
    /**
     * Cap on the number of picked items; it is compared with the add cell's position, which equals
     * the data size.
     */
    private int maxCount = 9;

    public ImageAdapter(Context context) {
        super(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Always reports one cell more than the data list, for the add button.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        ImageView ivItemImg = (ImageView) holder.getView(R.id.ivItemImg);
        ImageView ivItemImgClose = (ImageView) holder.getView(R.id.ivItemImgClose);
        ImageView ivVideo = (ImageView) holder.getView(R.id.ivVideo);
        // The position equal to mDataList.size() is the add cell. With 9 items and maxCount 9 it
        // sits at position 9 and is hidden.
        if (position == mDataList.size()){
            ivVideo.setVisibility(View.GONE);
            ivItemImgClose.setVisibility(View.GONE);
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_image);
            ivItemImg.setImageBitmap(bitmap);
            if (position == maxCount){
                ivItemImg.setVisibility(View.GONE);
            }else{
                ivItemImg.setVisibility(View.VISIBLE);
            }
        }else{
            // Paths ending in mp4 get the video marker overlay.
            ivVideo.setVisibility(mDataList.get(position).endsWith("mp4")?View.VISIBLE:View.GONE);
            ivItemImgClose.setVisibility(View.VISIBLE);
            ivItemImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mDataList.get(position)).into(ivItemImg);
        }

        // The handler is attached to every cell, but the add cell's close icon is GONE, so only
        // real items can fire it.
        ivItemImgClose.setOnClickListener(view -> {
            if (onItemClickListener!=null)
                onItemClickListener.onItemClick(view,position);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_img;
    }
}
