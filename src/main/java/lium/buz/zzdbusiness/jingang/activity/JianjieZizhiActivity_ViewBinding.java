/*
 * Binds four QMUIRadiusImageView fields of a JianjieZizhiActivity to the views qivZizhi0 to
 * qivZizhi3 and sends clicks on all four to the activity's single onClick. The constructor finds
 * each view under a root view, casts it into the activity field, keeps it in a matching ClickView
 * field and attaches a debouncing listener. unbind undoes this by clearing the fields and
 * detaching the listeners, and it can succeed only once per binding.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class JianjieZizhiActivity_ViewBinding implements Unbinder {
  private JianjieZizhiActivity target;

  /**
   * Each ClickView field keeps its view so unbind can still detach the listener after the
   * activity's field has been set to null.
   */
  private View qiv0ClickView;

  private View qiv1ClickView;

  private View qiv2ClickView;

  private View qiv3ClickView;

  @UiThread
  public JianjieZizhiActivity_ViewBinding(JianjieZizhiActivity target) {
    // The window's decor view is the lookup root, so any id inside the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JianjieZizhiActivity_ViewBinding(final JianjieZizhiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error; castView throws likewise if the view is not a QMUIRadiusImageView.
    view = Utils.findRequiredView(source, R.id.qivZizhi0, "field 'qiv0' and method 'onClick'");
    target.qiv0 = Utils.castView(view, R.id.qivZizhi0, "field 'qiv0'", QMUIRadiusImageView.class);
    qiv0ClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, then forwards the view to onClick, which can tell the four images apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qivZizhi1, "field 'qiv1' and method 'onClick'");
    target.qiv1 = Utils.castView(view, R.id.qivZizhi1, "field 'qiv1'", QMUIRadiusImageView.class);
    qiv1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qivZizhi2, "field 'qiv2' and method 'onClick'");
    target.qiv2 = Utils.castView(view, R.id.qivZizhi2, "field 'qiv2'", QMUIRadiusImageView.class);
    qiv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qivZizhi3, "field 'qiv3' and method 'onClick'");
    target.qiv3 = Utils.castView(view, R.id.qivZizhi3, "field 'qiv3'", QMUIRadiusImageView.class);
    qiv3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JianjieZizhiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind call fail at the null check
    // instead of running again.
    this.target = null;

    target.qiv0 = null;
    target.qiv1 = null;
    target.qiv2 = null;
    target.qiv3 = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the activity.
    qiv0ClickView.setOnClickListener(null);
    qiv0ClickView = null;
    qiv1ClickView.setOnClickListener(null);
    qiv1ClickView = null;
    qiv2ClickView.setOnClickListener(null);
    qiv2ClickView = null;
    qiv3ClickView.setOnClickListener(null);
    qiv3ClickView = null;
  }
}
