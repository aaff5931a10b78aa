package app.http.api;

import app.net.ApiSubscriber;

/** The same observer as ApiSubscriber under the name most callers use. */
public class NetSubscriber<T> extends ApiSubscriber<T> {
}
