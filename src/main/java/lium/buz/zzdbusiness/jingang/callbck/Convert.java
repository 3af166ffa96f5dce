/*
 * Static JSON helper built on one shared Gson that reads any non-array value in a List position as
 * an empty list. Every fromJson and toJson overload delegates to that instance. formatJson
 * re-renders through chuck's JsonConvertor and falls back instead of throwing.
 */
package lium.buz.zzdbusiness.jingang.callbck;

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

    /**
     * Holder idiom: the Gson is built on the first create call, and JVM class initialization makes
     * that lazy setup thread-safe without locks.
     */
    private static class GsonHolder {
        /**
         * The adapter covers List and its subtypes. For example, "items":{} or "items":"" gives an
         * empty list instead of a JsonSyntaxException.
         */
        private static Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
            @Override
            public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                if (json.isJsonArray()) {
                    // A fresh plain Gson is used because passing the array back through context
                    // would hit this same adapter again.
                    return new Gson().fromJson(json, typeOfT);
                } else {
                    // The empty list is immutable, so adding to it throws
                    // UnsupportedOperationException.
                    return Collections.emptyList();
                    /*返回[]*/
                }
            }
        }).create();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader reader, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, clazz);
    }

    public static <T> T fromJson(Reader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static String toJson(Object object) {
        return create().toJson(object);
    }

    public static String toJson(Object src, Type type) {
        return create().toJson(src, type);
    }


    public static String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            // Malformed text is returned as is rather than failing.
            return json;
        }
    }

    public static String formatJson(Object object) {
        try {
            final JsonParser parser = new JsonParser();
            final JsonElement el = parser.parse(toJson(object));
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception e) {
            // Unlike the String overload, a failure returns the exception message, not the input.
            return e.getMessage();
        }
    }

}
