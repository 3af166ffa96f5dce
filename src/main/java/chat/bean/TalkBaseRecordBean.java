/*
 * Serializable base for talk records, holding a string M and an int S that defaults to 0;
 * TalkVoiceCallBean and TalkVoiceCallBeanM extend it.
 */
package chat.bean;

import java.io.Serializable;

public class TalkBaseRecordBean implements Serializable {
    private String M;


    private int S;

    public String getM() {
        return M;
    }

    public void setM(String message) {
        this.M = message;
    }


    public int getS() {
        return S;
    }

    public void setS(int status) {
        this.S = status;
    }


}
