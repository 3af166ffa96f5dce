/*
 * Binds ChatPtActivity's layout views to its fields and sends taps on five views to the activity's
 * onClick, then reverses this in unbind. Views are found either under the decor view or under a
 * supplied root, and a missing or mistyped id throws at bind time. Four of the clickable views
 * (driver location, image, video and location) have no activity field. They are held only in
 * private fields here until unbind detaches their listeners and drops them. A second unbind on the
 * same instance throws.
 */
package lium.buz.zzdbusiness.jingang.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceButton;

public class ChatPtActivity_ViewBinding implements Unbinder {
    private ChatPtActivity target;

    /**
     * These are used only by unbind to remove listeners. For the four views without activity
     * fields, they are the only references kept.
     */
    private View viewIvAdd;
    private View viewDriverLocation;
    private View viewImg;
    private View viewVideo;
    private View viewLocation;

    @UiThread
    public ChatPtActivity_ViewBinding(ChatPtActivity target) {
        // Needs the content view to be set already, since all lookups search the window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatPtActivity_ViewBinding(final ChatPtActivity target, View source) {
        this.target = target;

        View view;
        target.linDriver = Utils.findRequiredViewAsType(source, R.id.linChatPtDriver, "field 'linDriver'", LinearLayout.class);
        target.qivHead = Utils.findRequiredViewAsType(source, R.id.qivChatPt, "field 'qivHead'", QMUIRadiusImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvChatPtName, "field 'tvName'", TextView.class);
        target.tvCar = Utils.findRequiredViewAsType(source, R.id.tvChatPtCar, "field 'tvCar'", TextView.class);
        target.rvChatPt = Utils.findRequiredViewAsType(source, R.id.rvChatPt, "field 'rvChatPt'", RecyclerView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.linChatPtBottom, "field 'linBottom'", LinearLayout.class);
        // The id btnAudio is cast to RecordVoiceButton here, but to RecordVoiceImage in the
        // ChatActivity binding. Each activity's layout must use the matching type under that id.
        target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'btnAudio'", RecordVoiceButton.class);
        view = Utils.findRequiredView(source, R.id.ivChatPtAdd, "field 'ivAdd' and method 'onClick'");
        target.ivAdd = Utils.castView(view, R.id.ivChatPtAdd, "field 'ivAdd'", ImageView.class);
        viewIvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linAdd = Utils.findRequiredViewAsType(source, R.id.linChatPtAdd, "field 'linAdd'", LinearLayout.class);
        // viewLine is bound as a plain View with no cast, so any view type with this id is
        // accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.viewItemChat, "field 'viewLine'");
        // The description names only the method, so a missing id reports onClick rather than a
        // field. The view is kept only so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tvChatPtDriverLocation, "method 'onClick'");
        viewDriverLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChatPtImg, "method 'onClick'");
        viewImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChatPtVideo, "method 'onClick'");
        viewVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChatPtLocation, "method 'onClick'");
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatPtActivity target = this.target;
        // A second unbind finds target null and throws rather than touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linDriver = null;
        target.qivHead = null;
        target.tvName = null;
        target.tvCar = null;
        target.rvChatPt = null;
        target.linBottom = null;
        target.btnAudio = null;
        target.ivAdd = null;
        target.linAdd = null;
        target.viewLine = null;

        // Listeners are detached through the private copies, because the activity's fields have
        // already been set to null.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewDriverLocation.setOnClickListener(null);
        viewDriverLocation = null;
        viewImg.setOnClickListener(null);
        viewImg = null;
        viewVideo.setOnClickListener(null);
        viewVideo = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
    }
}
