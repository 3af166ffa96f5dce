/*
 * Full-screen dialog fragment that offers three navigation choices plus a cancel option.
 * onCreateView wires each button: a choice reports 1, 2 or 3 to the SelectNavigationListener and
 * then dismisses the dialog. Cancel and taps on the root layout only dismiss it. onActivityCreated
 * makes the window background transparent and stretches the window to fill the screen, so the root
 * layout covers the whole display and catches taps around the content.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lium.buz.zzdbusiness.R;

public class NavigationSelectDialog extends DialogFragment {
    /**
     * Optional. When it is not set, choices simply dismiss the dialog.
     */
    private SelectNavigationListener listener;
    private Dialog dialog;

    public NavigationSelectDialog() {
    }

    public static NavigationSelectDialog newInstance() {
        NavigationSelectDialog frg = new NavigationSelectDialog();
        Bundle args = new Bundle();
        frg.setArguments(args);
        return frg;
    }

    public void setListener(SelectNavigationListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog. That is why every dismiss
        // below checks the field first.
        dialog = getDialog();
        if (dialog != null) {
            //去掉Dialog的标题栏
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_select_navigation, container);
        RelativeLayout rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        TextView tv_navigation_gaode = (TextView) view.findViewById(R.id.tv_navigation_gaode);
        TextView tv_navigation_baidu = (TextView) view.findViewById(R.id.tv_navigation_baidu);
        TextView tv_navigation_tengxun = (TextView) view.findViewById(R.id.tv_navigation_tengxun);
        TextView tv_navigation_cancel = (TextView) view.findViewById(R.id.tv_navigation_cancel);

        // The root layout fills the screen, so a tap outside the inner content lands here and
        // closes the dialog.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_navigation_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is notified before the dialog is dismissed. Codes 1, 2 and 3
                    // map to the three buttons in layout order.
                    listener.onSelected(1);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_navigation_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(2);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_navigation_tengxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelected(3);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Cancel dismisses without notifying the listener, the same as a tap on the root.
        tv_navigation_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A window feature must be requested before content is set. The super call is where
        // DialogFragment installs the view as the dialog's content, so this line has to come
        // before it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A transparent background together with MATCH_PARENT lets the root layout show as the
        // full-screen backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * type is 1, 2 or 3, matching the three navigation buttons.
     */
    public interface SelectNavigationListener {
        void onSelected(int type);
    }
}
