/*
 * Holder of six values with plain accessors: M, U and price as Strings, and T, H and S as ints. It
 * is the only bean in this package that does not implement Serializable, so it cannot be written
 * with ObjectOutputStream or passed where a Serializable is required.
 */
package lium.buz.zzdbusiness.jingang.bean;

public class TalkOrderPriceZJData {
    private String M;
    private int T;
    private int H;
    private int S;
    private String U;
    private String price;

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public int getT() {
        return T;
    }

    public void setT(int T) {
        this.T = T;
    }

    public int getH() {
        return H;
    }

    public void setH(int H) {
        this.H = H;
    }

    public String getU() {
        return U;
    }

    public void setU(String U) {
        this.U = U;
    }

    public int getS() {
        return S;
    }

    public void setS(int S) {
        this.S = S;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
