/*
 * Static JSON helpers that all share one lazily built Gson instance, held in a nested holder
 * class. The fromJson and toJson overloads only forward to that instance. The formatJson methods
 * parse text into a Gson tree and hand it to JsonConvertor to render it again. The shared Gson is
 * set up so that a List target reading a JSON value that is not an array gets an empty list
 * instead of a parse error.
 */
package com.ralrarel.callbck;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class Convert {

    private static Gson create() {
        // The holder's static field is built when GsonHolder is first initialized, which is the
        // first call here. JVM class initialization makes that single build thread-safe.
        return Convert.GsonHolder.gson;
    }


    public static <T> T fromJson(String json, Class<T> type) throws JsonSyntaxException, JsonIOException {
        return Convert.create().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return Convert.create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return Convert.create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(java.io.Reader json, Class<T> cls) throws JsonSyntaxException, JsonIOException {
        return Convert.create().fromJson(json, cls);
    }

    public static <T> T fromJson(java.io.Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return  Convert.create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return Convert.create().toJson(src);
    }
    public static String toJson(Object src, Type typeOfSrc) {
        return Convert.create().toJson(src, typeOfSrc);
    }

    /**
     * 字符串类型数据转 JSON 格式的 字符串
     */
    public static String formatJson(String data) {
        String result = "";
        // Any exception, including one from malformed JSON, makes this return the input text
        // unchanged.
        try {
            JsonElement je = new JsonParser().parse(data);
            result = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            // 格式化失败
            result = data;
        }
        return result;
    }

    /**
     * Object 对象转 Json字符串
     */
    public static String formatJson(Object object) {
        String result = "";
        try {
            // The object is serialized with the shared Gson and then parsed again into a tree for
            // JsonConvertor. Unlike the String overload, a failure here returns the exception
            // message, not the input.
            JsonElement je = new JsonParser().parse(Convert.toJson(object));
            result = JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            // 格式化失败
            result = e.getMessage();
        }
        return result;
    }

    private static class GsonHolder {
        /**
         * registerTypeHierarchyAdapter makes this deserializer apply to List and to every subtype
         * of List.
         */
        private static Gson gson = new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>(){
                    @Override
                    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                        if(json.isJsonArray()){
                            // A fresh default Gson does the real parsing, so this adapter is not
                            // called again on the same list. Lists nested inside the elements are
                            // read without the empty-list fallback.
                            return new Gson().fromJson(json, typeOfT);
                        }

                        // An object or primitive where a list was expected becomes the shared
                        // immutable EMPTY_LIST. Adding to the result throws
                        // UnsupportedOperationException.
                        return Collections.EMPTY_LIST;
                    }
                })
                .create();


    }
}
