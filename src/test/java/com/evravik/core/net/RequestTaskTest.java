/*
 * Exercises the request path end to end against the backend that BackendRule starts. send()
 * creates a Recorder and hands it to ApiRequest.send with the params, then pumps the main looper
 * until one of the Recorder's callbacks sets done. The tests cover a successful reply and its
 * cached hash, a session carried from login to the next call, a server error code, an unreachable
 * port, and a Downloader cancelled partway through a body. Every test gets a fresh BackendRule,
 * whose after() waits for the AsyncTask pool to empty before stopping the backend.
 */
package com.evravik.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ProgressBar;

import com.evravik.core.cache.AppCache;
import com.evravik.core.exception.CtRuntimeException;
import com.evravik.core.user.UserApp;
import com.evravik.zhairbus.BackendRule;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request path every screen rests on: RequestHelper, RequestTask, HttpHelper and the callback base. */
@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Records what reaches it through RequestCallback's own dispatch. */
    static class Recorder extends RequestListener<Response> {
        Response result;
        String code;
        String message;
        Throwable error;
        boolean done;

        Recorder() {
            super(UserApp.getInstance(), false);
        }

        public void handleResult(Response response) {
            result = response;
            done = true;
        }

        public void onError(String code, String message) {
            this.code = code;
            this.message = message;
            done = true;
        }

        public void onError(Throwable e) {
            error = e;
            done = true;
        }
    }

    /**
     * Reads getBaseUrl on every call. networkFailureReachesOnError relies on this after it points
     * the server address at a closed port.
     */
    private static RequestParams request(String mti) {
        UserApp app = UserApp.getInstance();
        return new RequestParams(app.getBaseUrl(), mti, app.cityCode, app.cityAllName, app.cityId);
    }

    private static Recorder send(RequestParams params) throws InterruptedException {
        Recorder recorder = new Recorder();
        ApiRequest.send(params, recorder);
        // Up to 1000 rounds of a 10 ms sleep followed by idling the main looper, about 10 s in
        // all. The idling is what runs callbacks that the worker thread posts to the main thread.
        for (int i = 0; i < 1000 && !recorder.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer reached the callback", recorder.done);
        return recorder;
    }

    @Test
    public void successReachesHandleResultAndItsHashIsKept() throws Exception {
        RequestParams params = request("GuangGaoService");
        // The request carries the hash already cached under this service and key. After the reply,
        // the cache must hold the reply's hash and a row whose json_data contains the reply.
        String hashKey = ApiRequest.hashKey(params);
        params.put("hash", new AppCache().getHash("GuangGaoService", hashKey));

        Response response = send(params).result;

        assertNotNull(((Map) response.getData()).get("GuangGaoMap"));
        assertEquals(response.getHash(), new AppCache().getHash("GuangGaoService", hashKey));
        List cached = new AppCache().getCacheList("GuangGaoService", hashKey);
        assertTrue(((Map) cached.get(0)).get("json_data").toString().contains("GuangGaoMap"));
    }

    @Test
    public void loginSessionTravelsToTheNextRequest() throws Exception {
        RequestParams login = request("member_login");
        login.put("mobile", "13800138000");
        login.put("password", "123456");
        // The login reply's data is a map and must carry the seeded member's realname.
        assertEquals("张三", ((Map) send(login).result.getData()).get("realname"));

        // Sends no credentials. A null error code and a non-null result show that the session from
        // the login above went along with this request.
        Recorder check = send(request("member_is_login"));
        // The server's message is the failure text, so a failed assertion shows what the server
        // said.
        assertNull(check.message, check.code);
        assertNotNull(check.result);
    }

    @Test
    public void errorCodeReachesOnErrorWithTheMessage() throws Exception {
        RequestParams login = request("member_login");
        login.put("mobile", "13800138000");
        login.put("password", "wrong");

        Recorder recorder = send(login);

        assertNull(recorder.result);
        // A wrong password must reach onError(String, String) with code E1 and the server's
        // message, never handleResult.
        assertEquals("E1", recorder.code);
        assertEquals("手机号或密码错误", recorder.message);
    }

    @Test
    public void networkFailureReachesOnError() throws Exception {
        // Binding port 0 and then closing the socket yields a port that nothing is listening on,
        // so the connection is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        UserApp.setServerAddress("127.0.0.1:" + closedPort);

        // the switch is static and the heartbeat turns it off: set it as a request does
        RequestParams params = request("GuangGaoService");
        params.putObject("SHOW_THROWABLE", true);
        Recorder recorder = send(params);

        // The connection failure must arrive through onError(Throwable) as a CtRuntimeException,
        // not as an error code.
        assertTrue(recorder.error instanceof CtRuntimeException);
        assertNull(recorder.result);
    }

    @Test
    public void cancelMidDownloadReturnsTheBytesReadSoFar() throws Exception {
        // A slow server: five bytes of the hundred announced, the rest never comes.
        ServerSocket slow = new ServerSocket(0);
        // Sends headers that announce 100 bytes but only five body bytes, then reads until the
        // client closes. The connection stays open, so the download blocks waiting for the other
        // 95.
        Thread serve = new Thread(() -> {
            try (Socket client = slow.accept()) {
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\nhello".getBytes());
                while (client.getInputStream().read() != -1) {
                }
            } catch (Exception e) {
            }
        });
        // As a daemon the thread cannot keep the JVM alive if the client never closes.
        serve.setDaemon(true);
        serve.start();
        Downloader downloader = new Downloader();
        ProgressBar bar = new ProgressBar(UserApp.getInstance(), null, android.R.attr.progressBarStyleHorizontal);
        // FutureTask runs the download on its own thread, so the test thread stays free to call
        // cancel and then collect the returned bytes.
        FutureTask<byte[]> download = new FutureTask<>(() -> downloader.download(UserApp.getInstance(),
                "http://127.0.0.1:" + slow.getLocalPort() + "/", bar));
        new Thread(download).start();
        // Waits up to about 5 s for the bar to reach 5, the five bytes sent, so that cancel lands
        // while the read is blocked mid-body.
        for (int i = 0; i < 500 && bar.getProgress() < 5; i++) {
            Thread.sleep(10);
        }

        downloader.cancel();

        // The cancelled download must return the five bytes read so far rather than throw. The 10
        // s timeout stops a read that never returns from hanging the run.
        assertEquals("hello", new String(download.get(10, TimeUnit.SECONDS)));
        slow.close();
    }
}
