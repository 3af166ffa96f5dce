/*
 * A callback that takes no arguments and returns nothing.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface IAction {
    void callback();
}
