/*
 * Holds a cached response body as a string; only the data value is stored, since the url, request
 * body, status code and timestamp setters keep nothing.
 */
package app.network.cache;

import java.util.Date;

public final class CacheEntry {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStatusCode(int statusCode) {
    }

    public void setRequestBody(String body) {
    }

    public void setTimestamp(Date date) {
    }

    public void setUrl(String url) {
    }
}
