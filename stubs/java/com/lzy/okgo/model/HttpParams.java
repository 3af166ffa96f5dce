// Stand-in for OkGo 3 (not served): the form fields and files of a request.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    /** Puts every entry; values are sent as their string form (callers also pass raw maps). */
    public void put(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
            put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
    }

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /** Adds a file under the key; several files may share one key. */
    public void put(String key, File file) {
        List<File> files = fileParamsMap.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParamsMap.put(key, files);
        }
        files.add(file);
    }
}
