/*
 * Looks up the identity-verification screen's views in the given root view, stores them in
 * AutingActivity's fields, and sends every click on its clickable views to that activity's single
 * onClick(View) method. One of the two constructors must run first, on the main thread. unbind()
 * then undoes that work exactly once. Views that only need a click handler are kept in the
 * view2131... fields, and not on the activity, so that unbind() can still reach them to detach
 * their listeners.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class AutingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields this object filled in. It is set to null by unbind(), which
   * uses it as the marker that the bindings were already cleared.
   */
  private AutingActivity target;

  /**
   * Each view2131... field keeps one clickable view so that unbind() can remove the listener
   * installed on it. Without these fields, listener-only views such as the area and bangding rows
   * could not be reached again.
   */
  private View view2131296768;

  private View view2131297268;

  private View view2131296765;

  private View view2131296766;

  private View view2131296763;

  private View view2131296764;

  private View view2131296845;

  private View view2131296767;

  private View view2131296925;

  private View view2131296922;

  private View view2131296923;

  private View view2131296919;

  private View view2131296920;

  private View view2131296921;

  private View view2131296405;

  @UiThread
  public AutingActivity_ViewBinding(AutingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutingActivity_ViewBinding(final AutingActivity target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener, or only a
    // listener. Its current value is copied into the matching view2131... field before the next
    // lookup overwrites it.
    View view;
    // The description string is only used in the exception message if ivAutingId0 is absent, so
    // renaming the field or method should also update the text.
    view = Utils.findRequiredView(source, R.id.ivAutingId0, "field 'ivId0' and method 'onClick'");
    // castView checks the found view against QMUIRadiusImageView and throws if the layout uses
    // another widget type under this id.
    target.ivId0 = Utils.castView(view, R.id.ivAutingId0, "field 'ivId0'", QMUIRadiusImageView.class);
    view2131296768 = view;
    // Each clickable view gets its own debouncing listener that forwards the clicked view to
    // target.onClick. onClick must therefore tell the views apart, for example by id, since every
    // click in this screen arrives there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qivHeadImage, "field 'ivId1' and method 'onClick'");
    target.ivId1 = Utils.castView(view, R.id.qivHeadImage, "field 'ivId1'", QMUIRadiusImageView.class);
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For views that receive no listener, the lookup and the type check are combined in one call,
    // and nothing is kept in this object for them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etAutingName, "field 'etName'", EditText.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.etAutingId, "field 'etId'", EditText.class);
    target.etAlipay = Utils.findRequiredViewAsType(source, R.id.etBangdingAlipay, "field 'etAlipay'", EditText.class);
    target.tvBangding1 = Utils.findRequiredViewAsType(source, R.id.tvAutingBangding1, "field 'tvBangding1'", TextView.class);
    target.tvArea0 = Utils.findRequiredViewAsType(source, R.id.tvAutingArea0, "field 'tvArea0'", TextView.class);
    target.tvArea1 = Utils.findRequiredViewAsType(source, R.id.tvAutingArea1, "field 'tvArea1'", TextView.class);
    target.tvArea2 = Utils.findRequiredViewAsType(source, R.id.tvAutingArea2, "field 'tvArea2'", TextView.class);
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tvAuting0, "field 'tv0'", TextView.class);
    target.tv00 = Utils.findRequiredViewAsType(source, R.id.tvAuting00, "field 'tv00'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAutingDriver0, "field 'ivDriver0' and method 'onClick'");
    target.ivDriver0 = Utils.castView(view, R.id.ivAutingDriver0, "field 'ivDriver0'", QMUIRadiusImageView.class);
    view2131296765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tvAuting01, "field 'tv01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAutingDriver1, "field 'ivDriver1' and method 'onClick'");
    target.ivDriver1 = Utils.castView(view, R.id.ivAutingDriver1, "field 'ivDriver1'", QMUIRadiusImageView.class);
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tvAuting02, "field 'tv02'", TextView.class);
    target.lin1 = Utils.findRequiredViewAsType(source, R.id.linAuting1, "field 'lin1'", LinearLayout.class);
    target.etCar_name = Utils.findRequiredViewAsType(source, R.id.etAutingCar_name, "field 'etCar_name'", EditText.class);
    target.lin3 = Utils.findRequiredViewAsType(source, R.id.linAuting3, "field 'lin3'", LinearLayout.class);
    target.etBusiness_card = Utils.findRequiredViewAsType(source, R.id.etAutingBusiness_card, "field 'etBusiness_card'", EditText.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tvAuting10, "field 'tv10'", TextView.class);
    // ivCar0 follows the same pattern as the driver images above: it is assigned to the target
    // field, stored for unbind(), and wired to onClick.
    view = Utils.findRequiredView(source, R.id.ivAutingCar0, "field 'ivCar0' and method 'onClick'");
    target.ivCar0 = Utils.castView(view, R.id.ivAutingCar0, "field 'ivCar0'", QMUIRadiusImageView.class);
    view2131296763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tvAuting11, "field 'tv11'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAutingCar1, "field 'ivCar1' and method 'onClick'");
    target.ivCar1 = Utils.castView(view, R.id.ivAutingCar1, "field 'ivCar1'", QMUIRadiusImageView.class);
    view2131296764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linIntroduction = Utils.findRequiredViewAsType(source, R.id.linAutingIntroduction, "field 'linIntroduction'", LinearLayout.class);
    target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.etAutingIntroduction, "field 'etIntroduction'", EditText.class);
    // Only the container linTaxiLicense is bound as a plain field, while the image inside it,
    // ivTaxiLicense, is the clickable part.
    target.linTaxiLicense = Utils.findRequiredViewAsType(source, R.id.linTaxiLicense, "field 'linTaxiLicense'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivTaxiLicense, "field 'ivTaxiLicense' and method 'onClick'");
    target.ivTaxiLicense = Utils.castView(view, R.id.ivTaxiLicense, "field 'ivTaxiLicense'", QMUIRadiusImageView.class);
    view2131296845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAutingFace, "field 'ivFace' and method 'onClick'");
    target.ivFace = Utils.castView(view, R.id.ivAutingFace, "field 'ivFace'", QMUIRadiusImageView.class);
    view2131296767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linShopNameRange = Utils.findRequiredViewAsType(source, R.id.linAutingShopName, "field 'linShopNameRange'", LinearLayout.class);
    target.etStore_name = Utils.findRequiredViewAsType(source, R.id.etAutingStore_name, "field 'etStore_name'", EditText.class);
    target.etJingying_range = Utils.findRequiredViewAsType(source, R.id.etAutingJingying_range, "field 'etJingying_range'", EditText.class);
    // A LinearLayout row can be clickable too. The cast here is to LinearLayout, so linLocation
    // must stay that type in the layout.
    view = Utils.findRequiredView(source, R.id.linAutingLocation, "field 'linLocation' and method 'onClick'");
    target.linLocation = Utils.castView(view, R.id.linAutingLocation, "field 'linLocation'", LinearLayout.class);
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvAutingLocation, "field 'tvLocation'", TextView.class);
    // The description names only the method, so the view is not written to any activity field.
    // view2131296922 is the only reference this object keeps, and unbind() needs it to clear the
    // listener.
    view = Utils.findRequiredView(source, R.id.linAutingBangding0, "method 'onClick'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAutingBangding1, "method 'onClick'");
    view2131296923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAutingArea0, "method 'onClick'");
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAutingArea1, "method 'onClick'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linAutingArea2, "method 'onClick'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button butAuting also routes to the same onClick as the image and row clicks.
    view = Utils.findRequiredView(source, R.id.butAuting, "method 'onClick'");
    view2131296405 = view;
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
    AutingActivity target = this.target;
    // A second call to unbind() throws, because this.target is already null. Callers must call it
    // once per binding, typically when the activity is torn down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor so the activity no longer refers to the
    // views. Each view that was bound with a field appears once in this list.
    target.ivId0 = null;
    target.ivId1 = null;
    target.etName = null;
    target.etId = null;
    target.etAlipay = null;
    target.tvBangding1 = null;
    target.tvArea0 = null;
    target.tvArea1 = null;
    target.tvArea2 = null;
    target.tv0 = null;
    target.tv00 = null;
    target.ivDriver0 = null;
    target.tv01 = null;
    target.ivDriver1 = null;
    target.tv02 = null;
    target.lin1 = null;
    target.etCar_name = null;
    target.lin3 = null;
    target.etBusiness_card = null;
    target.tv10 = null;
    target.ivCar0 = null;
    target.tv11 = null;
    target.ivCar1 = null;
    target.linIntroduction = null;
    target.etIntroduction = null;
    target.linTaxiLicense = null;
    target.ivTaxiLicense = null;
    target.ivFace = null;
    target.linShopNameRange = null;
    target.etStore_name = null;
    target.etJingying_range = null;
    target.linLocation = null;
    target.tvLocation = null;

    // Each anonymous listener captures target, so removing it breaks the path from the view
    // hierarchy back to the activity. Dropping the stored view afterwards means this object holds
    // nothing.
    view2131296768.setOnClickListener(null);
    view2131296768 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131296765.setOnClickListener(null);
    view2131296765 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296763.setOnClickListener(null);
    view2131296763 = null;
    view2131296764.setOnClickListener(null);
    view2131296764 = null;
    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131296767.setOnClickListener(null);
    view2131296767 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296923.setOnClickListener(null);
    view2131296923 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
  }
}
