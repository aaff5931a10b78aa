// Stand-in for the Huawei game buoy service's request parcel
// com.huawei.gamebox.plugin.gameservice.service.RequestInfo (HMS game SDK, not served): a method and its body.
package com.huawei.gamebox.plugin.gameservice.service;

public class RequestInfo {
    private final String method;
    private final String body;

    public RequestInfo(String method, String body) {
        this.method = method;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public String toString() {
        return "RequestInfo[method=" + method + ", body=" + body + "]";
    }
}
