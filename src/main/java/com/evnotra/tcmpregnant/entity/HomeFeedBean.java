/*
 * Represents one feed post, parsed from server data and passed between Android components through
 * a Parcel. Server-supplied ints such as type, my_like and is_top, plus the poll and video
 * objects, drive the predicates isAD, isTopic, hasPraised, isTop, isVote and isVideo. Three
 * transient fields hold client-side state: source records which list the post came from, isFixedAD
 * marks a fixed ad slot, and readyStatus caches the read check that isHasReaded makes against a
 * comma-separated tid list in config preferences. None of the three is parcelled, so a receiving
 * component sees their defaults.
 */
package com.evnotra.tcmpregnant.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.share.AppPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流帖子的bean（包括广告、话题等类型）
 */

public class HomeFeedBean implements JsonTag, Parcelable {

    /**
     * Parcelable requires this static field; createFromParcel hands the parcel to the Parcel
     * constructor, which must read fields in the order writeToParcel wrote them.
     */
    public static final Creator<HomeFeedBean> CREATOR = new Creator<HomeFeedBean>() {
        @Override
        public HomeFeedBean createFromParcel(Parcel in) {
            return new HomeFeedBean(in);
        }

        @Override
        public HomeFeedBean[] newArray(int size) {
            return new HomeFeedBean[size];
        }
    };

    public int tid;
    public int fid;
    public int typeid;
    public int sortid;
    public String author;
    public int author_stage;
    public int authorid;
    public int type;//帖子标记  0：热帖  1：广告  2：话题
    public String jump_link;
    public String avatar;
    public String subject;
    public String message;
    public int views;
    public int replies;
    public int like;
    /**
     * hasPraised tests this int; hasLiked is a separate boolean that no predicate here reads, set
     * through setHasLiked and parcelled as one byte.
     */
    public int my_like;//是否点赞过  0 1
    public boolean hasLiked;
    public int special;
    public Poll poll;
    public int is_top;
    public int dateline;
    public List<String> img;
    public String stage;
    public TopicBean topic;
    public List<ThreadTopic> thread_topic;
    public PostVideoInfo video;
    public transient boolean isFixedAD = false;//该条是否是固定的广告位
    /**
     * Values for the transient source field, assigned on the client through setSource; a bean that
     * was never tagged, or that came out of a Parcel, reads SOURCE_SOURCE_NONE.
     */
    public static final int SOURCE_SOURCE_NONE = 0;//非特殊来源的，传过来也是0的，用作标志
    public static final int SOURCE_SOURCE_FEED = 1;//特殊来源，自己的信息流
    public static final int SOURCE_SOURCE_BBS = 2;//特殊来源，自己的bbs的信息流
    public static final int SOURCE_TOPIC_FEED = 3;//特殊来源，自己的精彩话题
    public static final int SOURCE_MORE_PUBLISH = 4;//特殊来源，更多发布文章
    public static final int SOURCE_MORE_LIKE = 5;//特殊来源，更多赞过文章
    public static final int SOURCE_MORE_SPACE = 6;//特殊来源，更多他人空间文章
    public static final int SOURCE_SAME_CITY = 7;//特殊来源，同城
    public static final int SOURCE_SAME_TRANS = 8;//特殊来源，同移植日
    public static final int SOURCE_HOSPITAL_COMMUNICATION = 9;//特殊来源，医院交流
    public final static int SOURCE_SAME_ILL = 10;//特殊来源，病情相同

    /**
     * Tri-state cache for isHasReaded: READEDSTATUS_UNKNOW means this instance has not yet checked
     * the preference list.
     */
    public final static int READEDSTATUS_UNKNOW = 0;
    public final static int READEDSTATUS_READED = 1;
    public final static int READEDSTATUS_NO_READED = 2;

    public transient int source = SOURCE_SOURCE_NONE;
    /**
     * Starts at READEDSTATUS_UNKNOW and is not parcelled, so each new or unparcelled instance
     * checks preferences again on its first isHasReaded call.
     */
    public transient int readyStatus = READEDSTATUS_UNKNOW;

    public String getAuthor() {
        return author;
    }

    public int getAuthor_stage() {
        return author_stage;
    }

