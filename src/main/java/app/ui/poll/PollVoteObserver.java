/*
 * Handles a successful vote response. It marks the poll as voted, pushes it into the cell's feed,
 * then passes the result on to the base subscriber.
 */
package app.ui.poll;

import com.evnotra.tcmpregnant.entity.Poll;
import com.evnotra.tcmpregnant.widget.listcells.CommonListItemView;
import com.google.gson.JsonElement;

import app.http.api.NetSubscriber;

public class PollVoteObserver extends NetSubscriber {
    public final CommonListItemView view;
    public final Poll poll;

    public PollVoteObserver(CommonListItemView view, Poll poll) {
        super();
        this.view = view;
        this.poll = poll;
    }

    @Override
    public void onNext(Object o) {
        // The emitted value must be a JsonElement, or this cast throws ClassCastException.
        JsonElement jsonElement = (JsonElement) o;
        poll.setIs_vote(1);
        view.feed.setPoll(poll);
        super.onNext(jsonElement);
    }
}
