/*
 * Has the same fields as FreeRideOrderData plus an int type code, with no constants defined for it
 * and no setters at all.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * An order not yet grabbed, offered to the driver. Coordinates and the audio length are text.
 */
public class UngrapOrderInfoData {

    private int type;
    private String order_id;
    private String place_address;
    private String target_address;
    /**
     * Longitude comes before latitude and both are text, so parse each to a double before building
     * a map position.
     */
    private String place_lng;
    private String place_lat;
    private String headimg;
    private String audio;
    private String audio_length;

    public int getType() {
        return type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getTarget_address() {
        return target_address;
    }

    public String getPlace_lng() {
        return place_lng;
    }

    public String getPlace_lat() {
        return place_lat;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudio_length() {
        return audio_length;
    }
}
