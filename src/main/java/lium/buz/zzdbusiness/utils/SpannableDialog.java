/*
 * A modal dialog with a title, an HTML message in which chosen substrings become colored clickable
 * spans, and two buttons; each setter returns the dialog, so calls chain before show. A button tap
 * calls the stored DialogInterface listener, if one is set, and then always dismisses. A span tap
 * reports its matched substring to an OnSpanClickListener. show widens the window to four fifths
 * of the screen once it is visible, and onKeyDown consumes every key.
 */
package lium.buz.zzdbusiness.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import lium.buz.zzdbusiness.R;

/**
 * 自定义dialog
 */
public class SpannableDialog extends Dialog {

    /**
     * Kept only to resolve color resources for the spans and the highlight.
     */
    private Context mContext;

    private TextView titleView, messageView, positiveButton, negativeButton;

    /**
     * Listeners are read when a click happens, so they can be set before or after the texts.
     */
    private DialogInterface.OnClickListener positiveOnClickListener, negativeOnClickListener;
    private OnSpanClickListener spanOnClickListener;

    public SpannableDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_span_default);
        mContext = context;
        // With onKeyDown consuming keys, the dialog closes only through its buttons or an explicit
        // dismiss.
        setCanceledOnTouchOutside(false);

        //获取资源
        titleView = findViewById(R.id.tv_tips_dialog_title);
        messageView = findViewById(R.id.tv_tips_dialog_tips);
        positiveButton = findViewById(R.id.tv_tips_dialog_confirm);
        negativeButton = findViewById(R.id.tv_tips_dialog_cancel);

        //为按钮监听事件
        positiveButton.setOnClickListener(v -> {
            if (positiveOnClickListener != null) {
                // The which argument is the tapped button's view id, not a
                // DialogInterface.BUTTON_* constant.
                positiveOnClickListener.onClick(SpannableDialog.this, v.getId());
            }
            // Dismiss runs after the listener and also when no listener is set.
            dismiss();
        });
        negativeButton.setOnClickListener(v -> {
            if (negativeOnClickListener != null) {
                negativeOnClickListener.onClick(SpannableDialog.this, v.getId());
            }
            dismiss();
        });
    }

    public SpannableDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }
    /**
     * spanList must not be null. Each entry is matched against the rendered text after HTML is
     * stripped, and only its first occurrence gets a span. Example: "Read <b>Terms</b> and Terms"
     * with ["Terms"] renders "Read Terms and Terms", and only index 5 to 10 becomes clickable.
     */
    public SpannableDialog setMessage(String message, List<String> spanList) {
        SpannableString spanString = new SpannableString(Html.fromHtml(message));
        String plainText = spanString.toString();

        for(int i=0;i<spanList.size();i++){
            String itemInfo = spanList.get(i);
            int startIndex = plainText.indexOf(itemInfo);
            if(startIndex>=0){   //文字不存在时不设置点击
                // Each anonymous span captures its own itemInfo, so a tap reports that entry; it
                // is drawn in the theme green without an underline.
                MyClickSpan myClickSpan = new MyClickSpan(ContextCompat.getColor(mContext,R.color.color_89b92a), false) {
                    @Override
                    public void onSpanClick(View widget) {
                        super.onSpanClick(widget);
                        Log.i("span点击",itemInfo);
                        if(spanOnClickListener!=null) {
                            spanOnClickListener.onClick(itemInfo);
                        }
                    }
                };
                // With exclusive flags, text inserted at either edge does not join the span;
                // overlapping entries each still get their own span.
                spanString.setSpan(myClickSpan, startIndex, startIndex + itemInfo.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        messageView.setText(spanString);
        // Without LinkMovementMethod the TextView never routes taps to ClickableSpans.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent highlight hides the background that would otherwise flash while a span is
        // pressed.
        messageView.setHighlightColor(ContextCompat.getColor(mContext,R.color.transparent));

        return this;
    }
    public SpannableDialog setMessageClickListener(OnSpanClickListener spanOnClickListener) {
        this.spanOnClickListener = spanOnClickListener;
        return this;
    }

    public SpannableDialog setPositiveofHtml(String positive) {
        positiveButton.setText(Html.fromHtml(positive));
        return this;
    }

    public SpannableDialog setPositive(String positive) {
        positiveButton.setText(positive);
        return this;
    }

    public SpannableDialog setPositiveOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.positiveOnClickListener = onClickListener;
        return this;
    }
    public SpannableDialog setNegativeofHtml(String negative) {
        negativeButton.setText(Html.fromHtml(negative));
        return this;
    }
    public SpannableDialog setNegative(String negative) {
        negativeButton.setText(negative);
        return this;
    }

    public SpannableDialog setNegativeOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.negativeOnClickListener = onClickListener;
        return this;
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show, so the width applies to the window
        // actually shown; a 1080-pixel-wide screen gives 864 pixels.
        super.show();
        //获取window
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = dm.widthPixels * 4 / 5;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Returning true swallows every key, including back, so keys never cancel the dialog.
        return true;
    }

    /**
     * Colors its text with mColor and an optional underline. A click reaches onSpanClick only
     * while the widget is attached to a window, and subclasses override onSpanClick to act on it.
     */
    public class MyClickSpan extends ClickableSpan {
        public int mColor;
        private boolean mUnderLine;

        public MyClickSpan(@ColorInt int color, boolean underLine) {
            mColor = color;
            mUnderLine = underLine;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (ViewCompat.isAttachedToWindow(widget)) {
                onSpanClick(widget);
            }
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super applies the default link color and underline, which the next two calls then
            // replace.
            super.updateDrawState(ds);
            ds.setColor(mColor);
            ds.setUnderlineText(mUnderLine);
        }

        public void onSpanClick(View widget) {

        }
    }

    //span字体点击
    public interface OnSpanClickListener{
        /**
         * Receives the exact spanList entry whose span was tapped.
         */
        void onClick(String span);
    }
}
