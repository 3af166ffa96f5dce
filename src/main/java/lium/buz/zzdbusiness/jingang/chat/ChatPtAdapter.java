/*
 * Binds the messages of a platform order chat into RecyclerView rows, picking a layout per message
 * type and filling each row from the message and from the order held by the hosting
 * ChatPtActivity. For every row, convert fills the content, then the sender avatar, then the
 * send-status markers. Interactive cards (the order form, price offer, payment and evaluation
 * cards) report user actions through three listener interfaces or through child-click ids handled
 * outside this adapter. The form and evaluation cards keep their working state in adapter fields
 * (goodsTypeList, eva2List, keys, star, the picked texts), so each bind of such a card resets and
 * refills state that all rows of that type share. A three-column day/hour/minute picker fills the
 * form's time fields, and submitting turns those texts back into timestamps to check their order.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import chat.GlideUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrarel.callbck.BitmapCallback;
import com.ralrarel.utils.ToastUtils;
import com.ralrarel.view.CircleImageView;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.OnItemChatPtUpdateClickListener;
import lium.buz.zzdbusiness.jingang.Interface.OnItemPtEvaClickListener;
import lium.buz.zzdbusiness.jingang.Interface.OnItemQivClickListener;
import lium.buz.zzdbusiness.jingang.chat.bean.GoodsTypeData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkEvaData;
import lium.buz.zzdbusiness.jingang.view.timepicker.IPickerViewData;
import lium.buz.zzdbusiness.jingang.view.timepicker.OptionsPickerView;
import lium.buz.zzdbusiness.jingang.view.timepicker.PickerViewData;
import lium.buz.zzdbusiness.jingang.view.timepicker.TimeBean;
import lium.buz.zzdbusiness.utils.DateUtil;

/**
 * Each item is one LMUserMessage; the base adapter calls convert once per bound row with a holder
 * whose layout was chosen by the delegate installed in the constructor.
 */
public class ChatPtAdapter extends BaseQuickAdapter<LMUserMessage, BaseViewHolder> {
    private int TYPE_SEND_FILE = 1007,
            TYPE_RECEIVE_FILE = 1008,
            TYPE_SEND_AUDIO = 1009,
            TYPE_RECEIVE_AUDIO = 1010;
    /**
     * View types for location rows, chosen in getItemType from the sender rather than taken from
     * msgType.
     */
    private int TYPE_POS_SEND = 1, TYPE_POS_RECEIVE = 2;
    private ChatPtActivity chatBaseActivity;
    private int SEND_IMAGE = R.layout.msg_item_image_send;
    private int SEND_VIDEO = R.layout.msg_item_video_send;
    private int RECEIVE_AUDIO = R.layout.msg_item_audio_receive;
    private int SEND_AUDIO = R.layout.msg_item_audio_send;
    private int SEND_POSTION = R.layout.msg_item_postion_send;
    private int RECEIVE_POSTION = R.layout.msg_item_postion_receive;
    private int VIEW_SYS_TEXT = R.layout.msg_item_sys_text;
    private int VIEW_USER_ORDER_PRICE_RECEIVE = R.layout.item_chat_user_order_price_receive;
    private int VIEW_USER_ORDER_PRICE_BH = R.layout.item_chat_user_order_price_bh;
    private int VIEW_USER_PAY = R.layout.item_chat_user_pay;
    private int VIEW_ORDER_INFO_RECEIVE = R.layout.item_chat_user_order_info;
    private int VIEW_ORDER_INFO_SEND = R.layout.item_chat_user_order_info_send;
    private int VIEW_USER_PAY_FINISH = R.layout.item_chat_user_pay_finish;
    private int VIEW_USER_EVA_RECEIVE = R.layout.item_chat_user_eva_receive;
    private int VIEW_USER_EVA_SEND = R.layout.item_chat_user_eva_send;
    private List<LMUserMessage> data;
    /**
     * Tags currently ticked on the evaluation card; shared by every type-33 row and cleared each
     * time one is bound.
     */
    private List<TalkEvaData.PBean.TAPSBean> eva2List = new ArrayList<>();
    /**
     * Comma-joined keys of the ticked tags, built when the evaluation is submitted.
     */
    String keys;
    private int VIEW_GROUP_NewUserAdd = R.layout.msg_item_sys_newuseradd;
    private int VIEW_SFC_OrderInfo = R.layout.msg_item_order_sfc_orderinfo_receive;
    private int VIEW_SYS_TIME = R.layout.msg_item_sys_time;
    private int VIEW_ORDER_PRICE_SEND = R.layout.item_chat_group_send_pay;
    private int VIEW_ORDER_PRICE_RECEIVE = R.layout.item_chat_group_receive_pay;
    private int VIEW_ORDER_PRICE_FROM_USER = R.layout.msg_item_order_diver_receive;
    private int VIEW_ORDER_PRICE_BH = R.layout.msg_item_order_diver_bh; // 驳回
    private int VIEW_ORDER_PRICE_ZJ_RECEIVE = R.layout.item_chat_zj_receive;
    private int VIEW_ORDER_PRICE_ZJ_SEND = R.layout.item_chat_zj_send;
    private int VIEW_ORDER_ADDRESS = R.layout.left_msg_item_postion_send;
    // 平台
    private int VIEW_PT_ORDERINFO = R.layout.item_chat_pt_orderinfo;
    private int VIEW_PT_ADDRESS = R.layout.item_chat_pt_address;
    private int VIEW_PT_ORDER_PRICE_SEND = R.layout.item_chat_pt_order_price_send;
    private int VIEW_PT_ORDER_PRICE_RECEIVE = R.layout.item_chat_pt_order_price_receive;
    private int VIEW_PT_ORDER_PRICE_BH = R.layout.item_chat_pt_order_price_bh; // 驳回
    private int VIEW_PAY = R.layout.item_chat_pay;
    /**
     * All three listeners are null-checked before each call, so rows still bind when a listener
     * was never set.
     */
    private OnItemChatPtUpdateClickListener onItemChatPtUpdateClickListener;
    private OnItemQivClickListener onItemQivClickListener;
    private OnItemPtEvaClickListener onItemPtEvaClickListener;

