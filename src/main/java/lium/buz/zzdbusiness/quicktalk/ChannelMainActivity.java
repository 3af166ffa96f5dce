/*
 * Hosts the intercom screen: two tabs, the channel list and the channel settings, swapped by
 * hiding and showing fragments that stay added. The title-bar add button opens a popup menu. From
 * it the user can create a channel, after the server approves via /Intercom/is_create, join one,
 * or scan a QR code. Scanning goes through the camera permission check, then CaptureActivity, and
 * the scanned text is parsed to an int and opened in ChannelDetailActivity. The menu can also open
 * the user's own channels or toggle global mute. The mute toggle is sent to /Intercom/mute and
 * reaches TRTCManager only when the server answers with code 100.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.SimpleResponse;
import lium.buz.zzdbusiness.jingang.view.zxing.android.CaptureActivity;

public class ChannelMainActivity extends BaseActivity {
    /**
     * Request codes for the camera permission request and the scanner activity. The two values
     * differ so each callback can tell its own request apart.
     */
    public static final int SCAN_PERMISSION_CAMERA = 257;
    public static final int SCAN_ACTIVITY = 258;
    @BindView(R.id.home_image_view)
    ImageView mHomeView;
    @BindView(R.id.home_text_view)
    TextView home_text_view;
    @BindView(R.id.mine_image_view)
    ImageView mMineView;
    @BindView(R.id.mine_text_view)
    TextView mine_text_view;
    /**
     * Starts null even though the list tab is shown first, so the first tap on the home tab still
     * runs a transaction that just re-shows the list and reapplies its tab styling.
     */
    private Fragment mCurrent;
    private FragmentManager fm;
    private ChannelListFragment channelListFragment;
    private ChannelSettingFragment channelSettingFragment;

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("闪电对讲");
        ImageView ivRight = getIvRight();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.sddj_ic_add);
        ivRight.setOnClickListener(view -> {
            // A new dialog is built on every tap, so the switch state and the listeners below
            // always reflect the moment the menu opens.
            Dialog dialog = new Dialog(this, R.style.dialog);
            View dialogView = View.inflate(this, R.layout.dialog_channel_quickmenu, null);
            dialog.setContentView(dialogView);
            dialog.show();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The menu is anchored top-right. x is a small inset from the right edge, and y is the
            // button's on-screen top plus dp10, so the menu appears just below the button's top
            // edge. A dimAmount of 0 leaves the screen behind it undimmed.
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.x = (int) getResources().getDimension(R.dimen.dp5);
            params.y = location[1] + (int) getResources().getDimension(R.dimen.dp10);
            params.dimAmount = 0.0f;
            dialog.getWindow().setAttributes(params);
            dialog.setOnDismissListener(dialogInterface -> {
            });
            dialogView.findViewById(R.id.rlCreate).setOnClickListener(view1 -> {
                checkCreateChannel();
                dialog.dismiss();
            });
            dialogView.findViewById(R.id.rlJoin).setOnClickListener(view1 -> {
                goToActivity(SearchChannelJoinActivity.class);
                dialog.dismiss();
            });
            dialogView.findViewById(R.id.rlSearch).setOnClickListener(view1 -> {
                // Without camera permission it asks first, and onRequestPermissionsResult opens
                // the scanner once the permission is granted. With permission it starts the
                // scanner directly. Either way the menu is dismissed.
                if (ActivityCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, SCAN_PERMISSION_CAMERA);
                } else {
                    Intent intent1 = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent1, SCAN_ACTIVITY);
                }
                dialog.dismiss();
            });
            dialogView.findViewById(R.id.rlMine).setOnClickListener(view1 -> {
                dialog.dismiss();
                startActivity(new Intent(this, MineChannelListActivity.class));
            });
            Switch switchMute = dialogView.findViewById(R.id.switchMute);
            // The switch is set before its listener is attached, so initialising it does not send
            // a mute request.
            switchMute.setChecked(TRTCManager.getInstance().isAllMute());
            switchMute.setOnCheckedChangeListener((compoundButton, b) -> {
                setMuteAll(b);
            });
        });

        mHomeView.setImageDrawable(getResources().getDrawable(R.drawable.sddj_tab_pd1));
        home_text_view.setTextColor(getResources().getColor(R.color.color_green_text));
        // Both fragments are added in one transaction and only hidden or shown afterwards, so
        // their state and EventBus registrations stay alive across tab switches.
        channelListFragment = new ChannelListFragment();
        channelSettingFragment = new ChannelSettingFragment();
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.content_layout, channelListFragment);
        transaction.add(R.id.content_layout, channelSettingFragment);
        transaction.hide(channelSettingFragment);
        transaction.show(channelListFragment);
        transaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channelmain;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == SCAN_PERMISSION_CAMERA) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, SCAN_ACTIVITY);
            } else {
                // Permission Denied
                Toast.makeText(this, "你拒绝了权限申请，可能无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_ACTIVITY) {
            // A null intent, for example when the scanner is closed without a result, is ignored.
            // resultCode is not checked.
            if (data == null) return;
            // 扫描到的数据
            String codedContent = data.getStringExtra("codedContent");
            Log.i("扫描的内容是：", String.valueOf(codedContent));
            try {
                // The scanned text must be a plain integer channel id. For example, "123" opens
                // channel 123, while "abc" or a missing extra (null) makes parseInt throw, which
                // leads to the toast.
                int channel_id = Integer.parseInt(codedContent);
                Intent intent = new Intent(ChannelMainActivity.this, ChannelDetailActivity.class);
                intent.putExtra("channel_id", channel_id);
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.showToast("请扫描频道的二维码");
            }
        }
    }

    @OnClick({R.id.home_layout_view, R.id.mine_layout_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_layout_view:
                // A repeat tap on the current tab does nothing.
                if (mCurrent == channelListFragment) {
                    return;
                }

                FragmentTransaction transaction = fm.beginTransaction();
                mHomeView.setImageDrawable(getResources().getDrawable(R.drawable.sddj_tab_pd1));
                home_text_view.setTextColor(getResources().getColor(R.color.color_green_text));

                mMineView.setImageDrawable(getResources().getDrawable(R.drawable.sddj_tab_wd2));
                mine_text_view.setTextColor(getResources().getColor(R.color.color_c0));

                // Both fragments are created in initView, so these null branches only act if a
                // field was cleared; otherwise the fragment is already added and only needs to be
                // shown.
                if (channelListFragment == null) {
                    channelListFragment = new ChannelListFragment();
                    transaction.add(R.id.content_layout, channelListFragment);
                }
                mCurrent = channelListFragment;
                transaction.hide(channelSettingFragment);
                transaction.show(channelListFragment);
                transaction.commit();
                break;
            case R.id.mine_layout_view:
                if (mCurrent == channelSettingFragment) {
                    return;
                }

                FragmentTransaction transaction1 = fm.beginTransaction();
                mHomeView.setImageDrawable(getResources().getDrawable(R.drawable.sddj_tab_pd2));
                home_text_view.setTextColor(getResources().getColor(R.color.color_c0));

                mMineView.setImageDrawable(getResources().getDrawable(R.drawable.sddj_tab_wd1));
                mine_text_view.setTextColor(getResources().getColor(R.color.color_green_text));

                if (channelSettingFragment == null) {
                    channelSettingFragment = new ChannelSettingFragment();
                    transaction1.add(R.id.content_layout, channelSettingFragment);
                }


                mCurrent = channelSettingFragment;
                transaction1.hide(channelListFragment);
                transaction1.show(channelSettingFragment);
                transaction1.commit();
                break;
        }
    }

    /**
     * Asks the server whether this user may create a channel. Only code 100 opens the creation
     * screen; any other code shows the server's message.
     */
    private void checkCreateChannel() {
        postData("/Intercom/is_create", null, new DialogCallback<SimpleResponse>(this) {
            @Override
            public void onSuccess(Response<SimpleResponse> response) {
                if (response.body().code == 100) {
                    goToActivity(CreateChannelActivity.class);
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }

    /**
     * Sends all=1 to mute everything or all=2 to unmute. The current channel's section, start time
     * and end time are re-sent, so only the all flag changes.
     */
    private void setMuteAll(boolean isMuteAll) {
        setMuteSetting(isMuteAll ? 1 : 2,
                TRTCManager.getInstance().getChannelInfo().getSection(),
                TRTCManager.getInstance().getChannelInfo().getStart_time(),
                TRTCManager.getInstance().getChannelInfo().getEnd_time(),
                () -> {
                    // Runs only after the server returns code 100, so TRTCManager's mute state
                    // changes only once the server has accepted it.
                    TRTCManager.getInstance().onMuteChanged(isMuteAll);
                });
    }

    /**
     * Every value is sent as a string form field. The optional action runs only on code 100; on
     * any other code the server's msg is shown as a toast.
     */
    private void setMuteSetting(int _all, int _section, String _start_time, String _end_time, IAction action) {
        HashMap<String, String> params = new HashMap<>();
        params.put("all", "" + _all);
        params.put("section", "" + _section);
        params.put("start_time", _start_time);
        params.put("end_time", _end_time);
        postData("/Intercom/mute", params, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    if (action != null) {
                        action.callback();
                    }
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }
}
