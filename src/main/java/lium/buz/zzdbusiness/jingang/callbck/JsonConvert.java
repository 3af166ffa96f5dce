/*
 * OkGo Converter that reads the response body as text and parses it into T with Convert.fromJson,
 * choosing a path from the target type. A parameterized ResponseBean is checked by its code. A
 * code of 100 returns the parsed bean, -1 returns null, and any other code returns a new bean
 * holding only code and msg.
 */
package lium.buz.zzdbusiness.jingang.callbck;

import com.google.gson.stream.JsonReader;
import com.ralrarel.callbck.Convert;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.convert.StringConvert;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Class<T> clazz;
    private Type type;

    public JsonConvert() {

    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The body is read fully into a String before the response is closed. The later url lookup
        // uses only the request, which remains available after closing.
        String data = new StringConvert().convertResponse(response);
        response.close();
        if (type == null) {
            if (clazz == null) {
                // With neither constructor argument given, T comes from the generic superclass.
                // The converter must therefore be an anonymous subclass, such as new
                // JsonConvert<ResponseBean<OrderData>>(){}. The resolved type is cached in the
                // type field for later calls.
                type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            } else {
                return parseClass(data, clazz);
            }
        }
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(data, response.request().url().url().toString(), (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(data, (Class) type);
        } else {
            return parseType(data, type);
        }
    }

    private T parseClass(String rawResponse, Class<?> rawType) throws Exception {
        if (rawType == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(new StringReader(rawResponse));
        // A String target returns the body unparsed. JSONObject and JSONArray come from org.json
        // and throw JSONException on malformed text.
        if (rawType == String.class) {
            return (T) rawResponse;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(rawResponse);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(rawResponse);
        } else {
            return Convert.fromJson(jsonReader, rawType);
        }
    }

    private T parseType(String rawResponse, Type type) throws Exception {
        if (type == null) {
            return null;
        }
        return Convert.fromJson(new JsonReader(new StringReader(rawResponse)), type);
    }

    private T parseParameterizedType(String str, String url, ParameterizedType type) throws Exception {
        if (type == null) {
            return null;
        }
        JsonReader jsonReader = new JsonReader(new StringReader(str));
        Type classType = type.getRawType();
        Type typeArgument = type.getActualTypeArguments()[0];
        // Any other generic type, for example List<OrderData>, is parsed directly without code
        // checks.
        if (classType != ResponseBean.class) {
            return Convert.fromJson(jsonReader, type);
        }
        if (typeArgument == Void.class) {
            // Void carries no data, so only code and msg are read, through SimpleResponse.
            return (T) (((SimpleResponse) Convert.fromJson(jsonReader, SimpleResponse.class)).toResponseBean());
        }
        ResponseBean bean = Convert.fromJson(jsonReader, type);
        int code = bean.code;
        String msg = bean.msg;
        // For example, {"code":5,"msg":"x"} yields a bean with code 5 and msg x and nothing else.
        if (code == 100) {
            return (T) bean;/*code == 100，说明正常，直接返回结果*/
        } else if (code == -1) {
            /*-1说明数据实体为空*/

            return null;
        } else {
            ResponseBean responseBean = new ResponseBean();
            responseBean.code = code;
            responseBean.msg = msg;
            return (T) responseBean;
        }
    }
}
