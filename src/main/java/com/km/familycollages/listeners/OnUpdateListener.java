package com.km.familycollages.listeners;

/**
 * Told when the grid editor's view removes a photo, with the photo's file path.
 */
public interface OnUpdateListener {
	/**
	 * path is the file path of the photo just removed.
	 */
	void onUpdate(String path);
}
