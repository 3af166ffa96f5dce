package lium.buz.zzdbusiness.bean;

import java.util.List;

/**
 * One page of withdrawal records with the withdrawable total. create_time is in seconds.
 */
public class CashListBean {

    private int type;
    private String money;
    private List<CashData> list;

    public int getType() {
        return type;
    }

    public String getMoney() {
        return money;
    }

    public List<CashData> getList() {
        return list;
    }

    public static class CashData {

        private String money;
        private long create_time;
        private int pay_type;
        private int type;

        public String getMoney() {
            return money;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getType() {
            return type;
        }
    }
}
