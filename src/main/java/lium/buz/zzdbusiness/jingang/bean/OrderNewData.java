/*
 * One card in the grab list: the order kind, an image, creation text, the addresses, juli, a voice
 * clip, in_time and the server time of the list. delay and check have setters because the client
 * fills them in after parsing; the server fields have only getters.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A new order in the grab list.
 */
public class OrderNewData {

    private String order_id;
    private int type;
    private String image;
    private String create_time;
    private String place_address;
    private String target_address;
    private String juli;
    private String audio;
    private String audio_length;
    private int in_time;
    /**
     * The server's time in seconds when the list was made.
     */
    private long that_time;
    /**
     * Client-side: seconds between that_time and the local clock.
     */
    private long delay;
    /**
     * Client-side selection state.
     */
    private boolean check;

    public String getOrder_id() {
        return order_id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPlace_address() {
        return place_address;
    }

    public String getTarget_address() {
        return target_address;
    }

    public String getJuli() {
        return juli;
    }

    public String getAudio() {
        return audio;
    }

    public String getAudio_length() {
        return audio_length;
    }

    public int getIn_time() {
        return in_time;
    }

    public long getThat_time() {
        return that_time;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
