package com.km.familycollages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.km.familycollages.path.StickerActivityPath;

/**
 * Shows the frames of the set that the home screen's button chose through CollageConfig's flags:
 * isMotherCollage, isFatherCollage, or else the baby set. A tap opens the shaped-frame editor on
 * that frame.
 */
public class StyleChooserActivity extends Activity {

	private int[] frames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mother flag is checked first, so it wins when both flags are set. previewIcons is
		// static and stays set after this screen.
		if (CollageConfig.isMotherCollage) {
			CollageConfig.previewIcons = CollageConfig.motherThumbs;
			frames = CollageConfig.motherCollages;
		} else if (CollageConfig.isFatherCollage) {
			CollageConfig.previewIcons = CollageConfig.fatherThumbs;
			frames = CollageConfig.fatherCollages;
		} else {
			// The baby thumbnails line up with frameImages, eight each.
			CollageConfig.previewIcons = CollageConfig.babyThumbs;
			frames = CollageConfig.frameImages;
		}

		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setBackgroundResource(R.drawable.bg_main);
		// The grid shows previewIcons while a tap indexes frames. The two arrays must match in
		// order and length, or a tap opens the wrong frame or runs past the end.
		grid.setAdapter(new ArrayAdapter<Integer>(this, 0, CollageConfig.previewIcons) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled view can be cast because getView only ever makes ImageViews.
				ImageView thumb = convertView != null ? (ImageView) convertView : new ImageView(getContext());
				thumb.setAdjustViewBounds(true);
				thumb.setImageResource(getItem(position));
				return thumb;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent editor = new Intent(StyleChooserActivity.this, StickerActivityPath.class);
				// The frame goes to the editor as its resource id under the extra "frame".
				editor.putExtra("frame", frames[position]);
				startActivity(editor);
			}
		});
		setContentView(grid);
	}
}
