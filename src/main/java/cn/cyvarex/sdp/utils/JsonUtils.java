/*
 * Wraps one shared Gson instance. parseList walks a JSON array element by element, and parseObject
 * maps a whole text to one object. parseArray, parse, fromJson and parseBean only delegate to
 * these two, so their parse failures never reach the caller.
 */
package cn.cyvarex.sdp.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON through Gson. Lists come back empty and objects null when the text does not parse.
 */
public class JsonUtils {
    /**
     * Gson is thread-safe, so one static instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // getAsJsonArray throws when the root is not an array, for example "{}", which lands
            // in the catch and yields an empty list.
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (JsonElement element : array) {
                // A JSON null element becomes a null entry in the list.
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (Exception e) {
            // Clearing drops the elements parsed before the failure. For [{...}, 5] read into an
            // object class, the first item is discarded too, so the result is all or nothing.
            list.clear();
        }
        return list;
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
