// Stand-in for TRTC's listener (see TRTCCloud): the callbacks the cloud reports, each doing nothing unless overridden.
package com.tencent.trtc;

public abstract class TRTCCloudListener {

    /** result: above 0 the time entering took, ms; below 0 an error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onSwitchRoom(int errCode, String errMsg) {
    }

    public void onSwitchRole(int errCode, String errMsg) {
    }

    public void onMicDidReady() {
    }
}
