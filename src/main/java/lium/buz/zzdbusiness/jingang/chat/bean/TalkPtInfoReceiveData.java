/*
 * Just the String M and the int S; S reads 0 until setS is called.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkPtInfoReceiveData {
    private String M;
    private int S;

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
}
