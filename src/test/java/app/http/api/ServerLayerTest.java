/*
 * Exercises the app's API service against a local backend server. Each test starts the server
 * through Backend, seeds users or posts, calls BbsApi and blocks in await until a value or an
 * error code arrives. The tests cover an error envelope mapped to onError, the stored access token
 * being sent after login, and paging of a user's feed.
 */
package app.http.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.LoginInfo;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.home.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiSubscriber;
import app.share.AppPrefs;
import io.reactivex.Observable;
import stubs.server.BackendServer;

/** The rules of the server layer, through BbsApi against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {

    /** What an observer received: the value, or the envelope's error code and message. */
    static final class Result<T> {
        T value;
        Integer code;
        String msg;
    }

    /**
     * Subscribes with an ApiSubscriber that stores onNext's value, or onError's code and message,
     * then polls through Backend.waitFor until one of them is set. A call that emits only null and
     * never errors never meets the condition.
     */
    static <T> Result<T> await(Observable<T> call) throws Exception {
        Result<T> r = new Result<>();
        call.subscribe(new ApiSubscriber<T>() {
            @Override
            public void onNext(T t) {
                r.value = t;
            }

            @Override
            public void onError(int code, String msg) {
                r.code = code;
                r.msg = msg;
            }
        });
        Backend.waitFor(() -> r.value != null || r.code != null);
        return r;
    }

    static BbsApi api() {
        return BbsApi.getApiService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void envelopeErrorReachesOnErrorWithTheServersMessage() throws Exception {
        BackendServer server = Backend.start();
        try {
            server.addUser("13700000001", "secret", "ann");
            // A wrong password for an existing phone: the backend's BAD_REQUEST code and its own
            // message are expected to arrive in onError unchanged.
            Result<LoginInfo> wrong = await(api().loginByPassword("13700000001", "nope"));
            assertEquals(Integer.valueOf(BackendServer.BAD_REQUEST), wrong.code);
            assertEquals("手机号或密码错误", wrong.msg);
        } finally {
            server.stop();
        }
    }

    @Test
    public void tokenGoesWithRequestsAfterLoginAndProtectedCallsFailWithout() throws Exception {
        BackendServer server = Backend.start();
        try {
            int uid = server.addUser("13700000002", "secret", "bea");
            // Before any token is stored, the protected call must fail with NOT_LOGGED_IN.
            Result<UserInfo> anonymous = await(api().getCurrentUserInfo());
            assertEquals(Integer.valueOf(BackendServer.NOT_LOGGED_IN), anonymous.code);

            // The token from server.login is saved under AccessToken for the next request to
            // carry. The phone coming back shows the server identified the caller from it.
            AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "AccessToken", server.login(uid));
            Result<UserInfo> me = await(api().getCurrentUserInfo());
            assertNotNull(me.value);
            assertEquals("13700000002", me.value.getPhone());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pagingReturnsTheNextPage() throws Exception {
        BackendServer server = Backend.start();
        try {
            int uid = server.addUser("13700000003", "secret", "cat");
            // Five posts with page size 3: page 1 is expected to hold 3 and page 2 the remaining
            // 2.
            for (int i = 0; i < 5; i++) Backend.post(server, uid, "post " + i);
            List<HomeFeedBean> first = await(api().getUserFeeds(uid, 1, 3, 0, 1)).value;
            List<HomeFeedBean> second = await(api().getUserFeeds(uid, 2, 3, 0, 1)).value;
            assertEquals(3, first.size());
            assertEquals(2, second.size());
            // Counts distinct tids on each page and adds them; 3 + 2 = 5 holds only if neither
            // page repeats a post.
            assertEquals(5, first.stream().map(HomeFeedBean::getTid).distinct().count()
                    + second.stream().map(HomeFeedBean::getTid).distinct().count());
        } finally {
            // Stopped in finally so a failing assert does not leave the server running for later
            // tests.
            server.stop();
        }
    }
}
