/*
 * Base callback with two empty overloads, one taking only a result and one adding a description,
 * so subclasses override just the one they need.
 */
package lium.buz.zzdbusiness.jingang.Interface;

public abstract class CallBack<T, U> {

    public void callback(T result) {
    }

    public void callback(T result, U description){

    }
}
