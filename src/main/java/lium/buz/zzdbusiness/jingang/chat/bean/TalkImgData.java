/*
 * Holds the String M, the int S and a nested PBean P with two Strings, URL and LONG. This is the
 * same shape that TalkVoiceData uses.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkImgData {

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
     * Both fields are Strings, so LONG is kept as text and not as a number.
     */
    public static class PBean {

        private String URL;
        private String LONG;

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getLONG() {
            return LONG;
        }

        public void setLONG(String LONG) {
            this.LONG = LONG;
        }
    }
}
