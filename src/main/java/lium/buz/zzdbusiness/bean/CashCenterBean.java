/*
 * Holds a cash-center record: a top-level type code and money string, plus a list of CashData
 * records. Each CashData is a flat set of ids, phone numbers, amounts and timestamps with getters
 * and setters. No accessor computes or validates anything, so every value is exactly what was last
 * stored, and any field never set keeps 0, 0L or null.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

public class CashCenterBean {



    /**
     * Set apart from the type field inside each CashData; nothing ties the two values together.
     */
    private int type;
    /**
     * The amount is held as text, not a number, so sums or comparisons need a parse first, e.g.
     * new BigDecimal(getMoney()). A null value makes that constructor throw NullPointerException,
     * and non-numeric text makes it throw NumberFormatException.
     */
    private String money;
    /**
     * Stays null until setList runs, so iterating code should guard for that. The getter returns
     * the same list reference, so changes made through it change the list this bean holds.
     */
    private List<CashData> list;

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }

    public void setList(List<CashData> list) {
        this.list = list;
    }

    public List<CashData> getList() {
        return list;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing CashCenterBean, so
     * direct creation needs an outer instance, as in outer.new CashData().
     */
    public class CashData {
        private int id;
        /**
         * pid, cid and aid are long while id, uid and invite_id are int, so only the long fields
         * can hold values above 2147483647.
         */
        private long pid;
        private long cid;
        private long aid;
        private int uid;
        /**
         * Phone numbers are kept as text, so leading zeros and a plus sign survive unchanged.
         */
        private String u_phone;
        private int invite_id;
        private String invite_name;
        private String invite_phone;
        private String money;
        /**
         * create_time, application_time and audit_time are long but login_time is int, so copying
         * a long time into login_time needs a cast that drops high bits beyond the int range.
         */
        private long create_time;
        private int login_time;
        private int is_login;
        private int is_return;
        private int type;
        private int rebate;
        private long application_time;
        private long audit_time;
        private long order_id;
        /**
         * name and headimg are plain text set through their own setters, with no link to the
         * invite_name field.
         */
        private String name;
        private String headimg;
        /** Of a withdrawal record: 1 WeChat, 2 Alipay. */
        private int pay_type;

        /**
         * Has no matching setter, so code outside the class can read pay_type but cannot change it
         * through an accessor.
         */
        public int getPay_type() {
            return pay_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public long getPid() {
            return pid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public long getCid() {
            return cid;
        }

        public void setAid(long aid) {
            this.aid = aid;
        }

        public long getAid() {
            return aid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getUid() {
            return uid;
        }

        public void setU_phone(String u_phone) {
            this.u_phone = u_phone;
        }

        public String getU_phone() {
            return u_phone;
        }

        public void setInvite_id(int invite_id) {
            this.invite_id = invite_id;
        }

        public int getInvite_id() {
            return invite_id;
        }

        public void setInvite_name(String invite_name) {
            this.invite_name = invite_name;
        }

        public String getInvite_name() {
            return invite_name;
        }

        public void setInvite_phone(String invite_phone) {
            this.invite_phone = invite_phone;
        }

        public String getInvite_phone() {
            return invite_phone;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getMoney() {
            return money;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setLogin_time(int login_time) {
            this.login_time = login_time;
        }

        public int getLogin_time() {
            return login_time;
        }

        public void setIs_login(int is_login) {
            this.is_login = is_login;
        }

        public int getIs_login() {
            return is_login;
        }

        public void setIs_return(int is_return) {
            this.is_return = is_return;
        }

        public int getIs_return() {
            return is_return;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setRebate(int rebate) {
            this.rebate = rebate;
        }

        public int getRebate() {
            return rebate;
        }

        public void setApplication_time(long application_time) {
            this.application_time = application_time;
        }

        public long getApplication_time() {
            return application_time;
        }

        public void setAudit_time(long audit_time) {
            this.audit_time = audit_time;
        }

        public long getAudit_time() {
            return audit_time;
        }

        public void setOrder_id(long order_id) {
            this.order_id = order_id;
        }

        public long getOrder_id() {
            return order_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
