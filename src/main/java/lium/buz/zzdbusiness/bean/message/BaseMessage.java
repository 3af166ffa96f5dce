/*
 * Serializable bean with three private string fields behind plain getters and setters, plus five
 * public string constants whose values equal their own names. Because every field is a String,
 * instances can be put into a Bundle or Intent as Serializable extras.
 */
package lium.buz.zzdbusiness.bean.message;

import java.io.Serializable;

public class BaseMessage implements Serializable {
    public static final String A = "A";
    public static final String GTALK_A = "GTALK_A";
    public static final String R = "R";
    public static final String T = "T";
    public static final String V = "V";

    private String F;
    private String I;
    private String Y;

    public String getF() {
        return F;
    }

    public void setF(String value) {
        this.F = value;
    }

    public String getI() {
        return I;
    }

    public void setI(String value) {
        this.I = value;
    }

    public String getY() {
        return Y;
    }

    public void setY(String value) {
        this.Y = value;
    }
}
