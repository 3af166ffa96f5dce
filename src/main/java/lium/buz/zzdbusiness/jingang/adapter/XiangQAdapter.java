/*
 * Binds each XianQData post to an item_xianq row. A row has the author header, the text, a picture
 * grid, an optional carpool card, the names of likers and a nested comment list. Each bind builds
 * a fresh XianQPictureAdapter and XianQPlAdapter from that post, so the picture and comment rows
 * always come from the post itself. The type passed to the constructor decides whether the review
 * state and a delete control appear. Delete, comment, like and reply actions go to one optional
 * OnItemXianQClickListener with the post position, while picture taps open
 * PreviewImageAndVideoActivity directly.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.Serializable;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemXianQClickListener;
import lium.buz.zzdbusiness.jingang.activity.PreviewImageAndVideoActivity;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.bean.XianQData;
import lium.buz.zzdbusiness.jingang.utils.MyGridView;
import lium.buz.zzdbusiness.jingang.view.ExpandTextView;
import lium.buz.zzdbusiness.utils.DateUtil;

public class XiangQAdapter extends BaseAdapter<XianQData> {
    /**
     * Optional; every click path checks it for null, so actions are dropped until it is set.
     */
    private OnItemXianQClickListener onItemClickListener;
    String pattern = "yyyy-MM-dd HH:mm";
    /**
     * Replaced on every bind, so it refers only to the grid adapter of the row bound most
     * recently.
     */
    XianQPictureAdapter xianQPictureAdapter;
    /**
     * Only the value 2 turns on the delete button and the review badge; any other value hides
     * both.
     */
    private int type;

    public XiangQAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setOnItemClickListener(OnItemXianQClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindItemHolder(ViewHolder holder, final int position) {
        QMUIRadiusImageView qivItemXianQ = holder.getView(R.id.qivItemXianQ);//头像
        TextView tvItemXianQName = holder.getView(R.id.tvItemXianQName);//名字
        TextView tvItemXianqType = holder.getView(R.id.tvItemXianqType);//审核类型
        TextView tvItemXianQCreatetime = holder.getView(R.id.tvItemXianQCreatetime);//时间
        TextView tvItemXianQContent = holder.getView(R.id.tvItemXianQContent);//内容
        TextView text_delete = holder.getView(R.id.text_delete);//删除
        ImageView ivItemXianQComment = holder.getView(R.id.ivItemXianQComment);//评论
        ImageView ivItemXianQZan = holder.getView(R.id.ivItemXianQZan);//赞
        TextView pl_num = holder.getView(R.id.pl_num);//评论num
        TextView dz_num = holder.getView(R.id.dz_num);//赞num
        RecyclerView rvItemXianq = holder.getView(R.id.rvItemXianq);//评论列表
        ExpandTextView tvItemCircleTitle = holder.getView(R.id.etvItemCircleTitle);//点赞
        ConstraintLayout clCarpool = holder.getView(R.id.clCarpool);//拼车信息入口
        TextView tvTitle = holder.getView(R.id.tvTitle);//拼车信息-标题
        TextView tvAddress = holder.getView(R.id.tvAddress);//拼车信息-地址
        TextView tvTime = holder.getView(R.id.tvTime);//拼车信息-时间
        TextView tvPrice = holder.getView(R.id.tvPrice);//拼车信息-金额
        // The carpool card is shown only when the post has order info with a non-empty target
        // address.
        if (mDataList.get(position).getList() == null || TextUtils.isEmpty(mDataList.get(position).getList().getTarget_address())) {//拼车信息入口
            clCarpool.setVisibility(View.GONE);
        } else {
            XianQData.OrderInfo info = mDataList.get(position).getList();
            clCarpool.setVisibility(View.VISIBLE);
            // The number of people still needed is 4 minus (count + car_num - 1). For example,
            // count 2 and car_num 1 give 4 - 2 = 2. Larger sums give zero or negative numbers,
            // which are printed as they are.
            int i = 4 - (info.getCount() + info.getCar_num() - 1);
            tvTitle.setText("还差" + i + "人发车，尽快加入吧~");
            tvAddress.setText(info.getPlace_address() + "-" + info.getTarget_address());
            tvTime.setText(info.getSchedule_time());
            tvPrice.setText(info.getOrder_price() + "元/人");
        }
        LinearLayout linItemPinglun = holder.getView(R.id.linItemPinglun);//评论入口
        LinearLayout linItemZan = holder.getView(R.id.linItemZan);//点赞入口
        View viewItemXianq = holder.getView(R.id.viewItemXianq);
        // If the avatar fails to load, Glide shows ic_default_head instead.
        Glide.with(mContext).load(mDataList.get(position).getHeadimg()).apply(new RequestOptions().error(R.drawable.ic_default_head)).into(qivItemXianQ);
        // An empty author name shows the same fixed fallback string the comment adapter uses.
        if (TextUtils.isEmpty(mDataList.get(position).getUname())) {
            tvItemXianQName.setText("松果");
        } else {
            tvItemXianQName.setText(mDataList.get(position).getUname());
        }
        // The time is read through getCaretetime, spelled that way in the bean, and the post body
        // text comes from getName.
        tvItemXianQCreatetime.setText(DateUtil.getDateToString(mDataList.get(position).getCaretetime(), "yyyy-MM-dd HH:mm"));
        tvItemXianQContent.setText(mDataList.get(position).getName());
        MyGridView nineGridView = holder.getView(R.id.nineGridView);
        // A new grid adapter on every bind keeps each row's pictures tied to its own post.
        xianQPictureAdapter = new XianQPictureAdapter(mContext, mDataList.get(position).getImages());
        nineGridView.setAdapter(xianQPictureAdapter);
        // Opens the previewer with the post's whole image list and the tapped index, so it starts
        // at that picture. The cast requires the list object to be Serializable.
        xianQPictureAdapter.setOnItemClickListener((view, position1) -> {
            mContext.startActivity(new Intent(mContext, PreviewImageAndVideoActivity.class).putExtra("img", (Serializable) mDataList.get(position).getImages()).putExtra("index", position1));
        });
        // The comment badge shows the comment list size and hides at zero. The like badge below
        // uses like_num rather than the size of the like list.
        if (mDataList.get(position).getComment().size() > 0) {
            pl_num.setVisibility(View.VISIBLE);
            pl_num.setText(mDataList.get(position).getComment().size() + "");
        } else {
            pl_num.setVisibility(View.GONE);
        }
        if (mDataList.get(position).getLike_num() == 0) {
            dz_num.setVisibility(View.GONE);
        } else {
            dz_num.setVisibility(View.VISIBLE);
            dz_num.setText(mDataList.get(position).getLike_num() + "");
        }

        // Only ulike 1 shows the filled like icon; any other value shows the outline icon.
        if (mDataList.get(position).getUlike() == 1) {
            ivItemXianQZan.setImageResource(R.drawable.ic_gooded);
        } else {
            ivItemXianQZan.setImageResource(R.drawable.ic_good);
        }
        // In type 2 mode the review state also controls interaction. Approved posts (1) show the
        // comment and like icons, while posts under review (2) or rejected (3) hide them; any
        // other value changes neither the badge nor the icons.
        if (type == 2) {
            text_delete.setVisibility(View.VISIBLE);
            tvItemXianqType.setVisibility(View.VISIBLE);
//1:通过   2：审核中    3：驳回
            switch (mDataList.get(position).getType()) {
                case 1:
                    tvItemXianqType.setBackgroundResource(R.drawable.shape_green_5);
                    tvItemXianqType.setText("已通过");
                    ivItemXianQComment.setVisibility(View.VISIBLE);
                    ivItemXianQZan.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvItemXianqType.setBackgroundResource(R.drawable.shape_c0_5);
                    tvItemXianqType.setText("审核中");
                    ivItemXianQComment.setVisibility(View.GONE);
                    ivItemXianQZan.setVisibility(View.GONE);
                    break;
                case 3:
                    tvItemXianqType.setBackgroundResource(R.drawable.shape_c0_5);
                    tvItemXianqType.setText("已驳回");
                    ivItemXianQComment.setVisibility(View.GONE);
                    ivItemXianQZan.setVisibility(View.GONE);
                    break;
            }
        } else {
            text_delete.setVisibility(View.GONE);
            tvItemXianqType.setVisibility(View.GONE);
        }

        // With at least one like, both the like row and the comment row show, and the divider and
        // list appear only if there are comments. With no likes, the like row and divider hide,
        // and the comment row and list show only when comments exist.
        int likeNum = mDataList.get(position).getLike().size();
        int comRsize = mDataList.get(position).getComment().size();
        if (likeNum > 0) {
            linItemPinglun.setVisibility(View.VISIBLE);
            linItemZan.setVisibility(View.VISIBLE);
            if (comRsize > 0) {
                viewItemXianq.setVisibility(View.VISIBLE);
                rvItemXianq.setVisibility(View.VISIBLE);
            } else {
                viewItemXianq.setVisibility(View.GONE);
                rvItemXianq.setVisibility(View.GONE);
            }
        } else {
            linItemZan.setVisibility(View.GONE);
            viewItemXianq.setVisibility(View.GONE);
            if (comRsize > 0) {
                linItemPinglun.setVisibility(View.VISIBLE);
                rvItemXianq.setVisibility(View.VISIBLE);
            } else {
                linItemPinglun.setVisibility(View.GONE);
            }
        }

        // Joins liker names with 、 and no separator at the end, so A, B and C give A、B、C. One
        // liker gives just that name, and no likers leave the text empty.
        String name = "";
        if (likeNum > 0) {

            for (int i = 0; i < mDataList.get(position).getLike().size(); i++) {
                if (mDataList.get(position).getLike().size() == 1) {
                    name += mDataList.get(position).getLike().get(0).getName();
                } else {
                    if (i == mDataList.get(position).getLike().size() - 1) {
                        name += mDataList.get(position).getLike().get(i).getName();
                    } else {
                        name += mDataList.get(position).getLike().get(i).getName() + "、";
                    }
                }
            }
        }
        tvItemCircleTitle.setText(name);
        // A new LinearLayoutManager and XianQPlAdapter are attached on every bind, holding this
        // post's comment list.
        rvItemXianq.setLayoutManager(new LinearLayoutManager(mContext));
        XianQPlAdapter xianQPlAdapter = new XianQPlAdapter(mContext);
        rvItemXianq.setAdapter(xianQPlAdapter);
        xianQPlAdapter.setDataList(mDataList.get(position).getComment());
        xianQPlAdapter.setOnItemClickListener((view, position1) -> {
            // Reads the logged-in driver's info from the App singleton at the moment of the tap.
            DriverInfoData.DataBean data = App.getInstance().getDriverInfo().getData();
            // Fires only when the comment's uid differs from the driver id, so tapping one's own
            // comment does nothing. It passes the comment's user and uid as strings, plus a
            // 回复name： prefix.
            if (onItemClickListener != null && data.getId() != xianQPlAdapter.getDataList().get(position1).getUid())
                onItemClickListener.onItemComment(view, position, String.valueOf(xianQPlAdapter.getDataList().get(position1).getUser()), String.valueOf(xianQPlAdapter.getDataList().get(position1).getUid()), "回复" + xianQPlAdapter.getDataList().get(position1).getName() + "：");
        });
        text_delete.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemDelete(view, position);
            }
        });
        ivItemXianQComment.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemPinglun(view, position);
            }
        });
        // Passes the post position, the current ulike flag and the size of the like list.
        ivItemXianQZan.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                //0:没点赞
                onItemClickListener.onItemDianZan(view, position, mDataList.get(position).getUlike(), mDataList.get(position).getLike().size());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_xianq;
    }
}
