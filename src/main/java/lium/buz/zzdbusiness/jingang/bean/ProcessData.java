/*
 * Groups the orders in progress into five lists by category plus a total count. Every list holds
 * the same small item type: an id, an order number and a name.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * The driver's orders in progress, by category; num is the total.
 */
public class ProcessData {

    /**
     * Taken as sent; this class never derives it from the lists, so it can differ from the sum of
     * their sizes.
     */
    private int num;
    /**
     * Any of these lists is null when its key is absent, so check each one before merging them.
     */
    private List<TaxiBean> taxi;
    private List<TaxiBean> driving;
    private List<TaxiBean> carpool;
    private List<TaxiBean> runleg;
    private List<TaxiBean> shangchao;

    public int getNum() {
        return num;
    }

    public List<TaxiBean> getTaxi() {
        return taxi;
    }

    public List<TaxiBean> getDriving() {
        return driving;
    }

    public List<TaxiBean> getCarpool() {
        return carpool;
    }

    public List<TaxiBean> getRunleg() {
        return runleg;
    }

    public List<TaxiBean> getShangchao() {
        return shangchao;
    }

    /**
     * An order in progress; name is set on the client to its category.
     */
    public static class TaxiBean {

        private int id;
        private String order_id;
        private String name;

        public int getId() {
            return id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
