/*
 * A flat bean: the Strings M, P and N and the ints S, H and T, each with a plain getter and
 * setter. Here P is a String, while TalkRedPacketPassiveData nests it in a PBean.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkRedPacketActiveData {

    private String M;
    private int S;
    private String P;
    private String N;
    /**
     * H and T are primitive ints, so an unset value cannot be told apart from 0.
     */
    private int H;
    private int T;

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

    public String getP() {
        return P;
    }

    public void setP(String P) {
        this.P = P;
    }

    public String getN() {
        return N;
    }

    public void setN(String N) {
        this.N = N;
    }

    public int getH() {
        return H;
    }

    public void setH(int H) {
        this.H = H;
    }

    public int getT() {
        return T;
    }

    public void setT(int T) {
        this.T = T;
    }
}
