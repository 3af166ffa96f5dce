/*
 * Describes one talk room: its numeric id, chat group id, name, how many drivers are in it, when
 * the current speaking slot ends, and the drivers with their positions. Only a driver's speak flag
 * has a setter, so the client can move the speaking marker between entries without reloading the
 * room.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.util.List;

/**
 * A talk room with the drivers in it; talk_id is its chat group id.
 */
public class TalkData {

    private int id;
    private String talk_id;
    private String name;
    private int total_in_user;
    /**
     * End of the current speaking slot, in seconds.
     */
    private long end_time;
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public String getTalk_id() {
        return talk_id;
    }

    public String getName() {
        return name;
    }

    public int getTotal_in_user() {
        return total_in_user;
    }

    public long getEnd_time() {
        return end_time;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A driver in the talk room; speak marks the one speaking.
     */
    public static class ListBean {

        private int id;
        private String uuid;
        private String car_number;
        private String headimg;
        /**
         * Latitude is declared before longitude, and both are text that must be parsed before use.
         */
        private String lat;
        private String lng;
        private boolean speak;

        public int getId() {
            return id;
        }

        public String getUuid() {
            return uuid;
        }

        public String getCar_number() {
            return car_number;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public boolean isSpeak() {
            return speak;
        }

        public void setSpeak(boolean speak) {
            this.speak = speak;
        }
    }
}
