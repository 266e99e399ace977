/*
 * Stores the raw screen coordinates and wall-clock time of a MotionEvent, and compares two such
 * records to classify a gesture. The thresholds come from the system tap timeout, long-press
 * timeout and scaled touch slop. isTap expects the receiver to be the later point, and isLongPress
 * expects it to be the earlier one.
 */
package com.calravo.purchase.app.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.calravo.purchase.CalravoApplication;

/**
 * 触摸点信息记录类
 * 
 * 
 */
public class TouchPoint {

	// 触摸点的X坐标
	private float x;
	// 触摸点的Y坐标
	private float y;
	// 触摸点的时间
	private long time;

	/**
	 * 记录触摸信息点
	 * 
	 * @param event
	 */
	public void record(MotionEvent event) {
		x = event.getRawX();
		y = event.getRawY();
		time = System.currentTimeMillis();
	}

	/**
	 * 获取与触摸点的距离
	 * 
	 * @param p
	 * @return
	 */
	public float distanceTo(TouchPoint p) {
		// Straight-line distance: a 3 px by 4 px offset gives 5 px.
		return PointF.length(x - p.x, y - p.y);
	}

	/**
	 * 判断是否为轻触事件
	 * 
	 * @param p
	 * @return
	 */
	public boolean isTap(TouchPoint p) {
		// A positive span needs this record to be later than p. A tap must stay within the tap
		// timeout and move no farther than the touch slop.
		long timeSpan = (time - p.time);
		ViewConfiguration.get(CalravoApplication.getAppContext());
		boolean isByTime = (timeSpan <= ViewConfiguration.getTapTimeout());
		return isByTime && !(distanceTo(p) > ViewConfiguration.get(CalravoApplication.getAppContext()).getScaledTouchSlop());
	}

	/**
	 * 判段是否为长按事件
	 * 
	 * @param p
	 * @return
	 */
	public boolean isLongPress(TouchPoint p) {
		// Here the span is p minus this, so this record must be the earlier, down point.
		long timeSpan = (p.time - time);
		ViewConfiguration.get(CalravoApplication.getAppContext());
		boolean isByTime = (timeSpan >= ViewConfiguration.getLongPressTimeout());
		return isByTime && !(distanceTo(p) > ViewConfiguration.get(CalravoApplication.getAppContext()).getScaledTouchSlop());
	}

	/**
	 * 判断是否有纵向的滑动
	 * 
	 * @param src
	 * @return
	 */
	public boolean isVerticalSwipe(TouchPoint src) {
		// Any movement that is not a tap counts, including a slow press, provided the vertical
		// move exceeds the horizontal one: dy 40 with dx 10 qualifies.
		return !isTap(src) && ((Math.abs(y - src.y) > Math.abs(x - src.x)));
	}
}
