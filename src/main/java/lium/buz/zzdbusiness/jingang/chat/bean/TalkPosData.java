/*
 * Holds the String M, the int S and a nested PBean P with two Strings, POINT and ADDRESS.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkPosData {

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
     * Both nested fields are Strings and start as null. The class is static, so it can be filled
     * before it is passed to setP.
     */
    public static class PBean {

        private String POINT;
        private String ADDRESS;

        public String getPOINT() {
            return POINT;
        }

        public void setPOINT(String POINT) {
            this.POINT = POINT;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }
    }
}
