/*
 * Serializable code-and-msg pair. toResponseBean copies both values into a new ResponseBean and
 * sets nothing else.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg;

    public ResponseBean toResponseBean() {
        ResponseBean response = new ResponseBean();
        response.code = this.code;
        response.msg = this.msg;
        return response;
    }
}
