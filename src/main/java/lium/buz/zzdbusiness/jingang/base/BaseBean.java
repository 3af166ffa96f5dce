/*
 * Has no setters, so code and msg stay 0 and null unless filled from a parsed answer.
 */
package lium.buz.zzdbusiness.jingang.base;

/**
 * The code and msg of a server answer.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
