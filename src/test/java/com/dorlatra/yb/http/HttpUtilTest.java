/*
 * Checks HttpUtil's GET, JSON POST and upload calls under Robolectric. Most requests go to a
 * loopback HttpServer that notes each one in seen as method, URI and body, and always answers
 * {"id":7}. The callbacks receive that as a UserInfo and append it to answers. Uploads go to an
 * AppServer instead. The offline test nulls the active network and checks that nothing is sent,
 * which calls end the progress dialog, how many toasts appear and when lastActiveTime gets set.
 */
package com.dorlatra.yb.http;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;

import com.dorlatra.yb.bean.*;
import com.dorlatra.yb.callback.*;
import com.dorlatra.yb.utils.*;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import appserver.AppServer;

import static com.dorlatra.yb.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    /**
     * Built with each test instance, so every test has its own activity as the context for
     * callbacks and dialogs.
     */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Synchronized because the server's handler adds to it from its own thread while the test
     * reads it.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final List<UserInfo> answers = new ArrayList<>();
    private HttpServer recorder;
    private String url;

    @Before
    public void setUp() throws Exception {
        // answers every request with a user and notes what it got
        recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The root context catches every path. Each request is noted as "METHOD URI BODY", so a
        // GET with no body ends in a space, e.g. "GET /q ".
        recorder.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"id\":7}".getBytes(StandardCharsets.UTF_8);
            // The length is set to the exact body size before writing; close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        url = "http://127.0.0.1:" + recorder.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // stop(0) shuts the server down without waiting for open exchanges.
        recorder.stop(0);
    }

    private FileResponseCallback<UserInfo> callback() {
        // Only onSuccess is overridden, so any failure goes to FileResponseCallback's own
        // handling.
        return new FileResponseCallback<UserInfo>(context) {
            @Override
            public void onSuccess(UserInfo user) {
                answers.add(user);
            }
        };
    }

    private Object lastActiveTime() {
        // Null means none of the calls that write this entry has run yet in this test.
        return CacheUtils.read(context, "lastActiveTime", "lastActiveTime");
    }

    @Test
    public void getsBuildTheQueryAndPostJsonSendsTheJsonAsItIs() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "x&y");
        // Four GETs: no params, a filled map, a null map and an empty map. Only the filled map
        // adds a query, and the & inside "x&y" is sent as %26.
        HttpUtil.get(context, url + "/q", callback());
        HttpUtil.getWithParams(context, url + "/q", params, callback());
        HttpUtil.getWithParams(context, url + "/q", null, callback());
        HttpUtil.getWithParams(context, url + "/q", new LinkedHashMap<>(), callback());
        HttpUtil.postJson(context, url + "/p", "{\"a\":[1,\"x\"]}", callback());
        // The answers may arrive in any order, so the test waits for all five and sorts seen
        // before comparing.
        waitFor(() -> answers.size() == 5);
        Collections.sort(seen);
        assertEquals(Arrays.asList("GET /q ", "GET /q ", "GET /q ", "GET /q?a=1&b=x%26y ", "POST /p {\"a\":[1,\"x\"]}"), seen);
        // Every answer is the same user, so index 4 only checks that the body parsed to id 7.
        assertEquals(7, answers.get(4).getId());
        assertNotNull(lastActiveTime());
    }

    @Test
    public void uploadsReachTheAppServerAndAnUploadWithoutFileFails() throws Exception {
        AppServer server = new AppServer(0);
        File photo = new File(context.getCacheDir(), "a.jpg");
        // Three bytes are enough to make a file worth uploading.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        HttpUtil.uploadFile(context, server.url() + "/user/avatar", photo, callback());
        waitFor(() -> answers.size() == 1);
        // The avatar upload's answer points headPicUrl under the server's /files/.
        assertTrue(answers.get(0).getHeadPicUrl().startsWith(server.url() + "/files/"));
        HttpUtil.uploadFiles(context, server.url() + "/user/photos", Arrays.asList(photo, photo), callback());
        waitFor(() -> answers.size() == 2);
        // Uploading the same file twice gives two photos.
        assertEquals(2, answers.get(1).getPhotos().size());

        // The progress dialog is opened first so the test can see the failed upload close it; an
        // empty file list draws an HTTP 400 failure toast.
        AppManagerUtil.showProgress(context, "上传中...", false);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        HttpUtil.uploadFiles(context, server.url() + "/user/photos", new ArrayList<>(), callback());
        waitFor(() -> !progress.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请求失败：HTTP 400"));
        server.stop();
    }

    @Test
    public void offlineNothingIsSentAndOnlyUploadFilesEndsTheProgress() throws Exception {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline with a null context, uploadFiles sends nothing and shows no toast.
        HttpUtil.uploadFiles(null, url, new ArrayList<>(), callback());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        AppManagerUtil.showProgress(context, "上传中...", false);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // With a context, an offline uploadFiles closes the progress dialog and leaves
        // lastActiveTime unset.
        HttpUtil.uploadFiles(context, url, new ArrayList<>(), callback());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertNull(lastActiveTime());

        // The toast count is cumulative: the null-context call showed none, so the five come from
        // these four calls and the earlier uploadFiles with a context.
        HttpUtil.get(context, url, callback());
        HttpUtil.getWithParams(context, url, null, callback());
        HttpUtil.postJson(context, url, "{}", callback());
        HttpUtil.uploadFile(context, url, new File("a.jpg"), callback());
        // The sleep gives toasts posted from other threads time to queue before the looper is
        // idled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals("网络连接错误!", ShadowToast.getTextOfLatestToast());
        // These calls set lastActiveTime even though no request reached the recorder.
        assertNotNull(lastActiveTime());
        assertTrue(seen.isEmpty());
    }
}
