/*
 * The constructor looks up each required view in the source tree and casts it into the target's
 * field. For the four clickable views it installs a debouncing listener that forwards to
 * target.onClick, and keeps each view in a view* field so unbind can detach it. The one-argument
 * constructor uses the window's decor view as the source, so it must run after the content view is
 * set. unbind nulls every target field and listener, and may run only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import lium.buz.zzdbusiness.R;

/**
 * Binds FindDetailActivity's @BindView fields and wires its @OnClick views to onClick (also used
 * for FindDetailActivity2, which has no binding of its own).
 */
public class FindDetailActivity_ViewBinding implements Unbinder {
  private FindDetailActivity target;

  /**
   * These view* fields exist only so unbind can remove the listeners it installed.
   */
  private View viewBack;

  private View viewZan;

  private View viewPingLun;

  private View viewComment;

  @UiThread
  public FindDetailActivity_ViewBinding(FindDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDetailActivity_ViewBinding(final FindDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks the id, and the description naming the
    // field and method goes into the error.
    view = Utils.findRequiredView(source, R.id.baseIvBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.baseIvBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lRecyclerView = Utils.findRequiredViewAsType(source, R.id.lRecyclerView, "field 'lRecyclerView'", LRecyclerView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvFindCommentNum, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivFindZan, "field 'ivFindZan' and method 'onClick'");
    target.ivFindZan = Utils.castView(view, R.id.ivFindZan, "field 'ivFindZan'", ImageView.class);
    viewZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etFindComment, "field 'etComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvFindComment, "field 'btn_send' and method 'onClick'");
    target.btn_send = Utils.castView(view, R.id.tvFindComment, "field 'btn_send'", TextView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lin_pl_dz = Utils.findRequiredViewAsType(source, R.id.lin_pl_dz, "field 'lin_pl_dz'", LinearLayout.class);
    // flPingLun has no field on the target and is bound only for its click, so the target's
    // onClick must handle its id.
    view = Utils.findRequiredView(source, R.id.flPingLun, "method 'onClick'");
    viewPingLun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailActivity target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lRecyclerView = null;
    target.tvCommentNum = null;
    target.ivFindZan = null;
    target.etComment = null;
    target.btn_send = null;
    target.lin_pl_dz = null;

    // The listeners are removed so these views no longer hold handlers that reach the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewZan.setOnClickListener(null);
    viewZan = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewPingLun.setOnClickListener(null);
    viewPingLun = null;
  }
}
