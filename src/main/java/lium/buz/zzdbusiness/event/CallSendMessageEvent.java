package lium.buz.zzdbusiness.event;

/**
 * Description : 接打电话时候禁止发送消息
 */

public class CallSendMessageEvent {

}
