/*
 * star is a double, so a score such as 4.5 keeps its fraction; each TabsBean holds a level name
 * and its count, and tabs stays null when the answer lacks it.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * The driver's rating: the star score, the number of raters and the count per star level.
 */
public class EvaData {

    private String headimg;
    private String name;
    private String car_num;
    private double star;
    private int num;
    private List<TabsBean> tabs;

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getCar_num() {
        return car_num;
    }

    public double getStar() {
        return star;
    }

    public int getNum() {
        return num;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public static class TabsBean {

        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }
}
