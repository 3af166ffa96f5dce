/*
 * A function that takes no arguments and returns a value of the generic type.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public interface IFunc<TResult> {
    TResult function();
}
