/*
 * A vertical layout of two text views built in code: the content, capped at MAX_LINES while
 * collapsed, and a toggle link that flips mExpanded. showState applies that flag to both views.
 * setText resets to collapsed and decides after layout whether the toggle is needed.
 */
package lium.buz.zzdbusiness.jingang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that shows at most three lines; when it is longer, a "全文" link below opens it in full and
 * "收起" folds it again.
 */
public class ExpandTextView extends LinearLayout {
    private static final int MAX_LINES = 3;

    private final TextView mContent;
    private final TextView mToggle;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(Color.parseColor("#333333"));
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.parseColor("#576B95"));
        // Hidden until setText has measured the text.
        mToggle.setVisibility(GONE);
        mToggle.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            showState();
        });
        addView(mContent);
        addView(mToggle);
    }

    public void setText(CharSequence text) {
        // New text always starts folded, even if the previous text was open.
        mExpanded = false;
        mContent.setText(text);
        showState();
        // The line count is known only after layout.
        mContent.post(() -> mToggle.setVisibility(mContent.getLineCount() > MAX_LINES ? VISIBLE : GONE));
    }

    private void showState() {
        // Integer.MAX_VALUE lifts the cap, so text of any length shows in full.
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : MAX_LINES);
        mToggle.setText(mExpanded ? "收起" : "全文");
    }
}
