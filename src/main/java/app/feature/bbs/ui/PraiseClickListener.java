/*
 * Handles taps on the like control of a post floor. Logged-out users are sent to login, and the
 * floor's own author is sent to the list of likers instead of liking; anyone else toggles the
 * like. The toggle is optimistic: the floor's my_like flag and count change, and
 * fragment.updateLikeView redraws them before the request is sent. The request's onError reverts
 * both, so the view rolls back only on failure.
 */
package app.feature.bbs.ui;

import android.view.View;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.more.FavoriteListActivity;
import com.google.gson.JsonElement;

import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import ui.util.ToastUtils;

/**
 * 描述：点赞点击监听器
 */
public class PraiseClickListener implements View.OnClickListener {
    public final PostDetailFragment fragment;
    public final PostMainFloorBean floor;

    public PraiseClickListener(PostDetailFragment fragment, PostMainFloorBean floor) {
        this.fragment = fragment;
        this.floor = floor;
    }

    @Override public void onClick(View view) {
        String accessToken = AppPrefs.getAccessToken();
        // An empty token is treated as not logged in. The user gets a hint toast and the login
        // screen, and nothing else runs.
        if (accessToken.isEmpty()) {
            ToastUtils.show(R.string.not_login_hint);
            LoginCheckPhoneActivity.start(view.getContext(), true);
            return;
        }

        boolean isPosterClickPraise = floor.getAuthorid() == AppPrefs.getUid();
        if (!isPosterClickPraise) { // 不是楼主时点赞或取消点赞
            // Example: a floor with 10 likes that the user has liked drops to 9 at once. If
            // cancelPraise fails, the count returns to 10 and my_like goes back to 1.
            if (floor.hasPraised()) {   // 取消点赞
                floor.setMy_like(0);
                floor.setLike(floor.getLike() - 1);
                fragment.updateLikeView(floor);

                BbsApi
                    .getApiService(fragment.getContext())
                    .cancelPraise(floor.getTid(), floor.getPid(), fragment.mDetailSource)
                    .subscribe(new NetSubscriber<JsonElement>() {
                        @Override public void onError(int code, String error) {
                            super.onError(code, error);
                            // 取消点赞失败, 恢复之前
                            floor.setMy_like(1);
                            floor.setLike(floor.getLike() + 1);
                            fragment.updateLikeView(floor);
                        }
                    });
            } else {                    // 点赞
                // A blocked floor can still be un-liked above, but a new like is refused locally
                // and no request is sent.
                if (floor.hasBlocked()) {
                    ToastUtils.show("已被对方拉黑，无法执行操作");
                } else {
                    floor.setMy_like(1);
                    floor.setLike(floor.getLike() + 1);
                    fragment.updateLikeView(floor);

                    BbsApi
                        .getApiService(fragment.getContext())
                        .praise(floor.getTid(), floor.getPid(), fragment.mDetailSource)
                        .subscribe(new NetSubscriber<JsonElement>() {
                            @Override public void onError(int code, String error) {
                                super.onError(code, error);
                                // 点赞失败
                                floor.setMy_like(0);
                                floor.setLike(floor.getLike() - 1);
                                fragment.updateLikeView(floor);
                            }
                        });
                }
            }
        } else {
            // 楼主可以查看点赞列表
            FavoriteListActivity.start(fragment.getContext(), fragment.threadId);
        }
    }
}
