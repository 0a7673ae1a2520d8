/*
 * Advances a fling one step per run: totalScrollY moves by one hundredth of the velocity, the
 * velocity decays by 20 toward zero, and the wheel's handler is asked to redraw. Once the speed is
 * 20 or less the task cancels itself through cancelFuture and sends MSG_FLING so the wheel
 * settles.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import java.util.TimerTask;

/**
 * 滑动任务
 */

final class FlingTask extends TimerTask {

	final WheelView wheelView;
	// 开始时Y方向的滑动速度
	final float startVelocity;
	// 当前速度
	float velocity = Integer.MAX_VALUE;

	FlingTask(WheelView wheel, float velocity) {
		this.wheelView = wheel;
		this.startVelocity = velocity;
	}

	@Override
	public final void run() {
		// On the first run only, speeds above 2000 are clamped, so -3500 becomes -2000, a step of
		// -20.
		if (this.velocity == Integer.MAX_VALUE) {
			if (Math.abs(this.startVelocity) > 2000F)
				this.velocity = (this.startVelocity > 0.0F ? 2000F : -2000F);
			else {
				this.velocity = this.startVelocity;
			}
		}
		if (!(Math.abs(this.velocity) >= 0.0F && Math.abs(this.velocity) <= 20F)) {
			int step = (int) (this.velocity * 10F / 1000F);
			this.wheelView.totalScrollY -= step;
			if (!this.wheelView.isLoop) {
				float itemHeight = this.wheelView.itemHeight;
				float top = -this.wheelView.initPosition * itemHeight;
				float bottom = (this.wheelView.getItemsCount() - 1 - this.wheelView.initPosition) * itemHeight;
				// Within a quarter item of an end, that end becomes the pre-step position, so the
				// step is undone and the velocity set to ±40, which decays to ±20 and ends the
				// fling on the next run.
				if ((this.wheelView.totalScrollY - itemHeight * 0.25D < top)) {
					top = this.wheelView.totalScrollY + step;
				} else if ((this.wheelView.totalScrollY + itemHeight * 0.25D > bottom)) {
					bottom = this.wheelView.totalScrollY + step;
				}
				if (this.wheelView.totalScrollY <= top) {
					this.velocity = 40F;
					this.wheelView.totalScrollY = ((int) top);
				} else if (this.wheelView.totalScrollY >= bottom) {
					this.wheelView.totalScrollY = ((int) bottom);
					this.velocity = -40F;
				}
			}
			if (this.velocity < 0.0F)
				this.velocity += 20F;
			else
				this.velocity -= 20F;
			this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
			return;
		}

		this.wheelView.cancelFuture();
		this.wheelView.handler.sendEmptyMessage(WheelHandler.MSG_FLING);
	}
}
