/*
 * Runs the Mine screen's avatar and photo flows end to end against a local AppServer. The flows
 * are picking, cropping and uploading the avatar, going back from the crop screen, and compressing
 * and uploading several photos. Results are judged from the user that MinePresenter caches under
 * "userinfo" and by downloading the uploaded pictures from the server.
 */
package com.dorlatra.yb.fragment;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.provider.*;

import com.dorlatra.yb.*;
import com.dorlatra.yb.activity.*;
import com.dorlatra.yb.bean.*;
import com.dorlatra.yb.bean.UserInfo;
import com.dorlatra.yb.config.*;
import com.dorlatra.yb.utils.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.*;
import java.util.*;

import appserver.AppServer;

import static com.dorlatra.yb.TestUtil.PERMISSIONS;
import static com.dorlatra.yb.TestUtil.mine;
import static com.dorlatra.yb.TestUtil.startMain;
import static com.dorlatra.yb.TestUtil.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarAndPhotoTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, and BASE_URL is pointed at it so every request
        // the app makes goes there.
        server = new AppServer(0);
        AppConfig.BASE_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A picture of width x height: red, with a blue square in its centre.
     */
    private static File image(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // For example, at 800 x 400 the side is 400, so the blue square spans x 200 to 600 over
        // the full height.
        int side = Math.min(width, height);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Bitmap download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static UserInfo cachedUser(Activity activity) {
        // Reads what showUserInfo stored; both the store and the key are named "userinfo".
        return (UserInfo) CacheUtils.read(activity, "userinfo", "userinfo");
    }

    @Test
    public void pickedAvatarIsCroppedThenUploaded() throws Exception {
        MainActivity activity = startMain();
        activity.findViewById(R.id.iv_me_avater).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Takes one started activity off the queue, so the next one read is the one started after
        // the grant.
        shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Request code 200 with every permission granted lets the screen go on to the gallery.
        activity.onRequestPermissionsResult(200, PERMISSIONS, new int[]{0, 0, PackageManager.PERMISSION_GRANTED});

        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The 800 x 400 picture is returned as the pick, and this opens the crop screen.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("picked.png", 800, 400))));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BaseClipImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // nothing is uploaded before the crop screen has written its file
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("", cachedUser(activity).getHeadPicUrl());

        ActivityController<BaseClipImageActivity> clip = Robolectric.buildActivity(BaseClipImageActivity.class, crop.intent).setup();
        // The crop screen's button1 menu item saves the crop and returns RESULT_OK.
        shadowOf(clip.get()).clickMenuItem(android.R.id.button1);
        assertEquals(Activity.RESULT_OK, shadowOf(clip.get()).getResultCode());
        // Passing that result back starts the upload, and waitFor holds until the cached user has
        // an avatar URL.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> !cachedUser(activity).getHeadPicUrl().isEmpty());

        Bitmap avatar = download(cachedUser(activity).getHeadPicUrl());
        // The avatar comes back at the img_w x img_h size.
        int side = (int) activity.getResources().getDimension(R.dimen.img_w);
        assertEquals(side, avatar.getWidth());
        assertEquals((int) activity.getResources().getDimension(R.dimen.img_h), avatar.getHeight());
        // only the blue centre is kept
        assertTrue(Color.blue(avatar.getPixel(2, 2)) > 200 && Color.red(avatar.getPixel(2, 2)) < 50);
    }

    @Test
    public void cropScreenBackReturnsCanceled() throws Exception {
        // imagePath carries the picture's Uri.
        Intent intent = new Intent().putExtra("imagePath", Uri.fromFile(image("back.png", 50, 50)));
        ActivityController<BaseClipImageActivity> clip = Robolectric.buildActivity(BaseClipImageActivity.class, intent).setup();
        clip.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(clip.get()).getResultCode());
        assertTrue(clip.get().isFinishing());
    }

    @Test
    public void pickedPhotosAreCompressedWhenLargeAndUploaded() throws Exception {
        MainActivity activity = startMain();
        // The 2400 x 1200 picture must shrink, the 100 x 60 one must not, and the third path has
        // no file.
        ClipData picked = ClipData.newRawUri(null, Uri.fromFile(image("large.png", 2400, 1200)));
        picked.addItem(new ClipData.Item(Uri.fromFile(image("small.png", 100, 60))));
        // under a missing folder: native decoding here leaves an empty file where it can
        picked.addItem(new ClipData.Item(Uri.fromFile(new File("/missing-folder/gone.png"))));
        Intent data = new Intent();
        data.setClipData(picked);
        // Request code 23 is the photo pick. Handing the result to the fragment starts compressing
        // and uploading.
        mine(activity).onActivityResult(23, Activity.RESULT_OK, data);

        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog shows while the work goes on.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The work is done when two photos are cached and the dialog is gone, because the missing
        // file adds no photo.
        waitFor(() -> cachedUser(activity).getPhotos().size() == 2 && !progress.isShowing());
        List<com.dorlatra.yb.bean.AlbumBean> photos = cachedUser(activity).getPhotos();
        Bitmap large = download(photos.get(0).getUrlPhoto());
        // 2400 x 1200 scaled by 0.8 keeps its 2:1 shape at 1920 x 960.
        assertEquals(1920, large.getWidth());
        assertEquals(960, large.getHeight());
        // The small picture keeps its 100 px width.
        assertEquals(100, download(photos.get(1).getUrlPhoto()).getWidth());
    }
}
