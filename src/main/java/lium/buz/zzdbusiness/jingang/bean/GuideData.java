/*
 * Holds one titled group of guide entries for a collapsible list: the group name, an expanded flag
 * and its entries, each an id and a title.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * A group of guide entries; show is the group's expanded state.
 */
public class GuideData {

    private String type_name;
    /**
     * Has a getter only, so the expanded flag keeps the value it was parsed with.
     */
    private boolean show;
    private List<ListBean> list;

    public String getType_name() {
        return type_name;
    }

    public boolean isShow() {
        return show;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
