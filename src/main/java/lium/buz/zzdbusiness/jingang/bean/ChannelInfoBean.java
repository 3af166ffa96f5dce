/*
 * Serializable holder of six int fields and two time-of-day strings. Every accessor is plain
 * except the two time getters, which substitute fixed defaults when the stored text is missing.
 */
package lium.buz.zzdbusiness.jingang.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ChannelInfoBean implements Serializable {

    private int typein;
    private int alll;
    private String start_time;
    private String end_time;
    private int section;
    private int online_time;
    private int p_number;
    private int channel_id;

    public int getTypein() {
        return typein;
    }

    public void setTypein(int typein) {
        this.typein = typein;
    }

    public int getAlll() {
        return alll;
    }

    public void setAlll(int alll) {
        this.alll = alll;
    }

    public String getStart_time() {
        // TextUtils.isEmpty is true for both null and "", so an unset or blank start_time reads as
        // "23:00". The field itself is not changed, so a later setStart_time still takes effect.
        if (TextUtils.isEmpty(start_time)){
            return "23:00";
        }
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        // This uses the same fallback as getStart_time: null or empty reads as "8:00". That
        // default has a one-digit hour, unlike "23:00", so callers should not assume a fixed HH:mm
        // width when parsing or comparing the two strings.
        if (TextUtils.isEmpty(end_time)){
            return "8:00";
        }
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getOnline_time() {
        return online_time;
    }

    public void setOnline_time(int online_time) {
        this.online_time = online_time;
    }

    public int getP_number() {
        return p_number;
    }

    public void setP_number(int p_number) {
        this.p_number = p_number;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }
}
