package com.km.familycollages.utils;

import android.view.MotionEvent;

import com.km.familycollages.emojioverphoto.sticker.TransformMatrix;

/**
 * Turns a view's touch events into gestures on the object under the first finger: one finger
 * drags it, two fingers pinch it (scale) and turn it (rotation), and a press released without
 * moving is a tap. The view answers through GestureListener.
 */
public class GestureController {

	/** Movement, in pixels, below which a press still counts as a tap. */
	private static final float TAP_SLOP = 20;
	/** Two fingers closer than this give no usable scale or angle. */
	private static final float MIN_SPAN = 10;

	private final GestureListener listener;
	private final TouchPoint touchPoint = new TouchPoint();
	private final TransformMatrix transform = new TransformMatrix();
	private Object selected;
	private boolean tapPossible;
	private float downX, downY;

	// The object's transform and the fingers' centre, span and angle when this gesture started
	private float startX, startY, startScale, startScaleX, startScaleY, startAngle;
	private float startCenterX, startCenterY, startSpan, startFingerAngle;

	public GestureController(GestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		// The action is masked, so a second finger's press or lift arrives as POINTER_DOWN or
		// POINTER_UP, without the pointer index mixed in.
		int action = event.getActionMasked();
		// The fingers are read before the switch so every branch sees this event's positions.
		touchPoint.set(event);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// The object is picked once per press; a second finger never changes it.
				selected = listener.getDraggableObjectAtPoint(touchPoint);
				listener.selectObject(selected, touchPoint);
				// selectObject and onTouchDown run before the start values are read, so either may
				// change the object first.
				onTouchDown(selected, touchPoint);
				tapPossible = true;
				downX = touchPoint.getX();
				downY = touchPoint.getY();
				startGesture();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			// On POINTER_UP the lifted finger is already left out of touchPoint, so the new start
			// uses the fingers that remain.
			case MotionEvent.ACTION_POINTER_UP:
				// The finger set changed: the gesture goes on from where the object is now
				tapPossible = false;
				startGesture();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only the first kept finger's distance from where it went down counts: more than
				// 20 px on either axis ends the tap.
				if (Math.abs(touchPoint.getX() - downX) > TAP_SLOP || Math.abs(touchPoint.getY() - downY) > TAP_SLOP) {
					tapPossible = false;
				}
				// Nothing moves while a tap is still possible, so small jitter leaves the object
				// where it is.
				if (selected != null && !tapPossible) {
					moveSelected();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				Object object = selected;
				// selected is cleared before the callbacks, so a later move moves nothing.
				selected = null;
				listener.selectObject(null, touchPoint);
				// CANCEL never reports a tap.
				if (tapPossible && action == MotionEvent.ACTION_UP) {
					listener.notifyTap(object, touchPoint);
				}
				break;
		}
		// Every event is taken, so the view keeps getting the rest of the gesture.
		return true;
	}

	/** Called on the first finger's press with the object under it, or null. */
	protected void onTouchDown(Object object, TouchPoint touchPoint) {
	}

	private void startGesture() {
		// A press on nothing records no start values, and moveSelected is never reached while
		// selected is null.
		if (selected == null) {
			return;
		}
		listener.getPositionAndScale(selected, transform);
		startX = transform.x;
		startY = transform.y;
		startScale = transform.scaleX;
		startScaleX = transform.scaleY;
		startScaleY = transform.flipScale;
		startAngle = transform.angle;
		// With one finger the centre is that finger, and the span and angle are 0.
		startCenterX = touchPoint.getCenterX();
		startCenterY = touchPoint.getCenterY();
		startSpan = touchPoint.getSpan();
		startFingerAngle = touchPoint.getAngle();
	}

