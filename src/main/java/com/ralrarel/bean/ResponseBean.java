package com.ralrarel.bean;

/**
 * The server's answer with code, msg and data; the same shape as the app's ResponseBean.
 */
public class ResponseBean<T> extends lium.buz.zzdbusiness.jingang.callbck.ResponseBean<T> {
}
