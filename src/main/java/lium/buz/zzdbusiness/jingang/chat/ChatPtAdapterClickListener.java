/*
 * Binds one set of order-form item views to a click. The constructor captures the ChatPtAdapter,
 * the GoodsTypeAdapter and eleven views, and onClick passes all of them, plus the clicked view, to
 * the static ChatPtAdapter.enableOrderFormEditing. Every field is final, so an instance keeps
 * acting on the views it was built with, and acting on other views needs a new listener.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ChatPtAdapterClickListener implements View.OnClickListener {
    private final ChatPtAdapter chatPtAdapter;
    private final EditText etPlaceAddress;
    private final EditText etTargetAddress;
    private final TextView scheduleTime;
    private final TextView issueTime;
    private final SeekBar seekBar;
    private final GoodsTypeAdapter goodsTypeAdapter;
    private final QMUIRadiusImageView qivItemChat0;
    private final QMUIRadiusImageView qivItemChat1;
    private final QMUIRadiusImageView qivItemChat2;
    private final EditText etGoodsRemark;
    private final TextView tvItemChatUpdate;
    private final TextView tvItemChatSub;

    /**
     * Arguments are stored so that onClick can pass them on in this same order. Several share a
     * type (three EditText, four TextView, three image views), so a swapped argument still
     * compiles and only shows up as the wrong widget being changed.
     */
    public ChatPtAdapterClickListener(ChatPtAdapter chatPtAdapter, EditText etPlaceAddress, EditText etTargetAddress, TextView scheduleTime, TextView issueTime, SeekBar seekBar, GoodsTypeAdapter goodsTypeAdapter, QMUIRadiusImageView qivItemChat0, QMUIRadiusImageView qivItemChat1, QMUIRadiusImageView qivItemChat2, EditText etGoodsRemark, TextView tvItemChatUpdate, TextView tvItemChatSub) {
        this.chatPtAdapter = chatPtAdapter;
        this.etPlaceAddress = etPlaceAddress;
        this.etTargetAddress = etTargetAddress;
        this.scheduleTime = scheduleTime;
        this.issueTime = issueTime;
        this.seekBar = seekBar;
        this.goodsTypeAdapter = goodsTypeAdapter;
        this.qivItemChat0 = qivItemChat0;
        this.qivItemChat1 = qivItemChat1;
        this.qivItemChat2 = qivItemChat2;
        this.etGoodsRemark = etGoodsRemark;
        this.tvItemChatUpdate = tvItemChatUpdate;
        this.tvItemChatSub = tvItemChatSub;
    }

    @Override
    public final void onClick(View view) {
        // Every click is forwarded unchanged to enableOrderFormEditing, with the clicked view as the
        // last argument.
        ChatPtAdapter.enableOrderFormEditing(this.chatPtAdapter, this.etPlaceAddress, this.etTargetAddress, this.scheduleTime, this.issueTime, this.seekBar, this.goodsTypeAdapter, this.qivItemChat0, this.qivItemChat1, this.qivItemChat2, this.etGoodsRemark, this.tvItemChatUpdate, this.tvItemChatSub, view);
    }
}
