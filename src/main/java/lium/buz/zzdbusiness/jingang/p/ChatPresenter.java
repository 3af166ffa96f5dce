/*
 * Turns chat-screen actions for an order into form posts to the server and sends each reply to a
 * ChatView. Every method fills a HashMap of string fields and sends it through the held
 * BaseActivity with an anonymous callback. On a body code of 100 the callback calls a view success
 * method; otherwise it passes the body message to view.error, except remainingTime, which shows a
 * toast instead. Order ids starting with "SFC" switch many methods to other endpoints and keys,
 * and some successes also change shared state: timed audio entries in App keyed by order id plus a
 * suffix, EventBus order events, and the TRTC is_busy flag.
 */
package lium.buz.zzdbusiness.jingang.p;

import android.util.Log;

import chat.bean.TalkHistoryBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarel.bean.SimpleResponse;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import lium.buz.zzdbusiness.App;
import lium.buz.zzdbusiness.jingang.base.BaseActivity;
import lium.buz.zzdbusiness.jingang.base.BaseBean;
import lium.buz.zzdbusiness.jingang.bean.OrderDetailData;
import lium.buz.zzdbusiness.jingang.bean.PlayAudioBean;
import lium.buz.zzdbusiness.jingang.callbck.ChatDialogCallback;
import lium.buz.zzdbusiness.jingang.callbck.JsonCallback;
import lium.buz.zzdbusiness.jingang.callbck.ResponseBean;
import lium.buz.zzdbusiness.jingang.callbck.StringCallbackDialog;
import lium.buz.zzdbusiness.jingang.chat.ChatActivity;
import lium.buz.zzdbusiness.jingang.v.ChatView;
import lium.buz.zzdbusiness.quicktalk.TRTCManager;
import lium.buz.zzdbusiness.utils.GuideRecordUtil;
import lium.buz.zzdbusiness.utils.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatPresenter {
    /**
     * Sends every request through postData, postDataUser or postUploadFile, and is passed to each
     * callback's constructor; cancelOrder also checks whether it is a ChatActivity and may finish
     * it.
     */
    private BaseActivity activity;

    /**
     * Receives each success or error result from the callbacks below.
     */
    private ChatView view;

    /**
     * Both references are kept for the presenter's life; every request and callback below uses
     * them.
     */
    public ChatPresenter(BaseActivity activity, ChatView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Picks the endpoint from the order id prefix: an "SFC" id posts to the carpool detail
     * endpoint with order_id and with id as "fride_id", and any other id posts only order_id, so
     * id is not sent. order_id must be non-null because startsWith is called on it.
     */
    public void getOrderDetail(String order_id, String id) {
        HashMap<String, String> map = new HashMap<>();
        if (order_id.startsWith("SFC")) {//拼车单
            map.put("order_id", order_id);
            map.put("fride_id", id);
            activity.postData("/fride/get_free_order_detail", map, new JsonCallback<ResponseBean<OrderDetailData>>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean<OrderDetailData>> response) {
                    // Code 100 is the success code throughout this class; any other code sends msg
                    // to view.error.
                    if (response.body().code == 100) {
                        view.sucessOrderDetail(response.body().data);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });

        } else {//普通单
            map.put("order_id", order_id);
            activity.postData("/order/get_order_detail", map, new JsonCallback<ResponseBean<OrderDetailData>>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean<OrderDetailData>> response) {

                    if (response.body().code == 100) {
                        view.sucessOrderDetail(response.body().data);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });
        }
    }

    /**
     * Loads chat history for an order: order_id is sent as "id" and tag as "type", and the
     * TalkHistoryBean list in data goes to sucessPush on code 100.
     */
    public void getPush(String order_id, String tag, int type, int userType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", order_id);
        map.put("type", tag);
        activity.postData("/site/get_push", map, new JsonCallback<ResponseBean<ArrayList<TalkHistoryBean>>>(activity) {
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

    /**
     * Parameter names differ from the keys they fill: p_id goes to "id", push_type to "p_show",
     * message to "push_content", id to "type" and last_status to "style"; only content keeps its
     * own name.
     */
    public void pushAndInsert(String p_id, String push_type, String content, String message, String id, String last_status) {
        HashMap<String, String> map = new HashMap<>();

        map.put("id", p_id);
        map.put("p_show", push_type);
        map.put("content", content);
        map.put("push_content", message);
        map.put("type", id);
        map.put("style", last_status);
        Log.e("ChatPresenter", "map = =" + map);
        // The request and the reply handling are the same in both branches; only the callback
        // class differs. Content containing 语音 or 位置 uses JsonCallback, and any other content uses
        // ChatDialogCallback.
        if (content.contains("语音") || content.contains("位置")) {
            activity.postData("/site/push_and_insert", map, new JsonCallback<ResponseBean>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    if (response.body().code == 100) {
                        view.sucessPushAndInsert(response.body().msg);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });
        } else {
            activity.postData("/site/push_and_insert", map, new ChatDialogCallback<ResponseBean>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    if (response.body().code == 100) {
                        view.sucessPushAndInsert(response.body().msg);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });
        }
    }


    public void postUploadYLYFile(String filePath, String length) {
        // filePath is wrapped in a File and sent through postUploadFile instead of postData, so no
        // form map is built here.
        activity.postUploadFile(new File(filePath), new JsonCallback<ResponseBean<String>>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // On code 100 the uploaded path in data and the caller's length go to the view
                // together.
                if (response.body().code == 100) {
                    view.sucessUploadFile(response.body().data, length);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String order_id, String cancel_reason) {
        // Both branches post only order_id. An "SFC" id goes to /order/driver_cancel, not to a
        // /fride endpoint, and any other id goes to /order/cancel_order.
        HashMap<String, String> map = new HashMap<>();
        if (order_id.startsWith("SFC")) {
            map.put("order_id", order_id);
            activity.postData("/order/driver_cancel", map, new ChatDialogCallback<ResponseBean>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    if (response.body().code == 100) {
                        // Passes the key order_id + "order_reply" to App.removePlayAudio; the
                        // destination methods remove the same key when an order finishes.
                        App.getInstance().removePlayAudio(order_id + "order_reply");
                        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.ORDER_CANCEL));
                        view.sucess(response.body().msg);
                        // Only the carpool branch can close the screen, and only when the activity
                        // is a ChatActivity whose orderData type is 3. view.sucess runs before
                        // finishActivity.
                        if (activity instanceof ChatActivity) {
                            if (((ChatActivity) activity).orderData.getType() == 3) {
                                activity.finishActivity();
                            }
                        }
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });

        } else {
            map.put("order_id", order_id);
            activity.postData("/order/cancel_order", map, new ChatDialogCallback<ResponseBean>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    if (response.body().code == 100) {
                        App.getInstance().removePlayAudio(order_id + "order_reply");
                        // Only the plain-order branch resets the TRTC extra flag. The double-brace
                        // map is an anonymous HashMap holding is_busy = false.
                        TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {
                            {
                                put("is_busy", false);
                            }
                        });
                        // ORDER_CANCEL is posted in both branches, after the reminder removal and
                        // before the view is told.
                        EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.ORDER_CANCEL));
                        view.sucess(response.body().msg);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });
        }
    }

    /**
     * buyType carries the price value. "SFC" orders send it as "price" together with id to
     * /fride/send_pay, and other orders send it as "order_price" together with order_id to
     * /order/send_consult_price.
     */
    public void sendPay(String order_id, String id, String buyType) {
        HashMap<String, String> map = new HashMap<>();
        String server_url;
        if (order_id.startsWith("SFC")) {
            server_url = "/fride/send_pay";
            map.put("id", id);
            map.put("price", buyType);
        } else {
            map.put("order_id", order_id);
            map.put("order_price", buyType);
            server_url = "/order/send_consult_price";
        }
        // server_url is assigned in each branch above, so one post and one callback serve both
        // order kinds.
        activity.postData(server_url, map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * Posts an additional charge: money is sent under "price" with uid and order_id, through
     * postDataUser rather than postData.
     */
    public void sendPayZJ(String uid, String order_id, String money) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("order_id", order_id);
        map.put("price", money);
        activity.postDataUser("/order/driver_additional", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * An "SFC" id sends id and fride_id through postData to /fride/go_to_passenger; any other id
     * sends only order_id through postDataUser to /order/pick_up_passengers.
     */
    public void goToPassenger(String order_id, String id, String fride_id) {
        HashMap<String, String> map = new HashMap<>();
        if (order_id.startsWith("SFC")) {
            map.put("id", id);
            map.put("fride_id", fride_id);
            activity.postData("/fride/go_to_passenger", map, new ChatDialogCallback<ResponseBean>(activity) {
                @Override
                public void onSuccess(Response<ResponseBean> response) {
                    if (response.body().code == 100) {
                        view.sucess(response.body().msg);
                    } else {
                        view.error(response.body().msg);
                    }
                }
            });
        } else {
            map.put("order_id", order_id);
            activity.postDataUser("/order/pick_up_passengers", map, new ChatDialogCallback<ResponseBean>(activity) {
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
    }

    /**
     * Has no carpool branch: every order id goes to /order/arrive_the_user with lat and lng as the
     * caller passed them.
     */
    public void arriveTheUser(String order_id, String lat, String lng) {

        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("lat", lat);
        map.put("lng", lng);
        activity.postData("/order/arrive_the_user", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * order_id chooses the branch and forms the reminder key in both branches, even when orderId
     * is the id that gets sent.
     */
    public void confirmUserAboard(String order_id, String orderId, String onAddress, String lat, String lng) {
        HashMap<String, String> map = new HashMap<>();
        String server_url;
        if (order_id.startsWith("SFC")) {
            server_url = "/fride/confirm_user_aboard";
            // The carpool branch sends orderId, not order_id, as "order_id". The argument lat goes
            // to the latitude key and lng goes to the longitude key. Callers must pass them in
            // that order.
            map.put("order_id", orderId);
            map.put("place_address", onAddress);
            map.put("place_lat", lat);
            map.put("place_lng", lng);

        } else {
            server_url = "/order/confirm_user_aboard";
            map.put("order_id", order_id);
            // The plain-order branch uses the keys "lat" and "lng" instead of the place_ prefix.
            // It still fills them from lat and lng, in that order.
            map.put("lat", lat);
            map.put("lng", lng);
            map.put("place_address", onAddress);
        }
        activity.postData(server_url, map, new ChatDialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucess(response.body().msg);
                    // The reminder is queued only while guide step TIPS_08 is not finished. It fires
                    // 1000 * 60 * 3 = 180000 ms (three minutes) after a successful boarding, keyed
                    // by order_id + "into_car" so that arriving at the destination can remove it.
                    if (!GuideRecordUtil.GetFinished(GuideRecordUtil.TIPS_08)) {
                        App.getInstance().addPlayAudio(new PlayAudioBean(order_id + "into_car",
                                System.currentTimeMillis() + 1000 * 60 * 3,
                                "出租车或者拼车，乘客以上车三分钟后播放语音"));
                    }
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * orderId picks the branch and forms the reminder keys removed on success; for "SFC" orders
     * orderId1 is the id actually sent. For example, orderId "SFC12" posts orderId1 to
     * /fride/arrive_the_destination and on success removes "SFC12into_car" and "SFC12order_reply".
     * longitude, latitude, area, address and distance are sent as "lng", "lat", "area",
     * "target_address" and "distance_long" in both branches.
     */
    public void arriveTheDestination(String orderId, String orderId1, String longitude, String latitude, String area, String address, String distance) {
        HashMap<String, String> map = new HashMap<>();
        String server_url;
        if (orderId.startsWith("SFC")) {
            server_url = "/fride/arrive_the_destination";
            map.put("order_id", orderId1);
        } else {
            server_url = "/order/arrive_the_destination";
            map.put("order_id", orderId);
        }
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("area", area);
        map.put("target_address", address);
        map.put("distance_long", distance);
        activity.postData(server_url, map, new ChatDialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                // These reminder removals and the ORDER_FINISH event run only when the code is
                // 100, as in arriveTheDestinationWithPrice.
                if (response.body().code == 100) {
                    // Removes both per-order reminders, the boarding one added by
                    // confirmUserAboard and the order_reply one, before ORDER_FINISH is posted.
                    // Unlike arriveTheDestinationWithPrice, this path leaves the TRTC is_busy flag
                    // unchanged.
                    App.getInstance().removePlayAudio(orderId + "into_car");
                    App.getInstance().removePlayAudio(orderId + "order_reply");
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.ORDER_FINISH));
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }

            }
        });
    }

    /**
     * For plain orders only: an "SFC" id shows a toast and returns before any field is added or
     * any request is made. Otherwise it sends the same fields as the plain branch of
     * arriveTheDestination plus "price", to the same endpoint.
     */
    public void arriveTheDestinationWithPrice(String orderId, String orderId1, String longitude, String latitude, String area, String address, String distance, String price) {
        HashMap<String, String> map = new HashMap<>();
        if (orderId.startsWith("SFC")) {
            ToastUtils.showToast("拼个车不走此流程");
            return;
        }
        map.put("order_id", orderId);
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("area", area);
        map.put("target_address", address);
        map.put("distance_long", distance);
        map.put("price", price);
        activity.postData("/order/arrive_the_destination", map, new ChatDialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    App.getInstance().removePlayAudio(orderId + "into_car");
                    App.getInstance().removePlayAudio(orderId + "order_reply");
                    // On success this also sets is_busy to false through TRTCManager, as the
                    // plain-order branch of cancelOrder does.
                    TRTCManager.getInstance().setExtraMute(new HashMap<String, Boolean>() {
                        {
                            put("is_busy", false);
                        }
                    });
                    EventBus.getDefault().post(new MessageEvent<>(MessageEvent.TYPE.ORDER_FINISH));
                    view.sucess(response.body().msg);
                } else {
                    view.error(response.body().msg);
                }

            }
        });
    }

    /**
     * position is not sent; the callback captures it and passes it back unchanged to sucessKickOut
     * with the message.
     */
    public void kickOut(String order_id, String uid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("uid", uid);
        activity.postDataUser("/order/kick_out", map, new ChatDialogCallback<ResponseBean>(activity) {
            @Override
            public void onSuccess(Response<ResponseBean> response) {
                if (response.body().code == 100) {
                    view.sucessKickOut(response.body().msg, position);
                } else {
                    view.error(response.body().msg);
                }
            }
        });
    }

    /**
     * price goes to "price" and type goes to "order_price", so both caller values reach
     * /order/send_buy_price.
     */
    public void sendBuyPrice(String order_id, String price, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("price", price);
        map.put("order_price", type);
        activity.postData("/order/send_buy_price", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * Sends step with order_id; the step value is passed through as given, with no check here.
     */
    public void ptArriveDestination(String order_id, String step) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("step", step);
        activity.postData("/order/pt_arrive_destination", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * Sends the same location keys as arriveTheDestination, but to /order/pt_order_finish. On
     * success it only reports the message: it removes no reminder and posts no event.
     */
    public void ptOrderFinish(String order_id, String longitude, String latitude, String area, String address, String distance) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("lng", longitude);
        map.put("lat", latitude);
        map.put("area", area);
        map.put("target_address", address);
        map.put("distance_long", distance);
        activity.postData("/order/pt_order_finish", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * Sends only order_id, through postDataUser.
     */
    public void pickBuyPassengers(String order_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_id", order_id);
        activity.postDataUser("/order/pick_buy_passengers", map, new ChatDialogCallback<ResponseBean>(activity) {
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

    /**
     * Builds a new order whose place fields come from App state (area, city, province, address,
     * coordinates, name and phone) rather than from parameters. Only id, file and length come from
     * the caller, as "porder_id", "audio" and "audio_length".
     */
    public void insertOrder(String id, String file, String length) {
        HashMap<String, String> map = new HashMap<>();

        map.put("porder_id", id);
        map.put("area", App.areaName);
        map.put("place_name", App.getInstance().getName());
        map.put("city", App.cityName);
        map.put("place_address", App.place_address);
        map.put("place_phone", App.getInstance().getPhone());
        // Coordinates pass through String.valueOf because every value in the map is a String.
        map.put("place_lat", String.valueOf(App.myLatitude));
        map.put("place_lng", String.valueOf(App.myLongitude));
        map.put("province", App.provinceName);
        map.put("audio", file);
        map.put("audio_length", length);

        activity.postDataUser("/porder/insert_order", map, new StringCallbackDialog(activity) {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply arrives as a raw String, so it is parsed into BaseBean here only to
                // read code and msg. On success the whole unparsed body goes to sucessInsertOrder.
                BaseBean base = GsonUtils.gsonIntance().gsonToBean(response.body(), BaseBean.class);
                if (base.getCode() == 100) {
                    view.sucessInsertOrder(response.body());
                } else {
                    view.error(base.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the remaining voice time. Unlike the other methods, a failure code goes to a toast
     * and never to view.error.
     */
    public void remainingTime(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        activity.postData("/site/remainingTime", map, new ChatDialogCallback<String>(activity) {

            @Override
            public void onSuccess(Response<String> response) {
                // The body is parsed twice: first into SimpleResponse just to check the code,
                // then, on 100, into a ResponseBean. The TypeToken subclass keeps the
                // HashMap<String, Integer> type, which a plain class literal would lose to
                // erasure.
                SimpleResponse s = new Gson().fromJson(response.body(), SimpleResponse.class);
                if (s.code == 100) {
                    Type type = new TypeToken<ResponseBean<HashMap<String, Integer>>>() {
                    }.getType();
                    ResponseBean<HashMap<String, Integer>> bean = new Gson().fromJson(response.body(), type);
                    // With null data the view is not called at all; otherwise the "voice_status"
                    // entry is unboxed to int and passed to remainingTime.
                    if (bean.data != null) {
                        int minutes = bean.data.get("voice_status");
                        view.remainingTime(minutes);
                    }
                } else {
                    ToastUtils.showToast(s.msg);
                }
            }
        });
    }
}
