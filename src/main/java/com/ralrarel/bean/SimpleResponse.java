package com.ralrarel.bean;

/**
 * An answer with only code and msg; the same as the app's SimpleResponse.
 */
public class SimpleResponse extends lium.buz.zzdbusiness.jingang.callbck.SimpleResponse {
}
