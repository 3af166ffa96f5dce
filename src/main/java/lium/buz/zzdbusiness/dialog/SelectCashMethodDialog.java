/*
 * Shows a dialog with two radio buttons and reports the checked one to a callback as a TYPE value.
 * A caller builds it with newInstance, which stores the listener, and then shows it. The confirm
 * handler reads the radio state, calls onConfirm and dismisses, while the close icon dismisses
 * without any callback.
 */
package lium.buz.zzdbusiness.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import com.ralrarel.utils.ToastUtils;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.quicktalk.listener.NoDoubleClickListener;

public class SelectCashMethodDialog extends DialogFragment {

    /**
     * Set only by newInstance; when it is null, confirming just closes the dialog without
     * reporting a choice.
     */
    public Listener mListener;

    public enum TYPE {WECHAT, ALIPAY}

    public interface Listener {
        void onConfirm(TYPE type);
    }

    public static SelectCashMethodDialog newInstance(Listener listener) {
        SelectCashMethodDialog dialog = new SelectCashMethodDialog();
        dialog.mListener = listener;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature and the transparent window background are set before the layout is
        // inflated, so only the inflated view's own drawing appears.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_cash_selectmethod, container);
        RadioButton rbWechat = view.findViewById(R.id.rbWechat);
        RadioButton rbAlipay = view.findViewById(R.id.rbAlipay);
        view.findViewById(R.id.tvConfrim).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    // WeChat is checked first; if neither button is checked, a toast is shown and
                    // the dialog stays open so the user can still pick one.
                    if (rbWechat.isChecked()) {
                        mListener.onConfirm(TYPE.WECHAT);
                        dismiss();
                    } else if (rbAlipay.isChecked()) {
                        mListener.onConfirm(TYPE.ALIPAY);
                        dismiss();
                    } else {
                        ToastUtils.showToast("请选择提现方式");
                    }
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
