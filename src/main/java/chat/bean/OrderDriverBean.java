/*
 * Serializable holder for two strings, P and PY, which the constructor sets together; the
 * parameter names call them a driver name and its pinyin.
 */
package chat.bean;

import java.io.Serializable;

//订单司机bean
public class OrderDriverBean implements Serializable {

    public OrderDriverBean(String driverName, String driverNamePinyin) {
        this.P = driverName;
        this.PY = driverNamePinyin;
    }

    private String P;
    private String PY;

    public String getP() {
        return P;
    }

    public void setP(String driverName) {
        this.P = driverName;
    }

    public String getPY() {
        return PY;
    }

    public void setPY(String driverNamePinyin) {
        this.PY = driverNamePinyin;
    }
}
