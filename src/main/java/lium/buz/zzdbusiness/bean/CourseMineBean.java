/*
 * Holds the driver's study summary and a list of studied courses, each a DataBean, through getters
 * only; counts that are never set stay 0 and the list stays null.
 */
package lium.buz.zzdbusiness.bean;

import java.util.List;

/**
 * The driver's study record: today's and total study numbers, the run of study days and the
 * courses studied.
 */
public class CourseMineBean {

    private int today_num;
    private int all_num;
    private int studys;
    private List<DataBean> data;

    public int getToday_num() {
        return today_num;
    }

    public int getAll_num() {
        return all_num;
    }

    public int getStudys() {
        return studys;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int course_id;
        private String image;
        private String name;
        /**
         * Progress is text rather than a number, so no arithmetic is done on it here.
         */
        private String progress;
        /**
         * Stays 0 when unset.
         */
        private int browse;

        public int getCourse_id() {
            return course_id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getProgress() {
            return progress;
        }

        public int getBrowse() {
            return browse;
        }
    }
}
