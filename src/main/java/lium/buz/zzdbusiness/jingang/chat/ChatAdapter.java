/*
 * Renders a chat conversation as a multi-type RecyclerView list built on BaseQuickAdapter, one row
 * per LMMessage. The constructor installs a delegate that turns each message's msgType into a view
 * type, splitting it by whether the sender UUID equals the logged-in user's UUID, and then maps
 * every view type to a layout. For each row, convert fills the time header, send spinner and body,
 * then the avatar, then the send-status marks, in that order. Binding reads live state from the
 * host ChatActivity (type, errand_type, shop_type, orderData) and calls back into it for images,
 * map snapshots, scrolling and red packets, so that state must be set before rows bind.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.GlideUtils;
import chat.activity.LMMessage;
import chat.bean.GroupTalkOrderNewUserAddBean;
import chat.bean.ReceivePushVoiceCallBean;
import chat.bean.ReceivePushVoiceCallMessageBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.ralrarel.callbck.BitmapCallback;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.view.CircleImageView;
import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IActionWithParam;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.TalkOrderDefaultPayBean;
import lium.buz.zzdbusiness.jingang.chat.bean.GoodsTypeData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkRedPacketActiveData;
import lium.buz.zzdbusiness.jingang.chat.bean.TalkRedPacketPassiveData;
import lium.buz.zzdbusiness.utils.DateUtil;

//1，聊天界面文字，显示头像，显示时间
//2，文字，图片，语音，视频，文件，位置，支付金额展示
public class ChatAdapter extends BaseQuickAdapter<LMMessage, BaseViewHolder> {
    /**
     * View type ids for messages that come in sent and received forms; getItemType returns these
     * instead of the raw msgType. They start at 1001 so they stay clear of the raw codes returned
     * unchanged for every other message, the largest registered one being 102. A new paired type
     * must keep that gap.
     */
    private int TYPE_SEND_TEXT = 1001;
    private int TYPE_RECEIVE_TEXT = 1002;
    private int TYPE_SEND_IMAGE = 1003;
    private int TYPE_RECEIVE_IMAGE = 1004;
    private int TYPE_SEND_VIDEO = 1005;
    private int TYPE_RECEIVE_VIDEO = 1006;
    private int TYPE_SEND_FILE = 1007;
    private int TYPE_RECEIVE_FILE = 1008;
    private int TYPE_SEND_AUDIO = 1009;
    private int TYPE_RECEIVE_AUDIO = 1010;
    private int TYPE_SEND_POSTION = 1011;
    private int TYPE_RECEIVE_POSTION = 1012;
    private int TYPE_SEND_ORDER_PRICE = 1013;    // 订单账单
    private int TYPE_RECEIVE_ORDER_PRICE = 1014;
    private int TYPE_ZJ_SEND = 1015;
    private int TYPE_ZJ_RECEIVE = 1016;

    /**
     * Call rows follow the same rule with their own 1101/1102 range, above both the raw codes and
     * the 1001–1016 pairs.
     */
    private int TYPE_SEND_CALL_PHONE = 1101;      // 消息语音通话
    private int TYPE_RECEIVE_CALL_PHONE = 1102;   // 语音通话


    /**
     * Layout resource ids handed to registerItemType. One layout can back several view types, e.g.
     * VIEW_SYS_TEXT serves msgType 5, 9, 43, 45 and 100, so a change to that layout reaches all of
     * them.
     */
    private int VIEW_ADS_IGNORE = R.layout.item_chat_zzc_ads_ignore;
    /**
     * The text layouts are also registered for TYPE_SEND_FILE and TYPE_RECEIVE_FILE, which is why
     * file messages (case 24 in setContent) write into chat_item_content_text like plain text.
     */
    private int SEND_TEXT = R.layout.msg_item_text_send;
    private int RECEIVE_TEXT = R.layout.msg_item_text_receive;    // 接受文字
    private int SEND_IMAGE = R.layout.msg_item_image_send;        // 发送图片
    private int RECEIVE_IMAGE = R.layout.msg_item_image_receive;  // 接受图片
    private int SEND_VIDEO = R.layout.msg_item_video_send;        // 发送视频
    private int RECEIVE_VIDEO = R.layout.msg_item_video_receive;  // 接受视频
    private int RECEIVE_AUDIO = R.layout.msg_item_audio_receive;  // 接受语音
    private int SEND_AUDIO = R.layout.msg_item_audio_send;        // 发送语音
    private int SEND_POSTION = R.layout.msg_item_postion_send;
    private int RECEIVE_POSTION = R.layout.msg_item_postion_receive;

    private int VIEW_SEND_CALL_PHONE = R.layout.msg_item_call_phone_send;
    private int VIEW_RECEIVE_CALL_PHONE = R.layout.msg_item_call_phone_receive;     // 语音通话

    /**
     * Backs both msgType 42 and 44; only 42 also wires a click on postion_image.
     */
    private int VIEW_GROUP_NewUserAdd = R.layout.msg_item_sys_newuseradd;
    private int VIEW_SFC_OrderInfo = R.layout.msg_item_order_sfc_orderinfo_receive;
    private int VIEW_SYS_TIME = R.layout.msg_item_sys_time;
    private int VIEW_SYS_TEXT = R.layout.msg_item_sys_text;

    private int VIEW_ORDER_PRICE_SEND = R.layout.item_chat_group_send_pay;        // 发送费用
    private int VIEW_ORDER_PRICE_RECEIVE = R.layout.item_chat_group_receive_pay;  // 收取费用

    /**
     * Used only for msgType 30, whose amount comes from the order data rather than from the
     * message.
     */
    private int VIEW_ORDER_PRICE_FROM_USER = R.layout.msg_item_order_diver_receive;

    /**
     * Shared by msgType 37, 40 and 47. setContent fills 37 and 47; 40 has no content branch, so
     * only the time header, loader and avatar are bound for it.
     */
    private int VIEW_ORDER_PRICE_BH = R.layout.msg_item_order_diver_bh;

    /**
     * Layouts for msgType 49, the TYPE_ZJ pair derived from 52, and 62.
     */
    private int VIEW_ORDER_PRICE_ZJ_APPLY = R.layout.item_chat_zj_apply;
    private int VIEW_ORDER_PRICE_ZJ_SEND = R.layout.item_chat_zj_send;
    private int VIEW_ORDER_PRICE_ZJ_RECEIVE = R.layout.item_chat_zj_receive;
    private int VIEW_ORDER_PRICE_ZJ_BH = R.layout.item_chat_zj_bh;

    /**
     * Registered for msgType 29, whose branch only sets postion_name.
     */
    private int VIEW_ORDER_ADDRESS = R.layout.left_msg_item_postion_send;

    private int VIEW_PT_ORDERINFO = R.layout.item_chat_pt_orderinfo;
    private int VIEW_PT_ADDRESS = R.layout.item_chat_pt_address;
    private int VIEW_PT_ORDER_PRICE_SEND = R.layout.item_chat_pt_order_price_send;
    private int VIEW_PT_ORDER_PRICE_RECEIVE = R.layout.item_chat_pt_order_price_receive;
    private int VIEW_PT_ORDER_PRICE_BH = R.layout.item_chat_pt_order_price_bh;
    /**
     * Backs msgType 32 and 36. Both fill tv_item_chat_pay_price and tvFEE, and only 32 also
     * computes the tvRedPacket line.
     */
    private int VIEW_PAY = R.layout.item_chat_pay;

    /**
     * Red packet layouts: the ones for 72 and 69 are filled by one shared branch, while 71 has its
     * own.
     */
    private int VIEW_SEND_PASSIVE_REDPACKET = R.layout.item_chat_redpacket_passive_send;
    private int VIEW_BH_PASSIVE_REDPACKET = R.layout.item_chat_redpacket_passive_bohui;
    private int VIEW_REDPACKET_ACTIVE = R.layout.item_chat_redpacket_left;


    /**
     * Host screen. setHeadImage and most setContent branches dereference it, some without a null
     * check (e.g. msgType 32, 41, 42), so it must be non-null whenever rows bind. Its fields are
     * read at bind time, so a change to them shows only after the rows are rebound.
     */
    private ChatActivity chatActivity;
    /**
     * The same list reference handed to super(data).
     */
    private List<LMMessage> data;

    /**
     * setMultiTypeDelegate must come before the registerItemType chain, because
     * getMultiTypeDelegate returns the delegate installed here and the registrations go into it.
     */
    public ChatAdapter(@Nullable List<LMMessage> data, ChatActivity chatActivity) {
        super(data);
        this.data = data;
        this.chatActivity = chatActivity;
        setMultiTypeDelegate(new MultiTypeDelegate<LMMessage>() {
            @Override
            protected int getItemType(LMMessage talkBean) {
                // TextUtils.equals is null-tolerant and treats two nulls as equal, so a message
                // with no fromUUID counts as self-sent while the app's uuid is also null.
                boolean isSelfSend = TextUtils.equals(talkBean.getFromUUID(), App.getInstance().getUuid());
                // Each branch picks the sent or received view type for one paired msgType, e.g.
                // msgType 22 from the current user gives 1003, from anyone else 1004.
                if (talkBean.getMsgType() == 20) {// 文字消息
                    return isSelfSend ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
                } else if (talkBean.getMsgType() == 22) {//图片消息
                    return isSelfSend ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
                } else if (talkBean.getMsgType() == 23) {//视频消息
                    return isSelfSend ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
                } else if (talkBean.getMsgType() == 24) {//文件消息
                    return isSelfSend ? TYPE_SEND_FILE : TYPE_RECEIVE_FILE;
                } else if (talkBean.getMsgType() == 21) {//音频消息
                    return isSelfSend ? TYPE_SEND_AUDIO : TYPE_RECEIVE_AUDIO;
                } else if (talkBean.getMsgType() == 26) {//地址消息
                    return isSelfSend ? TYPE_SEND_POSTION : TYPE_RECEIVE_POSTION;
                } else if (talkBean.getMsgType() == 28) {//账单消息
                    return isSelfSend ? TYPE_SEND_ORDER_PRICE : TYPE_RECEIVE_ORDER_PRICE;
                } else if (talkBean.getMsgType() == 52) {
                    return isSelfSend ? TYPE_ZJ_SEND : TYPE_ZJ_RECEIVE;
                } else if (talkBean.getMsgType() == 60) {//消息语音通话
                    return isSelfSend ? TYPE_SEND_CALL_PHONE : TYPE_RECEIVE_CALL_PHONE;
                }
                // Every other msgType is its own view type and needs a direct registration below;
                // for example 102 maps straight to VIEW_SYS_TIME.
                return talkBean.getMsgType();
            }
        });
        // Lookup from view type to layout. Trace: a msgType 24 message from another user becomes
        // TYPE_RECEIVE_FILE (1008) in getItemType and is drawn with RECEIVE_TEXT. Raw codes
        // registered here must never equal one of the 1001+ ids above.
        getMultiTypeDelegate().registerItemType(TYPE_SEND_TEXT, SEND_TEXT)
                .registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_IMAGE, SEND_IMAGE)
                .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)
                .registerItemType(TYPE_SEND_VIDEO, SEND_VIDEO)
                .registerItemType(TYPE_RECEIVE_VIDEO, RECEIVE_VIDEO)
                .registerItemType(TYPE_SEND_FILE, SEND_TEXT)
                .registerItemType(TYPE_RECEIVE_FILE, RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_AUDIO, SEND_AUDIO)
                .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO)
                .registerItemType(TYPE_SEND_POSTION, SEND_POSTION)
                .registerItemType(TYPE_RECEIVE_POSTION, RECEIVE_POSTION)
                .registerItemType(TYPE_SEND_ORDER_PRICE, VIEW_ORDER_PRICE_SEND)
                .registerItemType(TYPE_RECEIVE_ORDER_PRICE, VIEW_ORDER_PRICE_RECEIVE)
                .registerItemType(41, VIEW_SFC_OrderInfo)
                .registerItemType(42, VIEW_GROUP_NewUserAdd)
                .registerItemType(43, VIEW_SYS_TEXT)
                .registerItemType(44, VIEW_GROUP_NewUserAdd)
                .registerItemType(45, VIEW_SYS_TEXT)
                .registerItemType(32, VIEW_PAY)
                .registerItemType(9, VIEW_SYS_TEXT)
                .registerItemType(30, VIEW_ORDER_PRICE_FROM_USER)
                .registerItemType(37, VIEW_ORDER_PRICE_BH)
                .registerItemType(40, VIEW_ORDER_PRICE_BH)
                .registerItemType(49, VIEW_ORDER_PRICE_ZJ_APPLY)
                .registerItemType(TYPE_ZJ_SEND, VIEW_ORDER_PRICE_ZJ_SEND)
                .registerItemType(TYPE_ZJ_RECEIVE, VIEW_ORDER_PRICE_ZJ_RECEIVE)
                .registerItemType(62, VIEW_ORDER_PRICE_ZJ_BH)
                .registerItemType(47, VIEW_ORDER_PRICE_BH)
                .registerItemType(29, VIEW_ORDER_ADDRESS)
                .registerItemType(100, VIEW_SYS_TEXT)
                .registerItemType(102, VIEW_SYS_TIME)//时间显示
                .registerItemType(5, VIEW_SYS_TEXT)
                .registerItemType(27, VIEW_ADS_IGNORE)
                .registerItemType(6, RECEIVE_VIDEO)
                .registerItemType(36, VIEW_PAY)
                .registerItemType(51, VIEW_PT_ADDRESS)
                .registerItemType(54, VIEW_PT_ORDER_PRICE_SEND)
                .registerItemType(55, VIEW_PT_ORDER_PRICE_RECEIVE)
                .registerItemType(56, VIEW_PT_ORDER_PRICE_BH)
                .registerItemType(61, VIEW_PT_ORDERINFO)
                .registerItemType(72, VIEW_SEND_PASSIVE_REDPACKET)
                .registerItemType(69, VIEW_BH_PASSIVE_REDPACKET)
                .registerItemType(71, VIEW_REDPACKET_ACTIVE)
                .registerItemType(TYPE_SEND_CALL_PHONE, VIEW_SEND_CALL_PHONE)
                .registerItemType(TYPE_RECEIVE_CALL_PHONE, VIEW_RECEIVE_CALL_PHONE);
    }

    /**
     * Runs for each bound or rebound row. The holder may be recycled, so each step has to set
     * every view it touches instead of relying on layout defaults.
     */
    @Override
    protected void convert(BaseViewHolder helper, LMMessage item) {
        setContent(helper, item);
        setHeadImage(helper, item);
        setStatus(helper, item);
    }

    /**
     * Returns the delegate installed in the constructor, exposed as public.
     */
    @Override
    public MultiTypeDelegate<LMMessage> getMultiTypeDelegate() {
        return super.getMultiTypeDelegate();
    }

    /**
     * Only acts on layouts that contain chat_item_header. The talk bean's direction decides the
     * picture: 2 loads the driver's head image, 1 the user's, and any other value the fixed system
     * icon.
     */
    private void setHeadImage(BaseViewHolder messageContentHolder, LMMessage item) {
        if (messageContentHolder.getView(R.id.chat_item_header) != null) {
            CircleImageView mCircleImageView = messageContentHolder.getView(R.id.chat_item_header);
            TextView tvSpeaker = messageContentHolder.getView(R.id.tvSpeaker);
            // Hidden on every bind first, since a recycled holder may still show a name from an
            // earlier row.
            if (tvSpeaker != null) {
                tvSpeaker.setVisibility(View.GONE);
            }
            if (mCircleImageView != null) {
                if (item.getTalkBean().getDirection() == 2) {// 司机头像
                    chatActivity.displayImage(item.getTalkBean().getDriver().getHeadimg(), R.drawable.ic_default_head, mCircleImageView);
                } else if (item.getTalkBean().getDirection() == 1) {// 用户头像，拼车时显示用户名
                    // Uses orderData.getType(), not chatActivity.type as setContent does. The name
                    // appears only for type 3 (拼车) and only in layouts with tvSpeaker; orderData
                    // is dereferenced here without a null check.
                    if (chatActivity.orderData.getType() == 3 && tvSpeaker != null) {
                        tvSpeaker.setVisibility(View.VISIBLE);
                        tvSpeaker.setText(item.getTalkBean().getUser().getName());
                    }
                    chatActivity.displayImage(item.getTalkBean().getUser().getHeadimg(), R.drawable.ic_default_head, mCircleImageView);
                } else {// 系统头像
                    mCircleImageView.setImageResource(R.drawable.icon_sys_head);
                }
            }
        }
    }

    /**
     * Toggles chat_item_progress and chat_item_fail for self-sent text, image, file, video and
     * address messages: status 0 shows the progress mark, 2 the fail mark, 1 hides both. Any other
     * status, any received message and any other msgType leave both views as the recycled holder
     * had them.
     */
    private void setStatus(BaseViewHolder item, LMMessage talkBean) {
        int sentStatus = talkBean.getSentStatus();
        boolean isSelfSend = TextUtils.equals(talkBean.getFromUUID(), App.getInstance().getUuid());
        // sentStatus: 0 发送中，1 成功，2 失败
        switch (talkBean.getMsgType()) {
            case 20:// 文字
                // The same three-way pattern repeats in every case below; a new status value needs
                // a branch in all five.
                if (isSelfSend) {
                    if (sentStatus == 0) {
                        item.setVisible(R.id.chat_item_progress, true)
                                .setVisible(R.id.chat_item_fail, false);
                    } else if (sentStatus == 2) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, true);
                    } else if (sentStatus == 1) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, false);
                    }

                }
                break;
            case 22:// 图片
                if (isSelfSend) {
                    if (sentStatus == 0) {
                        item.setVisible(R.id.chat_item_progress, true)
                                .setVisible(R.id.chat_item_fail, false);
                    } else if (sentStatus == 2) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, true);
                    } else if (sentStatus == 1) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
            // File messages use the text layouts, so these ids resolve to the same views as in
            // case 20.
            case 24:// 文件
                if (isSelfSend) {
                    if (sentStatus == 0) {
                        item.setVisible(R.id.chat_item_progress, true)
                                .setVisible(R.id.chat_item_fail, false);
                    } else if (sentStatus == 2) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, true);
                    } else if (sentStatus == 1) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
            case 23:// 视频
                if (isSelfSend) {
                    if (sentStatus == 0) {
                        item.setVisible(R.id.chat_item_progress, true)
                                .setVisible(R.id.chat_item_fail, false);
                    } else if (sentStatus == 2) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, true);
                    } else if (sentStatus == 1) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
            case 26:// 地址
                if (isSelfSend) {
                    if (sentStatus == 0) {
                        item.setVisible(R.id.chat_item_progress, true)
                                .setVisible(R.id.chat_item_fail, false);
                    } else if (sentStatus == 2) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, true);
                    } else if (sentStatus == 1) {
                        item.setVisible(R.id.chat_item_progress, false)
                                .setVisible(R.id.chat_item_fail, false);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Branches on the raw msgType, not on the view type, so the sent and received forms of a
     * paired message share one branch and both layouts must contain the ids it sets. The title and
     * unit strings start empty and stay empty when no type branch matches.
     */
    @SuppressLint("SetTextI18n")
    private void setContent(BaseViewHolder item, LMMessage talkBean) {

        // Only the new-user layouts have this view; elsewhere it is null, which cases 42 and 44
        // check before use.
        CircleImageView mCircleImageView = item.getView(R.id.newuser_head); // 新用户头像
        String msg_order_price_title = "";
        String msg_order_price_tvItemChatYuan = "";
        // Read without a null check, so each registered layout must contain tvItemTime. isShowTime
        // decides per message whether the header shows, and the text comes from DateUtil with an
        // "HH:mm" pattern.
        TextView tvItemTime = item.getView(R.id.tvItemTime);
        if (talkBean.isShowTime()) {
            tvItemTime.setVisibility(View.VISIBLE);
            tvItemTime.setText(DateUtil.getDateWeekToString(talkBean.getSentTime(), "HH:mm"));
        } else {
            tvItemTime.setVisibility(View.GONE);
        }
        // Locally created messages get the spinner; others have it hidden, which also clears a
        // spinner left visible on a recycled holder.
        if (talkBean.isFromLocal()) {
            showMsgLoad(item, talkBean);
        } else {
            hideMsgLoad(item, talkBean);
        }
        // chatActivity.type: 1 出租车 2 代个驾 3 拼个车 4 取送/代买 5 超市/叫餐
        switch (talkBean.getMsgType()) {
            case 20:// 文字
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                // Text rows also make chat_item_content_gps visible.
                item.getView(R.id.chat_item_content_gps).setVisibility(View.VISIBLE);
                break;
            case 26:// 地址
                // The placeholder is overwritten in the same chain, so the final text is always
                // showText.
                item.setText(R.id.postion_name, "加载中").setText(R.id.postion_name, talkBean.getShowText());
                item.setText(R.id.postion_name1, talkBean.getShowText());
                // The map snapshot arrives later through chatActivity.getMapImage.
                loadMapPostionToImage(talkBean, (ImageView) item.getView(R.id.postion_image));
                // Clicks on the snapshot and on the navigation icon go to the adapter's item child
                // click listener.
                item.addOnClickListener(R.id.postion_image);
                item.addOnClickListener(R.id.iv_navigation);
                break;
            case 28:// 账单
                if (chatActivity != null) {
                    // Title and unit by business type: 1 出租车, 2 代个驾, 3 拼个车 with 元/人, and 4 split
                    // by errand_type (2 gives 代买账单, any other value 取送账单). Type 5 or anything else
                    // leaves both strings empty.
                    switch (chatActivity.type) {
                        case 1:
                            msg_order_price_title = "出租车账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 2:
                            msg_order_price_title = "代个驾账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 3:
                            msg_order_price_title = "拼个车账单";
                            msg_order_price_tvItemChatYuan = "元/人";
                            break;
                        case 4:
                            if (chatActivity.errand_type == 2) {
                                msg_order_price_title = "代买账单";
                            } else {
                                msg_order_price_title = "取送账单";
                            }
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                    }
                    item.setText(R.id.postion_name, msg_order_price_title);
                    item.setText(R.id.tvItemChatYuan, msg_order_price_tvItemChatYuan);
                }
                // The amount is the message's showText and is set even when chatActivity is null.
                item.setText(R.id.msg_item_order_driver_price, talkBean.getShowText());
                break;
            case 32:
                // Parses the message content JSON; the values read from it fill the title, price
                // and fee views.
                GroupTalkOrderNewUserAddBean groupTalkOrderNewUserAddBean = GsonUtils.gsonIntance().gsonToBean(talkBean.getContent(), GroupTalkOrderNewUserAddBean.class);
                item.setText(R.id.postion_name, groupTalkOrderNewUserAddBean.getM());
                item.setText(R.id.tvItemChatYuan, "元");
                item.setText(R.id.tv_item_chat_pay_price, groupTalkOrderNewUserAddBean.getP().getPRICE());
                item.setText(R.id.tvFEE, groupTalkOrderNewUserAddBean.getP().getFEE());


                // Integer.valueOf throws NumberFormatException if the talk bean's user_id is not
                // numeric.
                int user_id = Integer.valueOf(talkBean.getTalkBean().getUser_id());
                float red_price = 0.00f;
                // Scans the whole order user list; when several entries match the uid, the last
                // one with a non-empty red_price wins. Float.valueOf throws on non-numeric text.
                for (OrderDetailData.UserListBean userBean : chatActivity.orderData.getUser_list()) {
                    if (userBean.getUid() == user_id) {
                        if (!TextUtils.isEmpty(userBean.getRed_price())) {
                            red_price = Float.valueOf(userBean.getRed_price());
                        }
                    }
                }

                TextView tvRedPacket = item.getView(R.id.tvRedPacket);
                // Example: red_price "3.5" gives "红包另支付3.50元"; zero, an empty value or no matching
                // user hides the line.
                if (red_price > 0.00f) {
                    tvRedPacket.setVisibility(View.VISIBLE);
                    tvRedPacket.setText(String.format("红包另支付%.2f元", red_price));
                } else {
                    tvRedPacket.setVisibility(View.GONE);
                }
                break;

            case 36:// 通用支付
                // Same pay layout as 32, but without the red packet line.
                TalkOrderDefaultPayBean talkOrderDefaultPayBean = GsonUtils.gsonIntance().gsonToBean(talkBean.getContent(), TalkOrderDefaultPayBean.class);
                item.setText(R.id.postion_name, talkOrderDefaultPayBean.getM());
                item.setText(R.id.tvItemChatYuan, "元");
                item.setText(R.id.tv_item_chat_pay_price, talkOrderDefaultPayBean.getPRICE());
                item.setText(R.id.tvFEE, talkOrderDefaultPayBean.getFEE());
                break;
            // Same title and unit mapping as case 28, but the amount is the order price from
            // chatActivity.orderData and is set only once orderData is loaded.
            case 30:
                if (chatActivity != null) {
                    switch (chatActivity.type) {
                        case 1:
                            msg_order_price_title = "出租车账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 2:
                            msg_order_price_title = "代个驾账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 3:
                            msg_order_price_title = "拼个车账单";
                            msg_order_price_tvItemChatYuan = "元/人";
                            break;
                        case 4:
                            if (chatActivity.errand_type == 2) {
                                msg_order_price_title = "代买账单";
                            } else {
                                msg_order_price_title = "取送账单";
                            }
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                    }
                    item.setText(R.id.postion_name, msg_order_price_title);
                    item.setText(R.id.tvItemChatYuan, msg_order_price_tvItemChatYuan);
                    if (chatActivity.orderData != null) {
                        item.setText(R.id.msg_item_order_driver_price, chatActivity.orderData.getOrder_price());
                    }
                }
                break;

            case 41:
                // Route, schedule time and seat count come from the shared order, not from the
                // message; nothing is set while orderData is null.
                if (chatActivity.orderData != null) {
                    item.setText(R.id.place_address, chatActivity.orderData.getPlace_address());        // 起始位置
                    item.setText(R.id.target_address, chatActivity.orderData.getTarget_address());      // 目的地
                    item.setText(R.id.schedule_time, chatActivity.orderData.getSchedule_time());        // 出发的时间
                    item.setText(R.id.count, chatActivity.orderData.getCount() + "人");           //乘坐人数
                }
                break;
            case 42:
                // Fills the alert text and loads the head image from the message url, falling back
                // to the default head picture.
                item.setText(R.id.msg_alertinfo, talkBean.getShowText());
                if (mCircleImageView != null) {
                    chatActivity.displayImage(talkBean.getUrl(), R.drawable.ic_default_head, mCircleImageView);
                }
                item.addOnClickListener(R.id.postion_image);
                break;
            case 44:
                item.setText(R.id.msg_alertinfo, talkBean.getShowText());
                if (mCircleImageView != null) {
                    chatActivity.displayImage(talkBean.getUrl(), R.drawable.ic_default_head, mCircleImageView);
                }
                break;
            // System text rows (100, 9, 43, 45, 5) all write showText into the same view of
            // VIEW_SYS_TEXT.
            case 100:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 9:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 43:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 45:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 102:
                // Time divider rows show showText in msg_time, separate from the tvItemTime
                // header.
                item.setText(R.id.msg_time, talkBean.getShowText());
                break;
            case 5:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 21:// 语音
                // Duration followed by a double-quote character, e.g. 12 becomes 12"; the whole
                // bubble is registered as a child click target.
                item.setText(R.id.tvDuration, talkBean.getDuration() + "\"");
                item.addOnClickListener(R.id.chat_item_layout_content);
                break;
            case 24:
                item.setText(R.id.chat_item_content_text, talkBean.getShowText());
                break;
            case 6:
                // msgType 6 reuses the received video layout and takes its thumbnail from url,
                // while 23 below takes it from extra.
                GlideUtils.loadChatImage(mContext, talkBean.getUrl(), (ImageView) item.getView(R.id.bivVideo));
                item.addOnClickListener(R.id.bivVideo);
                break;
            case 23:// 视频，缩略图取自extra
                GlideUtils.loadChatImage(mContext, talkBean.getExtra(), (ImageView) item.getView(R.id.bivVideo));
                item.addOnClickListener(R.id.bivVideo);
                break;
            case 22:
                // Once the picture loads, the Integer that GlideUtils reports is passed on to
                // chatActivity.scrollby.
                GlideUtils.loadChatImageWithComplete(mContext, talkBean.getUrl(), (ImageView) item.getView(R.id.bivPic), new IActionWithParam<Integer>() {
                    @Override
                    public void callback(Integer data) {
                        chatActivity.scrollby(data);
                    }
                });
                item.addOnClickListener(R.id.bivPic);
                break;
            case 29:
                item.setText(R.id.postion_name, talkBean.getShowText());
                break;
            // The three share one branch: type 4 titles 代买账单, type 5 titles 超市账单 (or 叫餐账单 when
            // shop_type is 2), and any other type leaves the title empty. The price view takes the
            // message url field and the order price view takes showText.
            case 54:
            case 55:
            case 56:
                if (chatActivity != null) {
                    switch (chatActivity.type) {
                        case 4:
                            msg_order_price_title = "代买账单";
                            break;
                        case 5:// 超市 或 叫餐
                            msg_order_price_title = "超市账单";
                            if (chatActivity.shop_type == 2) {// shop_type ： 2 叫餐，其他为超市
                                msg_order_price_title = "叫餐账单";
                            }
                            break;
                    }
                }
                item.setText(R.id.postion_name, msg_order_price_title);
                item.setText(R.id.tv_item_chat_price, talkBean.getUrl());
                item.setText(R.id.tv_item_chat_order_price, talkBean.getShowText());
                break;
            // Order price from the shared order and item_chat_zj_price from showText; both are
            // skipped until orderData is loaded.
            case 52:
                if (chatActivity != null && chatActivity.orderData != null) {
                    item.setText(R.id.msg_item_order_driver_price, chatActivity.orderData.getOrder_price());
                    item.setText(R.id.item_chat_zj_price, talkBean.getShowText());
                }
                break;
            // Same binding as 52, for the layout registered to 62.
            case 62:
                if (chatActivity != null && chatActivity.orderData != null) {
                    item.setText(R.id.msg_item_order_driver_price, chatActivity.orderData.getOrder_price());
                    item.setText(R.id.item_chat_zj_price, talkBean.getShowText());
                }
                break;
            // Fixed 拼个车 title whatever chatActivity.type is; the amount comes from showText.
            case 47:
                item.setText(R.id.postion_name, "拼个车账单");
                item.setText(R.id.msg_item_order_driver_price, talkBean.getShowText());
                break;
            // Like case 28 but without a type 3 branch, so a carpool order gets an empty title and
            // unit here. When chatActivity is null, title and unit are still set, as empty
            // strings.
            case 37:
                if (chatActivity != null) {
                    switch (chatActivity.type) {
                        case 1:
                            msg_order_price_title = "出租车账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 2:
                            msg_order_price_title = "代个驾账单";
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                        case 4:
                            if (chatActivity.errand_type == 2) {
                                msg_order_price_title = "代买账单";
                            } else {
                                msg_order_price_title = "取送账单";
                            }
                            msg_order_price_tvItemChatYuan = "元";
                            break;
                    }
                }
                item.setText(R.id.postion_name, msg_order_price_title);
                item.setText(R.id.tvItemChatYuan, msg_order_price_tvItemChatYuan);
                item.setText(R.id.msg_item_order_driver_price, talkBean.getShowText());
                break;

            case 60:// 语音通话
                // The content is parsed into one of two beans depending on whether the raw JSON
                // text contains "message" anywhere, as a key or inside a value.
                boolean isSelfSend2 = TextUtils.equals(talkBean.getFromUUID(), App.getInstance().getUuid());
                String jsonData = talkBean.getContent();
                if (jsonData.contains("message")) {
                    ReceivePushVoiceCallMessageBean receivePushVoiceCallMessageBean = GsonUtils.gsonIntance().gsonToBean(jsonData, ReceivePushVoiceCallMessageBean.class);
                    item.setText(R.id.chat_item_content_call_phone, receivePushVoiceCallMessageBean.getP().getMessage());
                    if (isSelfSend2) {
                        // Self-sent calls: status 5 shows the no-answer icon, 6 the duration icon,
                        // and 3, 4, 7, 8 and 9 the refuse icon. Any other status leaves the icon
                        // the recycled holder or layout already had.
                        switch (receivePushVoiceCallMessageBean.getP().getCall_status()) {
                            case 3:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);  // 取消
                                break;
                            case 4:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 5:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_no_answer);  // 未接听
                                break;
                            case 6:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_duration);  // 通话
                                break;
                            case 7:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 8:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 9:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                        }
                    } else {
                        // Calls from the other side: status 6 shows yyth_img_phone2, and 3, 4, 5,
                        // 7, 8 and 9 show iv_other_cancel.
                        switch (receivePushVoiceCallMessageBean.getP().getCall_status()) {
                            case 3:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);  // 取消
                                break;
                            case 4:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 5:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);  // 未接听
                                break;
                            case 6:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.yyth_img_phone2);  // 通话
                                break;
                            case 7:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 8:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 9:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                        }
                    }

                } else {
                    // This bean's text comes from getVoiceCallMessage; the icon rules below match
                    // the branch above.
                    ReceivePushVoiceCallBean receivePushVoiceCallBean = GsonUtils.gsonIntance().gsonToBean(jsonData, ReceivePushVoiceCallBean.class);
                    item.setText(R.id.chat_item_content_call_phone, receivePushVoiceCallBean.getP().getVoiceCallMessage());
                    if (isSelfSend2) {
                        switch (receivePushVoiceCallBean.getP().getCall_status()) {
                            case 3:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);  // 取消
                                break;
                            case 4:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 5:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_no_answer);  // 未接听
                                break;
                            case 6:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_duration);  // 通话
                                break;
                            case 7:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 8:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                            case 9:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.voice_call_refuse);// 取消
                                break;
                        }
                    } else {
                        switch (receivePushVoiceCallBean.getP().getCall_status()) {
                            case 3:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);  // 取消
                                break;
                            case 4:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 5:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);  // 未接听
                                break;
                            case 6:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.yyth_img_phone2);  // 通话
                                break;
                            case 7:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 8:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                            case 9:
                                item.setImageResource(R.id.iv_chat_item_content_call_phone, R.drawable.iv_other_cancel);// 取消
                                break;
                        }
                    }
                }
                // Registers clRedPacket as a child click target for call rows.
                item.addOnClickListener(R.id.clRedPacket);
                break;
            case 61:
                // Order card built from chatActivity.orderData: addresses, times, weight, a goods
                // type grid, an image strip and a remark.
                QMUIRadiusImageView imageView1 = item.getView(R.id.qivItemChat0);
                QMUIRadiusImageView imageView2 = item.getView(R.id.qivItemChat1);
                QMUIRadiusImageView imageView3 = item.getView(R.id.qivItemChat2);
                RecyclerView rvItemChatGoodsType = item.getView(R.id.rvItemChatGoodsType);
                LinearLayout linItemChatImg = item.getView(R.id.linItemChatImg);
                LinearLayout linItemChatRemark = item.getView(R.id.linItemChatRemark);
                View vItemChatImg = item.getView(R.id.vItemChatImg);
                View vItemChatRemark = item.getView(R.id.vItemChatRemark);
                if (chatActivity != null && chatActivity.orderData != null) {
                    item.setText(R.id.place_address, chatActivity.orderData.getPlace_address());        // 起始位置
                    item.setText(R.id.target_address, chatActivity.orderData.getTarget_address());      // 目的地
                    item.setText(R.id.schedule_time, chatActivity.orderData.getSchedule_time());
                    item.setText(R.id.issue_time, String.valueOf(chatActivity.orderData.getIssue_time()));
                    item.setText(R.id.goods_weight, chatActivity.orderData.getGoods_weight() + "公斤");// 货物重量

                    // Splits the comma-separated goods types, each becoming a GoodsTypeData
                    // flagged true. An empty string still yields one empty entry, since
                    // "".split(",") returns one element; getGoods_type must not be null.
                    List<String> goods_type = Arrays.asList(chatActivity.orderData.getGoods_type().split(","));
                    List<GoodsTypeData> dataList = new ArrayList<GoodsTypeData>();
                    for (int i = 0; i < goods_type.size(); i++) {
                        dataList.add(new GoodsTypeData(goods_type.get(i), true));
                    }

                    // A fresh three-column GridLayoutManager and GoodsTypeAdapter are created on
                    // every bind of this row.
                    rvItemChatGoodsType.setLayoutManager(new GridLayoutManager(mContext, 3));
                    GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(mContext);
                    rvItemChatGoodsType.setAdapter(goodsTypeAdapter);
                    goodsTypeAdapter.setDataList(dataList);

                    // The image section hides only when goods_img1 is null; an empty string counts
                    // as present.
                    if (chatActivity.orderData.getGoods_img1() == null) {
                        linItemChatImg.setVisibility(View.GONE);
                        vItemChatImg.setVisibility(View.GONE);
                    } else {
                        linItemChatImg.setVisibility(View.VISIBLE);
                        vItemChatImg.setVisibility(View.VISIBLE);
                    }

                    if (TextUtils.isEmpty(chatActivity.orderData.getRemark())) {
                        linItemChatRemark.setVisibility(View.GONE);
                        vItemChatRemark.setVisibility(View.GONE);
                    } else {
                        linItemChatRemark.setVisibility(View.VISIBLE);
                        vItemChatRemark.setVisibility(View.VISIBLE);
                    }
                    item.setText(R.id.goods_remark, chatActivity.orderData.getRemark());        // 备注
                    // 图片  图片1为空无图片，图片2为空显示1张图，图片3为空显示2张图
                    if (chatActivity.orderData.getGoods_img1() == null) {
                        // Visibility cascades across the three ifs. Trace with img1 set, img2
                        // null, img3 set: slot 1 shows, the img2 branch hides 2 and 3, then the
                        // img3 branch shows 3 again, leaving 1 and 3 visible. INVISIBLE keeps each
                        // slot's space in the row.
                        imageView1.setVisibility(View.INVISIBLE);
                        imageView2.setVisibility(View.INVISIBLE);
                        imageView3.setVisibility(View.INVISIBLE);
                    } else {
                        imageView1.setVisibility(View.VISIBLE);
                        // Glide shows add_image if a load fails.
                        Glide.with(mContext).load(chatActivity.orderData.getGoods_img1())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(imageView1);
                    }
                    if (chatActivity.orderData.getGoods_img2() == null) {
                        imageView2.setVisibility(View.INVISIBLE);
                        imageView3.setVisibility(View.INVISIBLE);
                    } else {
                        imageView2.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(chatActivity.orderData.getGoods_img2())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(imageView2);
                    }
                    if (chatActivity.orderData.getGoods_img3() == null) {
                        imageView3.setVisibility(View.INVISIBLE);
                    } else {
                        imageView3.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(chatActivity.orderData.getGoods_img3())
                                .apply(new RequestOptions().error(R.drawable.add_image))
                                .into(imageView3);
                    }
                }
                // Set from showText even when orderData is null.
                item.setText(R.id.postion_name, talkBean.getShowText());
                break;

            case 49:
                // Hides ll_text_receive in the item_chat_zj_apply layout.
                item.setVisible(R.id.ll_text_receive, false);
                break;
            case 51:
                // adsType "1" to "5" map to 家, 公司, 医院, 学校 and 其他. Any other string leaves the
                // label from the recycled holder, and a null adsType throws NullPointerException
                // in the string switch.
                switch (talkBean.getAdsType()) {
                    case "1":
                        item.setText(R.id.tv_item_chat_type, "家");
                        break;
                    case "2":
                        item.setText(R.id.tv_item_chat_type, "公司");
                        break;
                    case "3":
                        item.setText(R.id.tv_item_chat_type, "医院");
                        break;
                    case "4":
                        item.setText(R.id.tv_item_chat_type, "学校");
                        break;
                    case "5":
                        item.setText(R.id.tv_item_chat_type, "其他");
                        break;
                }
                item.setText(R.id.tv_item_chat_showtext, talkBean.getShowText());
                item.setText(R.id.tv_item_chat_ads, talkBean.getAdsAds());
                item.setText(R.id.tv_item_chat_name, talkBean.getAdsName());
                break;

            case 71:// 收到红包
                // Parses the content into TalkRedPacketActiveData; getM() is shown as the title.
                TalkRedPacketActiveData talkRedPacketActiveData = GsonUtils.gsonIntance().gsonToBean(talkBean.getContent(),TalkRedPacketActiveData.class);

                item.setText(R.id.tvTitle, talkRedPacketActiveData.getM());
                TextView tvTips = item.getView(R.id.tvTips);
                // getH() equal to 1 selects the unopened artwork, 未领取 and hidden tips; any other
                // value selects the opened artwork, 已领取 and a tip built from getN().
                if (talkRedPacketActiveData.getH() == 1) {
                    item.setImageResource(R.id.ivStatus, R.drawable.img_redpacket);
                    item.setBackgroundRes(R.id.clRedPacket, R.drawable.img_bg_redpacket1);
                    item.setText(R.id.tvStatus, "未领取");
                    tvTips.setVisibility(View.GONE);
                } else {
                    item.setImageResource(R.id.ivStatus, R.drawable.img_openredpacket);
                    item.setBackgroundRes(R.id.clRedPacket, R.drawable.img_bg_redpacket2);
                    item.setText(R.id.tvStatus, "已领取");
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(String.format("你领取了尾号%s的红包", talkRedPacketActiveData.getN()));
                }
                // Set with setOnClickListener on the view itself, so each bind replaces the
                // previous listener. Both branches call getActiveRedPacket with the message id and
                // getP().
                item.getView(R.id.clRedPacket).setOnClickListener(view -> {
                    if(talkRedPacketActiveData.getH() == 1) {
                        chatActivity.getActiveRedPacket(talkBean.getId(), talkRedPacketActiveData.getP());
                    } else {
                        chatActivity.getActiveRedPacket(talkBean.getId(), talkRedPacketActiveData.getP());
                    }
                });
                break;
            case 72:
            case 69:
                // 72 and 69 share one bean type; the title and the price are filled from its
                // content.
                TalkRedPacketPassiveData talkRedPacketPassiveData = GsonUtils.gsonIntance().gsonToBean(talkBean.getContent(), TalkRedPacketPassiveData.class);
                item.setText(R.id.postion_name, talkRedPacketPassiveData.getM());
                item.setText(R.id.msg_item_order_driver_price, talkRedPacketPassiveData.getP().getPRICE());
                break;

        }
    }

    /**
     * Only for self-sent messages and only in layouts with iv_msg_load: starts the spin animation
     * and a Timer that hides it after two minutes. The task acts on the ImageView captured at bind
     * time, and each call creates its own Timer, so rebinding the same local message schedules
     * another one.
     */
    private void showMsgLoad(BaseViewHolder item, LMMessage message) {
        boolean isSelfSend = TextUtils.equals(message.getFromUUID(), App.getInstance().getUuid());
        if (isSelfSend) {
            Animation msg_send_loading = AnimationUtils.loadAnimation(chatActivity, R.anim.msg_send_loading);
            msg_send_loading.setInterpolator(new LinearInterpolator());  // 匀速
            ImageView iv_msg_load = item.getView(R.id.iv_msg_load);
            if (iv_msg_load != null) {
                iv_msg_load.setVisibility(View.VISIBLE);
                iv_msg_load.startAnimation(msg_send_loading);

                // 启动定时器，2分钟后停止并隐藏消息的loading
                Timer timer = new Timer();
                // Delay 2 * 60 * 1000 = 120000 ms, period 1000 ms; the first run cancels the
                // timer, so the body runs once. The hide is posted to the main looper because
                // TimerTask runs on the Timer's own thread, and views may only change on the UI
                // thread.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 在主线程中更新UI
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(null != timer){
                                    timer.cancel();
                                    iv_msg_load.clearAnimation();   // 必须的调用，否则不会停止。
                                    iv_msg_load.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                },2 * 60 * 1000, 1000);
            }
        }

    }

/**
 * 隐藏loading
 *
 * @param item       item
 * @param talkBean   talkBean
 */
    private void hideMsgLoad(BaseViewHolder item, LMMessage talkBean) {
        ImageView iv_msg_load = item.getView(R.id.iv_msg_load);
        if (iv_msg_load != null) {
            iv_msg_load.setVisibility(View.GONE);
        }
    }

    /**
     * Asks chatActivity.getMapImage for a bitmap of the message url and sets it only when the
     * response body is non-null. An UnsupportedEncodingException from the call is printed and the
     * image is left as it was.
     */
    private void loadMapPostionToImage(LMMessage talkBean, ImageView postion_image) {
        try {
            chatActivity.getMapImage(talkBean.getUrl(), new BitmapCallback() {

                @Override
                public void onSuccess(Response<Bitmap> response) {
                    if (response.body() != null) {
                        postion_image.setImageBitmap(response.body());
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
