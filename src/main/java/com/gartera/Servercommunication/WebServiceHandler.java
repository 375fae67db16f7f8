package com.gartera.Servercommunication;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes one blocking HTTP request and returns the response body, or null when the request fails.
 * Call it off the main thread.
 */
public class WebServiceHandler {

    /**
     * Only these two values matter; any other method sends a default GET without the parameters.
     */
    private static final int GET = 1;
    private static final int POST = 2;

    /**
     * method 2 (POST) sends the pairs as an application/x-www-form-urlencoded body; method 1 (GET)
     * appends them to the URL's query, and only when there are any.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            // params must not be null: a null list throws inside the try and the call returns
            // null.
            String query = encode(params);
            if (method == GET && !query.isEmpty()) {
                // An existing query is kept, so "a?x=1" with the pair b=2 becomes "a?x=1&b=2".
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // For an HTTP error status getInputStream throws, so 4xx and 5xx responses return null
            // rather than their body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so the connection is always released.
                connection.disconnect();
            }
        }
    }

    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            // URLEncoder turns a space into '+', which form decoding reads back as a space.
            query.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            // As Apache's URLEncodedUtils does, a pair with a null value is sent as its name alone.
            if (pair.getValue() != null) {
                query.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }
}
