/*
 * Carries one boolean to subscribers. The constructor sets it, the setter can change it, and
 * toString shows it.
 */
package lium.buz.zzdbusiness.event;

public class NewOrderEvent {
    //是否有可抢订单
    private boolean isHaveNewOrder;

    public NewOrderEvent(boolean isHaveNewOrder) {
        this.isHaveNewOrder = isHaveNewOrder;
    }

    public boolean isHaveNewOrder() {
        return isHaveNewOrder;
    }

    public void setHaveNewOrder(boolean haveNewOrder) {
        isHaveNewOrder = haveNewOrder;
    }

    @Override
    public String toString() {
        return "NewOrderEvent{" +
                "isHaveNewOrder=" + isHaveNewOrder +
                '}';
    }
}
