/*
 * Feeds a ListView with comment entries, building one coloured line per entry. A top-level comment
 * reads name:content, and a reply reads name回复pname:content. Row views are reused through a
 * ViewHolder kept in the view's tag.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.bean.XianQData;

public class PingLunMsgAdapter extends BaseAdapter {
    /**
     * Reassigned on every getView call; it only points at the holder of the row being bound.
     */
    private ViewHolder holder;
    private Context context;
    private List<XianQData.CommentBean> list;
    public PingLunMsgAdapter(Context context,List<XianQData.CommentBean> list){
        this.list=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row inflates the layout and caches its views in a holder on the tag; a reused row
        // reads that holder back and skips the lookups.
        if (view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_pl_layout,null);
            holder.text_msg=view.findViewById(R.id.text_msg);
            holder.text_content=view.findViewById(R.id.text_content);
            holder.text_hf=view.findViewById(R.id.text_hf);
            holder.text_hname=view.findViewById(R.id.text_hname);
            holder.tvPl=view.findViewById(R.id.tvItemPinglun);
            view.setTag(holder);
        }else {
            holder= (ViewHolder) view.getTag();
        }
        int colorLightBlue1=Color.BLUE, colorRed1=Color.RED;
        int bid=list.get(position).getBid();
        String name=list.get(position).getName();
        String pname=list.get(position).getPname();
        String content=list.get(position).getContent();

        // bid 0 marks a top-level comment. Example: name "A" and content "hi" give "A:hi", blue
        // over 0 to 1 and red over 1 to 4, so the colon is red along with the content.
        if (bid==0){
            String mm=name+":"+content;
            SpannableString style =new SpannableString(mm);
            style.setSpan(new ForegroundColorSpan(colorLightBlue1), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(colorRed1),name.length(), mm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvPl.setText(style);
            holder.text_hf.setVisibility(View.GONE);
        }else {
            // Example: name "A", pname "B" and content "ok" give "A回复B:ok", length 7. It is blue
            // over 0 to 1, red over 1 to 3 for 回复, and blue over 3 to 7 for the rest.
            String mm=name+"回复"+pname+":"+content;
            SpannableString style =new SpannableString(mm);
            style.setSpan(new ForegroundColorSpan(colorLightBlue1), 0 ,name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(colorRed1),name.length(), (name+"回复").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(colorLightBlue1),(name+"回复").length(), mm.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvPl.setText(style);
        }
        return view;
    }
    /**
     * Holds the row's views; getView writes only tvPl and text_hf.
     */
    private class ViewHolder{
        private TextView text_msg,text_content,text_hf,text_hname,tvPl;
    }
}
