package com.km.familycollages;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the licence text of the photo being edited, handed in as extra "license".
 */
public class PhotoLicenseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 16 dp in pixels: at density 2.0 the padding is 32 px on each side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		TextView licenceText = new TextView(this);
		licenceText.setPadding(padding, padding, padding, padding);
		// With no "license" extra the text is null and the screen shows nothing.
		licenceText.setText(getIntent().getStringExtra("license"));
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(licenceText);
		setContentView(scrollView);
	}
}
