package com.km.familycollages;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Base of the screens that show pictures through Universal Image Loader.
 */
public class BaseActivity extends Activity {

	protected ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen built on this one gets the same loader, ready before a subclass's onCreate
		// goes on.
		imageLoader = initImageLoader(this);
	}

	/**
	 * Returns the image loader, initialised on the first call; every screen that loads pictures
	 * through it calls this before its first use.
	 */
	public static ImageLoader initImageLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// The loader is one per process, so only the first call configures it and later calls
		// return it as it is.
		if (!loader.isInited()) {
			// The application context is used so that the loader holds no reference to this
			// screen.
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return loader;
	}
}
