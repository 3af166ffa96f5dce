/*
 * Download callbacks: a preparation hook, a success result string, and the failure's Throwable.
 */
package lium.buz.zzdbusiness.jingang.utils.manage;

public interface AndroidDownloadManagerListener {
    void onPrepare();
    void onSuccess(String result);
    void onFailed(Throwable ex);
}
