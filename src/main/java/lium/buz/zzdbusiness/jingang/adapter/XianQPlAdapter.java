/*
 * Renders each comment of a post as one coloured line in item_pl_layout. A comment with bid 0
 * reads as name:content, and any other bid as name回复username:content. Names are drawn in color_333
 * and the rest in color_666. An empty name, pname or content falls back to one fixed string. Taps
 * on the line report the comment position to an optional listener, which XiangQAdapter uses to
 * start a reply.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.XianQData;

public class XianQPlAdapter extends BaseAdapter<XianQData.CommentBean> {
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public XianQPlAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        TextView tvItemPinglun = holder.getView(R.id.tvItemPinglun);
        // Each empty or null field is replaced before the text is built, because the span offsets
        // below are computed from these exact strings.
        String name;
        if (TextUtils.isEmpty(mDataList.get(position).getName())) {
            name = "松果";
        } else {
            name = mDataList.get(position).getName();
        }
        String username;
        if (TextUtils.isEmpty(mDataList.get(position).getPname())) {
            username = "松果";
        } else {
            username = mDataList.get(position).getPname();
        }
        String c;
        if (TextUtils.isEmpty(mDataList.get(position).getContent())) {
            c = "松果";
        } else {
            c = mDataList.get(position).getContent();
        }
        // bid 0 is the plain comment form. The dark span covers 0 to name.length(), and the
        // lighter span covers the colon and the content up to str.length().
        if (mDataList.get(position).getBid() == 0) {
            String str = name + ":" + c;
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666)), name.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvItemPinglun.setText(ss);
        } else {
            // The offsets assume 回复 is exactly two chars long. For example, name Li, username Wang
            // and content hi give Li回复Wang:hi, coloured dark over 0-2, light over 2-4, dark over
            // 4-8 and light over 8-11.
            String str = name + "回复" + username + ":" + c;
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666)), name.length(), name.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333)), name.length() + 2, name.length() + 2 + username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666)), name.length() + 2 + username.length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvItemPinglun.setText(ss);
        }
        // Hands the bound position to the listener, which can look the comment up through
        // getDataList.
        tvItemPinglun.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pl_layout;
    }
}
