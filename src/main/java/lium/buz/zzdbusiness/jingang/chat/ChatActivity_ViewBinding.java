/*
 * Binds the chat screen's layout views to fields of ChatActivity and sends taps on seven of them
 * to the activity's single onClick, then undoes all of this in unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any given root.
 * Each lookup throws IllegalStateException when the id is missing or the view has the wrong type,
 * so layout mismatches surface at bind time. Clickable views are also kept in private fields so
 * that unbind can detach their listeners after it clears the activity's fields. An instance can be
 * unbound once; a second call throws.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.PtRecordVoiceImage;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceImage;
import lium.buz.zzdbusiness.view.AbastractDragFloatActionButton;

/**
 * Holds the activity only between construction and unbind; a null target marks a binding that is
 * already cleared.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * These references exist only so unbind can remove click listeners, because by then the
     * activity's own fields have been set to null.
     */
    private View viewButShare;
    private View viewButRemove;
    private View viewShowCarpoolUserList;
    private View viewIvSafe;
    private View viewIvRedPacket;
    private View viewTvPos;
    private View viewTvSendOrder;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target) {
        // Searches the decor view, so the activity must already have set its content view, or
        // every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws with the quoted field name if R.id.linSfc is absent
        // or is not a LinearLayout. Note that several field names differ from their ids, for
        // example qivHead is bound to qivPushHead.
        target.linSfc = Utils.findRequiredViewAsType(source, R.id.linSfc, "field 'linSfc'", LinearLayout.class);
        target.qivHead = Utils.findRequiredViewAsType(source, R.id.qivPushHead, "field 'qivHead'", QMUIRadiusImageView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvPushCar, "field 'tvCar'", TextView.class);
        target.tvDriver = Utils.findRequiredViewAsType(source, R.id.tvPushDriver, "field 'tvDriver'", TextView.class);
        target.tvPlace_name = Utils.findRequiredViewAsType(source, R.id.tvPushPlace_name, "field 'tvPlace_name'", TextView.class);
        target.tvTarget_name = Utils.findRequiredViewAsType(source, R.id.tvPushTarget_name, "field 'tvTarget_name'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvPushMoney, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvPushTime, "field 'tvTime'", TextView.class);
        // For clickable views, the view is found once as a View, cast for the field and stored, so
        // the same instance gets the listener and is later detached. The description names both
        // the field and onClick for the error text.
        view = Utils.findRequiredView(source, R.id.butPushShare, "field 'butShare' and method 'onClick'");
        target.butShare = Utils.castView(view, R.id.butPushShare, "field 'butShare'", Button.class);
        viewButShare = view;
        // DebouncingOnClickListener ignores taps that arrive before its re-enable posted to the
        // main thread has run, so a quick double tap normally reaches onClick once. All seven
        // listeners call the same target.onClick, which must tell the views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // Here target is the captured final constructor parameter, not the field that
                // unbind sets to null.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.butPushRemove, "field 'butRemove' and method 'onClick'");
        target.butRemove = Utils.castView(view, R.id.butPushRemove, "field 'butRemove'", Button.class);
        viewButRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvUser2 = Utils.findRequiredViewAsType(source, R.id.rvPushUser2, "field 'rvUser2'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.show_carpool_userlist, "field 'ivShowCarpoolUserList' and method 'onClick'");
        target.ivShowCarpoolUserList = Utils.castView(view, R.id.show_carpool_userlist, "field 'ivShowCarpoolUserList'", ImageView.class);
        viewShowCarpoolUserList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rvChat, "field 'rvChat'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivChatSafe, "field 'ivSafe' and method 'onClick'");
        // The view with id ivChatSafe must be an AbastractDragFloatActionButton or a subclass, or
        // the cast throws.
        target.ivSafe = Utils.castView(view, R.id.ivChatSafe, "field 'ivSafe'", AbastractDragFloatActionButton.class);
        viewIvSafe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRedPacket, "field 'ivRedPacket' and method 'onClick'");
        target.ivRedPacket = Utils.castView(view, R.id.ivRedPacket, "field 'ivRedPacket'", ImageView.class);
        viewIvRedPacket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ivPt is bound as a field only and gets no click listener here.
        target.ivPt = Utils.findRequiredViewAsType(source, R.id.ivChatPt, "field 'ivPt'", PtRecordVoiceImage.class);
        view = Utils.findRequiredView(source, R.id.tvChatPos, "field 'tvPos' and method 'onClick'");
        target.tvPos = Utils.castView(view, R.id.tvChatPos, "field 'tvPos'", TextView.class);
        viewTvPos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChatSendOrder, "field 'tvSendOrder' and method 'onClick'");
        target.tvSendOrder = Utils.castView(view, R.id.tvChatSendOrder, "field 'tvSendOrder'", TextView.class);
        viewTvSendOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These last four views get no listeners, so unbind only sets their fields to null.
        target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordVoiceImage.class);
        target.flBottom = Utils.findRequiredViewAsType(source, R.id.flChatBottom, "field 'flBottom'", FrameLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llStateBottom, "field 'llBottom'", LinearLayout.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and clearing the field first means a second call sees null and
        // throws, instead of working on views that are already cleared.
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields gets null rather than a stale
        // view.
        target.linSfc = null;
        target.qivHead = null;
        target.tvCar = null;
        target.tvDriver = null;
        target.tvPlace_name = null;
        target.tvTarget_name = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.butShare = null;
        target.butRemove = null;
        target.rvUser2 = null;
        target.ivShowCarpoolUserList = null;
        target.rvChat = null;
        target.ivSafe = null;
        target.ivRedPacket = null;
        target.ivPt = null;
        target.tvPos = null;
        target.tvSendOrder = null;
        target.btnAudio = null;
        target.flBottom = null;
        target.llBottom = null;
        target.tvState = null;

        // Listeners are removed through the private copies, because the activity's fields are
        // already null. Each copy is then dropped.
        viewButShare.setOnClickListener(null);
        viewButShare = null;
        viewButRemove.setOnClickListener(null);
        viewButRemove = null;
        viewShowCarpoolUserList.setOnClickListener(null);
        viewShowCarpoolUserList = null;
        viewIvSafe.setOnClickListener(null);
        viewIvSafe = null;
        viewIvRedPacket.setOnClickListener(null);
        viewIvRedPacket = null;
        viewTvPos.setOnClickListener(null);
        viewTvPos = null;
        viewTvSendOrder.setOnClickListener(null);
        viewTvSendOrder = null;
    }
}
