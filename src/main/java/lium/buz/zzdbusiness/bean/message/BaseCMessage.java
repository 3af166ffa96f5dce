/*
 * Adds one string field, C, to BaseMessage with a plain getter and setter.
 */
package lium.buz.zzdbusiness.bean.message;

public class BaseCMessage extends BaseMessage {
    private String C;

    public String getC() {
        return C;
    }

    public void setC(String content) {
        this.C = content;
    }
}
