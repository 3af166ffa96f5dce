/*
 * Backs a grid of post images. getView reuses or inflates the cell layout, whose root is the
 * ImageView itself, and loads the address with Glide, using one placeholder both while loading and
 * on failure. It also sends taps to the listener given through setOnItemClickListener.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;

/**
 * The picture grid of a county circle post: one cell per image address of the post (none when the
 * list is null); a tap reports the cell's index.
 */
public class XianQPictureAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is not copied: the adapter shows whatever list the caller passed, and a null list
     * counts as empty.
     */
    private List<String> list;
    private OnItemClickListener onItemClickListener;

    public XianQPictureAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so only positions below getCount are valid.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_xianq_picture, viewGroup, false);
        }
        // The cast requires the layout's root view to be an ImageView.
        ImageView imageView = (ImageView) view;
        Glide.with(context).load(list.get(position)).apply(new RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder)).into(imageView);
        // The listener is set again on every bind, so a reused cell reports its current position,
        // not the one it was first made for.
        view.setOnClickListener(v -> {
            // Taps do nothing until a listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        return view;
    }
}
