/*
 * Carries no data; receiving an instance is itself the notification.
 */
package lium.buz.zzdbusiness.event;

import java.io.Serializable;

public class TalkRoomChangeEvent implements Serializable {
    public TalkRoomChangeEvent() {
    }
}
