/*
 * Binds new orders into list rows: each row shows a type label, addresses, distance, a voice
 * button and a grab button. The grab button stays grey with a seconds countdown until the order
 * opens, then turns green and reports taps. Taps go out through OnItemOrderNewClickListener as
 * onItemVoice and onItemQiang with the row position. Each row's CountDownTimer is kept in its
 * itemView tag, so rebinding a recycled row cancels the earlier timer first. The last started
 * voice animation is held in a shared field and replaced whenever a checked row is bound.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemOrderNewClickListener;
import lium.buz.zzdbusiness.jingang.base.BaseAdapter;
import lium.buz.zzdbusiness.jingang.base.ViewHolder;
import lium.buz.zzdbusiness.jingang.bean.OrderNewData;

/**
 * 新订单列表
 */
public class OrderNewAdapter extends BaseAdapter<OrderNewData> {
    public final int Tag = 0x101;
    private OnItemOrderNewClickListener onItemOrderNewClickListener;
    /**
     * Set by the constructor and overwritten with the drawable of the most recently bound checked
     * row, so it refers to one animation at a time.
     */
    private AnimationDrawable voicePlayAnimation;
    private Long delay;

    public OrderNewAdapter(Context context , AnimationDrawable voicePlayAnimation) {
        super(context);
        this.voicePlayAnimation = voicePlayAnimation;

    }


    public void setDelay(Long delay) {
        this.delay = delay;
    }

    public void setOnItemOrderNewClickListener(OnItemOrderNewClickListener onItemOrderNewClickListener) {
        this.onItemOrderNewClickListener = onItemOrderNewClickListener;
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
    }

    @Override
    public void onBindItemHolder(ViewHolder holder, final int position) {
        OrderNewData o = mDataList.get(position);
        QMUIRadiusImageView qivHead = (QMUIRadiusImageView) holder.getView(R.id.qivItemOrder);
        ImageView ivVoice = (ImageView) holder.getView(R.id.ivItemOrderVoice);
        LinearLayout linAds1 = (LinearLayout) holder.getView(R.id.linItemOrderAds1);
        TextView tvCar = (TextView) holder.getView(R.id.tvItemOrderCar);
        TextView tvNo = (TextView) holder.getView(R.id.tvItemOrderNo);
        TextView tvTime = (TextView) holder.getView(R.id.tvItemOrderTime);
        TextView tvAds0 = (TextView) holder.getView(R.id.tvItemOrderAds0);
        TextView tvAds1 = (TextView) holder.getView(R.id.tvItemOrderAds1);
        TextView tvJuli = (TextView) holder.getView(R.id.tv_distance);
        final TextView tvQiang = (TextView) holder.getView(R.id.tvItemOrderQiang);
        Glide.with(mContext).load(mDataList.get(position).getImage()).apply(new RequestOptions().error(R.drawable.order_img_default)).into(qivHead);
//        1 代叫车（出租车）2代代驾3 拼车4跑腿5商超
        if (mDataList.get(position).getType() == 1) {
                tvCar.setText("出租车");
        } else if (mDataList.get(position).getType() == 2) {
                tvCar.setText("代个驾");
        } else if (mDataList.get(position).getType() == 3) {
                tvCar.setText("拼个车");
        } else if (mDataList.get(position).getType() == 4) {
                tvCar.setText("跑腿");
        } else if (mDataList.get(position).getType() == 5) {
                tvCar.setText("商超");
        } else {
             tvCar.setText("不知道");
                }

        // Hides the drop-off line when the order has no target address; both branches set
        // visibility because row views are reused.
        if (TextUtils.isEmpty(mDataList.get(position).getTarget_address())) {
            linAds1.setVisibility(View.GONE);
        } else {
            linAds1.setVisibility(View.VISIBLE);
        }

        tvNo.setText(mDataList.get(position).getOrder_id());
        tvTime.setText(mDataList.get(position).getCreate_time());
        tvAds0.setText(mDataList.get(position).getPlace_address());
        tvAds1.setText(mDataList.get(position).getTarget_address());
        tvJuli.setText(mDataList.get(position).getJuli());
        // Checked rows show the animated voice drawable; the cast needs that resource to be an
        // animation list, and start() is needed because setting the image alone does not run an
        // AnimationDrawable.
        if (mDataList.get(position).isCheck()) {
        // 设置图片源
            ivVoice.setImageResource(R.drawable.voice_play_ordernew);
        // 开始播放动画
            voicePlayAnimation = (AnimationDrawable) ivVoice.getDrawable();
            voicePlayAnimation.start();
         } else {
              // This stops this row's own animation, if the view still shows one, before the
              // static icon is shown.
              if (ivVoice.getDrawable() instanceof AnimationDrawable) {
                  ((AnimationDrawable) ivVoice.getDrawable()).stop();
              }
              ivVoice.setImageResource(R.drawable.ic_voice_ordernew1);
         }
        // The position is captured at bind time and passed to onItemVoice; with no listener set,
        // taps are ignored.
        ivVoice.setOnClickListener(v -> {
            if (onItemOrderNewClickListener != null) {
                onItemOrderNewClickListener.onItemVoice(v, position);
            }
        });
        //利用valueOf( )方法来把字符串转换为Integer类型    获取剩余时间
        CountDownTimer timer = (CountDownTimer) holder.itemView.getTag();
        if (timer != null) {
            timer.cancel();
        }
        // Remaining seconds, for example with now minus delay at 1005, in_time 1000 and audio
        // length "6": 1000 + 2 + 2 + 6 - 1005 = 5, so a five-second countdown runs. A non-numeric
        // audio length makes Integer.valueOf throw NumberFormatException.
        long pastTime = System.currentTimeMillis() / 1000 - o.getDelay();
        long lastTime = o.getIn_time() + 2 + 2 + Integer.valueOf(o.getAudio_length()) - pastTime;
        if (lastTime > 0) {
            // An empty listener replaces any grab listener this reused view may still carry, so
            // taps do nothing while counting down.
            tvQiang.setOnClickListener(v -> {
            });
            //自定义字体颜色
            tvQiang.setTextColor(mContext.getResources().getColor(R.color.color_999));
            //自定义底框背景
            tvQiang.setBackgroundResource(R.drawable.shape_gray2_panel_radius4);
            //倒计时
            timer = new CountDownTimer(lastTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvQiang.setText(millisUntilFinished / 1000 + "s");
                }
                @Override
                public void onFinish() {
                   CountDownTimerFinished(tvQiang,position);
                }
            }.start();
            // Stored so the next bind of this view can cancel it.
            holder.itemView.setTag(timer);
        } else {
            // Zero or negative time left means the order can be grabbed at once.
            CountDownTimerFinished(tvQiang, position);
        }

    }
    /**
     * Puts the grab button into its active state and routes taps to onItemQiang with the given
     * position; called both when a countdown ends and directly when no time is left.
     */
    public void CountDownTimerFinished(TextView tvQiang,int position){
        tvQiang.setText("立即抢单");
        tvQiang.setTextColor(mContext.getResources().getColor(R.color.white));
        //底框背景色
        tvQiang.setBackgroundResource(R.drawable.shape_green2_panel_radius4);
        tvQiang.setOnClickListener(v -> {
            if (onItemOrderNewClickListener != null) {
                onItemOrderNewClickListener.onItemQiang(v, position);
            }
        });
    }

   						
@Override
public int getLayoutId() {
        return R.layout.item_order_new;
        }
        }