	private void moveSelected() {
		// The object follows the fingers' centre. A centre moving from (100, 100) to (130, 90)
		// shifts the object by (30, -10).
		float x = startX + touchPoint.getCenterX() - startCenterX;
		float y = startY + touchPoint.getCenterY() - startCenterY;
		float ratio = 1, turn = 0;
		// Scale and turn need two fingers more than MIN_SPAN apart, both at the start and now.
		// Otherwise ratio stays 1 and turn 0, a plain drag. A span going from 200 to 300 gives
		// ratio 1.5.
		if (touchPoint.getCount() >= 2 && startSpan > MIN_SPAN && touchPoint.getSpan() > MIN_SPAN) {
			ratio = touchPoint.getSpan() / startSpan;
			// The turn is in radians, the difference of two atan2 angles.
			turn = touchPoint.getAngle() - startFingerAngle;
		}
		transform.onPosition(x, y, transform.hasScaleX, startScale * ratio, transform.hasScaleY, startScaleX * ratio,
				startScaleY * ratio, transform.hasAngle, startAngle + turn);
		listener.setPositionAndScale(selected, transform, touchPoint);
	}

	public interface GestureListener {
		/** The object under the touch point, or null. */
		Object getDraggableObjectAtPoint(TouchPoint touchPoint);

		/** A press starts on the object (null: a press on nothing, or the fingers are up). */
		void selectObject(Object object, TouchPoint touchPoint);

		/** Fills the listener with the object's centre, scale and angle. */
		void getPositionAndScale(Object object, StickerImage.PositionListener positionListener);

		/** Moves the object to the listener's values; false when the object refuses them. */
		boolean setPositionAndScale(Object object, StickerImage.PositionListener positionListener, TouchPoint touchPoint);

		/** A press released without moving, on the object (or null). */
		void notifyTap(Object object, TouchPoint touchPoint);
	}

	/**
	 * The fingers of one touch event: their positions and pressures, and whether any is down.
	 */
	public static class TouchPoint {
		private static final int MAX_POINTS = 10;
		private float[] xs = new float[MAX_POINTS];
		private float[] ys = new float[MAX_POINTS];
		private float[] radii = new float[MAX_POINTS];
		private int count;
		private boolean active;

		/** Takes the fingers still down: a finger being lifted is left out. */
		public void set(MotionEvent event) {
			int action = event.getActionMasked();
			// This is the lifting finger's index on POINTER_UP, and -1 otherwise, which matches no
			// pointer.
			int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			count = 0;
			// At most 10 fingers are kept; any more are dropped.
			for (int i = 0; i < event.getPointerCount() && count < MAX_POINTS; i++) {
				if (i != lifted) {
					xs[count] = event.getX(i);
					ys[count] = event.getY(i);
					// radii holds each finger's pressure, not a radius.
					radii[count] = event.getPressure(i);
					count++;
				}
			}
			// active is false on UP and CANCEL, so listeners see the fingers as lifted.
			active = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		public void set(TouchPoint other) {
			// All 10 slots are copied, including old values past count.
			System.arraycopy(other.xs, 0, xs, 0, MAX_POINTS);
			System.arraycopy(other.ys, 0, ys, 0, MAX_POINTS);
			System.arraycopy(other.radii, 0, radii, 0, MAX_POINTS);
			count = other.count;
			active = other.active;
		}

		public boolean isActive() {
			return active;
		}

		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getRadii() {
			return radii;
		}

		public int getCount() {
			return count;
		}

		/**
		 * This is the first kept finger. After a POINTER_UP it may not be the finger that pressed
		 * first.
		 */
		public float getX() {
			return xs[0];
		}

		public float getY() {
			return ys[0];
		}

		float getCenterX() {
			return count >= 2 ? (xs[0] + xs[1]) / 2 : xs[0];
		}

		float getCenterY() {
			return count >= 2 ? (ys[0] + ys[1]) / 2 : ys[0];
		}

		float getSpan() {
			return count >= 2 ? (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]) : 0;
		}

		float getAngle() {
			return count >= 2 ? (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]) : 0;
		}
	}
}
