/*
 * Turns each negotiation-chat action on an order into a form-style request through the hosting
 * BaseActivity, then sends the reply back to ChatPtView. Every request method fills a
 * String-to-String map and posts it to a /porder path with postDataUser. In the callback, response
 * code 100 means success and calls the matching view method; other codes usually go to view.error
 * with the server message. The activity and view are the only shared state and are set once in the
 * constructor. Calls are asynchronous, so results arrive in the callbacks rather than as return
 * values, except alipay, which builds a signed order string locally and hands it straight to the
 * view.
 */
package lium.buz.zzdbusiness.jingang.p;

import chat.bean.TalkHistoryBean;

import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lium.buz.zzdbusiness.alapi.OrderInfoUtil2_0;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.bean.OrderCancelData;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.PayWechatData;
import lium.buz.zzdbusiness.jingang.callbck.DialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.v.ChatPtView;

public class ChatPtPresenter {
    /**
     * Provides postDataUser and postUploadFile and is handed to each callback; like view, it is
     * package-visible rather than private.
     */
    BaseActivity activity;
    ChatPtView view;

    public ChatPtPresenter(BaseActivity activity, ChatPtView view) {
        this.activity = activity;
        this.view = view;
    }

    //获取订单详情
    public void getOrderInfo(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        // Only code 100 reaches the view; any other code is dropped here without calling
        // view.error, unlike most of the methods below.
        activity.postDataUser("/porder/order_info", params, new DialogCallback<ResponseBean<OrderDetailData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<OrderDetailData>> response) {
                if (response.body().code == 100) {
                    view.sucessOrderInfo(response.body().data);
                }
            }
        });

    }

    //获取谈判报价列表数据
    public void getPush(String id, int page, int pagesize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Numbers are sent as text by string concatenation, so page 2 with pagesize 20 goes out as
        // "2" and "20".
        params.put("page", page + "");
        params.put("pagesize", pagesize + "");

        activity.postDataUser("/porder/get_push", params, new DialogCallback<ResponseBean<ArrayList<TalkHistoryBean>>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<ArrayList<TalkHistoryBean>>> response) {
                if (response.body().code == 100) {
                    view.sucessPush(response.body().data);
                } else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    //上传文件
    public void postUploadYLYFile(final int type, String url, final String time, final String showString) {
        // The local path is wrapped in a File and uploaded; this uses JsonCallback, where the
        // other requests use DialogCallback.
        activity.postUploadFile(new File(url), new JsonCallback<ResponseBean<String>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                if (response.body().code == 100) {
                    // type, time and showString never go to the server; the anonymous callback
                    // holds them and passes them back with the returned string, so the view can
                    // finish the message it started.
                    view.sucessUploadYLYFile(type,response.body().data, time, showString);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    //发送消息
    public void pushAndInsert(String id, String add_time, String content, String push_content, String type, String style) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // add_time is sent under the key p_show.
        params.put("p_show", add_time);
        params.put("content", content);
        params.put("push_content", push_content);
        params.put("type", type);
        params.put("style", style);

        activity.postDataUser("/porder/push_and_insert", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    //取消订单
    public void cancelOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);

        activity.postDataUser("/porder/cancelOrder", params, new DialogCallback<ResponseBean<OrderCancelData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<OrderCancelData>> response) {
                if (response.body().code == 100) {
                    // Reads is_pay from data on every code-100 reply, so this path expects the
                    // server to include data whenever it reports success.
                    view.sucessOrderCancel(response.body().msg, response.body().data.getIs_pay());
                } else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    public void turnBuyDown(String orderId, String case_types) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // The case_types argument is sent under the key push_id, the same key confirmBuyPrice uses
        // for its push_id argument.
        params.put("push_id", case_types);

        activity.postDataUser("/porder/turn_buy_down", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    //确认报价
    public void confirmBuyPrice(String orderId, String push_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("push_id", push_id);

        activity.postDataUser("/porder/confirm_buy_price", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    //获取微信支付信息
    public void orderDiscountsPrice(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        // type is fixed to "1" for this request; callers cannot change it.
        params.put("type", "1");

        activity.postDataUser("/porder/order_discounts_price", params, new DialogCallback<ResponseBean<PayWechatData>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<PayWechatData>> response) {
                // As in getOrderInfo, a non-100 code never reaches the view.
                if (response.body().code == 100) {
                    view.sucessPayWechat(response.body().data);
                }
            }
        });
    }

    //支付宝获取订单信息
    public void alipay(String orderId, String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("price", price);

        String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
        // rsa2 is true whenever the key string is non-empty, and the same flag goes to both the
        // parameter builder and the signer, so both use the same signature type.
        boolean rsa2 = (RSA_PRIVATE.length() > 0);
        Map<String, String> param = OrderInfoUtil2_0.buildOrderParamMap("YOUR_ALIPAY_APP_ID", rsa2, orderId, price);
        String orderParam = OrderInfoUtil2_0.buildOrderParam(param);

        String privateKey = RSA_PRIVATE;
        String sign = OrderInfoUtil2_0.getSign(param, privateKey, rsa2);
        // The order string is the encoded parameters joined to the signature with "&". It is built
        // without any network call, so sucessAlipay fires synchronously inside this method.
        final String orderInfo = orderParam + "&" + sign;

        view.sucessAlipay(orderInfo);
    }

    //设置取送货订单
    public void setQusongOrder(String orderId, String place_address, String target_address, String date, String time,
                               String weight, String kind, String image, String image2, String image3, String remark) {
        // date and time are sent as schedule_time and issue_time, and the three image arguments
        // map in order to goods_img1 through goods_img3; all eleven values are sent as given,
        // without checks.
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("place_address", place_address);
        params.put("target_address", target_address);
        params.put("schedule_time", date);
        params.put("issue_time", time);
        params.put("goods_weight", weight);
        params.put("goods_type", kind);
        params.put("goods_img1", image);
        params.put("goods_img2", image2);
        params.put("goods_img3", image3);
        params.put("remark", remark);

        activity.postDataUser("/porder/set_qusong_order", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }

    public void setUserToStar(String orderId, String pushId, String star, String keys) {
        HashMap<String, String> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("push_id", pushId);
        params.put("star", star);
        // star and keys are passed through as strings already formatted by the caller; nothing
        // here checks their range or format.
        params.put("keys", keys);

        activity.postDataUser("/porder/user_to_star", params, new DialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                }else {
                    view.error(response.body().msg);
                }
            }
        });

    }
}
