package app.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.UserSimpleInfo;

import app.net.ApiSubscriber;
import ui.util.DensityUtil;

import app.http.api.BbsApi;

import androidx.core.view.ViewCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserStageLoader {

    /**
     * Shared instance; its cache holds at most 200 entries (LruCache counts entries by default)
     * and evicts the least recently used.
     */
    public static final UserStageLoader INSTANCE = new UserStageLoader();
    /**
     * 缓存
     */
    public LruCache<String, UserSimpleInfo> userInfoCache = new LruCache<>(200);
    /**
     * Views waiting for data; an entry stays until its key appears in the cache or its view is
     * gone or untagged.
     */
    public ArrayList<SoftReference<TextView>> textViewRefs = new ArrayList<>();
    public ArrayList<SoftReference<LinearLayout>> layoutRefs = new ArrayList<>();

    public void bindStageText(TextView textView, int stage) {
        // The tag is the key read back in loadSimpleInfos, so a recycled view bound to a new stage
        // is filled for the new key, not the old one.
        textView.setTag(String.valueOf(stage));
        UserSimpleInfo userSimpleInfo = userInfoCache.get(String.valueOf(stage));
        if (userSimpleInfo != null) {
            textView.setText(userSimpleInfo.getStageStr());
        } else {
            // Clears the previous user's stage; a soft reference lets a discarded view be
            // collected while it waits.
            textView.setText("");
            textViewRefs.add(new SoftReference<>(textView));
        }
    }

    public void bindTags(LinearLayout layout, int uid) {
        // A tag_is_only_first value of false means every tag is drawn once the info arrives; when
        // it is true, only the first tag is drawn.
        layout.setTag(R.id.tag_is_only_first, false);
        layout.setTag(R.id.tag_string, String.valueOf(uid));
        // Clears tag views left from a previous user before drawing or waiting.
        layout.removeAllViews();
        UserSimpleInfo userSimpleInfo = userInfoCache.get(String.valueOf(uid));
        if (userSimpleInfo != null) {
            List<UserSimpleInfo.UserTagBean> tags = userSimpleInfo.getUser_tag();
            for (UserSimpleInfo.UserTagBean tag : tags) {
                layout.addView(createTagView(layout.getContext(), tag.getName(), tag.getRgb()));
            }
        } else {
            layoutRefs.add(new SoftReference<>(layout));
        }
    }

    public final View createTagView(Context context, String text, String rgb) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setMaxLines(1);
        tv.setTextSize(10);
        // The padding value from dip2px(2.0F) is doubled for the left and right and reused as the
        // corner radius; top and bottom padding are zero.
        int padding = DensityUtil.dip2px(2.0F);
        tv.setPadding(padding * 2, 0, padding * 2, 0);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        PaintDrawable paintDrawable = new PaintDrawable(Color.parseColor(rgb));
        paintDrawable.setCornerRadius(padding);
        ViewCompat.setBackground(tv, paintDrawable);
        tv.setText(text);
        return tv;
    }

    public void loadStage(int uid) {
        // Keys are already strings, so keyOf maps each one to itself.
        loadSimpleInfos(Collections.singleton("" + uid), UserStageLoader::keyOf);
    }

    public static String keyOf(String s) {
        return s;
    }

    public <T> void loadSimpleInfos(Iterable<T> uids, StringMapper<T> mapper) {
        // Runs on the computation scheduler and skips null items and keys already cached: for uids
        // 5, null and 7 with 7 cached, the emitted string is "5".
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            ArrayList<String> result = new ArrayList<>();
            for (T uid : uids) {
                if (uid == null)
                    continue;

                String key = mapper.map(uid);
                UserSimpleInfo userSimpleInfo = userInfoCache.get(key);
                if (userSimpleInfo == null) {
                    result.add(key);
                }
            }
            // Exactly one joined string is emitted per call, so all missing users are fetched in a
            // single request.
            emitter.onNext(TextUtils.join(",", result));
        }).subscribeOn(Schedulers.computation())
                .flatMap((Function<String, ObservableSource<?>>) s -> BbsApi.getUserSimpleInfos(TcmApplication.instance, s))
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        Map<String, UserSimpleInfo> result = (Map) o;
                        for (UserSimpleInfo userSimpleInfo : result.values()) {
                            // Entries are stored under each returned user's uid, not under the map
                            // key.
                            userInfoCache.put(String.valueOf(userSimpleInfo.getUid()), userSimpleInfo);
                        }

                        for (Iterator<SoftReference<TextView>> it = textViewRefs.iterator(); it.hasNext(); ) {
                            TextView textView = it.next().get();
                            // A collected or untagged view is dropped; a live view whose key is
                            // still missing stays for a later load.
                            if (textView != null && textView.getTag() != null) {
                                String stageKey = textView.getTag().toString();
                                UserSimpleInfo userSimpleInfo = userInfoCache.get(stageKey);
                                if (userSimpleInfo != null) {
                                    textView.setText(userSimpleInfo.getStageStr());
                                    it.remove();
                                }
                            } else {
                                it.remove();
                            }
                        }

                        for (Iterator<SoftReference<LinearLayout>> it = layoutRefs.iterator(); it.hasNext(); ) {
                            LinearLayout layout = it.next().get();
                            if (layout != null && layout.getTag(R.id.tag_string) != null) {
                                // Clears tags drawn earlier, even when the data is still missing.
                                layout.removeAllViews();
                                String uidKey = layout.getTag(R.id.tag_string).toString();
                                UserSimpleInfo userSimpleInfo = userInfoCache.get(uidKey);
                                if (userSimpleInfo != null) {
                                    List<UserSimpleInfo.UserTagBean> tags = userSimpleInfo.getUser_tag();
                                    // The flag was stored as a Boolean tag and is read back
                                    // through its string form.
                                    boolean isOnlyFirst = Boolean.valueOf(layout.getTag(R.id.tag_is_only_first).toString());
                                    for (UserSimpleInfo.UserTagBean tag : tags) {
                                        layout.addView(createTagView(layout.getContext(), tag.getName(), tag.getRgb()));
                                        if (isOnlyFirst)
                                            break;
                                    }
                                    it.remove();
                                }
                            } else {
                                it.remove();
                            }
                        }

                        super.onNext(result);
                    }
                });
    }
}
