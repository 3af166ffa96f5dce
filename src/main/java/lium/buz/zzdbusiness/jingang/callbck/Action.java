/*
 * Callback base whose two no-op hooks let subclasses override only the variant they use.
 */
package lium.buz.zzdbusiness.jingang.callbck;

public class Action <T> {
    public void callBack() {
    }

    public void callBack(T t) {
    }
}
