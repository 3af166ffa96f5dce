/*
 * Holds one settings record: an id, four int switches and two double scope values, each with a
 * getter and setter that do no checking.
 */
package lium.buz.zzdbusiness.bean;

public class TingDanSetNewBean {


    private int id;
    /**
     * The switches are int, not boolean, so any int is accepted; code reading them decides which
     * values count as on.
     */
    private int is_sfc;
    private int is_dj;
    private int is_pt;
    private int is_czc;
    /**
     * scope and scopea are separate doubles with no link between them; each stays 0.0 until its
     * setter runs.
     */
    private double scope;
    private double scopea;

    public double getScopea() {
        return scopea;
    }

    public void setScopea(double scopea) {
        this.scopea = scopea;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_sfc() {
        return is_sfc;
    }

    public void setIs_sfc(int is_sfc) {
        this.is_sfc = is_sfc;
    }

    public int getIs_dj() {
        return is_dj;
    }

    public void setIs_dj(int is_dj) {
        this.is_dj = is_dj;
    }

    public int getIs_pt() {
        return is_pt;
    }

    public void setIs_pt(int is_pt) {
        this.is_pt = is_pt;
    }

    public int getIs_czc() {
        return is_czc;
    }

    public void setIs_czc(int is_czc) {
        this.is_czc = is_czc;
    }

    public double getScope() {
        return scope;
    }

    public void setScope(double scope) {
        this.scope = scope;
    }
}
