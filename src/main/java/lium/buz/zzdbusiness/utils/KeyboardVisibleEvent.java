/*
 * Wraps one public visibility flag, set at construction, as an object.
 */
package lium.buz.zzdbusiness.utils;

public class KeyboardVisibleEvent {
    public KeyboardVisibleEvent(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isVisible;
}
