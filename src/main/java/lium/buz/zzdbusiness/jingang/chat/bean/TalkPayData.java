/*
 * A flat bean with the Strings M and P and the int S. Here P is a plain String, not a nested
 * PBean.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkPayData {
    private String M;
    private String P;
    private int S;

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    public int getS() {
        return S;
    }

    public void setS(int S) {
        this.S = S;
    }
}
