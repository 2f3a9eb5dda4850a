package com.km.familycollages.listeners;

/**
 * Told when the grid editor's view has its size, so that a template can be laid out on it.
 */
public interface OnViewLoadedListener {
	/**
	 * Called once the view's width and height are known, not before layout.
	 */
	void onViewLoaded();
}
