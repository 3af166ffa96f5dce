/*
 * An immutable reminder whose three values are set once by the constructor and only read
 * afterwards.
 */
package lium.buz.zzdbusiness.jingang.bean;

/**
 * A voice reminder: key names it (for removal), time is when it is due (milliseconds) and
 * content is the text to speak.
 */
public class PlayAudioBean {

    private String key;
    /**
     * In milliseconds, unlike the second-based server times, so compare it directly with
     * System.currentTimeMillis().
     */
    private long time;
    private String content;

    public PlayAudioBean(String key, long time, String content) {
        this.key = key;
        this.time = time;
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
