/*
 * Declares the community endpoints as a Retrofit interface, grouped by area, plus static helpers
 * that get a service through getApiService and forward to one endpoint, sometimes after building
 * the request body. Each method returns an Observable that sends its request when subscribed. The
 * helpers assemble JSON bodies with Gson, build the multipart parts for uploads, and filter feed
 * lists against the blocked users and closed threads saved in AppPrefs.
 */
package app.http.api;

/*
 * Server calls of the community backend (base URL: UrlConfig.getBbsUrl(), the bbs host of the
 * chosen environment, or the value of the system property "tcm.server" when it is set).
 *
 * Every answer is the envelope {"error_code":int,"error_message":String,"data":...}
 * (com.evnotra.lib.bznettools.BaseFiled). error_code 0 = success, and the observer gets "data"
 * converted to the declared type; any other code reaches the observer's onError(code, message).
 * Endpoints typed JsonElement only acknowledge: "data" may be {} (or the keys noted below).
 * error_code -9998 is what the web bridge treats as "not logged in" (it stays silent on it).
 *
 * Every request carries the saved login as query parameters "access_token" and "uid" when a token
 * is saved (TokenInterceptor). GET calls send @Query parameters, POST calls form fields
 * (application/x-www-form-urlencoded) or a JSON body (@Body, parameter objects and lists);
 * uploads are multipart with the part "file".
 */

import android.content.Context;

