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
		// Integer.MAX_VALUE means remaining is not yet initialised. The first run copies
		// startOffset into it.
		this.remaining = Integer.MAX_VALUE;
		this.step = 0;
	}

	@Override
	public final void run() {
		if (this.remaining == Integer.MAX_VALUE)
			this.remaining = this.startOffset;
		// Each tick moves 10% of what is left, truncated, and at least 1 px. For example,
		// remaining 55 gives step 5, and remaining 7 gives step 1.
		this.step = ((int) (this.remaining * 0.1F));
		if (this.step == 0) {
			if (this.remaining < 0)
				this.step = -1;
			else {
				this.step = 1;
			}
		}
		// Ends once within 1 px. The leftover pixel is not applied.
		if (Math.abs(this.remaining) <= 1) {
			this.wheelView.cancelFuture();
			this.wheelView.handler.sendEmptyMessage(3000);
			return;
		}else {
			wheelView.totalScrollY += step;
			if (!wheelView.isLoop) {
				float f = wheelView.itemHeight;
				float f1 = -wheelView.initPosition * f;
				float f2 = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * f;
				
				// Without looping, a step that reaches either end is undone and the scroll ends
				// there.
				if (wheelView.totalScrollY <= f1 || wheelView.totalScrollY >= f2) {
					wheelView.totalScrollY -= step;
					wheelView.cancelFuture();
					wheelView.handler.sendEmptyMessage(3000);
					return;
				}
			}
			wheelView.handler.sendEmptyMessage(1000);
			// Only reduced after a step was actually applied.
			remaining -= step;
		}
	}
}
