/*
 * Carries the uid, username, stage and tag list shared by user views, and is the parent of
 * UserInfo. getStageStr maps stage to a label from Constant.STAGE_NAMES, and getUser_tag hides a
 * null list. UserTagBean.getRgb normalises a tag colour into "#RRGGBB" form each time it is read.
 */
package com.evnotra.tcmpregnant.entity;

import com.evnotra.tcmpregnant.util.Constant;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class UserSimpleInfo implements JsonTag {
    public int uid;
    public String username;
    public int stage;

    public List<UserTagBean> user_tag;

    /**
     * 用户模块上的一些标签信息
     *
     * @return 获取标签，为空时返回空列表
     */
    public List<UserTagBean> getUser_tag() {
        return user_tag == null ? Collections.<UserTagBean>emptyList() : user_tag;
    }

    public int getStage() {
        return stage;
    }

    public String getStageStr() {
        String stageStr;
        // Stages 0 to 5 index STAGE_NAMES directly. Any other value, such as -1 or 6, yields an
        // empty string rather than an exception.
        switch (stage) {
            case 0:
                stageStr = Constant.STAGE_NAMES[0];
                break;
            case 1:
                stageStr = Constant.STAGE_NAMES[1];
                break;
            case 2:
                stageStr = Constant.STAGE_NAMES[2];
                break;
            case 3:
                stageStr = Constant.STAGE_NAMES[3];
                break;
            case 4:
                stageStr = Constant.STAGE_NAMES[4];
                break;
            case 5:
                stageStr = Constant.STAGE_NAMES[5];
                break;
            default:
                stageStr = "";
        }
        return stageStr;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_tag(List<UserTagBean> user_tag) {
        this.user_tag = user_tag;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class UserTagBean implements JsonTag {
        public String name;
        public String rgb;

        public String getName() {
            return name;
        }

        public String getRgb() {
            // The field itself is rewritten, so later calls and toString see the normalised text.
            if (!rgb.startsWith("#")) {
                rgb = "#" + rgb;
            }
            // Anything that is still not "#" plus six hex digits becomes red. For example,
            // "ff8800" turns into "#ff8800" and is kept, while "abc" turns into "#abc" and is then
            // replaced by "#FF0000".
            if (!Pattern.matches("^#([0-9a-fA-F]{6})$", rgb)) rgb = "#FF0000";
            return rgb;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRgb(String rgb) {
            this.rgb = rgb;
        }

        @Override
        public String toString() {
            return "UserTagBean{" +
                    "name='" + name + '\'' +
                    ", rgb='" + rgb + '\'' +
                    '}';
        }
    }
}
