/*
 * Carries two flags, open and mute, set together through the constructor and read as public
 * fields.
 */
package lium.buz.zzdbusiness.utils;

public class TRTCStatusEvent {
    public boolean mIsOpen = false;
    public boolean mIsMute = false;

    public TRTCStatusEvent(boolean isOpen, boolean isMute) {
        mIsOpen = isOpen;
        mIsMute = isMute;
    }
}
