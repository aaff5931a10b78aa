package app.callback;

import com.evnotra.tcmpregnant.ui.other.MainActivity;

import app.net.ApiSubscriber;

public class MainFlagObserver extends ApiSubscriber {
    public final MainActivity activity;

    public MainFlagObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        // The cast only unboxes the value; the red point is refreshed whatever the flag says.
        boolean flag = (boolean) o;
        activity.refreshRedPoint();
        super.onNext(flag);
    }
}
