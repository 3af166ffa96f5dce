/*
 * An immutable event with one flag, set once in the constructor and read back through isShow.
 */
package lium.buz.zzdbusiness.event;

/**
 * Tells the running voice floating service to show (true) or hide (false) its view.
 */
public class StartFloatViewEvent {

    private boolean show;

    public StartFloatViewEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
