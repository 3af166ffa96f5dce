/*
 * A two-button alert dialog. The constructor picks a layout from LayoutStyle, finds the title,
 * message and button views by id, wires both buttons, and fills the views with default texts. The
 * fluent setters store a value and also update the matching view right away, because the views
 * already exist once the constructor has run. Each button calls its optional DialogInterface
 * listener and then dismisses the dialog. show() sizes the window as a fraction of the screen
 * width and applies the gravity given at construction.
 */
package com.ralrarel.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrarel.R;

public class IAlertBaseDialog extends Dialog {
    private TextView titleView;
    private TextView messageView;

    private TextView positiveButton;
    private String positiveMsg;

    private TextView negativeButton;
    private String negativeMsg;

    private DialogInterface.OnClickListener positiveOnClickListener;
    private DialogInterface.OnClickListener negativeOnClickListener;

    private String title;
    private String message;
    private ImageView closeButton;
    private int type = 0;
    /**
     * Passed to Window.setGravity in show(), for example Gravity.CENTER or Gravity.BOTTOM.
     */
    private int gravity;


    /**
     * Selects the layout file. Every layout must contain the four view ids looked up in the
     * constructor, or setOnClickListener below throws NullPointerException.
     */
    public enum LayoutStyle{
        DEFAULT,
        THEME_WHITE_TITLE_SINGLEBUTTON
    }


    public IAlertBaseDialog(Context context,int gravity) {
        this(context, LayoutStyle.DEFAULT,gravity);
    }
    public IAlertBaseDialog(Context context,LayoutStyle layoutStyle,int gravity) {
        super(context, R.style.loading_dialog);
        this.gravity = gravity;
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        switch (layoutStyle){
            case DEFAULT:
                setContentView(R.layout.dialog_default);
                break;

            case THEME_WHITE_TITLE_SINGLEBUTTON:
                setContentView(R.layout.dialog_white_bg_title1);
                break;

            // The current enum values never reach this branch. A null layoutStyle throws
            // NullPointerException at the switch before it gets here.
            default:
                setContentView(R.layout.dialog_default);
                break;
        }

        messageView = (TextView) findViewById(R.id.tv_tips_dialog_tips);
        titleView = (TextView) findViewById(R.id.tv_tips_dialog_title);

        positiveButton = (TextView) findViewById(R.id.tv_tips_dialog_confirm);
        negativeButton = (TextView) findViewById(R.id.tv_tips_dialog_cancel);

        // The listener receives this dialog and the clicked view's resource id, not a
        // DialogInterface.BUTTON_* constant. The dialog is dismissed whether or not a listener is
        // set.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveOnClickListener != null) {
                    // The listener field is read at click time, so setPositiveOnClickListener
                    // works whether it is called before or after show().
                    positiveOnClickListener.onClick(IAlertBaseDialog.this, v.getId());
                }
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeOnClickListener != null) {
                    negativeOnClickListener.onClick(IAlertBaseDialog.this, v.getId());
                }
                dismiss();
            }
        });

        // Neither the back key nor a touch outside the dialog closes it, so the user closes it
        // through the buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The fields are still null while the constructor runs, so these lines always show the
        // promot, cancel and confirm strings and an empty message until a setter replaces them.
        titleView.setText(title == null ? getContext().getString(R.string.promot) : title);
        messageView.setText(message == null ? "" : message);
        negativeButton.setText(negativeMsg == null ? getContext().getString(R.string.cancel) : negativeMsg);
        positiveButton.setText(positiveMsg == null ? getContext().getString(R.string.confirm) : positiveMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public IAlertBaseDialog setTitle(String title) {
        this.title = title;
        // A non-null title sets the text but does not make the view visible again after an earlier
        // null call hid it.
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
        if (title == null && titleView != null) {
            titleView.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 获取 title TextView
     */
    public TextView getTitleView() {
        return titleView;
    }

    /**
     * 获取 message TextView
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * 获取 positive TextView
     */
    public TextView getPositiveButton() {
        return positiveButton;
    }

    /**
     * 获取 negative TextView
     */
    public TextView getNegativeButton() {
        return negativeButton;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public void show() {
        super.show();
        DisplayMetrics d = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // With type 0, the branch below sets the width to four fifths of the screen: a 1080 px
        // wide screen gives 864 px.
        if (type == 1) {
            p.width = d.widthPixels * 9 / 10;
        }
        if (type == 2) {
            p.width = d.widthPixels;
        } else {
            p.width = d.widthPixels * 4 / 5;
        }

        // Changing the width on p has no effect until setAttributes passes it back to the window.
        getWindow().setGravity(gravity);
        getWindow().setAttributes(p);
    }

    public IAlertBaseDialog setNegativeMsg(String negativeMsg) {
        this.negativeMsg = negativeMsg;
        if (negativeButton != null && negativeMsg != null) {
            negativeButton.setText(negativeMsg);
        }
        return this;
    }

    public IAlertBaseDialog setPositiveMsg(String positiveMsg) {
        this.positiveMsg = positiveMsg;
        if (positiveButton != null && positiveMsg != null) {
            positiveButton.setText(positiveMsg);
        }
        return this;
    }


    public IAlertBaseDialog setMessage(String message) {
        this.message = message;
        if (messageView != null && message != null) {
            // The message is read as HTML, so tags such as <b> are rendered and a literal "<"
            // needs escaping. Use setMessageOutofHtml for plain text.
            messageView.setText(Html.fromHtml(message));
        }
        return this;
    }


    public IAlertBaseDialog setMessageOutofHtml(String message) {
        this.message = message;
        if (messageView != null && message != null) {
            messageView.setText(message);
        }
        return this;
    }

    public IAlertBaseDialog setPositiveOnClickListener(DialogInterface.OnClickListener listener) {
        this.positiveOnClickListener = listener;
        return this;
    }

    public IAlertBaseDialog setNegativeOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeOnClickListener = listener;
        return this;
    }
}
