/*
 * Forwards each fling gesture's vertical velocity to the wheel's startFling and reports the
 * gesture as consumed; horizontal velocity is ignored.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动监听
 */

final class FlingListener extends GestureDetector.SimpleOnGestureListener {

	final WheelView wheelView;

	FlingListener(WheelView w) {
		this.wheelView = w;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		wheelView.startFling(velocityY);
		return true;
	}
}
