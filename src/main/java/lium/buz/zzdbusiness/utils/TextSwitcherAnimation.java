/*
 * Cycles a TextSwitcher through a list of texts on a Handler loop. create() shows the first text
 * without animation, sets the slide-up animations and posts the runnable next. next moves to the
 * next text and posts itself again, so there is only ever one pending callback. An attach-state
 * listener removes that callback when the switcher leaves the window; the loop does not restart by
 * itself, so create() must be called again.
 */
package lium.buz.zzdbusiness.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;

import java.util.List;

/**
 * Scrolls a TextSwitcher through the texts one after another, each sliding up into place every
 * few seconds; the first text shows at once. Stops when the switcher leaves the window.
 */
public class TextSwitcherAnimation {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private final TextSwitcher textSwitcher;
    private final List<String> texts;
    /**
     * Bound to the looper of the thread that builds this object, which must be the UI thread
     * because next changes the view.
     */
    private final Handler handler = new Handler();
    private int index;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with three texts the index goes 0, 1, 2, 0.
            index = (index + 1) % texts.size();
            textSwitcher.setText(texts.get(index));
            handler.postDelayed(this, INTERVAL);
        }
    };

    public TextSwitcherAnimation(TextSwitcher textSwitcher, List<String> texts) {
        this.textSwitcher = textSwitcher;
        this.texts = texts;
    }

    public void create() {
        // Removing any pending callback first keeps a repeated create() from running two loops at
        // once.
        handler.removeCallbacks(next);
        if (texts == null || texts.isEmpty()) {
            return;
        }
        index = 0;
        // setCurrentText changes the text without playing the animations, so the first text
        // appears at once.
        textSwitcher.setCurrentText(texts.get(0));
        // The new text rises from one view-height below into place and fades in, while the old one
        // rises one height up and fades out.
        textSwitcher.setInAnimation(slide(1f, 0f, 0f, 1f));
        textSwitcher.setOutAnimation(slide(0f, -1f, 1f, 0f));
        // A single text is never scheduled, so it stays put.
        if (texts.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
        textSwitcher.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(next);
                v.removeOnAttachStateChangeListener(this);
            }
        });
    }

    /**
     * Moves by a fraction of the view's own height while fading.
     */
    private static AnimationSet slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        // true makes the translate and the alpha share one interpolator; the duration set on the
        // set applies to both.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, fromY, TranslateAnimation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
