// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMNotificationUtils (the app's fork
// adds clear/addFrom): no notices are shown here; the tags (conversations on screen) and the
// senders registered are only kept.
package cn.leancloud.chatkit.utils;

import java.util.HashSet;
import java.util.Set;

public class LCIMNotificationUtils {
    public static final Set<String> tags = new HashSet<>();
    public static final Set<String> froms = new HashSet<>();

    public static void clear() {
        tags.clear();
        froms.clear();
    }

    public static void addFrom(String from) {
        froms.add(from);
    }

    public static void addTag(String tag) {
        tags.add(tag);
    }

    public static void removeTag(String tag) {
        tags.remove(tag);
    }
}
