/*
 * The body is built by hand: each map entry becomes one text part opened by the boundary line, and
 * a closing boundary ends the body, all encoded with the request's params encoding.
 * getBodyContentType advertises that same boundary, so both read the one field. The response is
 * handed on unparsed, with only cache headers taken from it.
 */
package com.gartera.Volly;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request that sends getParams() as a multipart/form-data body, one text part per entry,
 * and hands the raw NetworkResponse to the listener. Failures go to the error listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Fixed once per request from the current time, so every part and the Content-Type header use
     * the same string.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // getParams() is Volley's overridable hook and returns null unless a subclass supplies a
        // map; with null the body holds only the closing boundary.
        Map<String, String> params = getParams();
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each part is a boundary line, a Content-Disposition line naming the field, a
                // blank line, then the value, every line ended with CRLF. Example: for {a=1} with
                // boundary B the body reads --B, the disposition line for a, an empty line, 1,
                // then --B--.
                body.append("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n")
                        .append("\r\n")
                        .append(entry.getValue()).append("\r\n");
            }
        }
        body.append("--").append(boundary).append("--\r\n");
        try {
            // getBody may only throw AuthFailureError, so an unknown charset from
            // getParamsEncoding is rethrown as an unchecked exception.
            return body.toString().getBytes(getParamsEncoding());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + getParamsEncoding(), e);
        }
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // No status or content check happens here; the listener must look at response.statusCode
        // and response.data itself.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
