// Stand-in for OkGo 3 (not served): turns an okhttp response into the callback's body type (runs off the main thread).
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
