/*
 * One selectable goods type tag: the name is fixed at construction and only the check flag can
 * change, so a list of these works as a multi-select.
 */
package lium.buz.zzdbusiness.jingang.chat.bean;

/**
 * A goods type tag of an errand order; check is whether it is selected.
 */
public class GoodsTypeData {

    private String name;
    private boolean check;

    public GoodsTypeData(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
