/*
 * Holds a thread's poll and the user's vote state, with helpers for voting status and expiry.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.ArrayList;
import java.util.List;

/** A thread's poll. vote_id is the option the user chose; expiration is a unix time (0 = none). */
public class Poll implements JsonTag {

    public int tid;
    public List<VoteOption> option;
    public int voters;
    public int vote_id;
    public int is_vote;
    public long expiration;

    public List<VoteOption> getOption() {
        // Returns a new empty list without storing it when option is null, so callers never get
        // null.
        return option != null ? option : new ArrayList<>();
    }

    public int getVoters() {
        return voters;
    }

    public int getVote_id() {
        return vote_id;
    }

    public boolean hasVoted() {
        return is_vote == 1;
    }

    public boolean isExpiration() {
        // expiration is in seconds and is scaled to milliseconds before comparing; for example
        // 1000 becomes 1,000,000 ms, and 0 never expires.
        return expiration > 0 && expiration * 1000 < System.currentTimeMillis();
    }

    public int getTid() {
        return tid;
    }

    /**
     * Lets hasVoted change locally without reloading the poll.
     */
    public void setIs_vote(int is_vote) {
        this.is_vote = is_vote;
    }
}
