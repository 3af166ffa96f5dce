/*
 * Carries one flag that stays false until setHasUnReadXianquan sets it, since no constructor takes
 * a value.
 */
package lium.buz.zzdbusiness.event;

public class UnReadXianQuanEvent {

    //是否有xianquan头像的小红点
    private boolean hasUnReadXianquan;

    public boolean isHasUnReadXianquan() {
        return hasUnReadXianquan;
    }

    public void setHasUnReadXianquan(boolean hasUnReadXianquan) {
        this.hasUnReadXianquan = hasUnReadXianquan;
    }
}
