package com.km.familycollages;

import com.km.familycollages.ui.GalleryActivity;

import java.util.Comparator;

/**
 * Sorts gallery items newest first, by timestamp.
 */
public class DescendingItemComparator implements Comparator<GalleryActivity.GalleryItem> {
	@Override
	public int compare( GalleryActivity.GalleryItem a, GalleryActivity.GalleryItem b ) {
		// A null timestamp on either item throws on compareTo.
		return b.getTimestamp().compareTo( a.getTimestamp() );
	}
}