    public int getAuthorid() {
        return authorid;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDateline() {
        return dateline;
    }

    public int getFid() {
        return fid;
    }

    /**
     * Returns the list itself, possibly null; there is no empty-list fallback as in the other
     * beans' list getters.
     */
    public List<String> getImg() {
        return img;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getJump_link() {
        return jump_link;
    }

    public int getLike() {
        return like;
    }

    public String getMessage() {
        return message;
    }

    public int getMy_like() {
        return my_like;
    }

    public Poll getPoll() {
        return poll;
    }

    public int getReplies() {
        return replies;
    }

    public int getSortid() {
        return sortid;
    }

    public int getSource() {
        return source;
    }

    public int getSpecial() {
        return special;
    }

    public String getStage() {
        return stage;
    }

    public String getSubject() {
        return subject;
    }

    public List<ThreadTopic> getThread_topic() {
        return thread_topic;
    }

    public int getTid() {
        return tid;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public int getType() {
        return type;
    }

    public int getTypeid() {
        return typeid;
    }

    public PostVideoInfo getVideo() {
        return video;
    }

    /**
     * Returns "" when video is null; otherwise whatever the video object reports as its cover url.
     */
    public String getVideoCover() {
        if (video != null) {
            return video.getCover_url();
        }
        return "";
    }

    public int getViews() {
        return views;
    }

    public boolean hasPraised() {
        // Only my_like == 1 counts; hasLiked is not consulted.
        return my_like == 1;
    }


    /**
     * 标志读过没有  从当前帖子tid，在阅读标志库中存在
     */
    public boolean isHasReaded() {
        // Only the first call per instance reads preferences; the answer is cached in readyStatus,
        // so later changes to has_readed_post are not seen until setHasReaded overrides it.
        if (readyStatus == READEDSTATUS_UNKNOW) {
            String tidStr = String.valueOf(tid);
            boolean hasReaded = false;
            if (!TextUtils.isEmpty(tidStr)) {
                String readedPostStr = AppPrefs.getConfigPrefs().getString("has_readed_post", "");
                if (!TextUtils.isEmpty(readedPostStr)) {
                    // Matching is exact per comma-separated token: tid 42 with stored "7,42,100"
                    // is read, while a token "142" or " 42" with a space does not match.
                    String[] postTids = readedPostStr.split(",");
                    for (String mTid : postTids) {
                        if (mTid.equals(tidStr)) {
                            hasReaded = true;
                            break;
                        }
                    }
                }
            }
            // Both outcomes are cached, so a miss is not re-checked on later calls either.
            readyStatus = hasReaded ? READEDSTATUS_READED : READEDSTATUS_NO_READED;
        }
        return readyStatus == READEDSTATUS_READED;
    }

    public boolean isAD() {
        // Code 1 per the type field's values; isTopic uses 2, and 0 has no predicate here.
        return type == 1;
    }

    public boolean isFixedAD() {
        return isFixedAD;
    }

    public boolean isTop() {
        return is_top == 1;
    }

    /**
     * 是否是话题
     *
     * @return 是话题就返回true，否则返回false
     */
    public boolean isTopic() {
        return type == 2;
    }

    public boolean isVideo() {
        // Needs both a video object and its hasVideoSeted check; a video object alone is not
        // enough.
        return video != null && video.hasVideoSeted();
    }

    /**
     * 判断是投票帖
     * 如果options大于0 小于等于4，说明是投票帖
     *
     * @return 是投票帖返回true，否则返回false
     */
    public boolean isVote() {
        // getOption() must return non-null whenever poll is set, since size() is called on it
        // directly; a poll with 5 options, or with 0, is not treated as a vote post.
        return poll != null && poll.getOption().size() > 0 && poll.getOption().size() <= 4;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_stage(int author_stage) {
        this.author_stage = author_stage;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFixedAD(boolean fixedAD) {
        isFixedAD = fixedAD;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public void setHasReaded(boolean hasReaded) {
        // Sets the cache only and writes nothing to preferences, so another instance with the same
        // tid still reads the stored list.
        readyStatus = hasReaded ? READEDSTATUS_READED : READEDSTATUS_NO_READED;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setJump_link(String jump_link) {
        this.jump_link = jump_link;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMy_like(int my_like) {
        this.my_like = my_like;
    }

    public void setPoll(Poll poll) {
        this.poll = poll;
    }

    public void setReplies(int replies) {
        this.replies = replies;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setThread_topic(List<ThreadTopic> thread_topic) {
        this.thread_topic = thread_topic;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setType(int type) {
        this.type = type;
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

    @Override
    public String toString() {
        // Lists fields for logging; author_stage, is_top, video, isFixedAD and readyStatus are
        // left out.
        return "HomeFeedBean{" +
                "tid=" + tid +
                ", fid=" + fid +
                ", typeid=" + typeid +
                ", sortid=" + sortid +
                ", author='" + author + '\'' +
                ", authorid=" + authorid +
                ", type=" + type +
                ", jump_link='" + jump_link + '\'' +
                ", avatar='" + avatar + '\'' +
                ", subject='" + subject + '\'' +
                ", message='" + message + '\'' +
                ", views=" + views +
                ", replies=" + replies +
                ", like=" + like +
                ", my_like=" + my_like +
                ", hasLiked=" + hasLiked +
                ", special=" + special +
                ", poll=" + poll +
                ", dateline=" + dateline +
                ", img=" + img +
                ", stage='" + stage + '\'' +
                ", topic=" + topic +
                ", thread_topic=" + thread_topic +
                ", source=" + source +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in HomeFeedBean(Parcel) exactly, field for
        // field. isFixedAD and source are transient and never written.
        dest.writeInt(tid);
        dest.writeInt(fid);
        dest.writeInt(typeid);
        dest.writeInt(sortid);
        dest.writeString(author);
        dest.writeInt(author_stage);
        dest.writeInt(authorid);
        dest.writeInt(type);
        dest.writeString(jump_link);
        dest.writeString(avatar);
        dest.writeString(subject);
        dest.writeString(message);
        dest.writeInt(views);
        dest.writeInt(replies);
        dest.writeInt(like);
        dest.writeInt(my_like);
        // The boolean is stored as one byte, 1 or 0; the constructor maps any nonzero byte back to
        // true.
        dest.writeByte((byte) (hasLiked ? 1 : 0));
        dest.writeInt(special);
        // Poll, TopicBean and PostVideoInfo go through Java serialization, so they must stay
        // Serializable.
        dest.writeSerializable(poll);
        dest.writeInt(is_top);
        dest.writeInt(dateline);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(img);
        dest.writeString(stage);
        dest.writeSerializable(topic);
        // Each ThreadTopic is written as a generic Parcel value, so it must be a type Parcel can
        // write; the constructor reads it back with ThreadTopic's class loader.
        dest.writeList(thread_topic);
        dest.writeSerializable(video);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means inserting a matching
     * write and read at the same position in both, or every later field shifts.
     */
    public HomeFeedBean(Parcel in) {
        tid = in.readInt();
        fid = in.readInt();
        typeid = in.readInt();
        sortid = in.readInt();
        author = in.readString();
        author_stage = in.readInt();
        authorid = in.readInt();
        type = in.readInt();
        jump_link = in.readString();
        avatar = in.readString();
        subject = in.readString();
        message = in.readString();
        views = in.readInt();
        replies = in.readInt();
        like = in.readInt();
        my_like = in.readInt();
        hasLiked = in.readByte() != 0;
        special = in.readInt();
        poll = (Poll) in.readSerializable();
        is_top = in.readInt();
        dateline = in.readInt();
        img = in.createStringArrayList();
        stage = in.readString();
        topic = (TopicBean) in.readSerializable();
        // After unparcelling, thread_topic is always a fresh ArrayList, filled by readList.
        thread_topic = new ArrayList<>();
        in.readList(thread_topic, ThreadTopic.class.getClassLoader());
        video = (PostVideoInfo) in.readSerializable();
    }

    /**
     * No-arg constructor for building a bean directly or by reflection; fields keep Java defaults
     * and the transient fields keep their initialisers.
     */
    public HomeFeedBean() {
    }

    @Override
    public int describeContents() {
        // 0 because nothing written is a file descriptor.
        return 0;
    }
}
