/*
 * Holds a course page URL together with its banner addresses as nested ListBean items.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

/**
 * A course page URL and the addresses shown in the scrolling banner above it.
 */
public class CourseDetailBean {

    private String url;
    /**
     * This is null, not empty, when never set, so check it before iterating.
     */
    private List<ListBean> list;

    public String getUrl() {
        return url;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String address;

        public String getAddress() {
            return address;
        }
    }
}
