/*
 * Connects a UserActivity to its layout. The constructor looks up sixteen views by id and writes
 * them into the activity's fields. It then finds thirteen row views and gives each a listener that
 * hands the clicked view to the activity's onClick. Each clickable view is also kept in a field
 * here, so unbind can later remove its listener. The binding must be built after the activity's
 * layout is in place, and unbind may run only once; a second call throws.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class UserActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it, and unbind clears it first; that is how a
   * repeated unbind is detected.
   */
  private UserActivity target;

  /**
   * Holds one of the thirteen clickable views, and so do the twelve fields below it. unbind calls
   * setOnClickListener(null) on every one of them, so each must have been assigned by the
   * constructor before unbind runs.
   */
  private View view2131296996;

  private View view2131297003;

  private View view2131297004;

  private View view2131296997;

  private View view2131296991;

  private View view2131296993;

  private View view2131296994;

  private View view2131296990;

  private View view2131296992;

  private View view2131296999;

  private View view2131297001;

  private View view2131297002;

  private View view2131297000;

  /**
   * Uses the activity window's decor view as the search root, so an id can be found anywhere in
   * the activity's content. The activity must already have its window and its layout set, or the
   * required lookups fail.
   */
  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor. source is the view tree searched for every id; taking it as a parameter lets
   * the same binding work on any root that holds these ids. It must run on the main thread, as the
   * annotation requires.
   */
  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    // Reused local for each clickable view until the view is copied into its own field.
    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted text names the field in that error.
    target.linDriver = Utils.findRequiredViewAsType(source, R.id.linUserDriver, "field 'linDriver'", LinearLayout.class);
    target.qivHead = Utils.findRequiredViewAsType(source, R.id.qivUserHead, "field 'qivHead'", QMUIRadiusImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvUserSex, "field 'tvSex'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tvUserHome, "field 'tvHome'", TextView.class);
    // Second group, the fields prefixed Cs, filled the same way. If any lookup throws, the
    // constructor stops, and the fields assigned before it stay set.
    target.linCs = Utils.findRequiredViewAsType(source, R.id.linUserCs, "field 'linCs'", LinearLayout.class);
    target.qivCsHead = Utils.findRequiredViewAsType(source, R.id.qivUserCsHead, "field 'qivCsHead'", QMUIRadiusImageView.class);
    target.tvCsName = Utils.findRequiredViewAsType(source, R.id.tvUserCsName, "field 'tvCsName'", TextView.class);
    target.tvCsTag = Utils.findRequiredViewAsType(source, R.id.tvUserCsTag, "field 'tvCsTag'", TextView.class);
    target.tvCsGoods = Utils.findRequiredViewAsType(source, R.id.tvUserCsGoods, "field 'tvCsGoods'", TextView.class);
    target.tvCsHome = Utils.findRequiredViewAsType(source, R.id.tvUserCsHome, "field 'tvCsHome'", TextView.class);
    // Third group, the fields prefixed Life, again required and type-checked.
    target.linLife = Utils.findRequiredViewAsType(source, R.id.linUserLife, "field 'linLife'", LinearLayout.class);
    target.qivLifeHead = Utils.findRequiredViewAsType(source, R.id.qivUserLifeHead, "field 'qivLifeHead'", QMUIRadiusImageView.class);
    target.tvLifeName = Utils.findRequiredViewAsType(source, R.id.tvUserLifeName, "field 'tvLifeName'", TextView.class);
    target.tvLifeType = Utils.findRequiredViewAsType(source, R.id.tvUserLifeType, "field 'tvLifeType'", TextView.class);
    target.tvLifeHome = Utils.findRequiredViewAsType(source, R.id.tvUserLifeHome, "field 'tvLifeHome'", TextView.class);
    // Clickable rows. findRequiredView throws if the id is missing. The view is stored in its
    // field before the listener is attached, so unbind can reach every view that got a listener.
    view = Utils.findRequiredView(source, R.id.linUserHead, "method 'onClick'");
    view2131296996 = view;
    // The debouncing listener ignores further debounced clicks until the main thread re-enables
    // them after the current one, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners pass the clicked view itself. The activity's single onClick must
        // therefore tell the rows apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserName, "method 'onClick'");
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserSex, "method 'onClick'");
    view2131297004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserHome, "method 'onClick'");
    view2131296997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows of the Cs group, bound the same way to the same handler.
    view = Utils.findRequiredView(source, R.id.linUserCsHead, "method 'onClick'");
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserCsName, "method 'onClick'");
    view2131296993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserCsTag, "method 'onClick'");
    view2131296994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserCsGoods, "method 'onClick'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserCsHome, "method 'onClick'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows of the Life group, bound the same way to the same handler.
    view = Utils.findRequiredView(source, R.id.linUserLifeHead, "method 'onClick'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserLifeName, "method 'onClick'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linUserLifeType, "method 'onClick'");
    view2131297002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last bound row; its field is also the last one cleared in unbind.
    view = Utils.findRequiredView(source, R.id.linUserLifeHome, "method 'onClick'");
    view2131297000 = view;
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
    UserActivity target = this.target;
    // Checking before clearing makes unbind one-shot. The first call sets target to null, so any
    // later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no views; code in the activity that reads these fields
    // afterwards gets null.
    target.linDriver = null;
    target.qivHead = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvHome = null;
    target.linCs = null;
    target.qivCsHead = null;
    target.tvCsName = null;
    target.tvCsTag = null;
    target.tvCsGoods = null;
    target.tvCsHome = null;
    target.linLife = null;
    target.qivLifeHead = null;
    target.tvLifeName = null;
    target.tvLifeType = null;
    target.tvLifeHome = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable. The field is then nulled so this binding releases the view too.
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131297004.setOnClickListener(null);
    view2131297004 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131296994.setOnClickListener(null);
    view2131296994 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
  }
}
