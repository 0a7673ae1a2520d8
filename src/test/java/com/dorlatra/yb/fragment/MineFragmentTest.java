/*
 * Checks the Mine screen of MainActivity under Robolectric against a local AppServer. Each test
 * gets a fresh server on a free port, whose URL becomes AppConfig.BASE_URL, and starts logged out.
 * The tests then read the profile texts and images, drive clicks through the click helpers and
 * check what follows: the started screens and their extras, dialogs, toasts, the clipboard and
 * permission requests. The click helpers run the main looper and return the next started Intent.
 * setUp has set the URL by the time any test builds an activity.
 */
package com.dorlatra.yb.fragment;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.support.v4.app.*;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.dorlatra.yb.*;
import com.dorlatra.yb.activity.*;
import com.dorlatra.yb.bean.*;
import com.dorlatra.yb.bean.UserInfo;
import com.dorlatra.yb.config.*;
import com.dorlatra.yb.dialog.*;
import com.dorlatra.yb.utils.*;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import appserver.AppServer;

import static com.dorlatra.yb.TestUtil.PERMISSIONS;
import static com.dorlatra.yb.TestUtil.mine;
import static com.dorlatra.yb.TestUtil.startMain;
import static com.dorlatra.yb.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes bitmaps decode and draw real pixels, which the avatar colour check
 * needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineFragmentTest {

    /**
     * The Robolectric application, used for system services (connectivity, clipboard) and for
     * granting or denying permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced in every setUp and stopped in tearDown, so no test reaches another test's server.
     */
    private AppServer server;
    /**
     * Set by each test; the helpers below read views and started intents from it, so a test must
     * assign it before calling them.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() then gives the address the app is pointed
        // at.
        server = new AppServer(0);
        // BASE_URL is a static field, so it is reset for each new server before any activity is
        // built.
        AppConfig.BASE_URL = server.url();
        // Each test starts logged out, whatever an earlier test left in the shared SessionManager
        // instance.
        SessionManager.getInstance().setLogin(false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A view with this id that is not a TextView fails with a ClassCastException.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // a button's click is handled through the main looper
    private Intent click(View view) {
        // performClick runs the listener at once. Idling the main looper then runs whatever it
        // posted. getNextStartedActivity removes and returns the oldest Intent not yet taken, or
        // null when the click started nothing.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The view is looked up in the activity, so the id must be in its view tree and not in a
     * dialog's.
     */
    private Intent click(int id) {
        return click(activity.findViewById(id));
    }

    /**
     * A click that starts nothing gives a null Intent and a NullPointerException here, failing the
     * test.
     */
    private String opened(int id) {
        return click(id).getComponent().getClassName();
    }

    @Test
    public void showsTheProfileFromTheServer() throws Exception {
        activity = startMain();
        // The service row turning visible is taken as the point where the server's answers have
        // reached the screen, so the texts below are no longer the empty layout.
        waitFor(() -> activity.findViewById(R.id.sb_me_service).getVisibility() == View.VISIBLE);
        assertEquals("小雨", text(R.id.tv_me_nick_name));
        assertEquals("ID: 10086", text(R.id.tv_me_id));
        // Diamond, integral, attention, fans and visitor are joined with spaces in that order, so
        // one assertion checks all five counters.
        assertEquals("120 35 8 12 30", text(R.id.tv_me_diamond) + " " + text(R.id.tv_me_integral) + " "
                + text(R.id.tv_me_attention) + " " + text(R.id.tv_me_fans) + " " + text(R.id.tv_me_visitor));
        // getCreatedFromResId tells which resource the gender icon was loaded from.
        assertEquals(R.mipmap.ic_woman_big, shadowOf(((ImageView) activity.findViewById(R.id.iv_me_nick_gender)).getDrawable()).getCreatedFromResId());
        // The avatar view holds a RoundedDrawable; the pixel at the centre of its source bitmap
        // must equal 0xFFF48FB1.
        Bitmap avatar = ((RoundedDrawable) ((ImageView) activity.findViewById(R.id.iv_me_avater)).getDrawable()).getSourceBitmap();
        assertEquals(0xFFF48FB1, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
        // With this profile no dialog fragment sits under "tag", the tag the incomplete-profile
        // test finds its dialog by.
        assertNull(mine(activity).getChildFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void offlineShowsAToastAndLoadsNothing() throws Exception {
        // A null active network makes the device look offline before the activity is created.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sleeping, then idling, lets anything posted to the main looper from another thread run
        // before the assertions.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
        // The nickname stays empty: no profile reached the screen.
        assertEquals("", text(R.id.tv_me_nick_name));
    }

    @Test
    public void incompleteProfileShowsTheProfileDialogByType() throws Exception {
        activity = startMain();
        // needAddInfo 3 and 4 are tried in turn; the dialog's type argument must be need - 3, so 0
        // and then 1.
        for (int need = 3; need <= 4; need++) {
            // The user is put in the cache under "userinfo" before loadUserInfo is called, and the
            // dialog is expected to follow this user's needAddInfo.
            CacheUtils.put(activity, "userinfo", JsonUtil.fromJson("{\"id\":1,\"headPicUrl\":\"a.jpg\",\"needAddInfo\":" + need + "}", UserInfo.class));
            mine(activity).loadUserInfo();
            // Fragment transactions are committed later; executing the pending ones lets
            // findFragmentByTag see the dialog now.
            mine(activity).getChildFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) mine(activity).getChildFragmentManager().findFragmentByTag("tag");
            assertEquals(need - 3, dialog.getArguments().getInt("type"));
            // For both types the positive button must open BasicDataActivity.
            Intent basicData = click(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals(BasicDataActivity.class.getName(), basicData.getComponent().getClassName());
            // Dismissing and flushing removes this dialog, so the next pass finds its own dialog
            // under the same tag.
            dialog.dismissAllowingStateLoss();
            mine(activity).getChildFragmentManager().executePendingTransactions();
        }
    }

    @Test
    public void noAvatarPromptsForOneAfterHalfASecond() throws Exception {
        activity = startMain();
        // Right after start, no avatar prompt has been shown yet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof TipsUpAvatarDialog);
        // Advancing the main looper's clock by 500 ms runs the delayed prompt; a shorter advance
        // would leave it unshown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog prompt = (TipsUpAvatarDialog) ShadowDialog.getLatestDialog();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        // The prompt's positive button requests permissions with code 200, the same code the
        // face-union row uses.
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void serviceRowOpensTheChatWithTheServiceAccount() throws Exception {
        startMain();
        // a second start finds the config in the cache
        activity = startMain();
        // On the second activity the service row is visible, and its chat intent carries the
        // service account as userId.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_server_ll).getVisibility());
        Intent chat = click(R.id.mine_server_ll);
        assertEquals(ChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kefu01", chat.getStringExtra("userId"));
    }

    @Test
    public void entriesOpenTheirScreensAndLoginGatedOnesRefuseWhileLoggedOut() throws Exception {
        activity = startMain();
        // Child index 2 relies on the title bar adding its left, title and right parts in that
        // order, so this is the right part.
        Intent setting = click(((ViewGroup) activity.findViewById(R.id.mine_title_bar)).getChildAt(2));
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // Pairs of a view id and the activity class its click must start; several views lead to
        // the same screen.
        Object[][] routes = {
                {R.id.ll_me_user, NewMyInfoActivity.class}, {R.id.sb_me_mine_center, NewMyInfoActivity.class},
                {R.id.mine_photo_ll, NewMyInfoActivity.class}, {R.id.tv_me_homepage_xc, NewMyInfoActivity.class},
                {R.id.mine_center_ll, BasicDataActivity.class}, {R.id.tv_me_homepage, BasicDataActivity.class},
                {R.id.sb_me_setting, SettingActivity.class}, {R.id.tv_me_wallet, WallActivity.class},
                {R.id.sb_me_real_name, AuthCenterActivity.class}, {R.id.mine_auth_ll, AuthCenterActivity.class},
                {R.id.ll_me_diamond, BuyRoseActivity.class}, {R.id.mine_diamonds_iv, BuyRoseActivity.class},
                {R.id.mine_point_iv, MyPointsActivity.class}, {R.id.mine_vip_iv, VipActivity.class},
                {R.id.sb_me_task_center, TaskCenterActivity.class}, {R.id.mine_task_iv, TaskCenterActivity.class},
                {R.id.ll_me_integral, VipActivity.class}, {R.id.sb_me_dynamic_center, MyTrendsActivity.class},
                {R.id.mine_dyna_ll, MyTrendsActivity.class}, {R.id.sb_me_invitation_friend, ShareActivity.class},
                {R.id.mine_invite_ll, ShareActivity.class}};
        // opened takes each Intent off the queue, so every row checks only what its own click
        // started.
        for (Object[] route : routes) {
            assertEquals(((Class<?>) route[1]).getName(), opened((Integer) route[0]));
        }
        // The VIP icon's Intent must carry jumpname "MyFragment".
        assertEquals("MyFragment", click(R.id.iv_me_vip).getStringExtra("jumpname"));
        Intent trends = click(R.id.mine_dyna_ll);
        assertEquals(10086, trends.getIntExtra("userId", 0));
        assertTrue(trends.getBooleanExtra("mymessage", false));
        Intent share = click(R.id.mine_invite_ll);
        // url carries both the server's token and the invite code; share_url carries only the
        // code.
        assertEquals(server.url() + "/invite/info?token=a1b2c3&code=X1", share.getStringExtra("url"));
        assertEquals(server.url() + "/invite?code=X1", share.getStringExtra("share_url"));

        // Logged out with the screen already up, the gated entries below must start nothing.
        SessionManager.getInstance().setLogin(false);
        for (int id : new int[]{R.id.sb_me_dynamic_center, R.id.mine_dyna_ll, R.id.sb_me_invitation_friend,
                R.id.mine_invite_ll, R.id.sb_me_task_center, R.id.mine_task_iv, R.id.ll_me_integral}) {
            // click returns null because no activity was started.
            assertNull(click(id));
        }
        // Only the latest toast is checked; it must be the login prompt.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyIdPutsItOnTheClipboard() throws Exception {
        activity = startMain();
        click(R.id.tv_me_copy_id);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare id, without the "ID: " prefix the screen shows.
        assertEquals("10086", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faceUnionNeedsThePermissionsOrOffersTheSettings() throws Exception {
        activity = startMain();
        // With every permission in PERMISSIONS granted, the face-union row opens SetFUActivity
        // directly.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(SetFUActivity.class.getName(), opened(R.id.sb_me_face_union));

        shadowOf(app).denyPermissions(PERMISSIONS);
        // With the permissions denied, the same click asks for them with code 200 instead.
        click(R.id.sb_me_face_union);
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial of the first permission is fed back, after which a PermissionSettingDialog is
        // expected.
        activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0});
        Intent settings = click(((PermissionSettingDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Its positive button opens the app-details settings screen for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.dorlatra.yb", settings.getDataString());
    }

    @Test
    public void photoClickOpensMyPhotos() throws Exception {
        activity = startMain();
        // onMyPhotoClick is called directly with position 3, without a click.
        mine(activity).onMyPhotoClick(3);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPhotoActivity.class.getName(), photos.getComponent().getClassName());
        assertTrue(photos.getBooleanExtra("myphoto", false));
    }
}
