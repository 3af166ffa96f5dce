/*
 * Connects CreateChannelActivity to its views. The one-argument constructor uses the window's
 * decor view as the search root. The two-argument constructor fills the picture, name,
 * introduction and region fields, and attaches debounced click listeners to the head-image area
 * and the create button. Both listeners call the activity's single onClick, which branches on view
 * id. unbind reverses this exactly once, nulling the fields and detaching both listeners, and
 * throws on a second call.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import lium.buz.zzdbusiness.R;

public class CreateChannelActivity_ViewBinding implements Unbinder {
    private CreateChannelActivity target;

    private View view7f09044f;
    private View view7f090078;

    @UiThread
    public CreateChannelActivity_ViewBinding(CreateChannelActivity target) {
        // An activity's content lives under its decor view, so every bound id is searched from
        // there.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateChannelActivity_ViewBinding(CreateChannelActivity target, View source) {
        this.target = target;

        target.qivHeadImage = Utils.findRequiredViewAsType(source, R.id.qivHeadImage, "field 'qivHeadImage'", QMUIRadiusImageView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
        target.etIntroduction = Utils.findRequiredViewAsType(source, R.id.etIntroduction, "field 'etIntroduction'", EditText.class);
        // The head-image row is bound only for its click, so no field receives it.
        view7f09044f = Utils.findRequiredView(source, R.id.rlHeadImage, "method 'onClick'");
        view7f09044f.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view7f090078 = Utils.findRequiredView(source, R.id.btnCreate, "method 'onClick'");
        view7f090078.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateChannelActivity target = this.target;
        // target is cleared right after this check, which makes any later unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qivHeadImage = null;
        target.etName = null;
        target.tvAddress = null;
        target.etIntroduction = null;

        view7f09044f.setOnClickListener(null);
        view7f09044f = null;
        view7f090078.setOnClickListener(null);
        view7f090078 = null;
    }
}
