/*
 * check is the only field that can change after construction, through setCheck; id and name are
 * fixed by the constructor.
 */
package lium.buz.zzdbusiness.jingang.base;

/**
 * An order type offered as a filter: its id, name and whether it is chosen.
 */
public class OrderTypeData {

    private int id;
    private String name;
    private boolean check;

    public OrderTypeData(int id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    public int getId() {
        return id;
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
