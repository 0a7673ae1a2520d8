/*
 * Receives a view id and the index chosen in a wheel.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

/**
 * 选中监听
 */

public interface OnItemSelectedListener {

	void onItemSelected(int viewId, int index);
}
