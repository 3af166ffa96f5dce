/*
 * Holds the String M, the ints S and H, and a nested PBean P whose only field is the String PRICE.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkRedPacketPassiveData {

    private String M;
    private int S;
    private PBean P;
    private int H;

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public int getS() {
        return S;
    }

    public void setS(int S) {
        this.S = S;
    }

    public PBean getP() {
        return P;
    }

    public void setP(PBean P) {
        this.P = P;
    }

    public int getH() {
        return H;
    }

    public void setH(int H) {
        this.H = H;
    }

    /**
     * PRICE sits one level down, so reading it needs getP().getPRICE(), which throws
     * NullPointerException while P is still null.
     */
    public static class PBean {

        private String PRICE;

        public String getPRICE() {
            return PRICE;
        }

        public void setPRICE(String PRICE) {
            this.PRICE = PRICE;
        }
    }
}
