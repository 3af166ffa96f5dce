/*
 * Passes a null Context, so JsonCallback.onError skips its toast and only the base class handling
 * runs.
 */
package lium.buz.zzdbusiness.jingang.callbck;

/**
 * A JsonCallback without a screen: a failure is only logged.
 */
public abstract class JsonCallbackNoBindContext<T> extends JsonCallback<T> {

    public JsonCallbackNoBindContext() {
        super(null);
    }
}
