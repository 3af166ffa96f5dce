/*
 * Serializable holder of five values with plain getters and setters: FEE, M, P and PRICE as
 * Strings, and S as an int.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

public class TalkOrderDefaultPayBean implements Serializable{
    private String FEE;
    private String M;
    private String P;
    /**
     * Unlike BaseCData, which keeps S as text and parses it on read, here S is stored as an int,
     * so getS cannot throw NumberFormatException.
     */
    private int S;
    private String PRICE;

    public String getFEE() {
        return FEE;
    }

    public void setFEE(String FEE) {
        this.FEE = FEE;
    }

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

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }
}
