/*
 * Models the main floor of a post: author, subject, counters, body message list, tags, topic,
 * video, poll and sort options, all as public fields with getters and setters. Several int flags
 * are read through boolean helpers that compare them with 1, while getPostType derives one of four
 * POST_TYPE constants from sort and special. Its list getters replace a null field with
 * Collections.emptyList(), which is immutable, so callers must not add to the returned list. The
 * nested SortEntity and SeriesVideo apply the same null-to-empty rule to their own lists.
 */
package com.evnotra.tcmpregnant.entity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Description: 帖子的主楼
 * <p>
 *
 * @See
 * <ul>
 *     <li>{@link  PostReplyBean}</li>
 * </ul>
 */
public class PostMainFloorBean implements JsonTag {

    /**
     * Local codes returned by getPostType, not raw server values: special 1 maps to POST_TYPE_VOTE
     * (2) and special 3 maps to POST_TYPE_ASK (4).
     */
    public static final int POST_TYPE_NORMAL = 1;
    public static final int POST_TYPE_VOTE = 2;
    public static final int POST_TYPE_EXPERIENCE = 3;
    public static final int POST_TYPE_ASK = 4;

    /**
     * subject : 吃了好几年的雪蛤，一直在吃，怀孕都没怀上，再给我看了这个，这个锁精能给男人补好了？
     * dateline : 1467441723
     * fid : 2
     * poll : null
     */

    public String subject;
    public int pid;
    public int tid;
    public int authorid;
    public String author;
    public long dateline;
    public int fid;
    public String fname;
    public Poll poll;
    /**
     * Read by getPostType (values 1 and 3) and by isEvent (4 or more). A special of 4 therefore
     * counts as an event but is still typed POST_TYPE_NORMAL unless sort options exist.
     */
    public int special;
    public int replies;//回复数

    public int like;//点赞
    public int my_like;//是否赞过，1为点赞过
    public String avatar;
    /**
     * Body of the post as a list of MessageEntity parts; getMessage hands back an empty list when
     * this is null.
     */
    public List<MessageEntity> message;

    public int typeid;
    /**
     * Read through getThread_tags, which never returns null.
     */
    public List<AllPostTagBean.PostTag> thread_tags;
    /**
     * Only the value 1 makes hasTagEdited true; any other value reads as not edited.
     */
    public int tag_status;

    /**
     * May be null. Even when set, TopicEntity.isEmpty looks only at the title, so a topic with an
     * id but a null or empty title counts as empty.
     */
    public TopicEntity topic;

    /**
     * Topic the post belongs to: an id, a title and an intro, with isEmpty as its only check.
     */
    public static class TopicEntity implements JsonTag {
        /**
         * topic_id : 1812
         * title : 有些话，不说出来，心里难受
         * intro :
         */

        public int topic_id;
        public String title;
        public String intro;

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public int getTopic_id() {
            return topic_id;
        }

        /**
         * True when title is null or empty, whatever topic_id or intro hold; for example topic_id
         * 1812 with an empty title still reports empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(title);
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }
    }

    /**
     * isVideoPost reads this field. A non-null object alone is not enough: it must also carry a
     * video id or a play URL.
     */
    public PostVideoInfo video;
    /**
     * Album of related videos; unlike video, no helper here decides whether it is set, so callers
     * check it for null themselves.
     */
    public SeriesVideo series_video;

    /**
     * is_block : 0
     */
    public int is_block;

    /**
     * 发帖点数
     */
    public int price;

    /**
     * 置顶/精华/锁贴
     */
    public int displayorder;
    /**
     * digest and closed, like displayorder, are kept as raw ints with plain accessors, and nothing
     * in this class interprets their values.
     */
    public int digest;
    public int closed;

    public int ask_show;
    /**
     * When present with at least one option, this makes getPostType return POST_TYPE_EXPERIENCE
     * before special is consulted.
     */
    public SortEntity sort;

    /**
     * img_hide:1为隐藏
     */
    public int img_hide;

    public int sortid;

    /**
     * Only 1 makes isJump true. jump_link is a plain string, and no code here checks it against
     * this flag.
     */
    public int is_jump;
    public String jump_link;


