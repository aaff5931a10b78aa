/*
 * Holds a boolean postimg flag, a group id and title, and a list of integer group ids. They are
 * public fields with plain getters and setters, and the class has no logic beyond implementing
 * JsonTag.
 */
package com.evnotra.tcmpregnant.entity;

import java.util.List;

public class PostImgLimit implements JsonTag {
    /**
     * postimg : false
     * groupid : 23
     * grouptitle : 康康孕园
     * groups : []
     */

    public boolean postimg;
    public int groupid;
    public String grouptitle;
    public List<Integer> groups;

    public int getGroupid() {
        return groupid;
    }

    /**
     * Returns the list as stored, so it stays null until set, unlike the list getters in
     * PostMainFloorBean that fall back to an empty list.
     */
    public List<Integer> getGroups() {
        return groups;
    }

    public String getGrouptitle() {
        return grouptitle;
    }

    public boolean isPostimg() {
        return postimg;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setGroups(List<Integer> groups) {
        this.groups = groups;
    }

    public void setGrouptitle(String grouptitle) {
        this.grouptitle = grouptitle;
    }

    public void setPostimg(boolean postimg) {
        this.postimg = postimg;
    }
}
