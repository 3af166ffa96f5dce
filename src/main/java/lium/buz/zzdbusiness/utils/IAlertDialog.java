/*
 * A non-cancelable dialog whose content layout is picked from LayoutStyle at construction, with
 * its title, message and confirm/cancel views found by fixed ids. Callers build it, chain setters
 * for texts and click listeners, then call show. show sizes the window to a share of the screen
 * width and applies the chosen gravity. Either button runs its listener and then dismisses the
 * dialog. Static helpers build and show common variants, including a notice that closes itself
 * after a countdown.
 */
package lium.buz.zzdbusiness.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;

/**
 * 自定义带title的Dialog
 */
public class IAlertDialog extends Dialog {

    /**
     * Builds the view tree at once, so every layout picked here needs views with the four tips
     * ids. ORDER_FILTER_PANEL and TIXIAN_CHOOSE_TYPE also set type 2 for full-width display.
     */
    public IAlertDialog(Context context, LayoutStyle style, int gravity) {
        super(context, R.style.loading_dialog);
        this.gravity = gravity;
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
        switch (style) {
            case DEFAULT:
                setContentView(R.layout.dialog_default);
                break;
            case DEFAULT_SINGLE:
                setContentView(R.layout.dialog_default_single);
                break;
            case THEME_WHITE_TITLE_SINGLEBUTTON:
                setContentView(R.layout.dialog_white_bg_title1);
                break;
            case ORDER_FILTER_PANEL:
                setContentView(R.layout.dialog_filter_eran_bottompanel);
                type = 2;
                break;
            case UPDATE_STRONG:
                setContentView(R.layout.dialog_update_strong);
                break;
            case DOWNLOAD_PANLE:
                setContentView(R.layout.dialog_download);
                break;
            case CertificationEnd:
                setContentView(R.layout.dialog_certificationend);
                break;
            case FIRENDS_PANLE:
                setContentView(R.layout.dialog_firends_panel);
                break;
            case SEND_ORDER_TO_USER:
                setContentView(R.layout.dialog_sendorder_touser_panel);
                break;
            case SEND_PAY:
                setContentView(R.layout.dialog_send_pay);

                break;
            case SEND_PAY_ZJ:
                setContentView(R.layout.dialog_send_pay_zj);

                break;
            case SEND_PAY_PT:
                setContentView(R.layout.dialog_seng_pay_pt);
                break;
            case TIXIAN_CHOOSE_TYPE:
                setContentView(R.layout.dialog_tixian_type_panel);
                type = 2;
                break;

            case DIALOG_FILL_IN:
                setContentView(R.layout.dialog_fill_in);
                break;

            case DIALOG_SEND_REDPACKET:
                setContentView(R.layout.dialog_send_redpacket);
                break;
            case DEVELOPING:
                setContentView(R.layout.dialog_developing);
                break;

            // Among the current constants, only DIALOG_SEND_REDPACKET_CARPOOL lands here.
            default:
                setContentView(R.layout.dialog_default);
                break;
        }
        messageView = (TextView) findViewById(R.id.tv_tips_dialog_tips);
        titleView = (TextView) findViewById(R.id.tv_tips_dialog_title);
        positiveButton = (TextView) findViewById(R.id.tv_tips_dialog_confirm);
        negativeButton = (TextView) findViewById(R.id.tv_tips_dialog_cancel);

        // The callback gets the dialog and the clicked view's id as its which argument. The dialog
        // then closes whether or not a listener is set.
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveOnClickListener != null)
                    positiveOnClickListener.onClick(IAlertDialog.this, v.getId());
                dismiss();
            }
        });
        if (negativeButton != null)
            negativeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (negativeOnClickListener != null)
                        negativeOnClickListener.onClick(IAlertDialog.this, v.getId());
                    dismiss();
                }
            });
        // The back key and outside touches do not close it; only the buttons or code do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The text fields are still null at this point, so these lines put in the prompt, cancel
        // and confirm strings and an empty message; the setters replace them later.
        titleView.setText(title == null ? getContext().getString(R.string.promot) : title);
        messageView.setText(message == null ? "" : message);
        negativeButton.setText(negativeMsg == null ? getContext().getString(R.string.cancel) : negativeMsg);
        positiveButton.setText(positiveMsg == null ? getContext().getString(R.string.confirm) : positiveMsg);

    }

    public IAlertDialog(Context context, int gravity) {
        // Uses the two-button DEFAULT layout.
        this(context, LayoutStyle.DEFAULT, gravity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on first show, so instance points to the most recently shown dialog.
        instance = this;
    }

    public static IAlertDialog getInstance() {
        return instance;
    }

    public static IAlertDialog instance;
    /**
     * 0 gives 80% width and 2 gives full width; the constructor sets 2 only for the two panel
     * styles.
     */
    private int type = 0;
    private TextView titleView;
    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;
    Timer timer;

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getPositiveButton() {
        return positiveButton;
    }

    public TextView getNegativeButton() {
        return negativeButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    private ImageView closeButton;
    private DialogInterface.OnClickListener positiveOnClickListener;

    private DialogInterface.OnClickListener negativeOnClickListener;

    private String negativeMsg;
    private String positiveMsg;
    private String message;
    private String title;

    private int gravity;

    // apply dialog display control

    @Override
    public void show() {
        // Runs after super.show(), so the size and gravity below apply to the window as displayed.
        super.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        if (type == 1) {
            p.width = dm.widthPixels * 9 / 10; //宽度设置为屏幕的0.9
        }
        // This if/else runs last, so the result is full width for type 2 and 4/5 of the screen
        // otherwise: on a 1080-pixel-wide screen, 1080 or 864.
        if (type == 2) {
            p.width = dm.widthPixels; //
        } else {
            p.width = dm.widthPixels * 4 / 5; //宽度设置为屏幕的0.8
        }

        getWindow().setGravity(gravity);
        getWindow().setAttributes(p);     //设置生效
    }

    /**
     * A null title hides the title view. A later non-null title sets the text but does not make
     * the view visible again.
     */
    public IAlertDialog setTitle(String title) {
        this.title = title;
        if (titleView != null && title != null)
            titleView.setText(title);
        if (title == null) {
            if (titleView != null)
                titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A null text keeps the current button label.
     */
    public IAlertDialog setNegativeMsg(String negativeMsg) {
        this.negativeMsg = negativeMsg;
        if (negativeButton != null && negativeMsg != null)
            negativeButton.setText(negativeMsg);
        return this;
    }

    public IAlertDialog setPositiveMsg(String positiveMsg) {
        this.positiveMsg = positiveMsg;
        if (positiveButton != null && positiveMsg != null)
            positiveButton.setText(positiveMsg);
        return this;
    }

    /**
     * Parses message as HTML, so tags such as <br> format it; null keeps the current text.
     */
    public IAlertDialog setMessage(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(Html.fromHtml(message));
        return this;
    }

    /**
     * Sets message as plain text with no HTML parsing; null keeps the current text.
     */
    public IAlertDialog setMsg(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(message);
        return this;
    }

    /**
     * Same steps as setMsg: plain text, and null is ignored.
     */
    public IAlertDialog setMessageOutofHtml(String message) {
        this.message = message;
        if (messageView != null && message != null)
            messageView.setText(message);
        return this;
    }

    /**
     * The listener runs before the dialog dismisses; the setter returns this for chaining.
     */
    public IAlertDialog setPositiveOnClickListener(DialogInterface.OnClickListener positiveOnClickListener) {
        this.positiveOnClickListener = positiveOnClickListener;
        return this;
    }

    public IAlertDialog setNegativeOnClickListener(DialogInterface.OnClickListener negativeOnClickListener) {
        this.negativeOnClickListener = negativeOnClickListener;
        return this;
    }

    public enum LayoutStyle {
        /**
         * 默认，有两个按钮
         */
        DEFAULT,
        /**
         * 默认，有一个按钮
         */
        DEFAULT_SINGLE,
        /**
         * 白色背景，只有一个按钮，无titile
         */
        THEME_WHITE_TITLE_SINGLEBUTTON,
        /**
         * 筛选菜单
         */
        ORDER_FILTER_PANEL,
        /**
         * 强制更新
         */
        UPDATE_STRONG,
        /**
         * 下载
         */
        DOWNLOAD_PANLE,
        /*
        好友菜单
         */
        FIRENDS_PANLE,
        /*
        向用户发送订单
         */
        SEND_ORDER_TO_USER,
        /*
        向用户/专家发送付款提示菜单
         */
        SEND_PAY,
        /*
        专家向用户发送付款提示菜单
         */
        SEND_PAY_ZJ,
        /*
        专家向用户发送付款提示菜单
         */
        SEND_PAY_PT,
        /*
        提现选择菜单
         */
        TIXIAN_CHOOSE_TYPE,
        /**
         * 实名认证
         */
        CertificationEnd,
        /*
        填写个人docx菜单
         */
        DIALOG_FILL_IN,
        /*
        发送红包菜单
         */
        DIALOG_SEND_REDPACKET,
        /*
        发送红包和普通滴滴菜单（同一需要一个词汇）
         */
        DIALOG_SEND_REDPACKET_CARPOOL,
        /*
        正在开发中
         */
        DEVELOPING
    }

    /**
     * Centered two-button dialog with an HTML message; the negative listener does nothing, so
     * cancel just closes it.
     */
    public static void showDialog(final Context context, String title, String message, String positiveMessage, String negativeMsg, final DialogInterface.OnClickListener onClickListener) {
        IAlertDialog dialog = new IAlertDialog(context, LayoutStyle.DEFAULT, Gravity.CENTER);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveMsg(positiveMessage);
        dialog.setNegativeMsg(negativeMsg);
        dialog.setPositiveOnClickListener(onClickListener);
        dialog.setNegativeOnClickListener((dialog1, which) -> {
        });
        dialog.show();
    }

    /**
     * Centered one-button dialog with a plain-text message.
     */
    public static void showDialogSingle(final Context context, String title, String message, String positiveMessage, final DialogInterface.OnClickListener onClickListener) {
        IAlertDialog dialog = new IAlertDialog(context, LayoutStyle.DEFAULT_SINGLE, Gravity.CENTER);
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setPositiveMsg(positiveMessage);
        dialog.setPositiveOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * Same steps as showDialogSingle.
     */
    public static void showSystemDialogSingle(final Context context, String title, String message, String positiveMessage, final DialogInterface.OnClickListener onClickListener) {
        IAlertDialog dialog = new IAlertDialog(context, LayoutStyle.DEFAULT_SINGLE, Gravity.CENTER);
        dialog.setTitle(title);
        dialog.setMsg(message);
        dialog.setPositiveMsg(positiveMessage);
        dialog.setPositiveOnClickListener(onClickListener);
        dialog.show();
    }

    /**
     * 正在开发中
     * @param context
     */
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public static void showDialogDeveloping(final Context context, BaseActivity activity) {
        // The DEVELOPING layout must also contain tvDialogTime for the countdown.
        IAlertDialog dialog = new IAlertDialog(context, LayoutStyle.DEVELOPING, Gravity.CENTER);
        dialog.setMessage("正在开发中，敬请期待...");
        dialog.show();
        // Set after show, so a touch outside can close the notice early.
        dialog.setCanceledOnTouchOutside(true);
        TextView tvTime = dialog.findViewById(R.id.tvDialogTime);
        Timer timer = new Timer();
        // The Handler is made on the calling thread, which needs a Looper, so label updates and
        // dismissal run there rather than on the Timer thread.
        Handler handler = new Handler() {
            int num = 3;

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    tvTime.setText(num + "秒后关闭");
                    // num starts at 3, and a tick arrives at once and then every second, showing
                    // 3, 2, 1, 0. On the 0 tick, about three seconds in, the timer stops and the
                    // dialog closes.
                    if (num == 0) {
                        timer.cancel();
                        dialog.dismiss();
                    }
                    num--;
                }
            }
        };
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // First run has no delay, then one run every 1000 ms on the Timer's own thread.
        timer.schedule(task, 0, 1000);
    }

}
