/*
 * Serializable holder for two strings, T and OID, which the constructor sets together; each has a
 * getter and a setter and no null check.
 */
package chat.bean;

import java.io.Serializable;

public class GetOnCarBean implements Serializable {


    private String T;//消息类型

    public GetOnCarBean(String type, String orderId) {
        this.T = type;
        this.OID = orderId;
    }

    public String getOID() {
        return OID;
    }

    public void setOID(String orderId) {
        this.OID = orderId;
    }

    private String OID;//订单id

    public String getT() {
        return T;
    }

    public void setT(String type) {
        this.T = type;
    }


}
