/*
 * An immutable pair of a TYPE and a payload of any type. The one-argument constructor leaves data
 * null, so a receiver of an event posted that way gets null from getData.
 */
package lium.buz.zzdbusiness.utils;

/**
 * EventBus event telling other screens that channel or order state changed; data carries what
 * the change is about, e.g. the channel id.
 */
public class MessageEvent<T> {

    public enum TYPE {
        CHANNEL_OPEN,
        CHANNEL_CLOSE,
        CHANNEL_CREATE,
        CHANNEL_JOIN,
        CHANNEL_EXIT,
        CHANNEL_SET_TOP,
        CHANNEL_SET_MUTE,
        CHANNEL_SET_LISTEN,
        CHANNEL_ROOM_ENTER,
        CHANNEL_ROOM_EXIT,
        CHANNEL_MEMBER_INVITE,
        CHANNEL_MEMBER_REMOVE,
        ORDER_FINISH,
        ORDER_CANCEL
    }

    private final TYPE type;
    private final T data;

    public MessageEvent(TYPE type) {
        this(type, null);
    }

    /**
     * T is not checked against the type, so the poster and the receiver must agree on what data
     * holds for each TYPE.
     */
    public MessageEvent(TYPE type, T data) {
        this.type = type;
        this.data = data;
    }

    public TYPE getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
