/*
 * Tracks which one-shot guide tips have been seen, as bits of one int mask shared with the server.
 * GetFinished merges the guide mask from the cached driver info into a process-wide cache before
 * testing bits. SetFinished adds bits to that cache and posts the whole mask to the server.
 * CheckCompletedOrder asks the server about finished orders to decide whether tip 8 can be marked
 * done.
 */
package lium.buz.zzdbusiness.utils;

import android.util.Log;

import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import lium.buz.zzdbusiness.jingang.callbck.StringCallback;
import lium.buz.zzdbusiness.jingang.utils.NetworkManagerUtils;

public class GuideRecordUtil {

    /**
     * Each tip is one bit, from bit 0 to bit 27, so several tips combine with | and are tested
     * together.
     */
    public static final int TIPS_01 = 0x00000001;
    public static final int TIPS_02 = 0x00000002;
    public static final int TIPS_03 = 0x00000004;
    public static final int TIPS_04 = 0x00000008;
    public static final int TIPS_05 = 0x00000010;
    public static final int TIPS_06 = 0x00000020;
    public static final int TIPS_07 = 0x00000040;
    public static final int TIPS_08 = 0x00000080;
    public static final int TIPS_09 = 0x00000100;
    public static final int TIPS_10 = 0x00000200;
    public static final int TIPS_11 = 0x00000400;
    public static final int TIPS_12 = 0x00000800;
    public static final int TIPS_13 = 0x00001000;
    public static final int TIPS_14 = 0x00002000;
    public static final int TIPS_15 = 0x00004000;
    public static final int TIPS_16 = 0x00008000;
    public static final int TIPS_17 = 0x00010000;
    public static final int TIPS_18 = 0x00020000;
    public static final int TIPS_19 = 0x00040000;
    public static final int TIPS_20 = 0x00080000;
    public static final int TIPS_21 = 0x00100000;
    public static final int TIPS_22 = 0x00200000;
    public static final int TIPS_23 = 0x00400000;
    public static final int TIPS_24 = 0x00800000;
    public static final int TIPS_25 = 0x01000000;
    public static final int TIPS_26 = 0X02000000;
    public static final int TIPS_27 = 0x04000000;
    public static final int TIPS_28 = 0x08000000;

    /**
     * The top four bits; GUIDE_MAX__________ is the sign bit, so as an int it is negative.
     */
    public static final int GUIDE_MAIN_ACTIVITY = 0x10000000;
    public static final int GUIDE_MAIN___DRAWER = 0x20000000;
    public static final int GUIDE______________ = 0x40000000;
    public static final int GUIDE_MAX__________ = 0x80000000;


    public static final int GUIDE_MIN = 0x00000000;
    /**
     * Every bit set except the sign bit.
     */
    public static final int GUIDE_MAX = 0x7FFFFFFF;



    /**
     * Process-wide cache of finished bits; it starts at 0 on each launch and only ever gains bits
     * through OR.
     */
    private static int CURRENT_VALUE = 0;

    public static boolean GetFinished(int value) {

        // With no driver info loaded, the method answers true for every value.
        DriverInfoData driverInfo = App.getInstance().getDriverInfo();
        if (null != driverInfo) {

            CURRENT_VALUE =CURRENT_VALUE |  driverInfo.getData().getGuide();
            Log.i("Guide","GetFinished:" + CURRENT_VALUE);
            // True only when all bits of value are set: with mask 0x14, asking for TIPS_03|TIPS_05
            // (0x14) gives true, while TIPS_03|TIPS_04 (0x0C) masks to 0x04 and gives false. A
            // value of 0 is always true.
            return (CURRENT_VALUE & value) == value;
        }
        else
            return true;
    }

    public static void SetFinished(int value) {
        CURRENT_VALUE = CURRENT_VALUE | value;
        //Post 至网络服务器
        HashMap<String, String> map = new HashMap<>();
        // Sends the whole accumulated mask as a decimal string, not just the new bit.
        map.put("guide", "" + CURRENT_VALUE);
        NetworkManagerUtils.postData(App.getInstance().getApplicationContext(), "/iteration/guide", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                // Code 100 counts as success; any other code shows the server's message.
                if (baseBean.getCode() != 100)
                    ToastUtils.showToast(baseBean.getMsg());
            }
        });
    }

    /**
     * Posts a guide value of 0 whatever value is passed; CURRENT_VALUE is not touched, so bits
     * already merged locally still count as finished.
     */
    public static void SetFinishedValue(int value){
        HashMap<String, String> map = new HashMap<>();
        map.put("guide", "" + 0);
        NetworkManagerUtils.postData(App.getInstance().getApplicationContext(), "/iteration/guide", map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (baseBean.getCode() != 100)
                    ToastUtils.showToast(baseBean.getMsg());
            }
        });
    }

    public static void CheckCompletedOrder(){
        //检测是否有订单完成，以判断是否要显示以下引导动画
        if (GuideRecordUtil.GetFinished(GuideRecordUtil.TIPS_08)) {
            return;
        }
        NetworkManagerUtils.postData(App.getInstance().getApplicationContext(),
                "/order/over", null, new com.ralrarel.callbck.StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        BaseBean baseBean = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                        if (baseBean.getCode() != 100) {
                            // 101：没有已完成的订单
                            if(baseBean.getCode() == 101){
                                GuideRecordUtil.SetFinished(GuideRecordUtil.TIPS_08);
                            }
                            else
                                ToastUtils.showToast(baseBean.getMsg());
                        }
                    }
                }
        );
    }
}
