/*
 * Volley request that serializes a request body to JSON and turns the response text into an
 * ApiResponse. Depending on the response keys and the class given, the model is a single object, a
 * List, a String, a generic Object or null. The constructor builds and logs the body and headers
 * at once. parseNetworkResponse decodes, logs and parses; deliverResponse then stores or removes
 * the raw body in CacheManager before calling the listener. When cacheResponse is true,
 * deliverError replays a stored body instead of reporting the failure, keyed by URL plus the
 * compacted request body.
 */
package app.network.request;

import app.log.Logger;
import net.rentarex.GlobalRequestConfig;
import app.network.cache.CacheEntry;
import app.network.cache.CacheManager;
import app.network.parser.GsonParser;
import app.network.response.ApiResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class JsonRequest<R, T> extends BaseRequest<T> {

    private final Gson gson = new Gson();
    private CacheManager cacheManager = CacheManager.getInstance();
    /**
     * When null, getBody serializes through the TypeToken branch instead of the declared body
     * type.
     */
    private Class<R> bodyClass;
    /**
     * The constructor sets only one of responseClass and arrayClass, depending on whether the
     * class passed in is an array type.
     */
    private Class<T> responseClass;
    private R requestBody;
    /**
     * Top-level keys tried in list order to pick the part of the response to parse; null or empty
     * means the whole document is parsed.
     */
    private List<String> responseKeys;
    /**
     * Three states: null leaves the cache untouched, true stores bodies and enables the fallback
     * in deliverError, false removes any stored body.
     */
    protected Boolean cacheResponse;
    private Class<T[]> arrayClass;
    private Response.Listener<T> listener;

    public JsonRequest(int method, String url, R requestBody, Class<R> bodyClass,
                       Class<?> responseClass, List<String> responseKeys, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.bodyClass = bodyClass;
        // An array class such as Item[].class goes to arrayClass, whose component type later sets
        // the list element type; any other class is the single-object type.
        if (responseClass.isArray()) {
            this.arrayClass = (Class<T[]>) responseClass;
        } else {
            this.responseClass = (Class<T>) responseClass;
        }
        this.requestBody = requestBody;
        this.responseKeys = responseKeys;
        // getBody and getHeaders run here, so requestBody and bodyClass must be assigned first,
        // and the global headers are merged into headers at construction.
        requestLog = new RequestLog(getBody(), getHeaders(), url);
        Logger.log(requestLog);
    }

    private String getCompactBody() {
        byte[] bodyData = getBody();
        if (bodyData == null) {
            return null;
        }

        // Strips every space, tab and newline, even inside string values, so {"a": "b c"} becomes
        // {"a":"bc"}. The result is used only to form the cache key.
        return new String(bodyData).replace(" ", "").replace("\t", "").replace("\n", "");
    }

    @Override
    public byte[] getBody() {
        String body = null;

        // When body class is present it will create the body as said in the entity class
        // Else it dumps the object property as it is like in the response class
        if (bodyClass != null) {
            // If we explicitly told object type as String and need to treat it as json and
            // if we have raw json string as requestBody then this is the code for sending raw
            // json string as request body without any encoding
            if (requestBody.getClass().getSimpleName().equalsIgnoreCase("String")) {
                try {
                    // Text that parses as a JSON object is re-serialized in compact form. Non-JSON
                    // text, or a JSON array or primitive, makes this step throw, and the text is
                    // then sent verbatim.
                    JsonElement jsonElement = gson.fromJson(requestBody.toString(), JsonElement.class);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    body = jsonObject.toString();
                } catch (Exception ex) {
                    body = requestBody.toString();
                }
            } else {
                // Uses bodyClass, not the runtime class, as the type Gson serializes with.
                body = gson.toJson(requestBody, bodyClass);
            }
        } else {
            // TODO: can this be made to get the proper TypeToken
            try {
                Type type = new TypeToken<T>() {
                }.getType();
                body = gson.toJson(requestBody, type);
                return body.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.e(
                        "Unsupported Encoding while trying to get the bytes of %s using %s",
                        body,
                        "utf-8"
                );
                return null;
            }
        }
        // Reached only from the bodyClass branch, since the other branch returns its own bytes.
        try {
            return body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.e(
                    "Unsupported Encoding while trying to get the bytes of %s using %s",
                    body,
                    "utf-8"
            );
            return null;
        }
    }

    @Override
    public String getBodyContentType() {
        // parseResponse reads the same global value to decide whether to parse the response at
        // all.
        return GlobalRequestConfig.getInstance().getContentType();
    }

    /**
     * Without keys, true only when the root is an array. With keys, the first non-null key that
     * finds an element decides; for example, keys ["data","items"] on {"items":[1]} find items and
     * give true. With keys present, the root must be a JSON object.
     */
    boolean isJsonArrayResponse(String json) {
        JsonParser parser = new JsonParser();
        JsonElement rootElement = parser.parse(json);
        // specific priority for response keys
        if (responseKeys == null || responseKeys.size() == 0) {
            if (rootElement.isJsonArray()) {
                return true;
            }
        } else {
            JsonElement reqElement = null;
            for (int i = 0; i < responseKeys.size(); i++) {
                String key = responseKeys.get(i);
                if (key != null) {
                    reqElement = rootElement.getAsJsonObject()
                            .get(key);
                    if (reqElement != null && !reqElement.toString()
                            .equalsIgnoreCase("")) {
                        break;
                    }
                }
            }
            if (reqElement != null && reqElement.isJsonArray()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void deliverResponse(T response) {
        // The cast to ApiResponse relies on parseNetworkResponse always producing parseResponse's
        // result.
        if (cacheResponse != null && cacheResponse) {
            CacheEntry entry = new CacheEntry();
            entry.setUrl(getUrl());
            // Only the raw body text is kept, so a later fallback has to run parseResponse on it
            // again.
            entry.setData(((ApiResponse) response).getBody());
            entry.setRequestBody(getCompactBody());
            entry.setStatusCode(getMethod());
            entry.setTimestamp(new Date());
            // The compact body is rebuilt here and gives the same key that deliverError and
            // removeEntry build.
            cacheManager.putEntry(getUrl(), getCompactBody(), entry);
        }
        if (cacheResponse != null && !cacheResponse) {
            // Disabling caching explicitly drops any body stored earlier for this URL and request
            // body.
            cacheManager.removeEntry(getUrl(), getCompactBody());
        }
        // Called after the cache update, so a listener that issues the same request again can
        // already find the stored body.
        listener.onResponse(response);
    }

    /**
     * Chooses the model shape in priority order: non-JSON content type, response keys, top-level
     * array, array class with a non-array root, String class, then a plain Gson object.
     */
    protected ApiResponse parseResponse(String json) {
        // Any content type whose string lacks "json" skips parsing, and the model stays null.
        if (!GlobalRequestConfig.getInstance().getContentType().contains("json")) {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setModel(null);
            apiResponse.setRawBody(json);
            return apiResponse; // means no parsing
        }
        if (responseKeys != null && responseKeys.size() != 0) {
            // Gets the specified json element from within the requested json element
            JsonParser parser = new JsonParser();
            JsonElement rootElement = parser.parse(json);
            JsonElement reqElement = null;
            // Null keys are skipped, and the first element that is neither missing nor JSON null
            // wins. For example, keys ["result","data"] on {"result":null,"data":{"id":1}} skip
            // result and pick data. If none qualify, reqElement keeps the last key's lookup.
            for (int i = 0; i < responseKeys.size(); i++) {
                String key = responseKeys.get(i);
                if (key != null) {
                    reqElement = rootElement.getAsJsonObject()
                            .get(key);
                    if (reqElement != null && !reqElement.toString()
                            .equalsIgnoreCase("") && !reqElement.toString()
                            .equalsIgnoreCase("null")) {
                        break;
                    }
                }
            }

            // With no usable element the model is null, but the full response text is still kept
            // as the body.
            if (reqElement == null || reqElement.toString()
                    .equalsIgnoreCase("") || reqElement.toString()
                    .equalsIgnoreCase("null")) {
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setModel(null);
                apiResponse.setBody(json);
                return apiResponse;
            }
            // A list is built only when the constructor got an array class; with a single-object
            // class, an array element falls through to the branches below.
            if (reqElement.isJsonArray() && arrayClass != null) {
                List list = new GsonParser().parseList(reqElement.toString(), arrayClass.getComponentType());
                ApiResponse apiResponse = new ApiResponse();
                apiResponse.setModel(list);
                apiResponse.setBody(json);
                return apiResponse;
            }
            if (responseClass != null && responseClass.getSimpleName()
                    .equalsIgnoreCase("String")) {
                ApiResponse apiResponse = new ApiResponse();
                // The element's JSON text becomes the model, so {"id":1} stays that text and a
                // JSON string keeps its quotes.
                apiResponse.setModel(reqElement.toString());
                apiResponse.setBody(json);
                return apiResponse;
            }
            ApiResponse apiResponse = new ApiResponse();
            // Like every branch, this keeps the full original json as the body, not only the
            // selected element.
            apiResponse.setModel(gson.fromJson(reqElement, responseClass));
            apiResponse.setBody(json);
            return apiResponse;
        }
        // Reached only when there are no response keys.
        if (isJsonArrayResponse(json)) {
            JsonParser parser = new JsonParser();
            JsonArray reqArray = parser.parse(json)
                    .getAsJsonArray();
            // A top-level array response needs an array class, because its component type sets the
            // list element type.
            List list = new GsonParser().parseList(reqArray.toString(), arrayClass.getComponentType());
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setBody(json);
            apiResponse.setModel(list);
            return apiResponse;
        }

        if (responseClass == null && arrayClass != null) {
            // An array class with a non-array root is parsed as a generic Object, which Gson turns
            // into maps, lists, strings, numbers or booleans.
            Object reqElement = new GsonParser().parseObject(json, Object.class);
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setModel(reqElement);
            apiResponse.setBody(json);
            return apiResponse;
        }
        if (responseClass.getSimpleName()
                .equalsIgnoreCase("String")) {
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.setModel(json);
            apiResponse.setBody(json);
            return apiResponse;
        }
        ApiResponse apiResponse = new ApiResponse();
        T t = gson.fromJson(json, responseClass);
        apiResponse.setModel(t);
        apiResponse.setBody(json);
        return apiResponse;
    }

    @Override
    public void deliverError(VolleyError error) {
        if (cacheResponse != null && cacheResponse) {
            // try for cached response
            CacheEntry entry = cacheManager.getEntry(getUrl(), getCompactBody());
            if (entry != null) {
                // The result comes from stored text, not the network, so no cache headers are
                // given.
                Response response = Response.success(parseResponse(entry.getData()), null);

                T result = (T) response.result;
                // The cached result reaches the success listener, so the error listener is not
                // called for this failure.
                listener.onResponse(result);
                return;
            }
        }
        // Without caching, or with no stored entry, the error goes through Volley's normal
        // delivery.
        super.deliverError(error);
    }

    @Override protected Response<T> parseNetworkResponse(NetworkResponse response) {

        try {
            // Decodes with the charset named in the response headers, or with Volley's default
            // when none is given.
            String json = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers));
            // Recorded before parsing, so a body that fails to parse still gets a log record.
            responseLog = new ResponseLog(json, response.headers, getUrl(), response.statusCode);
            Logger.log(responseLog);
            return Response.success(
                    (T) parseResponse(json),
                    HttpHeaderParser.parseCacheHeaders(response)
            );
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            // Gson syntax errors raised while parsing become a Volley ParseError for the error
            // path.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public JsonRequest<R, T> addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }
}
