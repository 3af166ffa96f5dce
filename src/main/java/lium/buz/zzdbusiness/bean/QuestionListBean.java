/*
 * Holds one page of questions as nested WantBean items, plus the page count.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

/**
 * A page of common questions; num is the number of pages.
 */
public class QuestionListBean {

    /**
     * An unset num stays 0, which means there are no pages; e.g. num 3 means there is nothing past
     * the third page.
     */
    private int num;
    private List<WantBean> want;

    public int getNum() {
        return num;
    }

    public List<WantBean> getWant() {
        return want;
    }

    public static class WantBean {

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
