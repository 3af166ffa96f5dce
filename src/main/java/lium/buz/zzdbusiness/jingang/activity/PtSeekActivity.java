/*
 * Turns a recorded voice message into an errand order. The RecordVoiceImage reports each finished
 * recording through the IRecordVoice callbacks, and the file is uploaded. The upload result and
 * the duration are then posted with the app's stored area, place and location fields to
 * "/porder/insert_order". A successful response opens the chat screen for the new order with its
 * status and id and closes this screen. Voice permissions are requested while the view is set up,
 * before the recorder listener is registered.
 */
package lium.buz.zzdbusiness.jingang.activity;

import android.content.Intent;

import butterknife.BindView;

import com.ralrarel.utils.GsonUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.R;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.bean.InsertOrderData;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;
import lium.buz.zzdbusiness.jingang.chat.ChatPtActivity;
import lium.buz.zzdbusiness.jingang.view.RecordVoiceImage;

public class PtSeekActivity extends BaseActivity implements RecordVoiceImage.IRecordVoice {
    @BindView(R.id.ivPtSeek)
    RecordVoiceImage ivPtSeek;

    @Override
    public int setCotentLayout() {
        return R.layout.activity_pt_seek;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setIvBack();
        setTvTitle("寻找跑腿");
        requestVoicePermissions();
        // Registers this activity so finished recordings reach onFinishedRecord.
        ivPtSeek.setIRecordVoice(this);
    }

    @Override
    public boolean canRecordVoice(RecordVoiceImage t) {
        // Recording is never refused here.
        return true;
    }

    @Override
    public void onFinishedRecord(File finishedFile, final int seconds) {
        updateVoiceFile(finishedFile, seconds);
    }

    /**
     * The order is inserted only from the upload's success callback, using the returned data as
     * the audio value and the seconds as text, e.g. 12 becomes "12".
     */
    private void updateVoiceFile(File file, final int voiceDuration) {
        postUploadFile(file, new JsonCallback<ResponseBean<String>>(PtSeekActivity.this) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                insertOrder(response.body().data, String.valueOf(voiceDuration));
            }
        });
    }

    //加入订单
    public void insertOrder(String audio, String audio_length) {
        // Every field except the two audio values is read from static app state or the App
        // instance at call time.
        Map<String, String> map = new HashMap<>();
        map.put("area", App.areaName);
        map.put("place_name", App.getInstance().getName());
        map.put("city", App.cityName);
        map.put("place_address", App.place_address);
        map.put("place_phone", App.getInstance().getPhone());
        map.put("place_lat", String.valueOf(App.myLatitude));
        map.put("place_lng", String.valueOf(App.myLongitude));
        map.put("province", App.provinceName);
        map.put("audio", audio);
        map.put("audio_length", audio_length);
        postDataUser("/porder/insert_order", map, new StringCallbackDialog(this) {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean1 = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                // The body is parsed twice: as BaseBean to check the code, then as InsertOrderData
                // for the order details; only code 100 on both proceeds, and any other code shows
                // the message from the body.
                if (baseBean1.getCode() == 100) {
                    InsertOrderData insertOrderData = GsonUtils.gsonIntance().gsonToBean(response.body(), InsertOrderData.class);
                    if (insertOrderData.getCode() == 100) {
                        startActivity(new Intent(PtSeekActivity.this, ChatPtActivity.class).putExtra("status", insertOrderData.getData().getStatus())
                                .putExtra("order_id", insertOrderData.getData().getOrder_id()));
                        // This screen closes after the chat screen starts, so going back from chat
                        // skips the recorder.
                        finish();
                    } else {
                        showMessage(insertOrderData.getMsg());
                    }
                } else {
                    showMessage(baseBean1.getMsg());
                }
            }
        });
    }
}
