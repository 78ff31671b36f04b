/*
 * Volley request that sends a multipart/form-data body and hands the raw NetworkResponse to its
 * listener without parsing it. Parts are added with addPart before the request is sent. getBody
 * then writes each part between boundary lines, and getBodyContentType announces the same
 * boundary. Only the headers added to this request are sent, because getHeaders skips the global
 * merge.
 */
package app.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultipartRequest extends BaseRequest {

    /**
     * Hex of the creation time in milliseconds, fixed per instance so that body and content type
     * agree; for example, 1700000000000 becomes 18bcfe56800.
     */
    private final String boundary = Long.toHexString(System.currentTimeMillis());
    private Response.Listener listener;
    private List<MultipartPart> parts = new ArrayList<>();

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(Object response) {
        // parseNetworkResponse always returns the NetworkResponse itself, so this cast holds.
        deliverNetworkResponse((NetworkResponse) response);
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            for (MultipartPart part : parts) {
                // Every part gets an opening boundary line, but header lines and content follow
                // only for a FilePart.
                dos.writeBytes("--" + boundary + "\r\n");
                if (part instanceof FilePart) {
                    FilePart filePart = (FilePart) part;
                    // For a part named file with file name a.png this writes Content-Disposition:
                    // form-data; name="file"; filename="a.png".
                    dos.writeBytes(
                            "Content-Disposition: form-data; name=\"" + part.getName() + "\"; filename=\"" + filePart
                                    .getFileName() + "\"\r\n");
                    dos.writeBytes(
                            "Content-type: " + filePart.getContentType() + "\r\n");
                    dos.writeBytes("\r\n");
                    // Content bytes are written unchanged, and the CRLF after them separates them
                    // from the next boundary.
                    dos.write(part.getContent());
                    dos.writeBytes("\r\n");
                }
            }
            // The closing delimiter has two dashes after the boundary; with no parts the body is
            // only this line.
            dos.writeBytes("--" + boundary + "--\r\n");
            return bos.toByteArray();
        } catch (Exception e) {
            // A write failure leaves the method returning null as the body.
            e.printStackTrace();
        } finally {
            // Runs on both paths; the returned array was already copied out by toByteArray.
            IoUtils.closeQuietly(dos, bos);
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns only this request's own headers, so global headers from BaseRequest are not
        // merged in.
        return headers;
    }

    /**
     * allow single or multiple parts
     *
     * @param part part to add
     * @return updated object
     */
    public MultipartRequest addPart(MultipartPart part) {
        // Null parts are ignored, so callers can pass optional parts directly.
        if (part != null) {
            parts.add(part);
        }
        return this;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // The response passes through undecoded, with cache headers parsed from it.
            return Response
                    .success(response, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    protected void deliverNetworkResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * Keeps the given byte array and file name as they are; content is not copied.
     */
    public static class FilePart extends MultipartPart {

        private byte[] content;
        private String fileName;

        public FilePart(String name, String contentType, String fileName, byte[] content) {
            super(name, contentType);
            this.content = content;
            this.fileName = fileName;
        }

        @Override
        public byte[] getContent() {
            return content;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * Base for parts: name becomes the form field name, contentType the part's Content-type line,
     * and getContent supplies the bytes written.
     */
    public static abstract class MultipartPart {
        private String name;
        private String contentType;

        public MultipartPart(String name, String contentType) {
            this.name = name;
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getName() {
            return name;
        }

        public abstract byte[] getContent();
    }
}
