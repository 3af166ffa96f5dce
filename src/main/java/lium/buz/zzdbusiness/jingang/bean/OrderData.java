/*
 * Serializable holder of one order's data: numeric ids, type and status as ints, and addresses,
 * names, phone, audio and timestamps as Strings. Every accessor is a plain get or set with no
 * parsing or checks. Times and audio_length stay as whatever text was stored, and unset Strings
 * stay null.
 */
package lium.buz.zzdbusiness.jingang.bean;

import java.io.Serializable;

public class OrderData implements Serializable{
    /**
     * The int ids (id, driver_id and fride_id) default to 0 when never set. Callers cannot tell
     * that apart from a real id of 0.
     */
    private int id;
    private String order_id;
    private int driver_id;
    private int type;
    private String place_address;
    private String target_address;
    private String audio;
    /**
     * audio_length is held as text, not a number, so callers must parse it themselves and handle
     * null or non-numeric values.
     */
    private String audio_length;
    private String place_name;
    private String place_phone;
    /**
     * issue_time, create_time and receive_time are raw strings, and no format is enforced here.
     * Comparing them as text orders them correctly only if every producer uses one fixed-width
     * format.
     */
    private String issue_time;
    private String create_time;
    /**
     * status is 0 until it is set, so an unset status is indistinguishable from a status of 0.
     */
    private int status;
    private String receive_time;
    private String target_name;
    private int fride_id;
    private String headimg;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlace_name() {
        return place_name;
    }

    public void setPlace_name(String place_name) {
        this.place_name = place_name;
    }

    public String getPlace_phone() {
        return place_phone;
    }

    public void setPlace_phone(String place_phone) {
        this.place_phone = place_phone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getPlace_address() {
        return place_address;
    }

    public void setPlace_address(String place_address) {
        this.place_address = place_address;
    }

    public String getTarget_address() {
        return target_address;
    }

    public void setTarget_address(String target_address) {
        this.target_address = target_address;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudio_length() {
        return audio_length;
    }

    public void setAudio_length(String audio_length) {
        this.audio_length = audio_length;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getTarget_name() {
        return target_name;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public String getIssue_time() {
        return issue_time;
    }

    public void setIssue_time(String issue_time) {
        this.issue_time = issue_time;
    }

    public int getFride_id() {
        return fride_id;
    }

    public void setFride_id(int fride_id) {
        this.fride_id = fride_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
