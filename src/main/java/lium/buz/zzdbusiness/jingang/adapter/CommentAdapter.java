/*
 * Fills comment rows from the shared mDataList held by BaseAdapter with name, avatar, formatted
 * creation time and body text. The base class supplies the layout through getLayoutId and calls
 * onBindItemHolder for each position. A failed avatar load shows the default head image.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.JingDDetailBean;
import lium.buz.zzdbusiness.utils.DateUtil;

public class CommentAdapter extends BaseAdapter<JingDDetailBean.ListBean> {
    /**
     * Pattern passed to DateUtil for every row's creation time, giving the full date down to
     * seconds.
     */
    String pattern = "yyyy-MM-dd HH:mm:ss";

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position) {
        QMUIRadiusImageView headPortrait = holder.getView(R.id.qivItemComment);
        TextView name = holder.getView(R.id.tvItemCommentName);
        TextView time = holder.getView(R.id.tvItemCommentTime);
        TextView content = holder.getView(R.id.tvItemCommentContent);

        name.setText(mDataList.get(position).getName());
        Glide.with(mContext).load(mDataList.get(position).getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(headPortrait);
        time.setText("" + DateUtil.getDateToString(mDataList.get(position).getCreatetime(), pattern));
        content.setText(mDataList.get(position).getContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }
}
