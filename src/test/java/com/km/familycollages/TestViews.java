/*
 * Builds and dispatches MotionEvents with any number of pointers, renders a view into an ARGB_8888
 * bitmap, and searches a view tree depth first for a button by its text. It also compares colours
 * channel by channel within 24, and polls a condition while draining the main looper. It keeps no
 * state, and the private constructor prevents instances.
 */
package com.km.familycollages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: touch events, drawing a view, finding a button, comparing colours
 * and waiting for background work.
 */
public final class TestViews {

	private TestViews() {
	}

	/** One touch event on the view, with a finger at each x, y pair. */
	public static void touch(View view, int action, float... xy) {
		// An odd trailing value is dropped: five values give two fingers.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Pointer ids run 0, 1 and so on, so successive events with the same finger count keep
			// each finger's id.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are both now. The action must already carry any pointer
		// index, as an ACTION_POINTER_DOWN for the second finger does.
		MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch, so a view must not keep it.
		event.recycle();
	}

	public static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	public static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Button findButton(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Searches depth first in child order: a child that is a button with the text wins, a
			// group is searched in turn, and the first hit returns. The result is null when
			// nothing matches.
			Button found = child instanceof Button && text.contentEquals(((Button) child).getText()) ? (Button) child
					: child instanceof ViewGroup ? findButton((ViewGroup) child, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static void assertColour(int expected, int actual) {
		String message = Integer.toHexString(expected) + " ~ " + Integer.toHexString(actual);
		// Red, green and blue may each differ by up to 24 either way. Alpha is not compared.
		assertEquals(message, Color.red(expected), Color.red(actual), 24);
		assertEquals(message, Color.green(expected), Color.green(actual), 24);
		assertEquals(message, Color.blue(expected), Color.blue(actual), 24);
	}

	/** Lets background work finish and its result reach the main thread. */
	public static void waitFor(BooleanSupplier done) {
		// Tries up to 500 rounds of 10 ms, about five seconds, checking the condition before each
		// sleep.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Runs whatever the background work posted to the main thread, where its results
			// arrive.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails if the condition is still false after the last round.
		assertTrue(done.getAsBoolean());
	}
}
