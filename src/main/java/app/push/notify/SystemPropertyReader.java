package app.push.notify;

/** Reads an Android system property (android.os.SystemProperties), or def when it cannot. */
public class SystemPropertyReader {
    public static String get(String key, String def) {
        try {
            // Goes through reflection; any failure, including a missing class or method, returns
            // def.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
