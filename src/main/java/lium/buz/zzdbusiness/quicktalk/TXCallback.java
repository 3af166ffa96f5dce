/*
 * Completion callback with a result code and message; 0 means success.
 */
package lium.buz.zzdbusiness.quicktalk;

public interface TXCallback {
    public void onCallback(int code, String msg);
}
