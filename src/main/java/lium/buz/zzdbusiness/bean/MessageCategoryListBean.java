/*
 * Holds a list of MessageCategoryBean entries together with one create_time value for the whole
 * group.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

public class MessageCategoryListBean {



    /**
     * create_time is text here, unlike the numeric times in the other beans, so any date
     * arithmetic must parse it first.
     */
    private String create_time;
    private List<MessageCategoryBean> list;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<MessageCategoryBean> getList() {
        return list;
    }

    public void setList(List<MessageCategoryBean> list) {
        this.list = list;
    }


}
