/*
 * Holds the String M, the ints S, T and H, and a nested PBean P with one String, PRICE. That
 * nested shape matches TalkRedPacketPassiveData.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkbillData {

    private String M;
    private PBean P;
    private int S;
    /**
     * T and H are primitive ints, so each defaults to 0 until set.
     */
    private int T;
    private int H;

    public String getM() {
        return M;
    }

    public void setM(String M) {
        this.M = M;
    }

    public PBean getP() {
        return P;
    }

    public void setP(PBean P) {
        this.P = P;
    }

    public int getS() {
        return S;
    }

    public void setS(int S) {
        this.S = S;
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

    /**
     * PRICE stays a String here too, so any numeric parsing or formatting happens outside this
     * bean.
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
