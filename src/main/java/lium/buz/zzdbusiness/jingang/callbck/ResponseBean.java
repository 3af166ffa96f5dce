/*
 * Public fields with no accessors; data is built according to the type argument that JsonCallback
 * extracts.
 */
package lium.buz.zzdbusiness.jingang.callbck;

/**
 * The server's answer: code (100 is success), msg and the payload data.
 */
public class ResponseBean<T> {
    public int code;
    public String msg;
    public T data;
}
