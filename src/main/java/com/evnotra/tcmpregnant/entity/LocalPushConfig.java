package com.evnotra.tcmpregnant.entity;

import java.util.ArrayList;
import java.util.List;

/** Local reminders to schedule: each shows title/content at time (unix seconds) and opens link. */
public class LocalPushConfig implements JsonTag {

    public List<PushEntity> list;

    /**
     * Never null; a missing list gives a fresh empty one, so items added to it are not kept.
     */
    public List<PushEntity> getAllPushEntites() {
        return list != null ? list : new ArrayList<>();
    }

    public static class PushEntity implements JsonTag {
        public int id;
        public String title;
        public String content;
        public String link;
        /**
         * Unix seconds; multiply by 1000 for a millisecond time.
         */
        public long time;
    }
}
