package app.http.api;

import com.evnotra.tcmpregnant.common.TcmApplication;

/**
 * Server addresses of the chosen environment (TcmApplication.getServerType(): 2 online,
 * 3 product, else office). The system property "tcm.server" (for example
 * "http://127.0.0.1:8080/") points both hosts at one local backend instead.
 */
public class UrlConfig {

    public static final String SERVER_PROPERTY = "tcm.server";

    public static String bbsUrl;
    public static String sourceUrl;
    public static String agreementUrl;
    public static String privacyAgreementUrl;
    public static String privacyUrl;

    static {
        // The fields are filled as soon as the class loads.
        init();
    }

    public static void init() {
        // Without an application instance, server type 3 is used.
        String[] hosts = hosts(TcmApplication.instance != null ? TcmApplication.instance.getServerType() : 3);
        bbsUrl = hosts[0];
        sourceUrl = hosts[1];
        String local = getLocalServer();
        // The local server replaces both hosts.
        if (local != null) {
            bbsUrl = local;
            sourceUrl = local;
        }
        agreementUrl = sourceUrl + "app/agreement.html";
        privacyAgreementUrl = sourceUrl + "app/privacy_agreement.html";
        privacyUrl = sourceUrl + "app/privacy.html";
    }

    /** The bbs and source hosts of a server type. */
    public static String[] hosts(int server) {
        // Server type 2 and 3 pick their own hosts; any other value falls back to the third
        // host pair.
        if (server == 2) {
            return new String[]{"https://bbs.online.example/", "https://source.online.example/"};
        } else if (server == 3) {
            return new String[]{"https://bbs.prod.example/", "https://source.prod.example/"};
        } else {
            return new String[]{"https://bbs.office.example/", "https://source.office.example/"};
        }
    }

    /** The local backend from the system property "tcm.server", ending in '/', or null. */
    public static String getLocalServer() {
        String local = System.getProperty(SERVER_PROPERTY);
        if (local == null || local.isEmpty()) return null;
        return local.endsWith("/") ? local : local + "/";
    }

    public static String getBbsUrl() {
        // Runs init() again on every call, so a changed server type or property takes effect. This
        // also rewrites all the other URL fields.
        init();
        return bbsUrl;
    }

    public static String getDefaultEnvironment() {
        int server = TcmApplication.instance != null ? TcmApplication.instance.getServerType() : 3;
        // Uses the same mapping and the same default of 3 as init().
        return server == 2 ? "online" : server == 3 ? "product" : "office";
    }
}
