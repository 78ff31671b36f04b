/*
 * Carries a response's raw body text, the model parsed from it and a map of extras that callers
 * can attach values to.
 */
package app.network.response;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class ApiResponse<TModel> {
    private String body;
    private TModel model;
    /**
     * Created with the object and returned live by getExtras, so callers add entries directly.
     */
    private Map<String, Object> extras = new HashMap<>();

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public TModel getModel() {
        return model;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setModel(TModel model) {
        this.model = model;
    }

    public JsonObject getBodyAsJsonObject() {
        // body must hold a JSON object; it is parsed again on every call.
        return new JsonParser().parse(body).getAsJsonObject();
    }

    public void setRawBody(String body) {
    }
}
