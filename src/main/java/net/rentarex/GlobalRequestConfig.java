package net.rentarex;

import net.renvotor.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide request settings. The base URL, headers and timeout are read when a request is
 * built. The content type is read each time the request asks for it.
 */
public final class GlobalRequestConfig {

    private Map<String, String> headers = new HashMap<>();
    /**
     * Status codes listed here send errors to ResponseHandler.onError instead of deliverError. It
     * is empty by default and filled through the list getErrorCodes returns.
     */
    private List<Integer> errorCodes = new ArrayList<>(0);
    /**
     * Milliseconds, so 10000 is 10 s.
     */
    private int timeout = 10000;
    private String contentType;
    private String baseUrl;
    private boolean loggingEnabled = true;
    /**
     * The request header that setAuthToken fills.
     */
    private static final String AUTH_HEADER = "Token";

    private static volatile GlobalRequestConfig instance;

    private GlobalRequestConfig() {
    }

    public static synchronized GlobalRequestConfig getInstance() {
        if (instance == null) {
            instance = new GlobalRequestConfig();
        }

        return instance;
    }

    /**
     * Retrieves the configured headers to add to every outgoing request
     *
     * @return the configured headers
     */
    public Map<String, String> getHeaders() {
        // Returns the live map. Edits affect later requests, and RequestBuilder also puts this map
        // into response extras.
        return headers;
    }

    /**
     * Adds a new header
     *
     * @param headerKey   of the new header
     * @param headerValue of the new header
     * @return current instance
     */
    public GlobalRequestConfig putHeader(String headerKey, String headerValue) {

        // The first value wins and an existing key is never overwritten. Use clearHeaders to
        // replace values.
        if (!headers.containsKey(headerKey))
            headers.put(headerKey, headerValue);

        return this;

    }

    /**
     * Sets a new base url for outgoing requests
     *
     * @param baseUrl - Example https://example.com
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Retrieves a list of globally defined error codes.
     * This method will be used to forward specified error codes to general network exception handler
     *
     * @return errorCodes default global error codes of the application
     */
    public List<Integer> getErrorCodes() {
        return errorCodes;
    }

    /**
     * Returns empty when unset, so that "null" + path never becomes "nullpath".
     */
    public String getBaseUrl() {
        if (baseUrl == null)
            return "";
        return baseUrl;
    }

    public String getContentType() {
        if (contentType == null)
            return "application/json; charset=utf-8";
        return contentType;
    }

    public int getTimeout() {
        return timeout;
    }

    public void clearHeaders() {
        // A new map replaces the old one, so a map obtained earlier from getHeaders keeps its
        // entries.
        headers = new HashMap<>();
    }

    /**
     * Sets a custom content type if needed. Default is application/json charset=utf8
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Sets a default timeout for all the outgoing requests. Default is 10000 MS
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Switches delivery for the whole EventBus, not only request errors.
     */
    public void setEventsEnabled(boolean enabled) {
        EventBus.EventConfig.getInstance().setEnabled(enabled);
    }

    /**
     * Puts base URL, timeout, content type and logging back to their defaults. Headers stay.
     */
    public void init() {
        baseUrl = null;
        timeout = 10000;
        contentType = null;
        loggingEnabled = true;
    }

    /**
     * Sends the token in the Token header of every later request; an empty or null token removes
     * the header.
     */
    public void setAuthToken(String token) {
        if (token == null || token.isEmpty())
            headers.remove(AUTH_HEADER);
        else
            headers.put(AUTH_HEADER, token);
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Turns the request and response logs of app.log.Logger on or off.
     */
    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

}
