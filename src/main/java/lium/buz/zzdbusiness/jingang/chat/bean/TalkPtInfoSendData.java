/*
 * Has the same M and S as TalkPtInfoReceiveData, plus a nested PBean P that holds one String,
 * TEXT.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkPtInfoSendData {

    private PBean P;
    private String M;
    private int S;

    public PBean getP() {
        return P;
    }

    public void setP(PBean P) {
        this.P = P;
    }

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

    /**
     * Static nested, so a PBean can be built on its own; TEXT stays null until setTEXT is called.
     */
    public static class PBean {

        private String TEXT;

        public String getTEXT() {
            return TEXT;
        }

        public void setTEXT(String TEXT) {
            this.TEXT = TEXT;
        }
    }
}