    public void setOnItemQivClickListener(OnItemQivClickListener onItemQivClickListener) {
        this.onItemQivClickListener = onItemQivClickListener;
    }

    public void setOnItemChatPtUpdateClickListener(OnItemChatPtUpdateClickListener onItemChatPtUpdateClickListener) {
        this.onItemChatPtUpdateClickListener = onItemChatPtUpdateClickListener;
    }

    public void setOnItemPtEvaClickListener(OnItemPtEvaClickListener onItemPtEvaClickListener) {
        this.onItemPtEvaClickListener = onItemPtEvaClickListener;
    }

    /**
     * Passes the message list to the base adapter and keeps the activity, which supplies the order
     * data, image loading and resources used while binding.
     */
    public ChatPtAdapter(@Nullable List<LMUserMessage> data, ChatPtActivity chatBaseActivity) {
        super(data);
        this.chatBaseActivity = chatBaseActivity;
        // Voice (21) and location (26) messages split into two view types depending on whether the
        // sender UUID equals the app's UUID; every other message uses its msgType as its view
        // type.
        setMultiTypeDelegate(new MultiTypeDelegate<LMUserMessage>() {
            @Override
            protected int getItemType(LMUserMessage userMessage) {
                //判断是否是自己发送的消息
                boolean isSend = TextUtils.equals(userMessage.getFromUUID(), App.getInstance().getUuid());
                switch (userMessage.getMsgType()) {
                    case 21: // 语音
                        return isSend ? TYPE_RECEIVE_AUDIO : TYPE_SEND_AUDIO;
                    case 26: // 位置
                        return isSend ? TYPE_POS_RECEIVE : TYPE_POS_SEND;
                    default:
                        return userMessage.getMsgType();
                }
            }
        });
        // Every view type getItemType can return needs a layout registered here; 65 and 30 share
        // the rejected/confirmed price layout and 100 and 5 share the system-text layout.
        getMultiTypeDelegate()
                .registerItemType(100, VIEW_SYS_TEXT)
                .registerItemType(22, SEND_IMAGE)
                .registerItemType(23, SEND_VIDEO)
                .registerItemType(TYPE_SEND_AUDIO, SEND_AUDIO)
                .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO)
                .registerItemType(TYPE_POS_SEND, SEND_POSTION)
                .registerItemType(TYPE_POS_RECEIVE, RECEIVE_POSTION)
                .registerItemType(28, VIEW_USER_ORDER_PRICE_RECEIVE) // 报价
                .registerItemType(65, VIEW_USER_ORDER_PRICE_BH) // 驳回
                .registerItemType(30, VIEW_USER_ORDER_PRICE_BH)
                .registerItemType(57, VIEW_USER_PAY) // 支付信息
                .registerItemType(58, VIEW_ORDER_INFO_RECEIVE)
                .registerItemType(61, VIEW_ORDER_INFO_SEND)
                .registerItemType(32, VIEW_USER_PAY_FINISH) // 支付完成
                .registerItemType(33, VIEW_USER_EVA_RECEIVE) // 评价
                .registerItemType(34, VIEW_USER_EVA_SEND) // 评价之后
                .registerItemType(5, VIEW_SYS_TEXT);
    }

    /**
     * Content is filled first, then the avatar and the send status, each of which only touches
     * views present in the chosen layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, LMUserMessage item) {
        setContent(helper, item);
        setHeadImage(helper, item);
        setStatus(helper, item);
    }

    @Override
    public MultiTypeDelegate<LMUserMessage> getMultiTypeDelegate() {
        return super.getMultiTypeDelegate();
    }

    /**
     * Only layouts that contain a chat_item_header view get an avatar; the activity loads the
     * sender's head URL with a default head drawable as placeholder.
     */
    private void setHeadImage(BaseViewHolder helper, LMUserMessage item) {
        if (helper.getView(R.id.chat_item_header) != null) {
            CircleImageView header = (CircleImageView) helper.getView(R.id.chat_item_header);
            if (null != header)
                chatBaseActivity.displayImage(item.getFromHeadUrl(), R.drawable.ic_default_head, header);
        }
    }

    /**
     * Only for message types 23 and 24 sent by the current user; status 0 shows the progress view,
     * 2 shows the failure mark, 1 hides both, and any other value leaves the views as they were.
     */
    private void setStatus(BaseViewHolder helper, LMUserMessage item) {
        int sendStatus = item.getSentStatus();
        boolean isMsgSend = TextUtils.equals(item.getFromUUID(), App.getInstance().getUuid());
        // 发送状态：0 发送中，2 发送失败，1 已发送
        switch (item.getMsgType()) {
            case 23:
                if (isMsgSend) {
                    if (sendStatus == 0) {
                        helper.setVisible(R.id.chat_item_progress, true);
                        helper.setVisible(R.id.chat_item_fail, false);
                    } else if (sendStatus == 2) {
                        helper.setVisible(R.id.chat_item_progress, false);
                        helper.setVisible(R.id.chat_item_fail, true);
                    } else if (sendStatus == 1) {
                        helper.setVisible(R.id.chat_item_progress, false);
                        helper.setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
            case 24:
                if (isMsgSend) {
                    if (sendStatus == 0) {
                        helper.setVisible(R.id.chat_item_progress, true);
                        helper.setVisible(R.id.chat_item_fail, false);
                    } else if (sendStatus == 2) {
                        helper.setVisible(R.id.chat_item_progress, false);
                        helper.setVisible(R.id.chat_item_fail, true);
                    } else if (sendStatus == 1) {
                        helper.setVisible(R.id.chat_item_progress, false);
                        helper.setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
        }
    }

    /**
     * Rebuilt by setOptionPicker every time a time field is tapped.
     */
    OptionsPickerView pvOptions;
    /**
     * Millisecond timestamps parsed from the form's pickup and delivery texts during submit; the
     * picker callback only logs them.
     */
    long start_time, end_time;
    /**
     * Snapshot of the form taken on submit and passed to the update listener; star is instead
     * written by the evaluation card's rating bar and stays null until a rating changes.
     */
    String place_address, target_address, schedule_time, issue_time, goods_type, remark, star;
    /**
     * Weight in kilograms, the seek bar progress plus 5.
     */
    int goods_weight;

    /**
     * Branches on the raw msgType rather than the view type, so voice and location rows of both
     * sides share one case each; the SuppressLint covers the string concatenation in setText and
     * Context.getColor, which needs API 23.
     */
    @SuppressLint({"SetTextI18n", "NewApi"})
    private void setContent(BaseViewHolder helper, LMUserMessage item) {
        // The time label is shown only when the message is flagged to show its time, formatted
        // through DateUtil with an HH:mm pattern.
        TextView tvItemTime = helper.getView(R.id.tvItemTime);
        if (item.isShowTime()) {
            tvItemTime.setVisibility(View.VISIBLE);
            tvItemTime.setText(DateUtil.getDateWeekToString(item.getSentTime(), "HH:mm"));
        } else {
            tvItemTime.setVisibility(View.GONE);
        }
        switch (item.getMsgType()) {
            case 100:
                helper.setText(R.id.chat_item_content_text, item.getShowText());
                break;
            case 5:
                helper.setText(R.id.chat_item_content_text, item.getShowText());
                break;
            case 21:
                // Duration is shown with a trailing double-quote mark; clRedPacket is registered
                // as a child click so taps go to the item-child click handler.
                helper.setText(R.id.tvDuration, item.getDuration() + "\"");
                helper.addOnClickListener(R.id.clRedPacket);
                break;
            case 22:
                GlideUtils.loadChatImage(mContext, item.getUrl(), (ImageView) helper.getView(R.id.bivPic));
                helper.addOnClickListener(R.id.bivPic);
                break;
            case 26:
                helper.setText(R.id.postion_name, "加载中").setText(R.id.postion_name, item.getShowText());
                helper.setText(R.id.postion_name1, item.getShowText());
                // The map snapshot arrives through a callback, so the position name is set before
                // the image appears.
                loadMapPostionToImage(item, helper.getView(R.id.postion_image));
                helper.addOnClickListener(R.id.postion_image);
                break;
            case 23:
                GlideUtils.loadChatImage(mContext, item.getExtra(), (ImageView) helper.getView(R.id.bivVideo));
                helper.addOnClickListener(R.id.bivVideo);
                break;
            case 57:
                helper.setText(R.id.postion_name, item.getShowText());
                // Both prices come from the activity's current order, not from the message, so
                // every payment card shows the same values; without an order the price views keep
                // whatever they last held.
                if (chatBaseActivity != null && chatBaseActivity.orderData != null) {
                    helper.setText(R.id.tvItemChatPtPrice, chatBaseActivity.orderData.getPrice());
                    helper.setText(R.id.tvItemChatPtOrder_price, chatBaseActivity.orderData.getOrder_price());
                }
                // Pay buttons are child-click ids; the payment itself is handled by whoever
                // listens for child clicks on this adapter.
                helper.addOnClickListener(R.id.relItemChatPayWechat);
                helper.addOnClickListener(R.id.relItemChatPayAlipay);
                break;
            case 58:
                // Editable order form; every value comes from the activity's order, and nothing is
                // filled or wired when that order is null.
                EditText etPlaceAddress = helper.getView(R.id.et_place_address);
                EditText etTargetAddress = helper.getView(R.id.et_target_address);
                TextView scheduleTime = helper.getView(R.id.schedule_time);
                TextView issueTime = helper.getView(R.id.issue_time);
                SeekBar seekBar = helper.getView(R.id.seekBar);
                TextView goodsWeight = helper.getView(R.id.goods_weight);
                RecyclerView rvItemChatGoodsType = helper.getView(R.id.rvItemChatGoodsType);
                QMUIRadiusImageView qivItemChat0 = helper.getView(R.id.qivItemChat0);
                QMUIRadiusImageView qivItemChat1 = helper.getView(R.id.qivItemChat1);
                QMUIRadiusImageView qivItemChat2 = helper.getView(R.id.qivItemChat2);
                EditText etGoodsRemark = helper.getView(R.id.et_goods_remark);
                TextView tvItemChatUpdate = helper.getView(R.id.tvItemChatUpdate);
                TextView tvItemChatSub = helper.getView(R.id.tvItemChatSub);
                if (chatBaseActivity != null && chatBaseActivity.orderData != null) {
                    etPlaceAddress.setText(chatBaseActivity.orderData.getPlace_address());
                    etTargetAddress.setText(chatBaseActivity.orderData.getTarget_address());
                    scheduleTime.setText(chatBaseActivity.orderData.getSchedule_time());
                    issueTime.setText(chatBaseActivity.orderData.getIssue_time());
                    if (!TextUtils.isEmpty(chatBaseActivity.orderData.getGoods_weight())) {
                        // The seek bar stores weight minus 5, so a stored weight of 12 puts
                        // progress at 7, and onProgressChanged adds 5 back for the label; a
                        // non-numeric weight makes Integer.parseInt throw NumberFormatException.
                        seekBar.setProgress(Integer.parseInt(chatBaseActivity.orderData.getGoods_weight()) - 5);
                        goodsWeight.setText(chatBaseActivity.orderData.getGoods_weight() + "公斤");
                    }
                    //解析
                    goodsTypeList.clear();
                    // With no stored goods type, the nine default categories are shown unticked;
                    // otherwise the comma list is turned into ticked entries and matched against
                    // the defaults.
                    if (TextUtils.isEmpty(chatBaseActivity.orderData.getGoods_type())) {
                        setGoodsType();
                    } else {
                        // For a stored type of "文件,生鲜" this builds two ticked entries, and
                        // setGoodsType then ticks the matching defaults; names that are not among
                        // the nine defaults are not shown.
                        String[] strings = chatBaseActivity.orderData.getGoods_type().split(",");
                        List<String> goodsType = Arrays.asList(strings);
                        List<GoodsTypeData> goodsTypeData1 = new ArrayList<>();
                        goodsTypeData1.clear();
                        for (int i = 0; i < goodsType.size(); i++) {
                            String name = goodsType.get(i);
                            goodsTypeData1.add(new GoodsTypeData(name, true));
                        }
                        setGoodsType(goodsTypeData1);
                    }
                    // A new GoodsTypeAdapter is built on every bind, backed by the shared
                    // goodsTypeList, so toggles made in one bind are seen by the submit handler
                    // through that shared list.
                    rvItemChatGoodsType.setLayoutManager(new GridLayoutManager(mContext, 3));
                    GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(mContext);
                    rvItemChatGoodsType.setAdapter(goodsTypeAdapter);
                    goodsTypeAdapter.setDataList(goodsTypeList);
                    // Each product image is loaded only when its URL is non-empty; otherwise the
                    // view keeps what it showed before.
                    if (!TextUtils.isEmpty((String) chatBaseActivity.orderData.getGoods_img1())) {
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img1())
                                .into(qivItemChat0);
                    }
                    if (!TextUtils.isEmpty((String) chatBaseActivity.orderData.getGoods_img2())) {
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img2())
                                .into(qivItemChat1);
                    }
                    if (!TextUtils.isEmpty((String) chatBaseActivity.orderData.getGoods_img3())) {
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img3())
                                .into(qivItemChat2);
                    }
                    etGoodsRemark.setText(chatBaseActivity.orderData.getRemark());
                    //点击事件
                    scheduleTime.setOnClickListener(view -> setOptionPicker(scheduleTime, 0));
                    issueTime.setOnClickListener(view -> setOptionPicker(issueTime, 1));
                    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                            // Keeps the label in step with the 5 kg offset, so progress 0 reads as
                            // 5公斤.
                            goodsWeight.setText(i + 5 + "公斤");
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    // Image slots report indexes 0, 1 and 2 as the third argument, letting the
                    // listener know which photo slot was tapped.
                    qivItemChat0.setOnClickListener(view -> {
                        if (onItemQivClickListener != null) {
                            onItemQivClickListener.onItemClick(qivItemChat0, 0, 0);
                        }
                    });
                    qivItemChat1.setOnClickListener(view -> {
                        if (onItemQivClickListener != null) {
                            onItemQivClickListener.onItemClick(qivItemChat1, 0, 1);
                        }
                    });
                    qivItemChat2.setOnClickListener(view -> {
                        if (onItemQivClickListener != null) {
                            onItemQivClickListener.onItemClick(qivItemChat2, 0, 2);
                        }
                    });
                    // An empty pickup time means the form has not been submitted yet, so it stays
                    // editable with submit enabled; otherwise every input is locked and submit
                    // disabled.
                    if (chatBaseActivity.orderData.getSchedule_time().isEmpty()) {
                        //点击事件
                        goodsTypeAdapter.setOnItemClickListener((view, postion) -> {
                            for (int k = 0; k < goodsTypeList.size(); k++) {
                                if (k == postion) {
                                    if (goodsTypeList.get(k).isCheck()) {
                                        goodsTypeList.get(k).setCheck(false);
                                    } else {
                                        goodsTypeList.get(k).setCheck(true);
                                    }
                                }
                            }
                            goodsTypeAdapter.setDataList(goodsTypeList);
                        });
                        // Before the first submit, edit is greyed out and submit uses the green
                        // color to show which button is active.
                        tvItemChatUpdate.setEnabled(false);
                        tvItemChatUpdate.setTextColor(chatBaseActivity.getResources().getColor(R.color.color_999));
                        tvItemChatSub.setEnabled(true);
                        tvItemChatSub.setTextColor(chatBaseActivity.getResources().getColor(R.color.color_89b92a));
                    } else {
                        // The goods-type grid has no item listener in this branch, so category
                        // taps do nothing until editing is reopened.
                        etPlaceAddress.setEnabled(false);
                        etTargetAddress.setEnabled(false);
                        scheduleTime.setEnabled(false);
                        issueTime.setEnabled(false);
                        seekBar.setEnabled(false);
                        qivItemChat0.setEnabled(false);
                        qivItemChat1.setEnabled(false);
                        qivItemChat2.setEnabled(false);
                        etGoodsRemark.setEnabled(false);
                        // Editing can only be reopened when the order's is_consult value is 1.
                        if (chatBaseActivity.orderData.getIs_consult() == 1) {
                            tvItemChatUpdate.setEnabled(true);
                            tvItemChatUpdate.setTextColor(chatBaseActivity.getResources().getColor(R.color.color_333));
                        } else {
                            tvItemChatUpdate.setEnabled(false);
                            tvItemChatUpdate.setTextColor(chatBaseActivity.getResources().getColor(R.color.color_999));
                        }
                        tvItemChatSub.setEnabled(false);
                        tvItemChatSub.setTextColor(chatBaseActivity.getResources().getColor(R.color.color_999));
                    }
                    // 修改：重新开放编辑
                    tvItemChatUpdate.setOnClickListener(new ChatPtAdapterClickListener(this, etPlaceAddress, etTargetAddress, scheduleTime, issueTime, seekBar, goodsTypeAdapter, qivItemChat0, qivItemChat1, qivItemChat2, etGoodsRemark, tvItemChatUpdate, tvItemChatSub));
                    // 下面提交订单信息
                    tvItemChatSub.setOnClickListener(view -> {
                        // Checks run in order and stop at the first failure with a toast: pickup
                        // address, delivery address, pickup time, delivery time, time order, then
                        // at least one category.
                        boolean timesInOrder;
                        if (etPlaceAddress.getText().toString().trim().isEmpty()) {
                            ToastUtils.showToast("请输入取件地址");
                            return;
                        }
                        if (etTargetAddress.getText().toString().trim().isEmpty()) {
                            ToastUtils.showToast("请输入送件地址");
                            return;
                        }
                        if (scheduleTime.getText().toString().isEmpty()) {
                            ToastUtils.showToast("请选择取件时间");
                            return;
                        }
                        if (issueTime.getText().toString().isEmpty()) {
                            ToastUtils.showToast("请选择送件时间");
                            return;
                        }
                        // An immediate pickup always passes. When this whole condition is false,
                        // its last operand has already set timesInOrder to false, so a concrete
                        // pickup time paired with an immediate delivery time fails the order
                        // check.
                        if (scheduleTime.getText().toString().isEmpty() || issueTime.getText().toString().isEmpty() || (scheduleTime.getText().toString().indexOf("立即取件") != -1) || (timesInOrder = false)) {
                            timesInOrder = true;
                        } else if (scheduleTime.getText().toString().indexOf("立即取件") == -1 && issueTime.getText().toString().indexOf("立即送件") == -1) {
                            // The picker text lacks a year, so currentYear is prepended to fit the
                            // yyyy年MM月dd日 HH时mm分 pattern; a delivery earlier than the pickup sets
                            // timesInOrder to false, while equal times pass.
                            start_time = dateToStamp(currentYear + "年" + scheduleTime.getText());
                            end_time = dateToStamp(currentYear + "年" + issueTime.getText());
                            if (start_time > end_time) {
                                timesInOrder = false;
                            } else {
                                timesInOrder = true;
                            }
                        }
                        if (timesInOrder == false) {
                            ToastUtils.showToast("送件时间不得早于取件时间");
                            return;
                        }
                        // Joins ticked category names in grid order with commas; ticking 文件 and 鲜花
                        // yields "文件,鲜花".
                        goods_type = "";
                        for (int k = 0; k < goodsTypeList.size(); k++) {
                            if (goodsTypeList.get(k).isCheck()) {
                                Log.e("wen jian lei xing:", goodsTypeList.get(k).getName());
                                if (TextUtils.isEmpty(goods_type)) {
                                    goods_type = goodsTypeList.get(k).getName();
                                } else {
                                    goods_type = goods_type + "," + goodsTypeList.get(k).getName();
                                }
                            }
                        }
                        if (goods_type.isEmpty()) {
                            ToastUtils.showToast("请选择类型");
                            return;
                        }
                        Log.e("zzdd", "type = " + goods_type);
                        place_address = etPlaceAddress.getText().toString().trim();
                        target_address = etTargetAddress.getText().toString().trim();
                        schedule_time = scheduleTime.getText().toString();
                        issue_time = issueTime.getText().toString();
                        // Converts progress back to kilograms, the inverse of the offset applied
                        // when binding.
                        goods_weight = seekBar.getProgress() + 5;
                        remark = etGoodsRemark.getText().toString().trim();
                        // The weight is passed as text; nothing is sent when no update listener is
                        // set, though the snapshot fields are still written.
                        if (onItemChatPtUpdateClickListener != null) {
                            onItemChatPtUpdateClickListener.onItemClick(place_address, target_address, schedule_time, issue_time, String.valueOf(goods_weight), goods_type, remark);
                        }
                    });
                }
                break;
            case 61:
                // Read-only order card drawing on the same order fields as the form card; without
                // an order only the caption below is set.
                QMUIRadiusImageView qivItemChat000 = helper.getView(R.id.qivItemChat0);
                QMUIRadiusImageView qivItemChat111 = helper.getView(R.id.qivItemChat1);
                QMUIRadiusImageView qivItemChat222 = helper.getView(R.id.qivItemChat2);
                LinearLayout linItemChatImg = helper.getView(R.id.linItemChatImg);
                LinearLayout linItemChatRemark = helper.getView(R.id.linItemChatRemark);
                View vItemChatImg = helper.getView(R.id.vItemChatImg);
                View vItemChatRemark = helper.getView(R.id.vItemChatRemark);
                RecyclerView rvItemChatPtGoodsType = helper.getView(R.id.rvItemChatPtGoodsType);
                if (chatBaseActivity != null && chatBaseActivity.orderData != null) {
                    helper.setText(R.id.place_address, chatBaseActivity.orderData.getPlace_address());
                    helper.setText(R.id.target_address, chatBaseActivity.orderData.getTarget_address());
                    helper.setText(R.id.schedule_time, chatBaseActivity.orderData.getSchedule_time());
                    helper.setText(R.id.issue_time, String.valueOf(chatBaseActivity.orderData.getIssue_time()));
                    helper.setText(R.id.goods_weight, chatBaseActivity.orderData.getGoods_weight() + "公斤");

                    // The image row and its divider are hidden only when the first image is null;
                    // the remark row and divider are hidden when the remark is empty.
                    if (chatBaseActivity.orderData.getGoods_img1() == null) {
                        linItemChatImg.setVisibility(View.GONE);
                        vItemChatImg.setVisibility(View.GONE);
                    } else {
                        linItemChatImg.setVisibility(View.VISIBLE);
                        vItemChatImg.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(chatBaseActivity.orderData.getRemark())) {
                        linItemChatRemark.setVisibility(View.GONE);
                        vItemChatRemark.setVisibility(View.GONE);
                    } else {
                        linItemChatRemark.setVisibility(View.VISIBLE);
                        vItemChatRemark.setVisibility(View.VISIBLE);
                    }
                    // Hiding cascades: a null first image hides all three slots, a null second
                    // hides slots two and three, a null third hides slot three; a failed load
                    // shows the add_image drawable.
                    if (chatBaseActivity.orderData.getGoods_img1() == null) {
                        qivItemChat000.setVisibility(View.INVISIBLE);
                        qivItemChat111.setVisibility(View.INVISIBLE);
                        qivItemChat222.setVisibility(View.INVISIBLE);
                    } else {
                        qivItemChat000.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img1())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(qivItemChat000);
                    }
                    if (chatBaseActivity.orderData.getGoods_img2() == null) {
                        qivItemChat111.setVisibility(View.INVISIBLE);
                        qivItemChat222.setVisibility(View.INVISIBLE);
                    } else {
                        qivItemChat111.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img2())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(qivItemChat111);
                    }
                    if (chatBaseActivity.orderData.getGoods_img3() == null) {
                        qivItemChat222.setVisibility(View.INVISIBLE);
                    } else {
                        qivItemChat222.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(chatBaseActivity.orderData.getGoods_img3())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(qivItemChat222);
                    }
                    helper.setText(R.id.goods_remark, chatBaseActivity.orderData.getRemark());

                    // Every stored category is shown ticked, in its stored order, without matching
                    // against the default list.
                    String[] split = chatBaseActivity.orderData.getGoods_type().split(",");
                    List<String> strings = Arrays.asList(split);
                    List<GoodsTypeData> goodsTypeData1 = new ArrayList<>();
                    for (int z = 0; z < strings.size(); z++) {
                        String name = strings.get(z);
                        goodsTypeData1.add(new GoodsTypeData(name, true));
                    }
                    rvItemChatPtGoodsType.setLayoutManager(new GridLayoutManager(mContext, 3));
                    GoodsTypeAdapter goodsTypeUserAdapter = new GoodsTypeAdapter(mContext);
                    rvItemChatPtGoodsType.setAdapter(goodsTypeUserAdapter);
                    goodsTypeUserAdapter.setDataList(goodsTypeData1);
                }
                helper.setText(R.id.postion_name, item.getShowText()); //订单信息
                break;
            case 32:
                helper.setText(R.id.postion_name, item.getShowText());
                // For paid cards the message's url field carries the amount shown.
                helper.setText(R.id.tv_item_chat_pay_price, item.getUrl());
                break;
            case 65:
                helper.setText(R.id.postion_name, item.getShowText()); //订单信息
                helper.setText(R.id.msg_item_order_driver_price, item.getUrl()); // 显示金额信息
                // Types 65 and 30 share a layout and differ only in the status text set here.
                helper.setText(R.id.tvItemChatPtTips, "已驳回");
                break;
            case 33:
                // Resetting the shared tag list and keys on each bind means only the most recently
                // bound evaluation card's selection is submitted.
                eva2List.clear();
                keys = "";
                helper.setText(R.id.postion_name, item.getShowText()); //订单信息
                RatingBar ratingBar = helper.getView(R.id.ratingBar);
                // Any rating change stores the value as text in the shared star field, which
                // submit later reads.
                ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> star = String.valueOf(rating));
                RecyclerView rvItemChatEva = helper.getView(R.id.rvItemChatEva);
                rvItemChatEva.setLayoutManager(new GridLayoutManager(mContext, 3));
                TalkEvaAdapter talkEvaAdapter = new TalkEvaAdapter(mContext);
                rvItemChatEva.setAdapter(talkEvaAdapter);
                talkEvaAdapter.setDataList(item.getEvaList());
                //点击事件
                talkEvaAdapter.setOnItemClickListener((view, postion) -> {
                    if (item.getEvaList().get(postion).getT() == 1) {
                        item.getEvaList().get(postion).setT(0);
                        for (int i = 0; i < eva2List.size(); i++) {
                            if (item.getEvaList().get(postion).getValue().equals(eva2List.get(i).getValue())) {
                                eva2List.remove(i);
                            }
                        }
                    } else {
                        item.getEvaList().get(postion).setT(1);
                        eva2List.add(item.getEvaList().get(postion));
                    }
                    talkEvaAdapter.setDataList(item.getEvaList());
                });
                // Tags that arrive already ticked in the message are pre-loaded so they are
                // submitted even without a tap.
                for (int i = 0; i < item.getEvaList().size(); i++) {
                    if (item.getEvaList().get(i).getT() == 1) {
                        eva2List.add(item.getEvaList().get(i));
                    }
                }
                // Builds keys from eva2List: one tag gives its key, several give keys joined by
                // commas, such as "3,7"; since index 0 reassigns keys, repeated taps do not pile
                // up, but an empty list leaves keys as it was.
                helper.getView(R.id.tvItemChatEva).setOnClickListener(view -> {
                    for (int k = 0; k < eva2List.size(); k++) {
                        if (eva2List.size() == 1) {
                            keys = "" + eva2List.get(k).getKey();
                        } else {
                            if (k == 0) {
                                keys = "" + eva2List.get(0).getKey();
                            } else {
                                keys = keys + "," + eva2List.get(k).getKey();
                            }
                        }
                    }
                    Log.e("zzdd", "keys = " + keys);
                    if (onItemPtEvaClickListener != null) {
                        onItemPtEvaClickListener.onItemClick(star, keys);
                    }
                });
                break;
            case 34:
                helper.setText(R.id.postion_name, item.getShowText());
                ((RatingBar) helper.getView(R.id.ratingBar)).setRating(Float.parseFloat(item.getUrl()));
                helper.setText(R.id.tvItemChatStar, item.getUrl() + "星好评");
                RecyclerView rvItemChatEvaSend = helper.getView(R.id.rvItemChatEva);
                rvItemChatEvaSend.setLayoutManager(new GridLayoutManager(mContext, 3));
                TalkEvaAdapter talkEvaSendAdapter = new TalkEvaAdapter(mContext);
                rvItemChatEvaSend.setAdapter(talkEvaSendAdapter);
                talkEvaSendAdapter.setDataList(item.getEvaList());
                break;
            case 30:
                helper.setText(R.id.postion_name, item.getShowText()); //订单信息
                helper.setText(R.id.msg_item_order_driver_price, item.getUrl()); // 显示金额信息
                helper.setText(R.id.tvItemChatPtTips, "已确认");
                break;
            case 28:
                TextView tvItemChatPtConfirm = helper.getView(R.id.tvItemChatPtConfirm);
                helper.setText(R.id.postion_name, item.getShowText()); //订单信息
                helper.setText(R.id.msg_item_order_driver_price, item.getUrl()); // 显示金额信息
                // An h value of 1 colors the confirm button green, anything else grey; both
                // buttons stay registered as child clicks either way.
                if (item.getH() == 1) {
                    tvItemChatPtConfirm.setTextColor(mContext.getColor(R.color.green));
                } else {
                    tvItemChatPtConfirm.setTextColor(mContext.getColor(R.color.color_999));
                }
                // Reject and confirm are child-click ids, so the outcome is decided by the
                // adapter's item-child click handler, not here.
                helper.addOnClickListener(R.id.tvItemChatPtBh);
                helper.addOnClickListener(R.id.tvItemChatPtConfirm);
                break;

            default:
                break;
        }
    }

    /**
     * The activity fetches the map image for the message's URL; a non-null bitmap is set when the
     * callback fires, and an UnsupportedEncodingException from the request setup is only printed.
     */
    private void loadMapPostionToImage(LMUserMessage item, ImageView imageView) {
        try {
            chatBaseActivity.getMapImage(item.getUrl(), new BitmapCallback() {
                @Override
                public void onSuccess(Response<Bitmap> response) {
                    if (response.body() != null)
                        imageView.setImageBitmap(response.body());
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 下面是弹出框
    private ArrayList<TimeBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<IPickerViewData>>> options3Items = new ArrayList<>();
    private final String ImmediateTake = "立即取件";
    private final String ImmediateGive = "立即送件";

    /**
     * Builds a linked three-level picker: column one holds today and the next two days, column two
     * the hours for the chosen day, column three the minute slots for the chosen hour.
     */
    private void setOptionPicker(TextView tv, int type) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();
        pvOptions = new OptionsPickerView(mContext);
        // currentYear is captured here for the submit handler's year prefix.
        currentYear = currentYear();
        // DateUtil receives seconds, hence the division by 1000; each later day adds 86400
        // seconds.
        options1Items.add(new TimeBean(DateUtil.getDateToString(System.currentTimeMillis() / 1000, "MM月dd日 ")));
        options1Items.add(new TimeBean(DateUtil.getDateToString(System.currentTimeMillis() / 1000 + 60 * 60 * 24, "MM月dd日 ")));
        options1Items.add(new TimeBean(DateUtil.getDateToString(System.currentTimeMillis() / 1000 + 60 * 60 * 24 * 2, "MM月dd日 ")));
        // Today's hours start with the immediate label, so index 0 of today's hour list is not an
        // hour.
        options2Items.add(getTodayHourData(type == 0 ? "立即取件" : "立即送件"));
        options2Items.add(getHourData());
        options2Items.add(getHourData());
        // Today's minute lists are built by getmD2 so their indexes line up with getTodayHourData;
        // the two following days use full 24-hour minute tables.
        options3Items.add(getmD2());
        options3Items.add(getmD());
        options3Items.add(getmD());
        // The true flag links the columns so each hour and minute list follows the selected day
        // and hour.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle(" ");
        pvOptions.setCyclic(false, false, false);
        pvOptions.setCancelable(true);
        // The picker opens on today's first entry, the immediate option.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener((options1, option2, options3) -> {
            //返回的分别是三个级别的选中位置
            Log.e("滚轮位置：", options1 + "    " + option2 + "     " + options3);
            // Builds the text from the day label, the hour text and the minute label, for example
            // a day label followed by "14时40分", which fits dateToStamp's pattern once a year is
            // prepended; picking the immediate option gives the day label plus the immediate label
            // and its single blank minute entry.
            String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2) + options3Items.get(options1).get(option2).get(options3).getPickerViewText();
            if (type == 0) {
                // 此为取件时间
                Log.e("取件时间", "----------" + start_time);
                tv.setText(tx);
            } else {
                // 此为送件时间
                tv.setText(tx);
                Log.e("送件时间", "----------" + end_time);
            }
        });
        pvOptions.show();
    }


    /**
     * Current time in epoch milliseconds.
     */
    public static long dateToStamp() {
        Date date = new Date();
        return date.getTime();
    }

    @SuppressLint("SimpleDateFormat")
    public static long dateToStamp(String s) {
        Log.e("选择的时间是：", s);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        Date date = null;
        try {
            date = simpleDateFormat.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Text that doesn't fit the pattern is printed as a ParseException, date stays null, and
        // this line then throws NullPointerException.
        return date.getTime();
    }

    /**
     * Category grid backing the form card; cleared and refilled on every bind of a type-58 row,
     * and read by the toggle listeners and the submit handler.
     */
    List<GoodsTypeData> goodsTypeList = new ArrayList<>();

    private ArrayList<String> getTodayHourData(String timeValue) {
        int hour = currentHour();
        int min = currentMin();
        // After minute 50 the current hour is skipped, unless it is already hour 23.
        if (hour < 23 && min > 50) {
            hour += 1;
        }
        ArrayList<String> timeHourList = new ArrayList<>();
        timeHourList.add(timeValue); // 立即取件 or 立即送件
        // At 14:35 this returns the label followed by 14时 through 23时, eleven entries in all.
        for (int i = hour; i < 24; i++) {
            timeHourList.add(i + "时");
        }
        return timeHourList;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> timeHourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            timeHourList.add(i + "时");
        }
        return timeHourList;
    }

    /**
     * Builds today's minute tables so index i matches entry i of getTodayHourData: entry 0 is a
     * one-item blank list for the immediate label, then one list per remaining hour.
     */
    private ArrayList<ArrayList<IPickerViewData>> getmD2() {
        int hour = currentHour();
        int min = currentMin();
        if (hour < 23 && min > 50) {
            hour = hour + 1;
        }
        // Counts the remaining hours including the start hour; at 14:35 that is 10, giving 11
        // lists to match the 11 hour entries.
        hour = 24 - hour;
        ArrayList<ArrayList<IPickerViewData>> list = new ArrayList<>();
        list.add(new ArrayList<>(Arrays.asList(new PickerViewData(""))));
        for (int i = 0; i < hour; i++) {
            if (i == 0) {
                // Only the first real hour is trimmed to the minute slots still ahead; later hours
                // get all six slots.
                list.add(getTodyMinData());
            } else {
                list.add(getMinData());
            }
        }
        return list;
    }

    private ArrayList<ArrayList<IPickerViewData>> getmD() {
        ArrayList<ArrayList<IPickerViewData>> list = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            list.add(getMinData());
        }
        return list;
    }

    /**
     * Picks the first ten-minute slot not yet passed: minute 0 starts at 0分, 1 to 9 at 10分, and so
     * on up to 40 to 49, which starts at 50分; at 14:35 the list is 40分 and 50分.
     */
    private ArrayList<IPickerViewData> getTodyMinData() {
        int min = currentMin();
        int tmp = 0;
        Log.e("zzdd", "min = " + min);
        if (min == 0) {
            tmp = 0;
        } else if (min > 0 && min < 10) {
            tmp = 1;
        } else if (min >= 10 && min < 20) {
            tmp = 2;
        } else if (min >= 20 && min < 30) {
            tmp = 3;
        } else if (min >= 30 && min < 40) {
            tmp = 4;
        } else if (min >= 40 && min < 50) {
            tmp = 5;
        }
        int hour = currentHour();
        int max = currentHour();
        Log.e("zzdd", "max = " + max);
        if (max > 24 && min > 50) {
            tmp = 5;
        }
        ArrayList<IPickerViewData> list = new ArrayList<>();
        // Emits slots from tmp to 5 in steps of ten minutes; both branches add the same label.
        for (int i = tmp; i < 6; i++) {
            if (i == tmp) {
                list.add(new PickerViewData(i * 10 + "分"));
            } else {
                list.add(new PickerViewData(i * 10 + "分"));
            }
        }
        return list;
    }

    private ArrayList<IPickerViewData> getMinData() {
        ArrayList<IPickerViewData> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new PickerViewData(i * 10 + "分"));
        }
        return list;
    }

    /**
     * Year used as the submit prefix; 0 until setOptionPicker first runs.
     */
    private int currentYear = 0;

    private int currentMin() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private int currentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int currentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Appends the nine default categories, then ticks each one whose name equals an entry in list;
     * the caller clears goodsTypeList first, otherwise the defaults would be appended twice.
     */
    private void setGoodsType(List<GoodsTypeData> list) {
        goodsTypeList.add(new GoodsTypeData("餐饮", false));
        goodsTypeList.add(new GoodsTypeData("文件", false));
        goodsTypeList.add(new GoodsTypeData("生鲜", false));
        goodsTypeList.add(new GoodsTypeData("蛋糕", false));
        goodsTypeList.add(new GoodsTypeData("鲜花", false));
        goodsTypeList.add(new GoodsTypeData("钥匙", false));
        goodsTypeList.add(new GoodsTypeData("数码", false));
        goodsTypeList.add(new GoodsTypeData("服饰", false));
        goodsTypeList.add(new GoodsTypeData("其他", false));
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < goodsTypeList.size(); j++) {
                if (TextUtils.equals(list.get(i).getName(), goodsTypeList.get(j).getName())) {
                    goodsTypeList.get(j).setCheck(true);
                }
            }
        }
    }

    /**
     * Same nine defaults, all unticked, for orders with no stored type.
     */
    private void setGoodsType() {
        goodsTypeList.add(new GoodsTypeData("餐饮", false));
        goodsTypeList.add(new GoodsTypeData("文件", false));
        goodsTypeList.add(new GoodsTypeData("生鲜", false));
        goodsTypeList.add(new GoodsTypeData("蛋糕", false));
        goodsTypeList.add(new GoodsTypeData("鲜花", false));
        goodsTypeList.add(new GoodsTypeData("钥匙", false));
        goodsTypeList.add(new GoodsTypeData("数码", false));
        goodsTypeList.add(new GoodsTypeData("服饰", false));
        goodsTypeList.add(new GoodsTypeData("其他", false));
    }

    /**
     * Re-opens the order form for editing: the tvItemChatUpdate click that setContent sets through
     * ChatPtAdapterClickListener.
     */
    static void enableOrderFormEditing(ChatPtAdapter adapter, EditText etPlaceAddress, EditText etTargetAddress, TextView scheduleTime, TextView issueTime, SeekBar seekBar, GoodsTypeAdapter goodsTypeAdapter, QMUIRadiusImageView qivItemChat0, QMUIRadiusImageView qivItemChat1, QMUIRadiusImageView qivItemChat2, EditText etGoodsRemark, TextView tvItemChatUpdate, TextView tvItemChatSub, View updateView) {
        etPlaceAddress.setEnabled(true);
        etTargetAddress.setEnabled(true);
        scheduleTime.setEnabled(true);
        issueTime.setEnabled(true);
        seekBar.setEnabled(true);
        // Restores category toggling, which the locked branch of setContent never installs; each
        // tap flips one entry of the shared goodsTypeList and refreshes the grid.
        goodsTypeAdapter.setOnItemClickListener((view, postion) -> {
            for (int k = 0; k < adapter.goodsTypeList.size(); k++) {
                if (k == postion) {
                    if (adapter.goodsTypeList.get(k).isCheck()) {
                        adapter.goodsTypeList.get(k).setCheck(false);
                    } else {
                        adapter.goodsTypeList.get(k).setCheck(true);
                    }
                }
            }
            goodsTypeAdapter.setDataList(adapter.goodsTypeList);
        });
        qivItemChat0.setEnabled(true);
        qivItemChat1.setEnabled(true);
        qivItemChat2.setEnabled(true);
        etGoodsRemark.setEnabled(true);
        // Swaps the buttons so edit is greyed out and submit is active again, the same state as a
        // form that was never submitted.
        tvItemChatUpdate.setEnabled(false);
        tvItemChatUpdate.setTextColor(adapter.chatBaseActivity.getResources().getColor(R.color.color_999));
        tvItemChatSub.setEnabled(true);
        tvItemChatSub.setTextColor(adapter.chatBaseActivity.getResources().getColor(R.color.color_89b92a));
    }
}
