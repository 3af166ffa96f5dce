/*
 * Carries no data; its type alone is the signal to subscribers.
 */
package lium.buz.zzdbusiness.event;

import java.io.Serializable;

public class TalkNewFirendsReqeustEvent implements Serializable {

    public TalkNewFirendsReqeustEvent() {
    }

}
