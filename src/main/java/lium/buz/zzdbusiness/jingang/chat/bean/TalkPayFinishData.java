/*
 * A flat bean of four Strings, M, P, U and PRICE, plus the int S, each with a plain getter and
 * setter.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkPayFinishData {

    private String M;
    private String P;
    private int S;
    private String U;
    /**
     * PRICE is stored as a String, so any parsing or rounding is left to the code that reads it.
     */
    private String PRICE;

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

    public String getU() {
        return U;
    }

    public void setU(String U) {
        this.U = U;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }
}
