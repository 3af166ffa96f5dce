package lium.buz.zzdbusiness.jingang.callbck;

/**
 * Hands the answer over as the raw string.
 */
public abstract class StringCallback extends com.ralrarel.callbck.StringCallback {
}
