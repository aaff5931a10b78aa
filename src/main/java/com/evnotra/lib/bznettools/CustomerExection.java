package com.evnotra.lib.bznettools;

/**
 * A failed answer (non-zero error_code) or any other error that carries a code and a message;
 * the observers turn it into onError(code, message).
 */
public class CustomerExection extends RuntimeException {

    public final BaseFiled baseFiled;

    public CustomerExection(BaseFiled baseFiled) {
        // baseFiled must not be null; its message becomes the exception message and getCode reads
        // its code.
        super(baseFiled.message);
        this.baseFiled = baseFiled;
    }

    public int getCode() {
        return baseFiled.code;
    }
}
