/*
 * Draws strings around a fixed centre slot and keeps the scroll as one offset, totalScrollY,
 * measured from initPosition. Dragging changes the offset on the UI thread. Fling and snap work is
 * scheduled as FlingTask and ScrollTask on a shared executor thread, so the offset is volatile and
 * the scheduling methods share the view's lock. When scrolling finishes the offset is snapped to a
 * whole item and the listener is reached through handler.
 */
package com.dorlatra.yb.dialog.wheelview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮选择: the items scroll past a centre line; a drag or a fling ends on the nearest item, which
 * is then reported to onItemSelectedListener.
 */
public class WheelView extends View {

	public enum ACTION {
		// 拖动后松手
		DRAG,
		// 快速滑动后
		FLING
	}

	/**
	 * Seven rows are measured. onDraw paints one more on each side so rows sliding in at the edges
	 * are drawn.
	 */
	private static final int VISIBLE_ITEMS = 7;

	final WheelHandler handler = new WheelHandler(this);
	OnItemSelectedListener onItemSelectedListener;

	private final GestureDetector gestureDetector;
	// one thread runs the scroll tasks of every wheel
	private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	/**
	 * The task now scheduled for this wheel, or null. It is replaced under the view's lock, so a
	 * new fling or snap always cancels the previous one first.
	 */
	private ScheduledFuture<?> future;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint;
	private final Paint linePaint = new Paint();

	private List<String> items = new ArrayList<>();
	boolean isLoop;
	float itemHeight;
	// 初始居中的条目
	int initPosition;
	// 从初始位置滚过的距离，正数时朝后面的条目
	volatile int totalScrollY;
	private float previousY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xFFAAAAAA);
		centerPaint = new Paint(textPaint);
		centerPaint.setColor(0xFF333333);
		linePaint.setColor(0xFFDDDDDD);
		// Each row is 2.5 text heights, rounded. With scaledDensity 2 the text is 36 px and
		// itemHeight is 90.
		itemHeight = Math.round(textPaint.getTextSize() * 2.5f);
		gestureDetector = new GestureDetector(context, new FlingListener(this));
		gestureDetector.setIsLongpressEnabled(false);
	}

	public void setItems(List<String> items) {
		this.items = items;
		invalidate();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	public void setInitPosition(int initPosition) {
		// Clearing totalScrollY makes the new position the centred item immediately.
		this.initPosition = initPosition;
		totalScrollY = 0;
		invalidate();
	}

	public void setLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	int getItemsCount() {
		return items.size();
	}

	private int wrap(int index) {
		// A positive modulo: with 5 items, -1 maps to 4 and 7 maps to 2.
		return (index % items.size() + items.size()) % items.size();
	}

	/**
	 * 居中的条目
	 */
	public int getCurrentItem() {
		// For example, initPosition 2, totalScrollY 200 and itemHeight 90 give round(2.22) = 2, so
		// item 4. Without looping, the index is clamped to the list.
		int index = initPosition + Math.round(totalScrollY / itemHeight);
		return isLoop ? wrap(index) : Math.max(0, Math.min(items.size() - 1, index));
	}

	synchronized void startFling(float velocityY) {
		cancelFuture();
		// Any running task is cancelled first. The fling task then repeats every 5 ms, starting at
		// once.
		future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
	}

	/**
	 * 滚到最近的条目
	 */
	synchronized void smoothScroll(ACTION action) {
		cancelFuture();
		// offset becomes the signed distance to the nearest whole item. totalScrollY -30 with
		// itemHeight 90 gives 60, more than half a row, so +30 up to 0. totalScrollY 200 gives 20,
		// so -20 back to 180.
		int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
		offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
		future = executor.scheduleWithFixedDelay(new ScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
	}

	synchronized void cancelFuture() {
		// Reading into a local and clearing under the lock lets startFling and smoothScroll
		// replace the task safely in order. cancel(true) also interrupts a run in progress.
		ScheduledFuture<?> running = future;
		if (running != null) {
			running.cancel(true);
			future = null;
		}
	}

	/**
	 * 停下后对齐条目，再通知选中
	 */
	void onScrollFinished() {
		// Snaps any leftover fraction so getCurrentItem reads an exact slot before the listener is
		// told.
		totalScrollY = Math.round(Math.round(totalScrollY / itemHeight) * itemHeight);
		invalidate();
		if (onItemSelectedListener != null) {
			handler.post(new ItemSelectedNotifier(this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for seven rows of height, for example 630 px when itemHeight is 90. resolveSize
		// lets an exact or smaller parent limit win.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (items.isEmpty()) {
			return;
		}
		float centerY = getHeight() / 2f;
		// passed is floored so offset always lies in [0, itemHeight). For example, totalScrollY
		// -30 gives passed -1 and offset 60.
		int passed = (int) Math.floor(totalScrollY / itemHeight);
		float offset = totalScrollY - passed * itemHeight;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = initPosition + passed + i;
			if (isLoop) {
				index = wrap(index);
			} else if (index < 0 || index >= items.size()) {
				continue;
			}
			float y = centerY + i * itemHeight - offset;
			// Only the row whose centre lies within half a row of the middle gets centerPaint.
			Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? centerPaint : textPaint;
			// Subtracting half of ascent plus descent moves the baseline so the glyphs are centred
			// vertically on y.
			canvas.drawText(items.get(index), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return true;
		}
		boolean flung = gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops any running fling or snap so the wheel follows the finger.
			cancelFuture();
			previousY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger up makes the offset grow, towards later items. previousY keeps the
			// fraction below 1 px: from 100 to 99.4 adds 0, and a further move to 98.8 adds 1 and
			// leaves previousY at 99.
			totalScrollY += (int) (previousY - event.getRawY());
			// 留下不足1像素的部分，慢慢拖动也不丢距离
			previousY -= (int) (previousY - event.getRawY());
			if (!isLoop) {
				// 不循环时停在第一个和最后一个条目
				totalScrollY = (int) Math.max(-initPosition * itemHeight,
						Math.min((items.size() - 1 - initPosition) * itemHeight, totalScrollY));
			}
			invalidate();
			break;
		default:
			// An up or cancel that the gesture detector did not take as a fling snaps to the
			// nearest item.
			if (!flung) {
				smoothScroll(ACTION.DRAG);
			}
			break;
		}
		return true;
	}
}
