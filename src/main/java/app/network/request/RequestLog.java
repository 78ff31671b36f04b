/*
 * Holds a request's body, headers and URL for logging. print goes through them the way a formatted
 * log would, pretty-printing a JSON body with a three-space indent and splitting long output.
 */
package app.network.request;

import android.text.TextUtils;

import app.log.LogPrinter;

import java.util.Map;

import org.json.JSONException;

final class RequestLog extends LogPrinter {

    private Map headers;
    private String url;

    RequestLog(byte[] body, Map<String, String> headers, String url) {
        // A null body becomes an empty string, so the emptiness check and isBodyJsonArray need no
        // null guard.
        super(body == null ? "" : new String(body));
        this.headers = headers;
        this.url = url;
    }

    private boolean isBodyJsonArray() {
        // Judges by the first character only, so a body with leading whitespace is treated as an
        // object.
        return body.startsWith("[");
    }

    // Only builds the log lines; nothing is written out here.
    @Override public void print() {
        String startTag = tag;
        String titleTag = tag;

        if (headers != null && !headers.isEmpty()) {
            String headersTag = tag;

            for (Object key : this.headers.keySet()) {
                String headerTag = tag;
                String line = key + " : " + this.headers.get(key);
            }
        }
        if (!TextUtils.isEmpty(url)) {
            String urlTitleTag = tag;
            String urlTag = tag;
        }

        if (!TextUtils.isEmpty(body)) {
            try {
                String bodyTitleTag = tag;
                String json;
                if (isBodyJsonArray()) {
                    // toString(3) indents each nesting level by three spaces.
                    json = new org.json.JSONArray(body).toString(3);
                } else {
                    json = new org.json.JSONObject(body).toString(3);
                }

                // Output over 4000 characters is split on newlines; the 4000 passed to split caps
                // the number of pieces, not their length.
                if (json.length() > 4000) {
                    for (String s : json.split("\n", 4000)) {
                        String chunkTag = tag;
                    }
                } else {
                    String jsonTag = tag;
                }
            } catch (JSONException e) {
                String errorTag = tag;
            }
        }
        String endTag = tag;
        String footerTag = tag;
    }
}
