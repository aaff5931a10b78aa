package app.share;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    public static ActivityStack instance;
    public Stack<Activity> activityStack;

    public ActivityStack() {
        activityStack = new Stack<>();
    }

    //单一实例
    public static ActivityStack getInstance() {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public void clearAll() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void finishByName(String activityName) {
        for (int i = 0; i < activityStack.size(); i++) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().getSimpleName().equals(activityName)) {
                activityStack.remove(activity);
                activity.finish();
                // Removing an activity shifts the next element into slot i, so the index steps
                // back to check that slot again; without this, the second of two adjacent matches
                // would be skipped.
                i--;
            }
        }
    }
}
