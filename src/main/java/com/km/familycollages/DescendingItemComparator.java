package com.km.familycollages;

import com.km.familycollages.ui.GalleryActivity;

import java.util.Comparator;

/**
 * Sorts gallery items newest first, by timestamp.
 */
public class DescendingItemComparator implements Comparator {
	public int compareReversed( GalleryActivity.GalleryItem a, GalleryActivity.GalleryItem b ) {
		return b.getTimestamp().compareTo( a.getTimestamp() );
	}

	@Override
	public int compare( Object ao, Object bo ) {
		// Any element that is not a GalleryItem throws ClassCastException. A null timestamp on
		// either item throws on compareTo.
		return compareReversed( (GalleryActivity.GalleryItem) ao, (GalleryActivity.GalleryItem) bo );
	}
}
