/*
 * Serializable holder of four String values, I, F, Y and C. Each has a plain getter and setter
 * with no checks, so every field stays null until it is set.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

public class BaseMsgData implements Serializable{
    private String I;
    private String F;
    private String Y;
    private String C;

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public String getF() {
        return F;
    }

    public void setF(String F) {
        this.F = F;
    }

    public String getY() {
        return Y;
    }

    public void setY(String Y) {
        this.Y = Y;
    }

    public String getC() {
        return C;
    }

    public void setC(String C) {
        this.C = C;
    }
}
