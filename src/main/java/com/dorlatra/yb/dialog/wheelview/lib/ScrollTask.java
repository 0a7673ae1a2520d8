/*
 * Eases the wheel through a fixed offset: each run moves totalScrollY by a tenth of what remains,
 * asks for a redraw, and once at most 1 remains it calls cancelFuture and sends MSG_SCROLL_END.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import java.util.TimerTask;

/**
 * 滚动任务
 */

final class ScrollTask extends TimerTask {

	final WheelView wheelView;
	int step;
	int remaining;
	int startOffset;

	ScrollTask(WheelView w, int offset) {
		this.wheelView = w;
		this.startOffset = offset;
		this.remaining = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run() {
		if (this.remaining == Integer.MAX_VALUE)
			this.remaining = this.startOffset;
		// For example, an offset of 50 moves 5, then 4 from 45 and 4 from 41; truncation would
		// make the last steps 0, hence the minimum of 1 in the remaining direction.
		this.step = ((int) (this.remaining * 0.1F));
		if (this.step == 0) {
			if (this.remaining < 0)
				this.step = -1;
			else {
				this.step = 1;
			}
		}
		if (Math.abs(this.remaining) <= 1) {
			this.wheelView.cancelFuture();
			this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
			return;
		}else {
			wheelView.totalScrollY += step;
			if (!wheelView.isLoop) {
				float itemHeight = wheelView.itemHeight;
				float top = -wheelView.initPosition * itemHeight;
				float bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
				
				// On a non-looping wheel, a step that reaches either end is undone and the scroll
				// ends there.
				if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
					wheelView.totalScrollY -= step;
					wheelView.cancelFuture();
					wheelView.handler.sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
					return;
				}
			}
			wheelView.handler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
			remaining -= step;
		}
	}
}
