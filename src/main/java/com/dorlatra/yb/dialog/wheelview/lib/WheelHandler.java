/*
 * Turns the messages sent by the fling and scroll tasks into wheel calls on this handler's looper
 * thread: a redraw, a settling smoothScroll after a fling, or onScrollFinished; other codes are
 * ignored.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import android.os.Handler;
import android.os.Message;

/**
 * 滑轮处理
 */

final class WheelHandler extends Handler {

	final WheelView wheelView;
	/**
	 * The messages that FlingTask and ScrollTask send.
	 */
	public static final int MSG_INVALIDATE = 1000;
	public static final int MSG_FLING = 2000;
	public static final int MSG_SCROLL_END = 3000;
	WheelHandler(WheelView w) {
		wheelView = w;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case MSG_INVALIDATE:
			wheelView.invalidate();
			break;

		case MSG_FLING:
			wheelView.smoothScroll(WheelView.ACTION.FLING);
			break;

		case MSG_SCROLL_END:
			wheelView.onScrollFinished();
			break;
		}
	}
}
