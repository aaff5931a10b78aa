/*
 * Holds three gift amount totals and the list of received rewards, each RewardBean carrying a gift
 * id and name, icon, tid, uid, user name and amount.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.Collections;
import java.util.List;

public class ReceivedGiftsInfo implements JsonTag {

    public int total_amount;
    public int current_amount;
    public int withdraw_amount;
    public List<RewardBean> reward_list;

    /**
     * Returns an immutable empty list when reward_list is null.
     */
    public List<RewardBean> getReward_list() {
        return reward_list == null ? Collections.emptyList() : reward_list;
    }

    public static class RewardBean implements JsonTag {
        public int gift_id;
        public int tid;
        public int uid;
        public String uname;
        public int amount;
        public String icon;
        public String gift_name;
    }
}
