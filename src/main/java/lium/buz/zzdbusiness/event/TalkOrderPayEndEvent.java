/*
 * Carries a single pay-end flag. The constructor sets it, the setter can change it, and toString
 * prints it as isPayEnd=true or false.
 */
package lium.buz.zzdbusiness.event;

public class TalkOrderPayEndEvent {
    private boolean isPayEnd;

    public TalkOrderPayEndEvent(boolean isPayEnd) {
        this.isPayEnd = isPayEnd;
    }

    public boolean isPayEnd() {
        return isPayEnd;
    }

    public void setPayEnd(boolean payEnd) {
        isPayEnd = payEnd;
    }

    @Override
    public String toString() {
        return "TalkOrderPayEndEvent{" +
                "isPayEnd=" + isPayEnd +
                '}';
    }
}
