/*
 * Converts JSON text into typed objects with Gson and logs parse failures through Logger instead
 * of throwing them.
 */
package app.network.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class GsonParser<T> {

    /**
     * Parses the whole text as an array and maps each element to clazz in order. A parse failure
     * anywhere returns null, so a caller never gets a partly filled list.
     */
    public List<T> parseList(String json, Class<T> clazz) {
        List<T> list = null;
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            JsonArray array = jsonElement.getAsJsonArray();
            Gson gson = new Gson();
            list = new ArrayList<>();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, clazz));
            }
        } catch (JsonParseException ex) {
            Logger.log(ex);
            return null;
        }
        return list;
    }

    /**
     * A parse failure is logged and gives null, the same result as JSON null, so callers cannot
     * tell the two apart.
     */
    public T parseObject(String json, Class<T> clazz) {
        T value = null;
        try {
            Gson gson = new Gson();
            value = gson.fromJson(json, clazz);
        } catch (JsonParseException ex) {
            Logger.log(ex);
        }
        return value;
    }
}
