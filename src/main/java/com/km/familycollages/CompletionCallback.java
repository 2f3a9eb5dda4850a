/*
 * A one-method listener whose onComplete takes no arguments and returns nothing.
 */
package com.km.familycollages;

public interface CompletionCallback {

	public abstract void onComplete();
	
}
