/*
 * Serializable holder for the strings T and OID; the constructor sets both, and each can be read
 * or replaced without any null or empty check.
 */
package chat.bean;

import java.io.Serializable;

public class ReceiveOrderBean  implements Serializable {


    private String T;//消息类型
    private String OID;//订单id

    public ReceiveOrderBean(String type, String orderId) {
        this.T = type;
        this.OID = orderId;
    }

    public String getT() {
        return T;
    }

    public void setT(String type) {
        this.T = type;
    }

    public String getOID() {
        return OID;
    }

    public void setOID(String orderId) {
        this.OID = orderId;
    }
}
