/*
 * Callbacks for order grabbing in two parallel flows, ungrabbed orders and free rides: each has a
 * load success/error pair and a grab success/error pair, and the grab errors also carry a code;
 * error(msg) and the argument-free onError stand beside them.
 */
package lium.buz.zzdbusiness.jingang.v;

import lium.buz.zzdbusiness.jingang.bean.FreeRideOrderData;
import lium.buz.zzdbusiness.jingang.bean.UngrapOrderInfoData;

public interface OrderConstantlyView {
    void successUngrapOrderInfo(UngrapOrderInfoData data);
    void errorUngrapOrderInfo(String msg);
    void sucessGrapOrder(String msg);
    void errorGrapOrder(String code, String msg);

    void successFreeRideOrder(FreeRideOrderData data);
    void errorFreeRideOrder(String msg);
    void sucessGrapFreeRide(String msg);
    void errorGrapFreeRide(String code, String msg);

    void error(String msg);
    void onError();
}
