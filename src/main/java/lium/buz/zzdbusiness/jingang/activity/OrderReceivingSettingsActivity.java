/*
 * Lets a driver load, adjust and save order-listening settings: which order types to receive and
 * how far away orders may be. initData sets a default range on the seek bar and requests the saved
 * settings; the response sets the switches, the bar's range and its progress. The bar's progress
 * maps to a distance of progress × 100 + 200 meters, shown in a label that is moved to sit above
 * the thumb. Saving goes through a confirm dialog to submitSetting, which sends the distance and
 * four flags and closes the screen on success.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;
import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.bean.TingDanSetNewBean;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.utils.IAlertDialog;

public class OrderReceivingSettingsActivity extends BaseActivity {

    @BindView(R.id.seekLayout)
    LinearLayout seekLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_sk_distance)
    TextView tvSeekDistance;
    @BindView(R.id.tv_start_distance)
    TextView tvStartDistance;
    @BindView(R.id.tv_end_distance)
    TextView tvEndDistance;
    @BindView(R.id.sw_change_taxi_order)
    Switch swChangeTaxiOrder;
    @BindView(R.id.cdView_taxi)
    CardView cdViewTaxi;
    @BindView(R.id.sw_change_carpooling_order)
    Switch swChangeCarpoolingOrder;
    @BindView(R.id.cdView_carpooling)
    CardView cdViewCarpooling;
    @BindView(R.id.sw_change_drivingothers_order)
    Switch swChangeDrivingothersOrder;
    @BindView(R.id.cdView_drivingothers)
    CardView cdViewDrivingothers;

    /**
     * Pixel width of the seek bar, 0 until the first pre-draw measures it; initProgress uses it to
     * place the label.
     */
    private int seekBarWidth = 0;
    private String progressString = null;
    /**
     * Last progress derived from the server, kept so the pre-draw pass can place the label even if
     * the response arrived first.
     */
    private int progressInt = 0;
    @BindView(R.id.sw_change_Superquotient_order)
    Switch swChangeSuperquotientOrder;
    @BindView(R.id.cdView_Superquotient)
    CardView cdViewSuperquotient;
    @BindView(R.id.sw_change_RunningRrrands)
    Switch swChangeRunningRrrands;
    @BindView(R.id.cdView_RunningRrrands)
    CardView cdViewRunningRrrands;

    /**
     * minDistance is the distance at progress 0 (2 × 100 m = 200 m), and the bar's max is
     * maxDistance − minDistance; with the defaults that is 98 steps, ending at 98 × 100 + 200 =
     * 10000 m.
     */
    private double minDistance = 2;//最小接单距离（单位100米）
    private double maxDistance = 100;//最大接单距离（单位100米）

    @Override
    public int setCotentLayout() {
        return R.layout.activity_order_receiving_settings;
    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("听单设置");

        // Tapping the right title text opens the save confirmation rather than saving at once.
        if (getTvRight() != null) {
            getTvRight().setVisibility(View.VISIBLE);
            getTvRight().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSaveDialog();
                }
            });
        }

        setIvRight("保存");

        // Every progress change, whether from the user or from setProgress, rewrites and
        // repositions the label.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int currentProgress, boolean fromUser) {
                changeProgress(currentProgress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        swChangeTaxiOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        swChangeCarpoolingOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        swChangeDrivingothersOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        swChangeRunningRrrands.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        swChangeSuperquotientOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        /**
         * 测量 SeekBar 的宽度
         */
        seekBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, because the listener removes itself after reading the width. If the
                // settings response is already in, progressInt places the label; otherwise it is 0
                // and the response later calls initProgress again.
                seekBarWidth = seekBar.getWidth();
                seekBar.getViewTreeObserver().removeOnPreDrawListener(this);
                if (seekBarWidth > 0) {
                    initProgress(progressInt);
                }
                // Returning false cancels this drawing pass, so the screen is not drawn with the
                // label in its old place.
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // Uses the default range of 98 steps until the server response replaces it.
        seekBar.setMax((int) (maxDistance - minDistance));
        getSettingData();
    }

    //更改进度条文字显示
    private void changeProgress(int progress) {
        // Progress counts 100 m steps from 200 m: progress 9 gives 1100 m, shown as 1.1km, while
        // progress 8 gives exactly 1000 m, shown as 1000m.
        double doubleProgress = progress * 100 + 200;
        if (doubleProgress > 1000) {
            tvSeekDistance.setText(format.format(doubleProgress / 1000) + "km");
        } else {
            tvSeekDistance.setText(format2.format(doubleProgress) + "m");
        }

        // Uses the label's current laid-out width, which may still reflect the previous text.
        float textWidth = tvSeekDistance.getWidth();
        // Pixels per step: a 980 px bar with max 98 gives 10 px, so progress 28 is 280 px in. A 60
        // px label is then shifted 30 px left to 250 px to center it, and clamped so it stays
        // inside the bar.
        float progressPercent = seekBar.getWidth() / (Math.abs(seekBar.getMax()) * 1.0f);
        //得到滑块x轴的偏移量。
        float data = progressPercent * (progress);
        //改变textView对象x轴的位置
        float desWidth = -textWidth / 2 + data;
        if (desWidth <= 0) {
            desWidth = 0;
        }
        if (desWidth >= seekBar.getWidth() - textWidth) {
            desWidth = seekBar.getWidth() - textWidth;
        }
        tvSeekDistance.setX(desWidth);
    }

    //初始化进度条文字显示及位置
    private void initProgress(int progress) {
        seekBar.setProgress(progress);
        // setProgress keeps values within 0 and max, so the label follows the value the bar
        // actually holds.
        if (progress != seekBar.getProgress()) {
            progress = seekBar.getProgress();
        }

        double doubleProgress = progress * 100 + 200;
        if (doubleProgress > 1000) {
            tvSeekDistance.setText(format.format(doubleProgress / 1000) + "km");
        } else {
            tvSeekDistance.setText(format2.format(doubleProgress) + "m");
        }

        // Measures the new text with the label's paint, since the view's own width is not updated
        // until the next layout.
        float textWidth = tvSeekDistance.getPaint().measureText(tvSeekDistance.getText().toString().trim());
        // Uses the width captured in pre-draw; before that it is 0, and the position is corrected
        // when pre-draw calls this again.
        float progressPercent = seekBarWidth / (Math.abs(seekBar.getMax()) * 1.0f);

        //得到滑块x轴的偏移量。
        float data = progressPercent * (progress);
        //改变textView对象x轴的位置
        float desWidth = -textWidth / 2 + data;
        if (desWidth <= 0) {
            desWidth = 0;
        }
        if (desWidth >= seekBarWidth - textWidth) {
            desWidth = seekBarWidth - textWidth;
        }
        tvSeekDistance.setX(desWidth);
    }

    /**
     * format gives one decimal for kilometer labels and for the scope sent to the server; format2
     * gives whole meters.
     */
    DecimalFormat format = new DecimalFormat("0.0");
    DecimalFormat format2 = new DecimalFormat("0");

    @Override
    protected void onResume() {
        super.onResume();
    }

    //获取听单设置数据
    private void getSettingData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        postData("/driver/listenOrderSetting", map, new DialogCallback<ResponseBean<TingDanSetNewBean>>(this) {
            @Override
            public void onSuccess(Response<ResponseBean<TingDanSetNewBean>> response) {
                // Only code 100 applies the settings; any other code leaves the defaults in place.
                if (response.body().code == 100) {
                    swChangeTaxiOrder.setChecked(response.body().data.getIs_czc() == 1);
                    swChangeCarpoolingOrder.setChecked(response.body().data.getIs_sfc() == 1);
                    swChangeDrivingothersOrder.setChecked(response.body().data.getIs_dj() == 1);
                    swChangeRunningRrrands.setChecked(response.body().data.getIs_pt() == 1);

                    // Server distances are in km and the bar works in 100 m units, hence km × 10:
                    // scopea 5 gives maxDistance 50 and max 48, whose top is 48 × 100 + 200 = 5000
                    // m. A scopea of 0.2 km or less falls back to 100, that is 10 km.
                    if (response.body().data.getScopea() <= 0.2) {
                        maxDistance = 100;
                    } else {
                        maxDistance = response.body().data.getScopea() * 10;
                    }
                    tvEndDistance.setText(response.body().data.getScopea() + "km");
                    int max = (int) (maxDistance - minDistance);
                    seekBar.setMax(max);
                    // A scope of 3 km gives 3 × 10 − 2 = 28, which initProgress shows as 3000 m,
                    // 3.0km; the cast drops any fraction of a step.
                    progressInt = ((int) ((response.body().data.getScope() * 10) - minDistance));
                    initProgress(progressInt);
                }
            }
        });
    }

    private void showSaveDialog() {

        // Only the positive button's listener submits the settings.
        IAlertDialog iAlertDialog = new IAlertDialog(this, IAlertDialog.LayoutStyle.DEFAULT, Gravity.CENTER);
        iAlertDialog.setMessage("是否保存设置？");
        iAlertDialog.setPositiveMsg("确定");
        iAlertDialog.setPositiveOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitSetting();
            }
        });
        iAlertDialog.show();
    }

    //提交设置
    private void submitSetting() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", App.getInstance().getToken());
        // Converts the bar back to km with one decimal: progress 28 sends "3.0" and progress 3
        // sends "0.5".
        double doubleProgress = seekBar.getProgress() * 100 + 200;
        map.put("scope", format.format(doubleProgress / 1000));
        // Each order-type flag is sent as "1" when its switch is on and "0" otherwise.
        if (swChangeTaxiOrder.isChecked()) {
            map.put("is_czc", "1");
        } else {
            map.put("is_czc", "0");
        }
        if (swChangeCarpoolingOrder.isChecked()) {
            map.put("is_sfc", "1");
        } else {
            map.put("is_sfc", "0");
        }
        if (swChangeDrivingothersOrder.isChecked()) {
            map.put("is_dj", "1");
        } else {
            map.put("is_dj", "0");
        }
        if (swChangeRunningRrrands.isChecked()) {
            map.put("is_pt", "1");
        } else {
            map.put("is_pt", "0");
        }
        postData("/driver/listenOrder", map, new DialogCallback<ResponseBean>(this) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // Code 100 closes the screen; other codes keep it open and show the server message
                // if there is one.
                if (response.body().code == 100) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(response.body().msg)) {
                        ToastUtils.showToast(response.body().msg);
                    }
                }
            }
        });
    }
}
