/*
 * Butter Knife view binding for JianjieActivity: it looks up the three bound views into the
 * activity's fields and forwards taps on the type row to the activity's no-argument onClick.
 * unbind clears those fields and the listener and may be called only once.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class JianjieActivity_ViewBinding implements Unbinder {
  private JianjieActivity target;

  private View tvJianjieTypeView;

  @UiThread
  public JianjieActivity_ViewBinding(JianjieActivity target) {
    // Searches from the decor view, so the activity's layout must be inflated before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JianjieActivity_ViewBinding(final JianjieActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type, naming the field in the message.
    target.tvAds = Utils.findRequiredViewAsType(source, R.id.tvJianjieAds, "field 'tvAds'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvJianjieIntroduction, "field 'tvIntroduction'", TextView.class);
    target.qivJLogo = Utils.findRequiredViewAsType(source, R.id.qivJianjieLogo, "field 'qivJLogo'", QMUIRadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.tvJianjieType, "method 'onClick'");
    tvJianjieTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no parameter, so the tapped view p0 is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JianjieActivity target = this.target;
    // Throws on a second unbind because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAds = null;
    target.tvIntroduction = null;
    target.qivJLogo = null;

    tvJianjieTypeView.setOnClickListener(null);
    tvJianjieTypeView = null;
  }
}
