/*
 * Wraps Gson to convert values and lists to and from JSON, returning null when conversion fails.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class JsonHelper<T> {

    public String toJson(T data) {
        String json = null;
        try {
            Type jsonObjectType = new TypeToken<T>(){}.getType();
            json = new Gson().toJson(data, jsonObjectType);
        } catch (Exception e) {
            e.getMessage();
        }
        return json;
    }

    public T fromJson(String json, Class<T> clazz) {
        try {
            Gson g = new Gson();
            return g.fromJson(json, clazz);
        } catch (Exception e) {
            e.getMessage();
        }
        return null;
    }

    public String toJsonList(List<T> data) {
        String json = null;
        try {
            json = new Gson().toJson(data);
        } catch (Exception e) {
            e.getMessage();
        }
        return json;
    }

    /**
     * This method declares its own T, shadowing the class's. Null or empty input gives null,
     * malformed JSON throws because nothing catches it here, and Arrays.asList returns a
     * fixed-size list.
     */
    public <T> List<T> fromJsonList(String json, Class<T[]> clazz) {
        if (json != null && !json.equals("")) {
            T[] data = new Gson().fromJson(json, clazz);
            return Arrays.asList(data);
        }
        return null;
    }
}
