/*
 * Edits intercom mute options: a switch for muting everything, a switch for muting within a time
 * window, and two rows that open a dialog to pick that window. Every change goes through
 * setMuteSetting, which posts all four values to /Intercom/mute. The values not being changed are
 * taken from mChannelInfo, so only one field differs per request. On code 100 the matching
 * TRTCManager callback runs, and after any reply the time rows are redrawn.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.ChannelInfoBean;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class ChannelSettingMuteActivity extends BaseActivity {
    @BindView(R.id.switchMute)
    Switch switchMute;
    @BindView(R.id.switchTime)
    Switch switchTime;
    @BindView(R.id.rlOpenTime)
    RelativeLayout rlOpenTime;
    @BindView(R.id.tvOpenTime)
    TextView tvOpenTime;
    @BindView(R.id.ivOpenMore)
    ImageView ivOpenMore;
    @BindView(R.id.rlCloseTime)
    RelativeLayout rlCloseTime;
    @BindView(R.id.tvCloseTime)
    TextView tvCloseTime;
    @BindView(R.id.ivCloseMore)
    ImageView ivCloseMore;

    private final String TAG = getClass().getName();

    /**
     * This is read from TRTCManager in initData and supplies the unchanged values for every
     * request, so it must be set before any switch or row is used.
     */
    private ChannelInfoBean mChannelInfo;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_channel_setting_mute;
    }

    @Override
    public void initView() {

        setIvBack();
        setTvTitle("静音设置");

        switchMute.setOnCheckedChangeListener((compoundButton, b) -> {
            setMuteAll(b);
        });

        switchTime.setOnCheckedChangeListener((compoundButton, b) -> {
            setMuteSection(b);
        });
    }

    @Override
    public void initData() {
        mChannelInfo = TRTCManager.getInstance().getChannelInfo();
        // The listeners are already attached, so if this changes a switch's state they fire and
        // send a mute request; that is why mChannelInfo is assigned first.
        switchMute.setChecked(TRTCManager.getInstance().isAllMute());
        switchTime.setChecked(TRTCManager.getInstance().isSectionMute());
        updateMuteTime();
    }

    @OnClick({R.id.rlOpenTime, R.id.rlCloseTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlOpenTime:
            // Both rows open the same dialog, prefilled with the stored window, and a confirmed
            // pick is sent as the new start and end.
            case R.id.rlCloseTime:

                new ChannelSettingMuteDialog(mChannelInfo.getStart_time(),
                        mChannelInfo.getEnd_time(),
                        (startTime, stopTime) -> {
                            Log.i(TAG, "startTime:" + startTime + "\tstopTime:" + stopTime);
                            setMuteTime(startTime, stopTime);
                        }
                ).show(getSupportFragmentManager(), null);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // "all" and "section" are sent as 1 (on) or 2 (off)

    private void setMuteAll(boolean enable) {
        setMuteSetting(enable ? 1 : 2, mChannelInfo.getSection(), mChannelInfo.getStart_time(), mChannelInfo.getEnd_time(), () -> TRTCManager.getInstance().onMuteChanged(enable));
    }

    /**
     * This changes only the section flag and resends the stored "all" value and time window
     * unchanged.
     */
    private void setMuteSection(boolean enable) {
        setMuteSetting(mChannelInfo.getAlll(), enable ? 1 : 2, mChannelInfo.getStart_time(), mChannelInfo.getEnd_time(), () -> TRTCManager.getInstance().onSectionChanged(enable));
    }

    private void setMuteTime(String startTime, String stopTime) {
        setMuteSetting(mChannelInfo.getAlll(), mChannelInfo.getSection(), startTime, stopTime, () -> TRTCManager.getInstance().onSectionTimeChanged(startTime, stopTime));
    }

    /**
     * The numeric flags are sent as decimal strings. updateMuteTime runs in both branches, so the
     * time rows follow TRTCManager's section flag whatever the server replies.
     */
    private void setMuteSetting(int all, int section, String startTime, String stopTime, IAction action) {

        HashMap<String, String> map = new HashMap<>();
        map.put("all", all + "");
        map.put("section", section + "");
        map.put("start_time", startTime);
        map.put("end_time", stopTime);
        postData("/Intercom/mute", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {

                    if (action != null)
                        action.callback();

                    updateMuteTime();
                } else {
                    ToastUtils.showToast(response.body().msg);
                    updateMuteTime();
                }
            }
        });
    }

    /**
     * When section mute is on, the rows show mChannelInfo's start and end times, show their arrows
     * and accept taps. When it is off, the rows are blank, the arrows are hidden and the rows
     * cannot be clicked.
     */
    private void updateMuteTime() {
        if (TRTCManager.getInstance().isSectionMute()) {
            tvOpenTime.setText(mChannelInfo.getStart_time());
            tvCloseTime.setText(mChannelInfo.getEnd_time());

            ivOpenMore.setVisibility(View.VISIBLE);
            ivCloseMore.setVisibility(View.VISIBLE);

            rlOpenTime.setClickable(true);
            rlCloseTime.setClickable(true);
        } else {
            tvOpenTime.setText("");
            tvCloseTime.setText("");

            ivOpenMore.setVisibility(View.GONE);
            ivCloseMore.setVisibility(View.GONE);

            rlOpenTime.setClickable(false);
            rlCloseTime.setClickable(false);
        }
    }
}
