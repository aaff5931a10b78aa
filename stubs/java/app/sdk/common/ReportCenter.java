// Stand-in for the QQ open SDK's report center (com.tencent.open.b.d; the app's repackaged copy is not in
// the tree): reports nothing anywhere.
package app.sdk.common;

public class ReportCenter {
    private static final ReportCenter instance = new ReportCenter();

    public static ReportCenter getInstance() {
        return instance;
    }

    public void report(int type, String event, String code, String appId, String shareType, Long time,
                       int count, int result, String message) {
    }
}