    public int getAsk_show() {
        return ask_show;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClosed() {
        return closed;
    }

    public long getDateline() {
        return dateline;
    }

    public int getDigest() {
        return digest;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    /**
     * This getter and getHospitalTags read the same hospital field, and setHospital and
     * setHospitalTags both write it, so either name gives the same list. A null field yields an
     * immutable empty list.
     */
    public List<HospitalTag> getHospital() {
        return hospital == null ? Collections.emptyList() : hospital;
    }

    public List<HospitalTag> getHospitalTags() {
        return hospital == null ? Collections.emptyList() : hospital;
    }

    public int getImg_hide() {
        return img_hide;
    }

    public int getIs_jump() {
        return is_jump;
    }

    public String getJump_link() {
        return jump_link;
    }

    public int getLike() {
        return like;
    }

    /**
     * Never null: a missing message list comes back as an immutable empty list, so callers can
     * iterate without a check.
     */
    public List<MessageEntity> getMessage() {
        return message == null ? Collections.emptyList() : message;
    }

    public int getMy_like() {
        return my_like;
    }

    public int getPid() {
        return pid;
    }

    public Poll getPoll() {
        return poll;
    }

    /**
     * 取得帖子的类型
     *
     * @return
     */
    public int getPostType() {
        // The checks run in this order, so sort options win over special. A post with special 1
        // and two sort options returns POST_TYPE_EXPERIENCE (3), not VOTE. With no options,
        // special 3 gives ASK (4), special 1 gives VOTE (2), and any other value, including 0, 2
        // and 4 or more, gives NORMAL (1). getOptionlist never returns null, so the isEmpty call
        // is safe.
        if (sort != null && !sort.getOptionlist().isEmpty()) {
            return POST_TYPE_EXPERIENCE;//经验帖
        } else if (special == 3) {
            return POST_TYPE_ASK;//问答
        } else if (special == 1) {
            return POST_TYPE_VOTE;//投票
        } else {
            return POST_TYPE_NORMAL;//普通帖
        }
    }

    public int getPrice() {
        return price;
    }

    public int getReplies() {
        return replies;
    }

    public SeriesVideo getSeries_video() {
        return series_video;
    }

    public SortEntity getSort() {
        return sort;
    }

    /**
     * Never null: a missing sort and a null optionlist both yield an empty list.
     */
    public List<SortEntity.OptionlistEntity> getSortOptionList() {
        return sort != null ? sort.getOptionlist() : Collections.emptyList();
    }

    public int getSortid() {
        return sortid;
    }

    public int getSpecial() {
        return special;
    }

    public String getSubject() {
        return subject;
    }

    public int getTag_status() {
        return tag_status;
    }

    public List<AllPostTagBean.PostTag> getThread_tags() {
        return thread_tags == null ? Collections.emptyList() : thread_tags;
    }

    public int getTid() {
        return tid;
    }

    /**
     * 得到该帖所属的话题
     *
     * @return
     */
    public TopicEntity getTopic() {
        return topic;
    }

    public int getTypeid() {
        return typeid;
    }

    public PostVideoInfo getVideo() {
        return video;
    }

    /**
     * views is declared further down the class, next to hospital.
     */
    public int getViews() {
        return views;
    }

    /**
     * Only 1 counts as blocked; any other is_block value returns false.
     */
    public boolean hasBlocked() {
        return is_block == 1;
    }

    /**
     * Only my_like equal to 1 counts as praised; 0 or any other value returns false.
     */
    public boolean hasPraised() {
        return my_like == 1;
    }

    public boolean hasTagEdited() {
        return tag_status == 1;
    }

    /**
     * Any special of 4 or above counts as an event, while getPostType ignores those values and
     * falls through to POST_TYPE_NORMAL.
     */
    public boolean isEvent() {
        return special >= 4;
    }

    public boolean isImgHide() {
        return img_hide == 1;
    }

    public boolean isJump() {
        return is_jump == 1;
    }

    /**
     * False for a null video. Otherwise it defers to PostVideoInfo.hasVideoSeted, which accepts
     * either a video id or a play URL.
     */
    public boolean isVideoPost() {
        return video != null && video.hasVideoSeted();
    }

    public void setAsk_show(int ask_show) {
        this.ask_show = ask_show;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setHospital(List<HospitalTag> hospital) {
        this.hospital = hospital;
    }

    /**
     * Writes the same hospital field as setHospital, so whichever of the two is called last wins.
     */
    public void setHospitalTags(List<HospitalTag> hospital) {
        this.hospital = hospital;
    }

    public void setImg_hide(int img_hide) {
        this.img_hide = img_hide;
    }

    public void setIs_jump(int is_jump) {
        this.is_jump = is_jump;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMessage(List<MessageEntity> message) {
        this.message = message;
    }

    public void setMy_like(int my_like) {
        this.my_like = my_like;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSeries_video(SeriesVideo series_video) {
        this.series_video = series_video;
    }

    public void setSort(SortEntity sort) {
        this.sort = sort;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTag_status(int tag_status) {
        this.tag_status = tag_status;
    }

    public void setThread_tags(List<AllPostTagBean.PostTag> thread_tags) {
        this.thread_tags = thread_tags;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setVideo(PostVideoInfo video) {
        this.video = video;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * 总浏览量
     */
    public int views;
    /**
     * Shared backing field for getHospital, getHospitalTags and both setters; it may be null until
     * set.
     */
    public List<HospitalTag> hospital;

    /**
     * Name and id pair for a hospital. The two constructors let it be built empty, with name null
     * and id 0, or filled in one call.
     */
    public static class HospitalTag implements JsonTag {

        public String name;
        public int id;

        public HospitalTag() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HospitalTag(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /**
     * 经验帖的分类选项
     */
    public static class SortEntity implements JsonTag {

        /**
         * name : 具体症状：
         * optionlist : [{"title":"胃疼","value":"1_胃疼"},{"title":"心包湿热","value":"1_心包湿热"},{"title":"胆热气滞","value":"1_胆热气滞"},{"title":"真寒假热","value":"1_真寒假热"},{"title":"寒热夹杂","value":"1_寒热夹杂"},{"title":"肝胆湿热","value":"1_肝胆湿热"},{"title":"气虚湿热","value":"1_气虚湿热"},{"title":"正虚热极","value":"1_正虚热极"},{"title":"气滞血瘀","value":"1_气滞血瘀"},{"title":"湿热中阻","value":"1_湿热中阻"},{"title":"其它","value":"其它"}]
         */

        public String name;
        /**
         * May be null. Read it through getOptionlist, which substitutes an immutable empty list
         * and lets getPostType test for options without a null check.
         */
        public List<OptionlistEntity> optionlist;

        /**
         * title : 胃疼
         * value : 1_胃疼
         */
        public static class OptionlistEntity implements JsonTag {

            public String title;
            public String value;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public String getName() {
            return name;
        }

        /**
         * Never null: an unset optionlist comes back as an immutable empty list, which callers
         * must not modify.
         */
        public List<OptionlistEntity> getOptionlist() {
            return optionlist == null ? Collections.emptyList() : optionlist;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOptionlist(List<OptionlistEntity> optionlist) {
            this.optionlist = optionlist;
        }
    }

    /**
     * 视频专辑
     */
    public static class SeriesVideo implements JsonTag {
        /**
         * list : [{"title":"【一文概括】孕早期吃药拯救了孕育生命","tid":1811}]
         * name : 视频专辑
         */

        public String name;
        /**
         * May be null; getList returns an immutable empty list in that case.
         */
        public List<SeriesVideoItem> list;

        public List<SeriesVideoItem> getList() {
            return list == null ? Collections.emptyList() : list;
        }

        public String getName() {
            return name;
        }

        public void setList(List<SeriesVideoItem> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * title : 【一文概括】孕早期吃药拯救了孕育生命
         * tid : 1811
         */

        public static class SeriesVideoItem implements JsonTag {
            public String title;
            public int tid;

            public int getTid() {
                return tid;
            }

            public String getTitle() {
                return title;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

        }

    }
}
