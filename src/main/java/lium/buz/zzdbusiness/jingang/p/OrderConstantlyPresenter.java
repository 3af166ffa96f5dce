/*
 * Fetches and claims one order for an order screen. Each method sends an order_id to a server path
 * through the owning activity's postData and hands the parsed reply to the OrderConstantlyView.
 * getFreeRideOrder and getUngrapOrderInfo use callbacks that are not bound to a context, and they
 * report a transport failure through view.onError(). grapOrder and grapFreeRide use a dialog
 * callback tied to the activity and share one prompt flow for reply code 201. In every reply only
 * code 100 counts as success; any other code passes the server's msg to the view's matching error
 * method.
 */
package lium.buz.zzdbusiness.jingang.p;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.model.Response;

import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.base.BaseNoButterKnifeActivity;
import lium.buz.zzdbusiness.jingang.bean.FreeRideOrderData;
import lium.buz.zzdbusiness.jingang.bean.UngrapOrderInfoData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback1;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallbackNoBindContext;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.v.OrderConstantlyView;
import lium.buz.zzdbusiness.utils.IAlertDialog;

public class OrderConstantlyPresenter {
    /**
     * Both fields are set once by the constructor and read inside every network callback, which
     * runs after its request returns.
     */
    OrderConstantlyView view;
    BaseNoButterKnifeActivity activity;

    public OrderConstantlyPresenter(BaseNoButterKnifeActivity activity, OrderConstantlyView view) {
        this.activity = activity;
        this.view = view;
    }

    public void getFreeRideOrder(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // The reply body is parsed into a ResponseBean whose data is a FreeRideOrderData.
        activity.postData("/fride/get_free_ride_order", map, new JsonCallbackNoBindContext<ResponseBean<FreeRideOrderData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<FreeRideOrderData>> response) {
                // data is read only on code 100; on any other code only msg reaches the view, so
                // the view's error method never gets a data object.
                if (response.body().code == 100) {
                    view.successFreeRideOrder(response.body().data);
                } else {
                    view.errorFreeRideOrder(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<FreeRideOrderData>> response) {
                // super.onError runs first, so the base callback's own handling happens before the
                // view is told.
                super.onError(response);
                view.onError();
            }
        });
    }


    public void getUngrapOrderInfo(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // Same request shape as getFreeRideOrder, against the ungrabbed-order path, parsing
        // UngrapOrderInfoData.
        activity.postData("/order/get_ungrap_order_info", map, new JsonCallbackNoBindContext<ResponseBean<UngrapOrderInfoData>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UngrapOrderInfoData>> response) {
                if (response.body().code == 100) {
                    view.successUngrapOrderInfo(response.body().data);
                } else {
                    view.errorUngrapOrderInfo(response.body().msg);
                }
            }

            @Override
            public void onError(Response<ResponseBean<UngrapOrderInfoData>> response) {
                super.onError(response);
                view.onError();
            }
        });

    }

    public void grapOrder(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // Unlike the read methods, DialogCallback1 is built with the activity, and no onError is
        // overridden here, so a transport failure never reaches view.onError().
        activity.postData("/order/grab_order", map, new DialogCallback1<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucessGrapOrder(response.body().msg);
                } else if (response.body().code == 201) {
                    IAlertDialog.showDialog(activity, "提示", response.body().msg, "联系客服", "取消", (dialog1, which) -> {

                        // The support number is read when the button is pressed, not when the
                        // reply arrives. If it is null or empty a web page opens in a browser;
                        // otherwise ACTION_DIAL opens the dialer prefilled with "tel:" plus the
                        // number, without placing the call.
                        String service_phone = App.getInstance().getDriverInfo().getData().getService_phone();
                        if (TextUtils.isEmpty(service_phone)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://online.example"));
                            activity.startActivity(intent);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + service_phone);
                            intent.setData(data);
                            activity.startActivity(intent);
                        }
                    });

                } else {
                    // order_id is passed back with msg, so the view receives which order the
                    // failed claim was for.
                    view.errorGrapOrder(response.body().msg, order_id);
                }
            }
        });
    }

    public void grapFreeRide(String order_id){
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        // Same flow as grapOrder, including the 201 support dialog, against the free-ride claim
        // path; only the view methods differ.
        activity.postData("/fride/grap_free_ride", map, new DialogCallback1<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucessGrapFreeRide(response.body().msg);
                } else if (response.body().code == 201) {
                    IAlertDialog.showDialog(activity, "提示", response.body().msg, "联系客服", "取消", (dialog1, which) -> {

                        String service_phone = App.getInstance().getDriverInfo().getData().getService_phone();
                        if (TextUtils.isEmpty(service_phone)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://online.example"));
                            activity.startActivity(intent);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + service_phone);
                            intent.setData(data);
                            activity.startActivity(intent);
                        }
                    });

                } else {
                    view.errorGrapFreeRide(response.body().msg, order_id);
                }
            }
        });
    }
}