import app.share.AppPrefs;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.AllPostTagBean;
import com.evnotra.tcmpregnant.entity.AppVersionInfo;
import com.evnotra.tcmpregnant.entity.ADBanner;
import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.entity.BBSUserInfo;
import com.evnotra.tcmpregnant.entity.BlockedUserInfo;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.entity.CommunitySearchTag;
import com.evnotra.tcmpregnant.entity.DiscoverModulePostList;
import com.evnotra.tcmpregnant.entity.EditPostParams;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.ImageUploadParams;
import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.evnotra.tcmpregnant.entity.InitInfo;
import com.evnotra.tcmpregnant.entity.Keyword;
import com.evnotra.tcmpregnant.entity.LeanCloudInfo;
import com.evnotra.tcmpregnant.entity.LocalPushConfig;
import com.evnotra.tcmpregnant.entity.LoginInfo;
import com.evnotra.tcmpregnant.entity.MobileBindParams;
import com.evnotra.tcmpregnant.entity.PostGiftsInfo;
import com.evnotra.tcmpregnant.entity.PostImgLimit;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.entity.PostReplyParams;
import com.evnotra.tcmpregnant.entity.RegeditInfo;
import com.evnotra.tcmpregnant.entity.ReplyBean;
import com.evnotra.tcmpregnant.entity.SearchThreadResult;
import com.evnotra.tcmpregnant.entity.SocialAccountTEntry;
import com.evnotra.tcmpregnant.entity.StrategyBean;
import com.evnotra.tcmpregnant.entity.StrategyDetailBean;
import com.evnotra.tcmpregnant.entity.UploadFile;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.entity.UserSimpleInfo;
import com.evnotra.tcmpregnant.entity.UserSpaceInfo;
import com.evnotra.tcmpregnant.entity.VerifyCodeParams;
import com.evnotra.tcmpregnant.entity.VoteOption;
import com.evnotra.tcmpregnant.entity.WeChatLoginOrRegisterParams;
import com.evnotra.tcmpregnant.ui.bbs.post.PostParam;
import com.evnotra.tcmpregnant.util.pay.AlipayOrder;
import com.evnotra.tcmpregnant.util.pay.WXPreOrder;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BbsApi {

    /**
     * The context is not used; every call goes through buildClient(null), and Retrofit's create
     * returns a new service proxy each time.
     */
    static BbsApi getApiService(Context context) {
        return TcmApplication.instance.buildClient(null).create(BbsApi.class);
    }

    // ---- account ----

    /** data: {uid, is_ivf_user, is_password}; uid 0 = not registered. */
    @GET("restful/user/check_phone.json")
    Observable<RegeditInfo> checkPhoneRegistered(@Query("phone_prefix") String areaCode, @Query("phone") String phone);

    /** data: {} or {"phone_need_code":1} when a behaviour captcha must be passed first. */
    @POST("restful/user/send_code.json")
    Observable<JsonElement> getVerifyCode(@Body VerifyCodeParams params);

    /** data: LoginInfo {uid, access_token, is_bind_phone}. */
    @FormUrlEncoded
    @POST("restful/user/login_password.json")
    Observable<LoginInfo> loginByPassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * Takes the form fields phone_prefix, phone and mobilecaptcha and answers the same LoginInfo
     * as password login.
     */
    @FormUrlEncoded
    @POST("restful/user/login_code.json")
    Observable<LoginInfo> loginByVerifyCode(@Field("phone_prefix") String areaCode, @Field("phone") String phone,
                                            @Field("mobilecaptcha") String code);

    /**
     * The whole SocialAccountTEntry is the JSON body, so its serialised field names become the
     * JSON keys.
     */
    @POST("restful/user/login_social.json")
    Observable<LoginInfo> loginBySocialAccount(@Body SocialAccountTEntry entry);

    /**
     * weChatLogin and bindWeChat send the same parameter type to different paths; login answers
     * LoginInfo, binding only acknowledges.
     */
    @POST("restful/user/login_wechat.json")
    Observable<LoginInfo> weChatLogin(@Body WeChatLoginOrRegisterParams params);

    @POST("restful/user/bind_wechat.json")
    Observable<JsonElement> bindWeChat(@Body WeChatLoginOrRegisterParams params);

    /**
     * MobileBindParams goes as the JSON body; like bindWeChat, the answer is only an
     * acknowledgment.
     */
    @POST("restful/user/bind_phone.json")
    Observable<JsonElement> bindPhone(@Body MobileBindParams params);

    /**
     * All three form fields are sent as given, empty strings included; a null value is left out of
     * the form by Retrofit.
     */
    @FormUrlEncoded
    @POST("restful/user/set_password.json")
    Observable<JsonElement> setPassword(@Field("phone_prefix") String areaCode, @Field("phone") String phone,
                                        @Field("password") String password);

    @FormUrlEncoded
    @POST("restful/user/update_name.json")
    Observable<JsonElement> updateUserName(@Field("username") String name);

    /** The logged-in user's profile (UserInfo). */
    @GET("restful/user/info.json")
    Observable<UserInfo> getCurrentUserInfo();

    /** The logged-in user's account links: {oauth:{wechat:{authorized}}, infomation:{}}. */
    @GET("restful/user/account.json")
    Observable<BBSUserInfo> getUserInfo();

    /** Another user's profile header. */
    @GET("restful/user/space.json")
    Observable<UserSpaceInfo> getUserInfo(@Query("uid") int uid);

    /** data: {"<uid>": UserSimpleInfo, ...} for the comma-separated uids. */
    @GET("restful/user/simple_infos.json")
    Observable<Map<String, UserSimpleInfo>> getUserSimpleInfoMap(@Query("uids") String uids);

    /**
     * Answers the updated UserInfo rather than a bare acknowledgment; user_cycle and date are sent
     * alongside stage and content.
     */
    @FormUrlEncoded
    @POST("restful/user/feedback.json")
    Observable<UserInfo> editMyFeedback(@Field("stage") String stage, @Field("user_cycle") int cycleId,
                                        @Field("date") String date, @Field("content") String content);

    @GET("restful/user/cycle_daily.json")
    Observable<InitInfo> getCycleDailyInfo(@Query("user_cycle") int cycleId);

    @GET("restful/user/img_limit.json")
    Observable<PostImgLimit> getPostImgLimitInfo();

    @GET("restful/user/leancloud.json")
    Observable<LeanCloudInfo> getLeanCloudInfo(@Query("type") int type);

    /** Saves the push installation id of the device. */
    @FormUrlEncoded
    @POST("restful/user/installation.json")
    Observable<JsonElement> saveInstallation(@Field("installation_id") String installationId);

    /** data: {"thread_count":int,"reply_count":int} unread notices. */
    @GET("restful/notice/count.json")
    Observable<JsonElement> getNewCount();

    /**
     * Answers an ImageUploadParams, the type uploadAvatar reads its class, forcename, authkey and
     * callback parts from.
     */
    @GET("restful/misc/image_upload_params.json")
    Observable<ImageUploadParams> getImageUploadParams();

    /** Avatar upload: multipart "file" plus the fields of ImageUploadParams. */
    @Multipart
    @POST("restful/upload/avatar.json")
    Observable<UploadFile> uploadAvatarFile(@Part MultipartBody.Part file, @Part("class") RequestBody classType,
                                            @Part("forcename") RequestBody forcename, @Part("authkey") RequestBody authkey,
                                            @Part("callback") RequestBody callback);

    /** Image upload for web pages: multipart "file" plus "params" (the page's JSON text). */
    @Multipart
    @POST("restful/upload/image.json")
    Observable<UploadFile> uploadImageFile(@Part MultipartBody.Part file, @Part("params") RequestBody params);

    // ---- app / home ----

    @GET("restful/misc/version.json")
    Observable<AppVersionInfo> getVersionInfo(@Query("platform") String platform, @Query("app") String app);

    /** App configuration (entity Config: start ads, ad ids, wechat, ...). */
    @GET("restful/misc/config.json")
    Observable<Config> getConfig();

    /** data: {"version":long} of the tag dictionary (AllPostTagBean without data). */
    @GET("restful/tag/version.json")
    Observable<AllPostTagBean> getPostTagVersion();

    /** The logged-in user's blocked users: [{block_uid, ...}]. */
    @GET("restful/user/blocked.json")
    Observable<List<BlockedUserInfo>> getBlockedUsers();

    @GET("restful/misc/local_push.json")
    Observable<LocalPushConfig> getLocalPushConfig();

    /**
     * The answer type nests the ModulesBean and EntrancesBean types used by the home pager and the
     * entrance list.
     */
    @GET("restful/home/index_entry.json")
    Observable<IndexEntryBean> getIndexEntry();

    /**
     * Answers the list that HomeMainSearchSubscriber scans for the tag to show.
     */
    @GET("restful/home/search_tags.json")
    Observable<List<CommunitySearchTag>> getSearchTags(@Query("type") int type);

    /**
     * Both type and bind_id are always sent; HomeBannerSubscriber reads the normal ad of the
     * answer.
     */
    @GET("restful/home/banners.json")
    Observable<ADBanner> getBanners(@Query("type") int type, @Query("bind_id") int bindId);

    /** Recommendation feed. */
    @GET("restful/home/feeds.json")
    Observable<List<HomeFeedBean>> getHomeFeeds(@Query("page") int page);

    /** Posts of a home tab / tag; order 0 newest post, 1 newest reply, 2 hottest. */
    @GET("restful/home/module_feeds.json")
    Observable<List<HomeFeedBean>> getModuleFeeds(@Query("type") int moduleType, @Query("bind_id") int bindId,
                                                  @Query("page") int page, @Query("pagesize") int pageSize,
                                                  @Query("order") int order);

    @GET("restful/home/fixed_ad_feeds.json")
    Observable<List<HomeFeedBean>> getFixedAdFeeds(@Query("ad_id") int adId);

    /**
     * The tag groups that HomeMoreSubscriber hands to the more tab.
     */
    @GET("restful/tag/more_tabs.json")
    Observable<List<BBSMoreTabTag>> getMoreTabs();

    /** data: AllPostTagBean {version, data:[{id, category, tag_name}]}. */
    @GET("restful/tag/all.json")
    Observable<AllPostTagBean> getAllPostTags(@Query("version") long version);

    @GET("restful/search/keywords.json")
    Observable<Keyword> getCommunitySearchKeywords();

    /**
     * type, page and pagesize are always sent as ints; a null word is left out of the query by
     * Retrofit.
     */
    @GET("restful/search/threads.json")
    Observable<SearchThreadResult> searchThreads(@Query("word") String word, @Query("type") int type,
                                                 @Query("page") int page, @Query("pagesize") int pageSize);

    // ---- discover ----

    @GET("restful/discover/essence.json")
    Observable<List<HomeFeedBean>> getEssencePosts(@Query("page") int page, @Query("pagesize") int pageSize,
                                                   @Query("type") int type);

    /** bindId may be null (left out). */
    @GET("restful/discover/module_posts.json")
    Observable<DiscoverModulePostList> getModulePostList(@Query("module") String module, @Query("bind_id") Integer bindId,
                                                         @Query("page") int page, @Query("pagesize") int pageSize,
                                                         @Query("type") int type);

    /**
     * hospital_id is an int and always sent; it cannot be left out the way the Integer bind_id of
     * getModulePostList can.
     */
    @GET("restful/discover/strategy.json")
    Observable<StrategyBean> getStrategy(@Query("type") int type, @Query("hospital_id") int hospitalId);

    @GET("restful/discover/strategy_detail.json")
    Observable<StrategyDetailBean> getStrategyDetail(@Query("id") int id, @Query("type") int type);

    // ---- threads and replies ----

    @GET("restful/thread/detail.json")
    Observable<PostMainFloorBean> getPostDetail(@Query("tid") int tid, @Query("source") int detailSource);

    @GET("restful/thread/replies.json")
    Observable<List<PostReplyBean>> getPostReplies(@Query("tid") int tid, @Query("page") int page,
                                                   @Query("pagesize") int pageSize, @Query("sort") int sortType);

    @GET("restful/thread/gifts.json")
    Observable<PostGiftsInfo> getPostGifts(@Query("tid") int tid);

    /**
     * The ordering query is named orderby here, not sort as in getPostReplies.
     */
    @GET("restful/thread/reply_detail.json")
    Observable<PostReplyBean> getReplyDetail(@Query("tid") int tid, @Query("pid") int pid, @Query("orderby") int orderBy,
                                             @Query("page") int page, @Query("pagesize") int pageSize);

    /** The logged-in user's replies. */
    @GET("restful/thread/my_replies.json")
    Observable<List<ReplyBean>> getReplyList(@Query("type") int type, @Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * Another user's replies; unlike getReplyList, it takes uid instead of type.
     */
    @GET("restful/thread/user_replies.json")
    Observable<List<ReplyBean>> getUserReplyList(@Query("uid") int uid, @Query("page") int page, @Query("pagesize") int pageSize);

    /** A user's threads; mine = 1 for the logged-in user's own list (with hidden ones). */
    @GET("restful/thread/user_threads.json")
    Observable<List<HomeFeedBean>> getUserFeeds(@Query("uid") int uid, @Query("page") int page, @Query("pagesize") int pageSize,
                                                @Query("mine") int mine, @Query("other") int other);

    /** data: {"tid":int}. */
    @POST("restful/thread/new.json")
    Observable<JsonElement> sendNewThread(@Body PostParam params);

    /**
     * Also reached through editPost; EditPostParams is the JSON body.
     */
    @POST("restful/thread/edit.json")
    Observable<JsonElement> editThread(@Body EditPostParams params);

    /** data: {"pid":int} of the new reply. */
    @POST("restful/thread/reply.json")
    Observable<JsonElement> replyPost(@Body PostReplyParams params);

    /** kind = "thread". */
    @FormUrlEncoded
    @POST("restful/thread/delete.json")
    Observable<JsonElement> delete(@Field("kind") String kind, @Field("tid") int tid, @Field("pid") int pid);

    /** kind = "post". */
    @FormUrlEncoded
    @POST("restful/thread/delete.json")
    Observable<JsonElement> deleteReply(@Field("kind") String kind, @Field("tid") int tid, @Field("pid") int pid);

    /**
     * kind names what is reported, and pid, tid and fid are always sent as ints.
     */
    @FormUrlEncoded
    @POST("restful/thread/report.json")
    Observable<JsonElement> report(@Field("kind") String kind, @Field("pid") int pid, @Field("tid") int tid,
                                   @Field("fid") int fid, @Field("reason") String reason);

    /**
     * praise and like post to the same path with the same fields and differ only in their Java
     * parameter names; the same holds for cancelPraise and unlike.
     */
    @FormUrlEncoded
    @POST("restful/thread/praise.json")
    Observable<JsonElement> praise(@Field("tid") int tid, @Field("pid") int pid, @Field("source") int detailSource);

    @FormUrlEncoded
    @POST("restful/thread/cancel_praise.json")
    Observable<JsonElement> cancelPraise(@Field("tid") int tid, @Field("pid") int pid, @Field("source") int detailSource);

    @FormUrlEncoded
    @POST("restful/thread/praise.json")
    Observable<JsonElement> like(@Field("tid") int tid, @Field("pid") int pid, @Field("source") int source);

    @FormUrlEncoded
    @POST("restful/thread/cancel_praise.json")
    Observable<JsonElement> unlike(@Field("tid") int tid, @Field("pid") int pid, @Field("source") int source);

    /** body: {"tid":int,"options":[VoteOption...]}. */
    @POST("restful/thread/vote.json")
    Observable<JsonElement> vote(@Body JsonObject body);

    /** body: {"tid":int,"tags":[{id, category, tag_name}...]}. */
    @POST("restful/thread/tags.json")
    Observable<JsonElement> setPostTags(@Body JsonObject body);

    // ---- misc ----

    @FormUrlEncoded
    @POST("restful/misc/push_click.json")
    Observable<JsonElement> onLeanCloudPushClick(@Field("tag_id") int tagId, @Field("push_id") long pushId,
                                                 @Field("main_hidden") int mainHidden, @Field("time") long timestamp);

    /**
     * The start ad id is a String here, sent as form field id together with its type.
     */
    @FormUrlEncoded
    @POST("restful/misc/start_ad.json")
    Observable<JsonElement> reportStartAdvertise(@Field("id") String startAdId, @Field("type") int type);

    /** Pay orders: pay_channel is the app code ("common_ali", "ivf_app_wx", "tcmpregnant_app_wx"). */
    @FormUrlEncoded
    @POST("restful/pay/alipay_order.json")
    Observable<AlipayOrder> alipayOrder(@Field("project_code") String projectCode, @Field("amount") int amount,
                                        @Field("pay_channel") String appCode, @Field("order_id") Integer orderId,
                                        @Field("project_order_id") Integer projectOrderId, @Field("case_params") String caseParams);

    /**
     * Reached through createWechatOrder and createWxPreOrder, which forward the same arguments.
     */
    @FormUrlEncoded
    @POST("restful/pay/wx_order.json")
    Observable<WXPreOrder> wxOrder(@Field("project_code") String projectCode, @Field("amount") int amount,
                                   @Field("pay_channel") String payChannel, @Field("order_id") Integer orderId,
                                   @Field("project_order_id") Integer projectOrderId, @Field("case_params") String caseParams);

    // ---- static helpers ----

    static Observable<JsonElement> bindWeChat(Context context, WeChatLoginOrRegisterParams params) {
        // The wrappers from here on get a new service for each call and forward their arguments
        // unchanged unless noted.
        return getApiService(context).bindWeChat(params);
    }

    static Observable<LoginInfo> weChatLogin(Context context, WeChatLoginOrRegisterParams params) {
        return getApiService(context).weChatLogin(params);
    }

    static Observable<AlipayOrder> createAlipayOrder(Context context, String projectCode, int amount, String appCode,
                                                     Integer orderId, Integer projectOrderId, String caseParams) {
        // appCode becomes form field pay_channel; a null orderId, projectOrderId or caseParams is
        // left out of the form by Retrofit, while amount is always sent.
        return getApiService(context).alipayOrder(projectCode, amount, appCode, orderId, projectOrderId, caseParams);
    }

    static Observable<WXPreOrder> createWechatOrder(Context context, String projectCode, int amount, String appCode,
                                                    Integer orderId, Integer projectOrderId, String caseParams) {
        return getApiService(context).wxOrder(projectCode, amount, appCode, orderId, projectOrderId, caseParams);
    }

    /**
     * Same request as createWechatOrder; only the name of the channel parameter differs.
     */
    static Observable<WXPreOrder> createWxPreOrder(Context context, String projectCode, int amount, String payChannel,
                                                   Integer orderId, Integer projectOrderId, String caseParams) {
        return getApiService(context).wxOrder(projectCode, amount, payChannel, orderId, projectOrderId, caseParams);
    }

    static Observable<JsonElement> editPost(Context context, EditPostParams params) {
        // Named editPost but calls editThread, the thread/edit path.
        return getApiService(context).editThread(params);
    }

    static Observable<List<HomeFeedBean>> getFeeds(Context context, int uid, int page, int pageSize, int mine, boolean other) {
        // other becomes 1 for true and 0 for false; mine is sent as given.
        return getApiService(context).getUserFeeds(uid, page, pageSize, mine, other ? 1 : 0);
    }

    static Observable<List<HomeFeedBean>> getHomeFeeds(Context context, int moduleType, int bindId, int page, int pageSize,
                                                       int order, boolean isFirstLoad) {
        // Forwards to the module feed endpoint with the same five query values.
        return getApiService(context).getModuleFeeds(moduleType, bindId, page, pageSize, order);
    }

    static Observable<JsonElement> saveInstallation(Context context, String installationId) {
        return getApiService(context).saveInstallation(installationId);
    }

    static Observable<List<BBSMoreTabTag>> getMoreTabTags(Context context) {
        return getApiService(context).getMoreTabs();
    }

    static Observable<PostImgLimit> getPostImgLimit(Context context) {
        return getApiService(context).getPostImgLimitInfo();
    }

    static Observable<UserInfo> getUserInfo(Context context) {
        // Calls getCurrentUserInfo, not the no-argument getUserInfo endpoint, which answers
        // BBSUserInfo.
        return getApiService(context).getCurrentUserInfo();
    }

    static Observable<Map<String, UserSimpleInfo>> getUserSimpleInfos(Context context, String uids) {
        // Pass the uids already joined with commas.
        return getApiService(context).getUserSimpleInfoMap(uids);
    }

    static Observable<JsonElement> submitVote(Context context, int tid, List<VoteOption> options) {
        JsonObject body = new JsonObject();
        body.addProperty("tid", tid);
        // A default Gson turns the options into a JSON array, so each option's keys follow its
        // field names or @SerializedName; an empty list sends an empty array.
        body.add("options", new Gson().toJsonTree(options));
        return getApiService(context).vote(body);
    }

    static Observable<JsonElement> updatePostTags(Context context, int tid, List<AllPostTagBean.PostTag> tags) {
        JsonObject body = new JsonObject();
        body.addProperty("tid", tid);
        // Same pattern as submitVote: a default Gson serialises the tags list into the tags array.
        body.add("tags", new Gson().toJsonTree(tags));
        return getApiService(context).setPostTags(body);
    }

    static Observable<UploadFile> uploadAvatar(Context context, File file, ImageUploadParams params) {
        // Each ImageUploadParams value is sent as its own text part; text turns a null value into
        // an empty part.
        return getApiService(context).uploadAvatarFile(filePart(file), text(params.classType), text(params.forcename),
                text(params.authkey), text(params.callback));
    }

    static Observable<UploadFile> uploadFile(Context context, File file, String paramsJson) {
        // paramsJson travels unparsed as the text part params.
        return getApiService(context).uploadImageFile(filePart(file), text(paramsJson));
    }

    static MultipartBody.Part filePart(File file) {
        // The part is named file and carries the file's own name; okhttp reads the file when the
        // request body is written, so it must still exist when the Observable is subscribed.
        return MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    static RequestBody text(String value) {
        // null becomes an empty string, so every declared part is still sent.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /** Leaves out feeds of blocked users and threads the user closed. */
    static List<HomeFeedBean> filterFeeds(List<HomeFeedBean> feeds) {
        // The closed list is read once per call; tids are compared as decimal strings, e.g. tid 42
        // matches "42".
        List<String> closed = AppPrefs.getClosedTids();
        List<HomeFeedBean> result = new ArrayList<>();
        for (HomeFeedBean feed : feeds) {
            // A feed stays only if its author is not blocked and its thread is not closed; the
            // result is a new list in the original order, and an empty input gives an empty list.
            if (!AppPrefs.isUserBlocked(feed.getAuthorid()) && !closed.contains(String.valueOf(feed.getTid()))) {
                result.add(feed);
            }
        }
        return result;
    }

    /** The posts the logged-in user liked, newest like first. */
    @GET("restful/thread/liked.json")
    Observable<List<HomeFeedBean>> getLikedFeeds(@Query("page") int page, @Query("pagesize") int pageSize);

    /**
     * Block and unblock send the same single form field, block_uid, to different paths.
     */
    @FormUrlEncoded
    @POST("restful/user/block.json")
    Observable<JsonElement> blockUser(@Field("block_uid") int uid);

    @FormUrlEncoded
    @POST("restful/user/unblock.json")
    Observable<JsonElement> unblockUser(@Field("block_uid") int uid);

    /** The users who liked the thread (FavoriteListActivity). */
    @GET("restful/thread/likers.json")
    Observable<List<com.evnotra.tcmpregnant.entity.FavoriteBean>> getPostLikers(@Query("tid") int tid);

    /** data: {data:[SearchUser]}, a page of the users whose name holds word. */
    @GET("restful/search/users.json")
    Observable<com.evnotra.tcmpregnant.entity.PagerAble<com.evnotra.tcmpregnant.entity.SearchUser>> searchUsers(
            @Query("word") String word, @Query("page") int page, @Query("pagesize") int pageSize);

    /** data: {data:[TopicBean]}, a page of the topics whose title holds word. */
    @GET("restful/search/topics.json")
    Observable<com.evnotra.tcmpregnant.entity.PagerAble<com.evnotra.tcmpregnant.entity.TopicBean>> searchTopics(
            @Query("word") String word, @Query("page") int page, @Query("pagesize") int pageSize);
}
