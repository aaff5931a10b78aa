/*
 * Holds a versioned list of post tags and, in the nested PostTag, each tag's id, category and
 * name, plus a selection flag set by the program. PostTag maps its category to a background
 * drawable and a text colour resource, falling back to the none style for any category it has no
 * case for. getNoneTag builds a synthetic tag with id -1 and category none for the no-tag choice.
 * Equality and hashing of tags use id, category and name, ignoring the selection flag.
 */
package com.evnotra.tcmpregnant.entity;

import com.evnotra.tcmpregnant.R;

import java.util.Collections;
import java.util.List;

public class AllPostTagBean implements JsonTag {


    public long version;

    public List<PostTag> data;

    /**
     * Never returns null: a missing list becomes an empty immutable list, so callers can iterate
     * it but not add to it.
     */
    public List<PostTag> getData() {
        return data == null ? Collections.<PostTag>emptyList() : data;
    }

    public long getVersion() {
        return version;
    }

    public void setData(List<PostTag> data) {
        this.data = data;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * 本bean每一个list item的data bean
     */

    public static class PostTag implements JsonTag {
        /* 标签的类别 */
        public static final int CATEGORY_NONE = 0;
        public static final int CATEGORY_STAGE = 1;
        public static final int CATEGORY_PROBLEM = 2;

        public int id;
        public int category;
        public String tag_name;
        /**
         * Left out of equals and hashCode, so a selected and an unselected copy of the same tag
         * compare equal and hash alike.
         */
        public transient boolean hasSelected = false; // 数据本身不带的字段，程序标注选中

        public int getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return tag_name;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setSelect(boolean hasSelected) {
            this.hasSelected = hasSelected;
        }

        public boolean hasSelected() {
            return hasSelected;
        }

        /**
         * Picks the drawable by category: CATEGORY_STAGE and CATEGORY_PROBLEM have their own
         * shapes, and any other value, including CATEGORY_NONE or an unlisted code such as 5, gets
         * the none shape.
         */
        public int getBgRes() {
            int res;
            switch (category) {
                case CATEGORY_STAGE:
                    res = R.drawable.shape_post_tag_bg_allow_multiselect_stage;
                    break;
                case CATEGORY_PROBLEM:
                    res = R.drawable.shape_post_tag_bg_allow_multiselect_problem;
                    break;
                default:
                    res = R.drawable.shape_post_tag_bg_allow_multiselect_none;
                    break;
            }
            return res;
        }

        /**
         * Uses the same category mapping as getBgRes, so background and text colour stay paired; a
         * new category needs a case in both switches.
         */
        public int getTxtColorRes() {
            int res;
            switch (category) {
                case CATEGORY_STAGE:
                    res = R.color.post_tag_txt_color_multiselect_alloweed_stage;
                    break;
                case CATEGORY_PROBLEM:
                    res = R.color.post_tag_txt_color_multiselect_alloweed_problem;
                    break;
                default:
                    res = R.color.post_tag_txt_color_multiselect_alloweed_none;
                    break;
            }
            return res;
        }

        public boolean isStageTag() {
            return category == CATEGORY_STAGE;
        }

        public boolean isNoneTag() {
            return category == CATEGORY_NONE;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            // Compares exact classes rather than using instanceof, so a subclass instance never
            // equals a PostTag.
            if (o == null || PostTag.class != o.getClass())
                return false;

            PostTag postTag = (PostTag) o;

            if (id != postTag.id)
                return false;
            if (category != postTag.category)
                return false;
            return tag_name != null ? tag_name.equals(postTag.tag_name) : postTag.tag_name == null;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields equals checks; for id 3, a null name and category 1:
            // 31*3 = 93, plus 0 is 93, 31*93 = 2883, plus 1 gives 2884.
            int result = id;
            result = 31 * result + (tag_name != null ? tag_name.hashCode() : 0);
            result = 31 * result + category;
            return result;
        }
    }

    /**
     * 获取无标签的 自定义bean
     */
    public static PostTag getNoneTag(boolean hasSelected) {
        // Builds a new object on each call; category none makes isNoneTag true and selects the
        // none shape and colour, and since equals ignores the flag, results with different flags
        // still compare equal.
        PostTag postTag = new PostTag();
        postTag.setCategory(PostTag.CATEGORY_NONE);
        postTag.setId(-1);
        postTag.setName("无标签");
        postTag.setSelect(hasSelected);
        return postTag;
    }
}
