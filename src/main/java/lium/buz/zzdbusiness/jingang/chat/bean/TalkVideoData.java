/*
 * Holds the String M, the int S and a nested PBean P with two Strings, LONG and URL. TalkImgData
 * and TalkVoiceData use the same pair of fields, declared in the other order.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

public class TalkVideoData {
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
     * This is a class of its own, separate from those other PBean types, so an instance of one
     * cannot be passed where another is expected.
     */
    public static class PBean {

        private String LONG;
        private String URL;

        public String getLONG() {
            return LONG;
        }

        public void setLONG(String LONG) {
            this.LONG = LONG;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
