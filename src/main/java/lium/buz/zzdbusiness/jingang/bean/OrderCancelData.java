/*
 * Serializable holder of a single int, is_pay, which reads 0 until setIs_pay is called.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

public class OrderCancelData implements Serializable{
    private int is_pay;

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }
}
