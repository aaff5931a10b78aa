/*
 * Plain holder for an error code, message and detail, all public and mutable, with a one-line text
 * form for logs.
 */
package app.sdk;

import app.support.text.helpers.StringBuilders;

public class ApiError {
    public String errorMsg;
    public int errorCode;
    public String errorDetail;

    public ApiError(int errorCode, String errorMsg, String errorDetail) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        // Output runs code, message, then detail, each after its label and separated by commas.
        return StringBuilders.builder("errorCode: ").append(this.errorCode)
                .append(", errorMsg: ").append(this.errorMsg)
                .append(", errorDetail: ").append(this.errorDetail).toString();
    }
}
