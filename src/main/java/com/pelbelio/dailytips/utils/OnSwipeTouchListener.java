/*
 * Passes every touch event to a GestureDetector whose listener claims each down and, on a fast
 * horizontal fling, calls onSwipeRight or onSwipeLeft; both are empty here, so a subclass supplies
 * the action.
 */
package com.pelbelio.dailytips.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that turns horizontal flings into swipes
 */
public class OnSwipeTouchListener implements View.OnTouchListener {

	/**
	 * Minimum horizontal travel in pixels, and minimum horizontal speed in pixels per second, for
	 * a fling to count as a swipe.
	 */
	private static final int SWIPE_DISTANCE = 100;
	private static final int SWIPE_VELOCITY = 100;

	private GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Keeps the gesture, so the fling that follows reaches this listener
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// The start event can be null when the detector did not see the down, and then the
				// fling is left unhandled.
				if (e1 == null) {
					return false;
				}
				float diffX = e2.getX() - e1.getX();
				// Mostly horizontal, far and fast enough
				if (Math.abs(diffX) > Math.abs(e2.getY() - e1.getY()) && Math.abs(diffX) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
					// A positive difference means the finger ended right of where it began; 20 to
					// 300 gives 280, a right swipe.
					if (diffX > 0) {
						onSwipeRight();
					} else {
						onSwipeLeft();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the detector's result marks the touch as consumed whenever a down or a swipe
		// was handled.
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * The finger moved to the right
	 */
	public void onSwipeRight() {
	}

	/**
	 * The finger moved to the left
	 */
	public void onSwipeLeft() {
	}

}
