/*
 * Base for the app's Volley requests. It keeps a mutable header map that getHeaders fills from
 * GlobalRequestConfig, and log holders that subclasses fill when they build and parse requests.
 */
package app.network.request;

import com.android.volley.Request;
import com.android.volley.Response;

import net.rentarex.GlobalRequestConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds per-request headers, merged with global headers, plus a retry counter that starts at
 * zero.
 */
public abstract class BaseRequest<T> extends Request<T> {

    protected Map<String, String> headers = new HashMap<>();
    protected RequestLog requestLog;
    protected ResponseLog responseLog;
    private boolean globalHeadersApplied;
    private int retriesLeft;

    public BaseRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public int getRetriesLeft() {
        return retriesLeft;
    }


    /**
     * Returns this so that calls can be chained; a second call with the same name replaces the
     * earlier value.
     */
    public BaseRequest<T> addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Global headers are copied in on every call until setGlobalHeadersApplied(true). Because
        // they are put after the per-request ones, a global header overwrites a per-request header
        // of the same name.
        if (!globalHeadersApplied) {
            Map<String, String> globalHeaders = GlobalRequestConfig.getInstance().getHeaders();
            for (Map.Entry<String, String> header : globalHeaders.entrySet()) {
                String headerName = header.getKey();
                String headerValue = header.getValue();

                headers.put(headerName, headerValue);
            }
        }
        return headers;
    }

    /**
     * Decrement retries left and return retries left
     *
     * @return retries left
     */
    public int decrementRetriesLeft() {
        // Stops at zero, so repeated calls never drive the count negative.
        if (retriesLeft > 0) {
            retriesLeft--;
        }
        return retriesLeft;
    }

    public void setGlobalHeadersApplied(boolean globalHeadersApplied) {
        this.globalHeadersApplied = globalHeadersApplied;
    }
}
