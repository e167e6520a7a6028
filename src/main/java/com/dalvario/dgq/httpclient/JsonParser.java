/*
 * Converts between JSON text, org.json objects and Java beans using one shared Gson. Most readers
 * accept either a string or a JSONObject or JSONArray and bring them to text with toString before
 * parsing. Most failures are caught and become null, an empty string, 0 or a default the caller
 * supplies. The list readers append into a list the caller passes in, and getField and getInt read
 * old-style replies by checking the data object before the top level.
 */
package com.dalvario.dgq.httpclient;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 解析（基于 Gson 与 org.json）。解析失败时返回 null 或给定的默认值，不抛出异常。
 */
public class JsonParser {

    /**
     * Gson is thread-safe, so this one instance is shared by every method here and by getGson
     * callers.
     */
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 对象转 JSON 字符串
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        // org.json types are written with their own toString, which gives their JSON text, instead
        // of letting Gson reflect over their fields.
        if (object instanceof JSONObject || object instanceof JSONArray) {
            return object.toString();
        }
        return gson.toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    /**
     * JSON 字符串转对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        // Null or empty input returns null without calling Gson.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Malformed JSON or a type mismatch throws inside Gson; the exception is caught and
            // null is returned.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JSON 字符串、JSONObject 或 JSONArray 转对象
     */
    public static <T> T fromJson(Object json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        // For JSONObject and JSONArray, toString yields their JSON text, so they take the same
        // path as a string.
        return fromJson(json.toString(), clazz);
    }

