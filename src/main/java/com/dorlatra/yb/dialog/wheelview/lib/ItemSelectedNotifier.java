/*
 * Reports the wheel's view id and current item to its onItemSelectedListener each time it runs.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

/**
 * 监听
 */


final class ItemSelectedNotifier implements Runnable {

	final WheelView wheelView;

	ItemSelectedNotifier(WheelView w) {
		this.wheelView = w;
	}

	@Override
	public final void run() {
		this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getId(), this.wheelView.getCurrentItem());
	}
}
