/*
 * Drives WheelView through touch events and its scroll tasks. A slow drag must snap to the nearest
 * item, and a fast fling must run on and then stop on an item. Without loop, flings and scrolls
 * stop at the ends; with loop, the index wraps around. Every selection is recorded in picked as
 * the view id times 100 plus the index, so id 42 and item 5 give 4205.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import android.app.*;
import android.view.*;

import com.dorlatra.yb.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private final List<Integer> picked = new ArrayList<>();

    private WheelView wheel(boolean loop, int start) {
        WheelView wheel = new WheelView(Robolectric.setupActivity(Activity.class), null);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            items.add(i + "点");
        }
        wheel.setItems(items);
        wheel.setLoop(loop);
        wheel.setInitPosition(start);
        wheel.setId(42);
        wheel.setOnItemSelectedListener((viewId, index) -> picked.add(viewId * 100 + index));
        // The wheel gets a fixed 300 px width, a free height and then a layout, so itemHeight is
        // known before any touch.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        return wheel;
    }

    private static void touch(WheelView wheel, int action, long time, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, 150, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragSnapsToTheNearestItemAndReportsIt() throws Exception {
        WheelView wheel = wheel(false, 3);
        // The finger moves up by one item over 98 slow moves, then jumps to 2.4 items after a long
        // pause. At the up event there is no fling speed, so the wheel only settles.
        float height = wheel.itemHeight;
        touch(wheel, MotionEvent.ACTION_DOWN, 0, 400);
        for (int i = 1; i < 99; i++) touch(wheel, MotionEvent.ACTION_MOVE, i, 400 - i * height / 99);
        touch(wheel, MotionEvent.ACTION_MOVE, 4000, 400 - 2.4f * height);
        touch(wheel, MotionEvent.ACTION_UP, 5000, 400 - 2.4f * height);
        TestUtil.waitFor(() -> !picked.isEmpty());
        // Start 3 plus 2 items gives item 5, because the leftover 0.4 of an item rounds down.
        assertEquals(Integer.valueOf(4205), picked.get(0));
        assertEquals(2 * height, wheel.totalScrollY, 0.5);
    }

    @Test
    public void aFlingRunsOnThenAlignsToAnItem() throws Exception {
        WheelView wheel = wheel(true, 0);
        for (int i = 0; i < 4; i++) {
            // Down at y 600, then 100 px up every 10 ms to y 300: about 10000 px/s, which is
            // enough to start a fling.
            touch(wheel, i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, i * 10, 600 - i * 100);
        }
        TestUtil.waitFor(() -> !picked.isEmpty());
        // More than 900 px is three times the 300 px dragged, so the wheel ran on after the finger
        // left.
        assertTrue(wheel.totalScrollY > 900);
        assertEquals(0, wheel.totalScrollY % Math.round(wheel.itemHeight));
        assertEquals(Integer.valueOf(4200 + wheel.getCurrentItem()), picked.get(0));
        // With no items a tap must report nothing. After a wait and one looper pass, picked still
        // holds only the fling's selection.
        wheel.setItems(new ArrayList<>());
        touch(wheel, MotionEvent.ACTION_DOWN, 0, 0);
        touch(wheel, MotionEvent.ACTION_UP, 9, 0);
        Thread.sleep(99);
        TestUtil.waitFor(() -> true);
        assertEquals(1, picked.size());
    }

    @Test
    public void withoutLoopFlingAndScrollStopAtTheEndsAndWithLoopTheyWrap() {
        WheelView wheel = wheel(false, 0);
        // A negative speed scrolls toward later items, and 200 steps are enough to reach the end.
        FlingTask down = new FlingTask(wheel, -5000);
        for (int i = 0; i < 200; i++) {
            down.run();
        }
        float last = 9 * wheel.itemHeight;
        // The wheel stops inside the last item, between 8 and 9 item heights.
        assertTrue(wheel.totalScrollY <= last && wheel.totalScrollY > last - wheel.itemHeight);
        wheel.setInitPosition(9);
        FlingTask up = new FlingTask(wheel, 5000);
        for (int i = 0; i < 200; i++) {
            up.run();
        }
        // totalScrollY counts from the initial position, so from item 9 the first item lies at -9
        // item heights.
        assertTrue(wheel.totalScrollY >= -last && wheel.totalScrollY < -last + wheel.itemHeight);
        wheel.setInitPosition(0);
        new ScrollTask(wheel, -30).run();
        // Without loop, a scroll above the first item is refused and totalScrollY stays 0.
        assertEquals(0, wheel.totalScrollY);

        WheelView loop = wheel(true, 8);
        ScrollTask scroll = new ScrollTask(loop, -30);
        for (int i = 0; i < 100; i++) {
            scroll.run();
        }
        // the last pixel is left
        assertEquals(-29, loop.totalScrollY);
        // Three items on from start 8 wraps around: (8 + 3) mod 10 = 1.
        loop.totalScrollY = Math.round(3 * loop.itemHeight);
        assertEquals(1, loop.getCurrentItem());
    }
}
