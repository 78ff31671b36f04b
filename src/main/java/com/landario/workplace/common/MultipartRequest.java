package com.landario.workplace.common;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

/**
 * Multipart request whose file parts a subclass gives in getByteData, keyed by form field name.
 */
abstract class MultipartRequest extends app.network.request.MultipartRequest {

    private boolean partsAdded;

    MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                     Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Called once per request. The map's iteration order is the order of the parts in the body.
     */
    protected abstract Map<String, DataPart> getByteData();

    @Override
    public byte[] getBody() {
        // Added once, as a retry asks for the body again.
        if (!partsAdded) {
            partsAdded = true;
            for (Map.Entry<String, DataPart> part : getByteData().entrySet()) {
                DataPart data = part.getValue();
                addPart(new FilePart(part.getKey(), data.type, data.fileName, data.content));
            }
        }
        return super.getBody();
    }
}
