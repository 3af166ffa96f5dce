/*
 * Holds one untyped value, so the receiver must cast it, for example to String, before showing it.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * Event of a finished WeChat payment; object is the text to show.
 */
public class PayFinishData {

    private Object object;

    public Object getObject() {
        return object;
    }
}
