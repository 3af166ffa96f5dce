package lium.buz.zzdbusiness.jingang.chat;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import lium.buz.zzdbusiness.jingang.view.ChatLoadingDialog;

/**
 * Reverse-geocode callback that, once the address text for the captured location is known,
 * dispatches by chatActivity.type to send a price, report arrival or finish the order.
 */
class ChatActivity$2 implements GeocodeSearch.OnGeocodeSearchListener {
    final ChatActivity chatActivity;
    final AMapLocation aMapLocation;

    ChatActivity$2(ChatActivity chatActivity, AMapLocation aMapLocation) {
        this.chatActivity = chatActivity;
        this.aMapLocation = aMapLocation;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // This dereferences the result before any check, so a null result or address object throws
        // here rather than reaching the empty check below.
        Log.e("zzdd", "addressss = " + regeocodeResult.getRegeocodeAddress().getFormatAddress());
        // The loading dialog shown for the lookup is closed on every outcome, including the
        // empty-address branch.
        if (ChatLoadingDialog.getInstance(chatActivity) != null) {
            ChatLoadingDialog.getInstance(chatActivity).dismiss();
        }
        // Coordinates and district come from the captured device fix, not from the geocode result;
        // only the formatted address comes from the lookup.
        final double longitude = aMapLocation.getLongitude();
        final double latitude = aMapLocation.getLatitude();
        final String address = aMapLocation.getDistrict();
        final String formatAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        // An empty formatted address aborts the step and only asks the user to retry, so no
        // request is sent without an address.
        if (!TextUtils.isEmpty(formatAddress)) {
            // Types 1 and 2 share the price dialog, 3 reports arrival with the order and id, 4 and
            // 5 finish the order; any other type does nothing.
            switch (chatActivity.type) {
                case 1:
                case 2:
                    chatActivity.showDialogSendPrice(String.valueOf(longitude), String.valueOf(latitude), address, formatAddress);
                    break;
                case 3:
                    // The last argument is the distance from the current fix to the order's place
                    // coordinates, which needs orderData to be set.
                    chatActivity.mPresenter.arriveTheDestination(chatActivity.order_id, chatActivity.id, String.valueOf(longitude), String.valueOf(latitude), address,
                                                                 formatAddress,
                                                                 chatActivity.getDistance(chatActivity.orderData.getPlace_lat(), chatActivity.orderData.getPlace_lng()));
                    break;
                case 4:
                case 5:
                    chatActivity.mPresenter.ptOrderFinish(chatActivity.order_id, String.valueOf(longitude), String.valueOf(latitude), address, formatAddress,
                                                          chatActivity.getDistance(chatActivity.orderData.getPlace_lat(), chatActivity.orderData.getPlace_lng()));
                    break;
            }
        } else {
            chatActivity.showMessage("定位地址丢失，请重试");
        }
    }
}
