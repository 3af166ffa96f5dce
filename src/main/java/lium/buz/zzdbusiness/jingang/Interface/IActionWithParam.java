/*
 * A callback that receives one value of the generic type and returns nothing.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface IActionWithParam<T> {

    void callback(T object);
}
