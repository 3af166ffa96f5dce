/*
 * Pairs XianQData comment beans with the item_xianq_comment layout for the shared base adapter.
 * onBindItemHolder writes nothing, so each row shows the layout as inflated.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.XianQData;

public class XianQCommentAdapter extends BaseAdapter<XianQData.CommentBean> {


    public XianQCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_xianq_comment;
    }
}
