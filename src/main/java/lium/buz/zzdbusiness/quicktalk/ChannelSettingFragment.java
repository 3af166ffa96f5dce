/*
 * Shows the signed-in driver's avatar, name and car number, and links to the info, listening and
 * mute screens. When data loads, it posts type "1" to /Intercom/in_channel so the user is placed
 * in the channel. The close button posts type "0" and finishes the host activity only after the
 * server answers code 100. Opening and closing share setChannelStatus, so both notify TRTCManager
 * on success and both show the server message on any other code.
 */
package lium.buz.zzdbusiness.quicktalk;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarel.utils.ToastUtils;
import com.ralrarel.view.CircleImageView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.Interface.IAction;
import lium.buz.zzdbusiness.jingang.base.BaseFragment;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;

public class ChannelSettingFragment extends BaseFragment {
    @BindView(R.id.qivHead)
    CircleImageView qivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNumber)
    TextView tvNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_setting;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initData() {

        Log.e("ChannelSettingFragment", "initData+++++++++++++++++++++");

        // The channel is opened first, before the profile is filled in; nothing has to run after
        // it succeeds, so the action is null.
        setChannelStatus(true, null);

        // The profile comes from the driver info the App singleton already holds, so this screen
        // makes no request of its own for it.
        DriverInfoData.DataBean bean = App.getInstance().getDriverInfo().getData();

        // Glide ties the load to this fragment's lifecycle, and a failed or empty headimg falls
        // back to ic_default_head.
        Glide.with(this)
                .load(bean.getHeadimg())
                .apply(new RequestOptions().error(R.drawable.ic_default_head))
                .into(qivHead);

        tvName.setText(bean.getName());
        tvNumber.setText(bean.getCar_number());
    }


    @Override
    public void onDestroy() {
        Log.e("ChannelSettingFragment", "onDestroy---------------------");
        super.onDestroy();
    }

    @OnClick({R.id.rlInfo, R.id.rlListen, R.id.rlTop, R.id.tvClose})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlInfo:
                startActivity(new Intent(mActivity, DriverInfoActivity.class));
                break;
            case R.id.rlListen:
                startActivity(new Intent(mActivity, ChannelSettingListenActivity.class));
                break;
            case R.id.rlTop:
                startActivity(new Intent(mActivity, ChannelSettingMuteActivity.class));
                break;
            case R.id.tvClose:
                // Finishing waits for the success callback, so a failed close leaves the screen
                // open and shows the server's message instead.
                setChannelStatus(false, () -> getBaseActivity().finish());
                break;
        }
    }

    /**
     * Posts through a DialogCallback bound to the host activity. On code 100 it passes the new
     * state to TRTCManager and then runs the optional action. On any other code it only toasts msg
     * and never runs the action.
     */
    private void setChannelStatus(boolean open, IAction action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", open ? "1" : "0");
        postData("/Intercom/in_channel", map, new DialogCallback<ResponseBean>(getBaseActivity()) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    TRTCManager.getInstance().onOpenChanged(open);
                    if (action != null)
                        action.callback();
                } else {
                    ToastUtils.showToast(response.body().msg);
                }
            }
        });
    }
}
