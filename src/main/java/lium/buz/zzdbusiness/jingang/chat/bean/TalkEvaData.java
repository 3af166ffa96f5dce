/*
 * Holds the top-level Strings U, F and M, the int S, and a nested PBean P. P wraps a list of
 * TAPSBean entries, and each entry has an int key, a String value and an int T. Each field has a
 * plain getter and setter that use its upper-case name.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

import java.util.List;

public class TalkEvaData {

    private PBean P;
    private String U;
    private String F;
    private String M;
    private int S;

    public PBean getP() {
        return P;
    }

    public void setP(PBean P) {
        this.P = P;
    }

    public String getU() {
        return U;
    }

    public void setU(String U) {
        this.U = U;
    }

    public String getF() {
        return F;
    }

    public void setF(String F) {
        this.F = F;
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
     * Static nested, so it can be built without a TalkEvaData instance; P stays null until setP is
     * called.
     */
    public static class PBean {
        /**
         * The setter stores the given list reference itself, so later changes to that list show
         * through getTAPS; the field is null until set.
         */
        private List<TAPSBean> TAPS;

        public List<TAPSBean> getTAPS() {
            return TAPS;
        }

        public void setTAPS(List<TAPSBean> TAPS) {
            this.TAPS = TAPS;
        }

        public static class TAPSBean {

            private int key;
            private String value;
            private int T;

            public int getKey() {
                return key;
            }

            public void setKey(int key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public int getT() {
                return T;
            }

            public void setT(int T) {
                this.T = T;
            }
        }
    }
}
