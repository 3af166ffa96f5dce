/*
 * Listener for call status events, from invitation and connection through waiting, errors and
 * closing to rejection, some carrying a text message.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface OnCallServiceCallBack {
    void onInvited(String msg);
    void onConnected();
    void onError(String msg);
    void onWait(String msg);
    void onIceDisconnected();
    void onChannelClose();
    //收音通话拒绝
    void rejectCall();
}
