/*
 * Same shape as ReceivePushVoiceCallBean, with a string M, a string S and a nested PBean P. The
 * difference is that this PBean names its text field message instead of voiceCallMessage. No
 * constructor is declared, so values arrive only through the setters.
 */
package chat.bean;

public class ReceivePushVoiceCallMessageBean {


    private String M;
    private String S;

    public PBean getP() {
        return P;
    }

    public void setP(PBean payload) {
        this.P = payload;
    }

    private PBean P;

    public String getM() {
        return M;
    }

    public void setM(String message) {
        this.M = message;
    }



    public String getS() {
        return S;
    }

    public void setS(String status) {
        this.S = status;
    }

    @Override

    public String toString() {
        return "ReceivePushVoiceCallBean{" +
                "M='" + M + '\'' +
                ", P=" + P +
                ", S='" + S + '\'' +
                '}';
    }

    /**
     * A static nested class, so it needs no outer instance; call_status defaults to 0 and message
     * to null.
     */
    public static class PBean {

        public int getCall_status() {
            return call_status;
        }

        public void setCall_status(int call_status) {
            this.call_status = call_status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "PBean{" +
                    "call_status=" + call_status +
                    ", message='" + message + '\'' +
                    '}';
        }

        private int call_status;
        private String message;
    }
}
