/*
 * Turns each scroll change of a WebView into one of three listener calls, classified after the
 * base class has handled the scroll. Nothing is reported without a listener.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its vertical scrolling: onPageEnd at the bottom of the page, onPageTop
 * at the top, onScrollChanged anywhere between.
 */
public class ScrollWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public interface OnScrollChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }
        // getContentHeight is in page units, so multiplying by the scale gives the content height
        // in view pixels, comparable with getHeight and t.
        float contentHeight = getContentHeight() * getScale();
        // The bottom is tested first and allows 1 px of rounding. With content 2000, view 800 and
        // t 1200 the difference is 0, so onPageEnd fires. A page shorter than the view reports
        // onPageEnd even at t 0.
        if (contentHeight - (getHeight() + t) <= 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (t == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
