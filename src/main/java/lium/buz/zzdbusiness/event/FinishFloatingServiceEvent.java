package lium.buz.zzdbusiness.event;

/**
 * Description : 关闭悬浮窗服务前通知
 */

public class FinishFloatingServiceEvent {
}
