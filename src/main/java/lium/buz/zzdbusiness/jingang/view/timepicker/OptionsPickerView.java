/*
 * Builds a bottom picker dialog in code: a bar with cancel, title and confirm above three
 * equal-width WheelViews. setPicker stores the option lists and loads the wheels through
 * setSelectOptions. That fills wheel 1 and then derives wheels 2 and 3 with setWheel and
 * setWheel3. In linkage mode the wheel listeners repeat that derivation whenever a drag changes a
 * higher wheel. The adapters hold the caller's lists themselves, and until setPicker runs the
 * wheels are empty.
 */
package lium.buz.zzdbusiness.jingang.view.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with up to three linked wheels: the second wheel shows the list for the item
 * chosen on the first, the third the list for the items chosen on the first two. "确定" reports the
 * three positions to the OnOptionsSelectListener and closes; "取消" only closes.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog mDialog;
    private final TextView mTitle;
    private final WheelView mWheel1;
    private final WheelView mWheel2;
    private final WheelView mWheel3;
    private ArrayList<T> mOptions1;
    private ArrayList<ArrayList<T>> mOptions2;
    private ArrayList<ArrayList<ArrayList<T>>> mOptions3;
    /**
     * When false, every second- and third-wheel lookup uses the first sublist, whatever is
     * selected above.
     */
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 15 dp in pixels, used as the padding of both buttons.
        int padding = (int) (15 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = button(context, "取消", padding);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.parseColor("#333333"));
        TextView confirm = button(context, "确定", padding);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title fill all the space between the two buttons.
        bar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        mWheel1 = new WheelView(context);
        mWheel2 = new WheelView(context);
        mWheel3 = new WheelView(context);
        // Each wheel gets an equal share of the width; a GONE wheel gives its share to the others.
        wheels.addView(mWheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mWheel3, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(wheels);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The transparent background, bottom gravity and full width make the dialog sit along
            // the bottom edge of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(v -> mDialog.dismiss());
        // Positions are read from the wheels at the moment of confirming, then the dialog closes.
        confirm.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOptionsSelect(mWheel1.getCurrentItem(), mWheel2.getCurrentItem(), mWheel3.getCurrentItem());
            }
            mDialog.dismiss();
        });
        // WheelView calls this only after a drag that changed the item, never for a selection set
        // in code. In linkage mode a new first item reloads wheel 2 with that item's sublist at
        // position 0, and wheel 3 with that item's first list.
        mWheel1.setOnItemSelectedListener(index -> {
            if (mLinkage) {
                setWheel(mWheel2, mOptions2, index, 0);
                setWheel3(index, 0, 0);
            }
        });
        // A new second item reloads only wheel 3, from the first wheel's current item and this
        // index.
        mWheel2.setOnItemSelectedListener(index -> {
            if (mLinkage) {
                setWheel3(mWheel1.getCurrentItem(), index, 0);
            }
        });
    }

    private static TextView button(Context context, String text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor("#057DFF"));
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /**
     * options2 and options3 may be null for fewer wheels. With linkage, options2.get(i) holds the
     * second wheel's items for item i of the first, and options3.get(i).get(j) the third wheel's.
     */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mLinkage = linkage;
        // A null list hides its wheel, and the setWheel calls skip it.
        mWheel2.setVisibility(options2 == null ? WheelView.GONE : WheelView.VISIBLE);
        mWheel3.setVisibility(options3 == null ? WheelView.GONE : WheelView.VISIBLE);
        // Every new data set starts with all wheels on their first item.
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // setAdapter resets the position to 0, so setCurrentItem must follow it; it clamps, for
        // example 7 on a 5-item list becomes 4.
        mWheel1.setAdapter(new ArrayWheelAdapter<>(mOptions1));
        mWheel1.setCurrentItem(option1);
        // Wheels 2 and 3 are loaded here because the selection listeners don't fire for changes
        // made in code. They take option1 unclamped, so in linkage mode an out-of-range value
        // leaves wheel 2 empty.
        setWheel(mWheel2, mOptions2, option1, option2);
        setWheel3(option1, option2, option3);
    }

    private void setWheel(WheelView wheel, List<? extends List<T>> options, int parent, int selected) {
        if (options == null) {
            return;
        }
        // In linkage mode this takes the sublist at parent, or null (an empty wheel) when parent
        // is past the end. Without linkage the first sublist serves every parent.
        List<T> items = mLinkage ? (parent < options.size() ? options.get(parent) : null) : options.get(0);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(selected);
    }

    private void setWheel3(int option1, int option2, int option3) {
        if (mOptions3 == null) {
            return;
        }
        if (mLinkage) {
            // Picks the block for option1 and lets setWheel take its sublist for option2; for
            // example positions 1 and 2 show mOptions3.get(1).get(2).
            setWheel(mWheel3, option1 < mOptions3.size() ? mOptions3.get(option1) : null, option2, option3);
        } else {
            // Without linkage this shows mOptions3.get(0).get(0), because setWheel also takes the
            // first entry of what it is given.
            setWheel(mWheel3, mOptions3.get(0), 0, option3);
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        mWheel1.setCyclic(cyclic1);
        mWheel2.setCyclic(cyclic2);
        mWheel3.setCyclic(cyclic3);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Applies to both the back key and touches outside the dialog.
     */
    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
    }
}
