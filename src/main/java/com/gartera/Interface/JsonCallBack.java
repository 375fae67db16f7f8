package com.gartera.Interface;

/**
 * Receives the body of a response that parsed as a JSON object.
 */
public interface JsonCallBack {

    /**
     * The body arrives as text rather than a parsed object, so each receiver parses it itself.
     */
    void onJsonCallBack(String json);
}
