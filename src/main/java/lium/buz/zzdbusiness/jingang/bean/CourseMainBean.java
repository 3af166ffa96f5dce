/*
 * Holds the course home answer. Each nested DataBean is one course; create_time counts seconds, so
 * multiply it by 1000 before building a Date, for example 1 becomes 1000 ms.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * Banner image URLs and a page of courses; create_time is in seconds, is_read 0 marks a new one.
 */
public class CourseMainBean {

    private List<String> banner;
    private List<DataBean> data;

    public List<String> getBanner() {
        return banner;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String image;
        private String name;
        private long create_time;
        private int num;
        private int is_read;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getNum() {
            return num;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
