package com.evnotra.tcmpregnant.entity;

/**
 * 投票选项bean
 */
public class VoteOption implements JsonTag, app.ui.vote.VoteOption {

    public int id;
    public String polloption;
    public int votes;

    /**
     * The vote view's VoteOption interface maps count to votes and name to polloption, so the vote
     * UI reads these fields.
     */
    @Override
    public int getCount() {
        return votes;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return polloption;
    }

    public String getPolloption() {
        return polloption;
    }

    public int getVotes() {
        return votes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPolloption(String polloption) {
        this.polloption = polloption;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

}
