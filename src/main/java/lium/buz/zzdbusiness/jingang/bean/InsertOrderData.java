/*
 * Mirrors the whole envelope of the create-order answer rather than just its data. A caller can
 * therefore check code and msg itself before reading the new order's id and status.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * The whole answer to creating an order (code, msg and the new order), parsed from the raw body.
 */
public class InsertOrderData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private String order_id;

        public int getStatus() {
            return status;
        }

        public String getOrder_id() {
            return order_id;
        }
    }
}
