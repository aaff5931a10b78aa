/*
 * Wraps the chat kit login and conversation queries in RxJava streams, and adds small readers for
 * conversation attributes and message previews. loginObservable feeds stored login info and then
 * info fetched from the server into login, which signs in through LCChatKit. A failed login, or
 * one with no user, blanks the stored info. fetchConversations wraps subscribeConversations, which
 * asks the conversation cache for the current user's conversations. The attribute helpers read
 * numeric conversation attributes with a fallback, and getMessageText turns a message into a
 * one-line preview.
 */
package app.leancloud.chat;

import android.text.TextUtils;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.utils.LCIMNotificationUtils;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.AVIMReservedMessageType;
import cn.leancloud.im.v2.AVIMTypedMessage;
import cn.leancloud.im.v2.callback.AVIMClientCallback;
import cn.leancloud.im.v2.callback.AVIMConversationQueryCallback;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

import com.evnotra.lib.bznettools.BaseFiled;
import com.evnotra.lib.bznettools.CustomerExection;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.LeanCloudInfo;
import com.seedit.util.Crypt;

import ui.util.EncodeUtils;
import ui.util.NumberUtils;
import app.http.api.BbsApi;
import app.share.AppPrefs;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ChatHelper {
    public static boolean hasUnreadChat = false;
    
    /**
     * Signs in with the given info and emits the client once; a uid of zero or below fails at once
     * with a "no user" error and never calls the server.
     */
    public static Observable<AVIMClient> login(final LeanCloudInfo info) {
        return Single.create((SingleOnSubscribe<AVIMClient>) emitter -> {
            if (info.getUid() <= 0) {
                // Both failure paths blank the stored LeanCloudInfo preference, so the bad info is
                // not kept for the next login.
                AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "LeanCloudInfo", "");
                emitter.onError(new Throwable("no user"));
                return;
            }
            // A null or empty password is replaced by a single space before encoding, so
            // Crypt.encode always receives a non-empty string.
            String pass = TextUtils.isEmpty(info.getPass()) ? " " : info.getPass();
            LCChatKit.getInstance().login(info.getLoginUsername(), EncodeUtils.encode(Crypt.encode(pass)), new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        // On success the notification state is cleared before the client is
                        // emitted.
                        LCIMNotificationUtils.clear();
                        LCIMNotificationUtils.addFrom(AppPrefs.getUid() + "");
                        emitter.onSuccess(avimClient);
                    } else {
                        AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "LeanCloudInfo", "");
                        emitter.onError(e);
                    }
                }
            });
        }).toObservable();
    }
    
    public static Observable<List<AVIMConversation>> fetchConversations() {
        return Observable.create(ChatHelper::subscribeConversations);
    }
    
    public static Observable<AVIMClient> loginObservable() {
        // Emits the stored info first, then the server copy, which is saved as it arrives;
        // concatWith keeps that order, so login may run twice.
        return Observable.<LeanCloudInfo>create(AppPrefs::emitLeanCloudInfo)
                .onErrorResumeNext(Observable.<LeanCloudInfo>empty()) // nothing cached yet: ask the server
                .subscribeOn(Schedulers.io())
                .concatWith(BbsApi.getApiService(TcmApplication.instance).getLeanCloudInfo(1).doOnNext(AppPrefs::saveLeanCloudInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Function<LeanCloudInfo, Observable<AVIMClient>>) ChatHelper::login);
    }
    
    /**
     * Logged in means only that the chat kit currently holds a client; nothing is checked with the
     * server.
     */
    public static boolean isLoggedIn() {
        return LCChatKit.getInstance().getClient() != null;
    }
    
    /**
     * Emits one list per query callback: an empty list when the cache returns null, or a
     * CustomerExection carrying the LeanCloud error code and message when the query fails.
     */
    public static void subscribeConversations(ObservableEmitter<List<AVIMConversation>> emitter) throws Exception {
        LCIMConversationItemCache cache = LCIMConversationItemCache.getInstance();
        cache.queryConversations2(AppPrefs.getUid(), new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null) {
                    emitter.onNext(list == null ? Collections.<AVIMConversation>emptyList() : list);
                } else {
                    emitter.onError(new CustomerExection(new BaseFiled(e.getCode(), e.getMessage())));
                }
            }
        });
    }
    
    /**
     * A null conversation or an unparsable attribute falls back to 0 through
     * getConversationAttributeInt.
     */
    public static int getStatusCode(AVIMConversation conversation) {
        return getConversationAttributeInt(conversation, "status_code", 0);
    }
    
    public static int getConversationAttributeInt(AVIMConversation conversation, String key, int defaultValue) {
        if (conversation == null) {
            return defaultValue;
        }
        // The attribute is turned into text with String.valueOf before parsing, so a missing
        // attribute arrives as the text "null".
        return NumberUtils.parseInt(String.valueOf(conversation.getAttribute(key)), defaultValue);
    }
    
    /**
     * Builds a short preview. Text messages give their text, images and audio give the bracketed
     * picture and voice labels, and other typed messages give an empty string. Untyped messages
     * give their raw content, or an empty string when it is null.
     */
    public static String getMessageText(AVIMMessage message) {
        String text = "";
        if (message == null) {
            return text;
        }
        if (message instanceof AVIMTypedMessage) {
            int type = ((AVIMTypedMessage) message).getMessageType();
            AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(type);
            switch (messageType) {
                case TextMessageType:
                    text = ((AVIMTextMessage) message).getText();
                    break;
                case ImageMessageType:
                    text = "[图片]";
                    break;
                case AudioMessageType:
                    text = "[语音]";
                    break;
            }
        } else {
            if (message.getContent() != null) {
                text = message.getContent();
            }
        }
        return text;
    }
}
