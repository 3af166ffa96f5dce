/*
 * Carries the current speaker's UUID string in a public field set by the constructor.
 */
package lium.buz.zzdbusiness.event;

import java.io.Serializable;

public class TalkingUserEvent implements Serializable {

    public String speakerUUID;//当前说话者的UUID

    public TalkingUserEvent( String speakerUUID) {
        this.speakerUUID = speakerUUID;
    }
}
