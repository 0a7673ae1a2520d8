/*
 * Shared helpers for the Robolectric tests. waitFor drives the main looper while the app's
 * background requests finish, and startMain uses it to open MainActivity and wait until the
 * profile shows. mine finds the Mine fragment that the activity places in its content frame.
 */
package com.dorlatra.yb;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.dorlatra.yb.activity.MainActivity;
import com.dorlatra.yb.fragment.MineFragment;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class TestUtil {

    /**
     * What the Mine screen asks for before it opens the gallery or the face-union screen.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Runs the main looper, while background work goes on, until done holds; fails after 10 s.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of at least 10 ms each give the 10 s limit. The looper is idled before each
        // check, so posted callbacks, toasts and hideProgress calls have already run when done is
        // tested.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Starts the app as its launcher does and waits for the profile to show.
     */
    public static MainActivity startMain() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A non-empty nickname is taken as the sign that the profile has been shown.
        waitFor(() -> ((android.widget.TextView) activity.findViewById(R.id.tv_me_nick_name)).length() > 0);
        return activity;
    }

    public static MineFragment mine(FragmentActivity activity) {
        return (MineFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
