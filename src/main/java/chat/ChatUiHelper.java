/*
 * Manages the chat screen's bottom panel. with() creates the helper, and the bind methods store
 * views and return the same instance for chaining; clicking the bound add button toggles the
 * bottom panel. When the panel is shown, its height is the soft keyboard height, taken from the
 * window's visible frame minus any navigation bar. If no keyboard is measured, it uses the last
 * height saved in SharedPreferences, or 270dp if none was saved. Every positive measurement is
 * written back, so later openings reuse the real keyboard height.
 */
package chat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrarel.utils.SpUtils;

public class ChatUiHelper {

    private static final String SHARE_PREFERENCE_NAME = "com.chat.ui";
    /**
     * Preference key for the last measured keyboard height, in pixels.
     */
    private static final String SHARE_PREFERENCE_TAG = "soft_input_height";
    private InputMethodManager mInputManager;
    private SharedPreferences mSp;
    private Activity mActivity;
    private LinearLayout mContentLayout;//聊天消息布局


    private RelativeLayout mBottomLayout;//底部布局，底部点击加号后显示的布局。
    private LinearLayout mAddLayout;//点击加号布局。
    private AppCompatButton mAudioButton;//按住说话按钮。
    private ImageView mAudioIv;//语音+键盘
    private View mAddButton;

    //每页显示的个数
    public final static int EVERY_PAGE_SIZE = 21;

    /**
     * Fetches the activity's input method service and the shared preferences from SpUtils, so this
     * must run before any other method.
     */
    public static ChatUiHelper with(Activity activity) {
        ChatUiHelper chatUIHelper = new ChatUiHelper();
        chatUIHelper.mActivity = activity;
        chatUIHelper.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        chatUIHelper.mSp = SpUtils.getInstance().getSharedPreferences();
        //返回的是自身
        return chatUIHelper;
    }

    //绑定聊天消息布局
    public ChatUiHelper bindContentLayout(LinearLayout layout) {
        mContentLayout = layout;
        return this;
    }

    //绑定底部布局
    public ChatUiHelper bindBottomLayout(RelativeLayout layout) {
        mBottomLayout = layout;
        return this;
    }

    //绑定点击+按钮显示的布局
    public ChatUiHelper bindAddLayout(LinearLayout layout) {
        mAddLayout = layout;
        return this;
    }

    //绑定 按住说话按钮
    public ChatUiHelper bindAudioBtn(AppCompatButton audioBtn) {
        this.mAudioButton = audioBtn;
        return this;
    }

    //添加按钮监听
    public ChatUiHelper bindToAddButton(View addButton) {
        this.mAddButton = addButton;
        // The listener reads mBottomLayout at click time, so bindBottomLayout must be called
        // before the first click. isShown() is also false when an ancestor is hidden, and in that
        // case a click shows the panel.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加号后的操作。判断底部layout是否显示。
                if (mBottomLayout.isShown()) {
                    //隐藏底部layout
                    hideBottomLayout();
                } else {
                    //显示底部layout
                    showBottomLayout();
                }
            }
        });



        return this;
    }

    private void hideMoreLayout() {
        mAddLayout.setVisibility(View.GONE);
    }

    private void showMoreLayout() {
        mAddLayout.setVisibility(View.VISIBLE);
    }


    //隐藏layout
    public void hideBottomLayout() {
        if (mBottomLayout.isShown()) {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    //显示layout
    private void showBottomLayout() {
        // A result of zero means no keyboard is visible, so the saved height is used, or
        // dip2Px(270) when nothing has been saved.
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = mSp.getInt(SHARE_PREFERENCE_TAG, dip2Px(270));
        }
        //设置底部高度
        mBottomLayout.getLayoutParams().height = softInputHeight;
        mBottomLayout.setVisibility(View.VISIBLE);
    }


    //判断是否显示了键盘
    public boolean isSoftInputShown() {
        // Any nonzero height counts as shown, and a positive reading is also saved to preferences
        // as a side effect.
        return getSupportSoftInputHeight() != 0;
    }

    /**
     * Rounds to the nearest pixel: at density 3.0, 270dp gives 270*3 + 0.5 = 810.5, which is cast
     * to 810.
     */
    public int dip2Px(int dip) {
        float density = mActivity.getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /*
     * 获取软件盘的高度
     * */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        //计算出键盘的高度
        int softInputHeight = screenHeight - r.bottom;
        // On API 20+ the navigation bar is subtracted from the gap below the visible frame: root
        // 2000, r.bottom 1200 and bar 120 give 800 - 120 = 680.
        if (Build.VERSION.SDK_INT >= 20) {
            //减去虚拟按键的高度
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        // Only positive heights are saved, so a hidden keyboard never overwrites the stored value.
        if (softInputHeight > 0) {
            //存一份到本地
            mSp.edit().putInt(SHARE_PREFERENCE_TAG, softInputHeight).apply();
        }

        return softInputHeight;
    }

    //锁定内容高度，防止跳闪
    private void lockContentHeight() {
        // Pins the message list at its current pixel height and drops its weight so the parent
        // stops resizing it; its params must be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentLayout.getLayoutParams();
        params.height = mContentLayout.getHeight();
        params.weight = 0;
    }

    /**
     * 获取虚拟按键的高度
     *
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        // The difference between the real and usable display heights: real 2160 and usable 2040
        // give 120, and equal heights give 0. getRealMetrics needs API 17.
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度 因为不包括虚拟功能按键的高度
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    //获取屏幕的宽度
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }


}
