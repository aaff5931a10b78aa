/*
 * Keeps a shared cache of users' tags and stage text keyed by username, and fills tag rows and
 * text views as that data arrives. showUserTags draws tags from the cache right away or, on a
 * miss, queues the layout under a soft reference. loadUserInfos collects the usernames not yet
 * cached and queries the _User table for them in one request. It stores the answer received
 * through UserInfoFindCallback and then revisits the queued layouts and text views. Views carry
 * their username and header flag as tags, so the later fill knows what to draw.
 */
package app.leancloud.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import cn.leancloud.AVQuery;
import cn.leancloud.AVUser;
import cn.leancloud.convertor.ObserverBuilder;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.UserSimpleInfo;

import app.net.ApiSubscriber;
import ui.util.DensityUtil;

import app.share.StringMapper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserInfoCache {
    /**
     * Eagerly created single instance shared by all callers.
     */
    public static final UserInfoCache instance = new UserInfoCache();

    public static UserInfoCache getInstance() {
        return instance;
    }

    /**
     * Holds at most 200 users, dropping the least recently used first.
     */
    public LruCache<String, UserSimpleInfo> userInfoCache = new LruCache<>(200);

    /**
     * Queued views are held by soft reference, so the queue alone does not keep them alive once
     * memory runs short; collected ones are pruned on the next fill.
     */
    public ArrayList<SoftReference<TextView>> pendingTextViews = new ArrayList<>();
    public ArrayList<SoftReference<LinearLayout>> pendingLayouts = new ArrayList<>();

    public void showUserTags(LinearLayout tagLayout, final String username, boolean isHeader) {
        // Username and header flag are stored on the layout itself because the deferred fill in
        // loadUserInfos reads them back from these tags.
        tagLayout.setTag(R.id.tag_is_header, isHeader);
        tagLayout.setTag(R.id.tag_chat_username, username);
        tagLayout.removeAllViews();
        UserSimpleInfo info = userInfoCache.get(username);
        if (info != null) {
            // In header mode only the first tag is drawn.
            for (UserSimpleInfo.UserTagBean bean : info.getUser_tag()) {
                View tagView = createTagView(tagLayout.getContext(), bean.getName(), bean.getRgb());
                tagLayout.addView(tagView);
                if (isHeader) {
                    return;
                }
            }
        } else {
            // filled in once loadUserInfos has fetched this user
            SoftReference<LinearLayout> refLayout = new SoftReference<>(tagLayout);
            pendingLayouts.add(refLayout);
        }
    }

    public final View createTagView(Context context, String name, String rgb) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(1);
        textView.setTextSize(10f);
        int padding = DensityUtil.dp2px(2.0f);
        textView.setPadding(padding * 2, 0, padding * 2, 0);
        // rgb must be a colour string that Color.parseColor accepts; the 2 dp base gives 4 dp of
        // side padding and 2 dp rounded corners.
        PaintDrawable drawable = new PaintDrawable(Color.parseColor(rgb));
        drawable.setCornerRadius(padding);
        ViewCompat.setBackground(textView, drawable);
        textView.setText(name);
        return textView;
    }

    /**
     * mapper turns each item into a username; null items are skipped and usernames already cached
     * are not requested again.
     */
    public <T> void loadUserInfos(final Iterable<T> iterable, final StringMapper<T> mapper) {
        Observable.create((ObservableOnSubscribe<Object>) (emitter) -> {
                    List<String> usernames = new ArrayList<>();
                    for (T item : iterable) {
                        if (item == null) {
                            continue;
                        }
                        String username = mapper.map(item);
                        UserSimpleInfo info = userInfoCache.get(username);
                        if (info != null)
                            continue;

                        usernames.add(username);
                    }
                    // Usernames travel as one comma-joined string and are split back apart for the
                    // query, so a single request covers all of them.
                    emitter.onNext(TextUtils.join(",", usernames));
                }
        ).subscribeOn(Schedulers.computation())
                .flatMap((Function) (Function<String, ObservableSource>) s -> {
                    // Each joined string becomes one _User query, whose result map is emitted by
                    // UserInfoFindCallback.
                    return Observable.create((ObservableOnSubscribe<Object>) (emitter) -> {
                        AVQuery<AVUser> avQuery = new AVQuery<>("_User");
                        avQuery.whereContainedIn("username", Arrays.asList(TextUtils.split(s, ",")));
                        avQuery.findInBackground()
                                .subscribe(ObserverBuilder.buildSingleObserver(new UserInfoFindCallback(this,
                                        emitter))
                                );
                    });
                }).subscribe(new ApiSubscriber() {
            @Override
            public void onNext(Object o) {
                // New entries are cached first so the passes below can find them.
                Map<String, UserSimpleInfo> infoMap = (Map<String, UserSimpleInfo>) o;
                for (Map.Entry<String, UserSimpleInfo> entry : infoMap.entrySet()) {
                    userInfoCache.put(entry.getKey(), entry.getValue());
                }
                for (Iterator<SoftReference<TextView>> iterator = pendingTextViews.iterator(); iterator.hasNext(); ) {
                    SoftReference<TextView> ref = iterator.next();
                    TextView textView = ref.get();
                    // Views already collected or without a username tag are dropped from the
                    // queue; views whose user is still missing stay queued for a later load.
                    if (textView == null || textView.getTag() == null) {
                        iterator.remove();
                        continue;
                    }
                    String username = textView.getTag().toString();
                    UserSimpleInfo info = userInfoCache.get(username);
                    if (info != null) {
                        textView.setText(info.getStageStr());
                        iterator.remove();
                    }
                }
                for (Iterator<SoftReference<LinearLayout>> iterator = pendingLayouts.iterator(); iterator.hasNext(); ) {
                    SoftReference<LinearLayout> ref = iterator.next();
                    LinearLayout layout = ref.get();
                    if (layout == null || layout.getTag(R.id.tag_chat_username) == null) {
                        iterator.remove();
                        continue;
                    }

                    // The layout is cleared before the lookup, so a queued layout whose user is
                    // still missing stays empty until a later load fills it.
                    layout.removeAllViews();

                    String username = layout.getTag(R.id.tag_chat_username).toString();

                    UserSimpleInfo info = userInfoCache.get(username);
                    if (info != null) {
                        List<UserSimpleInfo.UserTagBean> tags = info.getUser_tag();
                        // The header flag is read back from the tag set in showUserTags; as there,
                        // only the first tag is drawn for headers.
                        boolean isHeader = Boolean.valueOf(layout.getTag(R.id.tag_is_header).toString());
                        for (UserSimpleInfo.UserTagBean tag : tags) {
                            View view = createTagView(layout.getContext(), tag.getName(), tag.getRgb());
                            layout.addView(view);
                            if (isHeader) {
                                break;
                            }
                        }
                        iterator.remove();
                    }
                }
                super.onNext(infoMap);
            }
        });
    }
}