    /**
     * JSON 字符串或 JSONObject 转对象（同 fromJson）
     */
    public static <T> T parseBean(Object json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parseObject(JSONObject json, Class<T> clazz) {
        return fromJson((Object) json, clazz);
    }

    /**
     * JSON 数组字符串转列表；失败返回 null
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // Passes a null default, so an element that fails to parse also makes the result null.
            return parseArray(new JSONArray(json), clazz, null);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * json 中 key 对应的数组转列表；没有该数组时返回 defaultList
     */
    public static <T> List<T> parseList(JSONObject json, Class<T> clazz, String key, List<T> defaultList) {
        if (json == null) {
            return defaultList;
        }
        // optJSONArray returns null when the key is missing or holds something other than an
        // array; parseArray then returns defaultList.
        return parseArray(json.optJSONArray(key), clazz, defaultList);
    }

    /**
     * 接口返回的 results 数组转对象，追加到 list 后返回 list。json 可以是整个返回（字符串或 JSONObject，取其 results），
     * 也可以就是数组（字符串或 JSONArray）；没有数组或解析失败时 list 不变
     */
    public static <T> List<T> parseList(Object json, Class<T> clazz, List<T> list) {
        // A null list is replaced, so the method always returns a non-null list.
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (json == null) {
            return list;
        }
        try {
            JSONArray array = null;
            // Chooses the array to read. A JSONArray is used as it is, and a JSONObject gives its
            // results array. Any other value is trimmed text: text starting with '[' is parsed as
            // an array, and text starting with '{' gives that object's results array. For anything
            // else the array stays null and nothing is appended. Example:
            // {"results":[{...},{...}]} appends two items.
            if (json instanceof JSONArray) {
                array = (JSONArray) json;
            } else if (json instanceof JSONObject) {
                array = ((JSONObject) json).optJSONArray("results");
            } else {
                String text = json.toString().trim();
                if (text.startsWith("[")) {
                    array = new JSONArray(text);
                } else if (text.startsWith("{")) {
                    array = new JSONObject(text).optJSONArray("results");
                }
            }
            // Parses into a separate list first, so a failing element leaves the caller's list
            // unchanged rather than half filled.
            List<T> items = parseArray(array, clazz, null);
            if (items != null) {
                list.addAll(items);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 同 parseList(json, clazz, list)，但 key 字段相同的项只留一个（list 里已有的不再追加）
     */
    public static <T> List<T> parseList(Object json, Class<T> clazz, List<T> list, String key) {
        // The three-argument parseList never returns null, so the loop below also works for empty
        // or bad input.
        List<T> parsed = parseList(json, clazz, (List<T>) null);
        if (list == null) {
            list = new ArrayList<T>();
        }
        // Keys are compared by the string form of the Gson tree element. A string id keeps its
        // quotes, so 1 and "1" differ. Items without the field all map to "null" and collapse to
        // one. Example: existing ids 1 and 2 with parsed ids 2 and 3 append only 3.
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (T item : list) {
            // Existing items are recorded first, so they are kept as they are and never
            // duplicated.
            seen.add(String.valueOf(gson.toJsonTree(item).getAsJsonObject().get(key)));
        }
        for (T item : parsed) {
            // Set.add returns false for a key already seen, which also drops duplicates inside the
            // newly parsed batch.
            if (seen.add(String.valueOf(gson.toJsonTree(item).getAsJsonObject().get(key)))) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * JSONArray 转列表；array 为 null 或解析失败时返回 defaultList
     */
    public static <T> List<T> parseArray(JSONArray array, Class<T> clazz, List<T> defaultList) {
        // A null array returns the caller's default, which may itself be null.
        if (array == null) {
            return defaultList;
        }
        List<T> list = new ArrayList<T>();
        try {
            for (int i = 0; i < array.length(); i++) {
                // Each element is turned back into text and parsed by Gson. One bad element
                // discards the whole list and returns defaultList.
                list.add(gson.fromJson(array.get(i).toString(), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return defaultList;
        }
        return list;
    }

    /**
     * json 字符串中 key 对应的对象；没有时返回 null
     */
    public static JSONObject getJSONObject(String json, String key) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // optJSONObject gives null when the key is missing or is not an object; text that is
            // not valid JSON lands in the catch.
            return new JSONObject(json).optJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject getJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONObject parseJSONObject(String json, String key) {
        return getJSONObject(json, key);
    }

    /**
     * json 字符串中 key 对应的值（字符串形式）；没有时返回空串
     */
    public static String getJsonString(String json, String key) {
        if (json == null || json.length() == 0) {
            return "";
        }
        try {
            // optString returns an empty string for a missing key and the text form of other
            // values; for example, a number 5 becomes "5".
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * data(JSON 字符串或 JSONObject) 中 key 的值；没有时返回空串
     */
    public static String extractField(Object data, String key) {
        // String.valueOf turns a JSONObject into its JSON text, so strings and objects both go
        // through getJsonString.
        return data == null ? "" : getJsonString(String.valueOf(data), key);
    }

    /**
     * 设置 json 中 key 的值
     */
    public static void putValue(String key, Object value, JSONObject json) throws JSONException {
        // json must not be null; a JSONException from put is passed to the caller.
        json.put(key, value);
    }

    /**
     * json(JSON 字符串或 JSONObject) 中 key 的值；没有时返回空串
     */
    public static String getString(Object json, String key) {
        return extractField(json, key);
    }

    /**
     * 同 getString
     */
    public static String getValue(Object json, String key) {
        return getString(json, key);
    }

    public static JSONObject getJsonObject(String json, String key) {
        return getJSONObject(json, key);
    }

    /**
     * json(JSON 字符串或 JSONObject) 中 key 对应的对象；没有时返回 null
     */
    public static JSONObject getJsonObject(Object json, String key) {
        // A JSONObject is read directly without re-parsing; any other value is read through its
        // text form.
        if (json instanceof JSONObject) {
            return ((JSONObject) json).optJSONObject(key);
        }
        return json == null ? null : getJSONObject(String.valueOf(json), key);
    }

    /**
     * 老接口返回串中 key 的值：先找 data 下，再找最外层；没有时返回空串
     */
    public static String getField(Object json, String key) {
        // Old-style replies nest fields under data, and a key found there wins over the same key
        // at the top level. Example: {"data":{"balance":8},"balance":3} gives "8".
        JSONObject data = getJsonObject(json, "data");
        if (data != null && data.has(key)) {
            return data.optString(key);
        }
        return getString(json, key);
    }

    /**
     * 老接口返回串中 key 的整数值（同 getField）；没有或不是数字时返回 0
     */
    public static int getInt(Object json, String key) {
        try {
            // Trimmed first, so " 12 " gives 12. An empty value, a decimal such as 1.5, or a
            // number beyond int range gives 0.
            return Integer.parseInt(getField(json, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * json(JSON 字符串或 JSONObject) 中 key 对应的对象转成 clazz；没有时为 null
     */
    public static <T> T getObject(Object json, Class<T> clazz, String key) {
        JSONObject object = getJsonObject(json, key);
        // The sub-object is turned back into text and parsed by Gson, so a Gson failure also gives
        // null.
        return object == null ? null : fromJson(object.toString(), clazz);
    }

    /**
     * 接口返回中的 results 对象转成 clazz；没有时为 null
     */
    public static <T> T parse(Object json, Class<T> clazz) {
        // Reads results as a single object; a results array gives null here and is read with
        // parseList instead.
        return getObject(json, clazz, "results");
    }
}
