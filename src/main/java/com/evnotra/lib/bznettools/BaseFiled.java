/*
 * Gson fills the public fields by their serialized names; the two-argument constructor builds an
 * envelope directly and leaves data null.
 */
package com.evnotra.lib.bznettools;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: {"error_code":int,"error_message":String,"data":T}.
 * error_code 0 is success.
 */
public class BaseFiled<T> {

    /**
     * An answer without error_code parses as 0, the success value.
     */
    @SerializedName("error_code")
    public int code;

    @SerializedName("error_message")
    public String message;

    public T data;

    public BaseFiled() {
    }

    public BaseFiled(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
