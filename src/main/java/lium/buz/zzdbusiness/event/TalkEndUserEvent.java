package lium.buz.zzdbusiness.event;

import java.io.Serializable;

/**
 * Description : 本人(接听者)结束通话
 */

public class TalkEndUserEvent implements Serializable {
}
