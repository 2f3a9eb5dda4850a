/*
 * Holds the app's shared static collage settings: storage paths, the flags for the chosen frame
 * set, and tables of drawable ids for thumbnails, frames, effects and grid templates. A grid
 * template is looked up in two steps. A thumbnail id from gridTemplateThumbs goes through
 * getTemplateId to a full template drawable id, and getTemplateRects turns that id into the
 * template's slot rows. All state is static and shared by every caller, with no locking or reset.
 * Several arrays are matched by index with a partner array, so their length and order must change
 * together.
 */
package com.km.familycollages;

import android.os.Environment;

import java.io.File;

public class CollageConfig {

	/**
	 * Starts out null and nothing in this class assigns it, so a reader has to cope with null
	 * until other code stores an array here; its Integer element type matches motherThumbs,
	 * fatherThumbs and babyThumbs.
	 */
	public static Integer[] previewIcons;
	/**
	 * The frame set that the home screen's button chose, read by StyleChooserActivity.
	 */
	public static boolean isMotherCollage = false;
	public static boolean isFatherCollage = false;
	/**
	 * Nothing in this class keeps the three flags exclusive of one another; more than one can be
	 * true unless the code that sets one also clears the others.
	 */
	public static boolean isBabyCollage = false;
	
	/**
	 * Computed once when the class initializes, from the public DCIM directory plus a
	 * familycollage folder; it has no trailing separator, so a file name must be joined to it with
	 * File.separator.
	 */
	public static final String collageDirectory = Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_DCIM ) + File.separator + "familycollage";
	/**
	 * Also fixed at class initialization, but rooted at the top of external storage rather than
	 * DCIM, and unlike collageDirectory it already ends in File.separator, so a file name can be
	 * appended directly.
	 */
	public static final String cacheDirectory = Environment.getExternalStorageDirectory() + File.separator + "dexati" + File.separator + "familycollage" + File.separator + "cache" + File.separator;

	/**
	 * The three-photo and the four-photo thumbnails, 24 in all.
	 * Every entry needs a case in getTemplateId, or it maps to 0.
	 */
	public static int[] gridTemplateThumbs = {
			R.drawable.ic_gridtemplate_three_photo_1,
			R.drawable.ic_gridtemplate_three_photo_2,
			R.drawable.ic_gridtemplate_three_photo_3,
			R.drawable.ic_gridtemplate_three_photo_4,
			R.drawable.ic_gridtemplate_three_photo_5,
			R.drawable.ic_gridtemplate_three_photo_6,
			R.drawable.ic_gridtemplate_three_photo_7,
			R.drawable.ic_gridtemplate_three_photo_8,
			R.drawable.ic_gridtemplate_three_photo_9,
			R.drawable.ic_gridtemplate_three_photo_10,
			R.drawable.ic_gridtemplate_three_photo_11,
			R.drawable.ic_gridtemplate_three_photo_12,
			R.drawable.ic_gridtemplate_four_photo_1,
			R.drawable.ic_gridtemplate_four_photo_2,
			R.drawable.ic_gridtemplate_four_photo_3,
			R.drawable.ic_gridtemplate_four_photo_4,
			R.drawable.ic_gridtemplate_four_photo_5,
			R.drawable.ic_gridtemplate_four_photo_6,
			R.drawable.ic_gridtemplate_four_photo_7,
			R.drawable.ic_gridtemplate_four_photo_8,
			R.drawable.ic_gridtemplate_four_photo_9,
			R.drawable.ic_gridtemplate_four_photo_10,
			R.drawable.ic_gridtemplate_four_photo_11,
			R.drawable.ic_gridtemplate_four_photo_12 };

	/**
	 * One entry per three-photo template, in the same order as the first twelve entries of
	 * gridTemplateThumbs; each entry holds three rows of four numbers, one row per photo slot, and
	 * getTemplateRects hands out entry n-1 for gridtemplate_three_photo_n.
	 */
	static float[][][] gridThreePhotoFrames = {
			{ { 73, 301, 124, 581 }, { 245, 301, 202, 581 }, { 413, 301, 115, 581 } },
			{ { 86, 301, 150, 581 }, { 238, 301, 135, 581 }, { 392, 301, 156, 581 } },
			{ { 73, 301, 124, 581 }, { 205, 301, 122, 581 }, { 373, 301, 201, 581 } },
			{ { 239, 106, 460, 185 }, { 239, 302, 460, 189 }, { 239, 498, 460, 185 } },
			{ { 239, 74, 460, 122 }, { 239, 301, 460, 313 }, { 239, 528, 460, 124 } },
			{ { 239, 74, 460, 122 }, { 239, 202, 460, 115 }, { 239, 430, 460, 322 } },
			{ { 122, 157, 202, 259 }, { 349, 298, 202, 537 }, { 122, 438, 202, 256 } },
			{ { 123, 297, 199, 536 }, { 351, 157, 200, 256 }, { 351, 437, 200, 257 } },
			{ { 126, 190, 196, 329 }, { 351, 190, 208, 329 }, { 241, 482, 432, 202 } },
			{ { 237, 123, 428, 184 }, { 351, 404, 201, 321 }, { 124, 404, 202, 321 } },
			{ { 123, 124, 200, 186 }, { 351, 297, 204, 538 }, { 122, 402, 204, 325 } },
			{ { 123, 195, 199, 321 }, { 350, 301, 201, 536 }, { 123, 476, 201, 188 } } };

	/**
	 * Same layout with four rows per entry, for the twelve four-photo templates; getTemplateRects
	 * hands out entry n-1 for gridtemplate_four_photo_n, so inserting an entry here shifts every
	 * later template.
	 */
	static float[][][] gridFourPhotoFrames = {
			{ { 124, 152, 225, 287 }, { 358, 152, 225, 287 }, { 124, 447, 225, 288 }, { 358, 447, 225, 288 } },
			{ { 66, 301, 109, 581 }, { 184, 301, 109, 581 }, { 300, 301, 105, 581 }, { 416, 301, 109, 581 } },
			{ { 241, 80, 460, 143 }, { 241, 233, 461, 144 }, { 241, 381, 460, 134 }, { 241, 523, 461, 131 } },
			{ { 84, 229, 148, 439 }, { 239, 229, 144, 439 }, { 396, 229, 150, 439 }, { 241, 523, 460, 131 } },
			{ { 77, 301, 131, 581 }, { 311, 109, 319, 197 }, { 311, 295, 319, 158 }, { 311, 487, 319, 208 } },
			{ { 154, 91, 285, 161 }, { 154, 386, 285, 411 }, { 388, 91, 164, 161 }, { 388, 386, 164, 411 } },
			{ { 124, 110, 202, 176 }, { 358, 204, 202, 365 }, { 358, 499, 202, 162 }, { 129, 405, 212, 350 } },
			{ { 120, 204, 207, 365 }, { 349, 110, 217, 176 }, { 349, 405, 217, 350 }, { 120, 499, 207, 162 } },
			{ { 80, 186, 116, 330 }, { 315, 186, 290, 330 }, { 409, 478, 102, 202 }, { 174, 478, 305, 202 } },
			{ { 165, 186, 292, 330 }, { 400, 186, 116, 330 }, { 305, 478, 308, 202 }, { 71, 478, 102, 208 } },
			{ { 84, 137, 138, 246 }, { 239, 137, 135, 246 }, { 394, 137, 144, 246 }, { 239, 429, 454, 303 } },
			{ { 241, 169, 448, 300 }, { 396, 462, 138, 246 }, { 239, 462, 135, 246 }, { 82, 462, 138, 246 } } };

	/**
	 * Takes a full template drawable id, not a thumbnail id, so thumbnails first go through
	 * getTemplateId; for example gridTemplateThumbs[14] is ic_gridtemplate_four_photo_3, which
	 * maps to gridtemplate_four_photo_3 and then to gridFourPhotoFrames[2], a four-row entry.
	 */
	public static float[][] getTemplateRects( int templateId ) {
		// Stays null for any id without a case, including the 0 that getTemplateId returns for an
		// unknown thumbnail, so callers must check before indexing.
		float[][] result = null;
		// Case labels must be compile-time constants, so this only builds while the R.drawable
		// fields are final constants.
		switch( templateId ) {
			case R.drawable.gridtemplate_three_photo_1:
				result = gridThreePhotoFrames[0];
				break;
			case R.drawable.gridtemplate_three_photo_2:
				result = gridThreePhotoFrames[1];
				break;
			case R.drawable.gridtemplate_three_photo_3:
				result = gridThreePhotoFrames[2];
				break;
			case R.drawable.gridtemplate_three_photo_4:
				result = gridThreePhotoFrames[3];
				break;
			case R.drawable.gridtemplate_three_photo_5:
				result = gridThreePhotoFrames[4];
				break;
			case R.drawable.gridtemplate_three_photo_6:
				result = gridThreePhotoFrames[5];
				break;
			case R.drawable.gridtemplate_three_photo_7:
				result = gridThreePhotoFrames[6];
				break;
			case R.drawable.gridtemplate_three_photo_8:
				result = gridThreePhotoFrames[7];
				break;
			case R.drawable.gridtemplate_three_photo_9:
				result = gridThreePhotoFrames[8];
				break;
			case R.drawable.gridtemplate_three_photo_10:
				result = gridThreePhotoFrames[9];
				break;
			case R.drawable.gridtemplate_three_photo_11:
				result = gridThreePhotoFrames[10];
				break;
			case R.drawable.gridtemplate_three_photo_12:
				result = gridThreePhotoFrames[11];
				break;
			case R.drawable.gridtemplate_four_photo_1:
				result = gridFourPhotoFrames[0];
				break;
			case R.drawable.gridtemplate_four_photo_2:
				result = gridFourPhotoFrames[1];
				break;
			case R.drawable.gridtemplate_four_photo_3:
				result = gridFourPhotoFrames[2];
				break;
			case R.drawable.gridtemplate_four_photo_4:
				result = gridFourPhotoFrames[3];
				break;
			case R.drawable.gridtemplate_four_photo_5:
				result = gridFourPhotoFrames[4];
				break;
			case R.drawable.gridtemplate_four_photo_6:
				result = gridFourPhotoFrames[5];
				break;
			case R.drawable.gridtemplate_four_photo_7:
				result = gridFourPhotoFrames[6];
				break;
			case R.drawable.gridtemplate_four_photo_8:
				result = gridFourPhotoFrames[7];
				break;
			case R.drawable.gridtemplate_four_photo_9:
				result = gridFourPhotoFrames[8];
				break;
			case R.drawable.gridtemplate_four_photo_10:
				result = gridFourPhotoFrames[9];
				break;
			case R.drawable.gridtemplate_four_photo_11:
				result = gridFourPhotoFrames[10];
				break;
			case R.drawable.gridtemplate_four_photo_12:
				result = gridFourPhotoFrames[11];
				break;
		}
		// The returned array is the static entry itself, so writing into its rows changes that
		// template for every later caller.
		return result;
	}
	
	/**
	 * Maps each of the 24 ic_ thumbnail ids to the template drawable of the same name without the
	 * ic_ prefix, which is the kind of id getTemplateRects accepts.
	 */
	public static int getTemplateId(int thumbnailId) {
		// Android never assigns 0 as a resource id, so 0 marks an unknown thumbnail; passed on to
		// getTemplateRects it yields null.
		int result = 0;
		switch( thumbnailId ) {
			case R.drawable.ic_gridtemplate_three_photo_1:
				result = R.drawable.gridtemplate_three_photo_1;
				break;
			case R.drawable.ic_gridtemplate_three_photo_2:
				result = R.drawable.gridtemplate_three_photo_2;
				break;
			case R.drawable.ic_gridtemplate_three_photo_3:
				result = R.drawable.gridtemplate_three_photo_3;
				break;
			case R.drawable.ic_gridtemplate_three_photo_4:
				result = R.drawable.gridtemplate_three_photo_4;
				break;
			case R.drawable.ic_gridtemplate_three_photo_5:
				result = R.drawable.gridtemplate_three_photo_5;
				break;
			case R.drawable.ic_gridtemplate_three_photo_6:
				result = R.drawable.gridtemplate_three_photo_6;
				break;
			case R.drawable.ic_gridtemplate_three_photo_7:
				result = R.drawable.gridtemplate_three_photo_7;
				break;
			case R.drawable.ic_gridtemplate_three_photo_8:
				result = R.drawable.gridtemplate_three_photo_8;
				break;
			case R.drawable.ic_gridtemplate_three_photo_9:
				result = R.drawable.gridtemplate_three_photo_9;
				break;
			case R.drawable.ic_gridtemplate_three_photo_10:
				result = R.drawable.gridtemplate_three_photo_10;
				break;
			case R.drawable.ic_gridtemplate_three_photo_11:
				result = R.drawable.gridtemplate_three_photo_11;
				break;
			case R.drawable.ic_gridtemplate_three_photo_12:
				result = R.drawable.gridtemplate_three_photo_12;
				break;
			case R.drawable.ic_gridtemplate_four_photo_1:
				result = R.drawable.gridtemplate_four_photo_1;
				break;
			case R.drawable.ic_gridtemplate_four_photo_2:
				result = R.drawable.gridtemplate_four_photo_2;
				break;
			case R.drawable.ic_gridtemplate_four_photo_3:
				result = R.drawable.gridtemplate_four_photo_3;
				break;
			case R.drawable.ic_gridtemplate_four_photo_4:
				result = R.drawable.gridtemplate_four_photo_4;
				break;
			case R.drawable.ic_gridtemplate_four_photo_5:
				result = R.drawable.gridtemplate_four_photo_5;
				break;
			case R.drawable.ic_gridtemplate_four_photo_6:
				result = R.drawable.gridtemplate_four_photo_6;
				break;
			case R.drawable.ic_gridtemplate_four_photo_7:
				result = R.drawable.gridtemplate_four_photo_7;
				break;
			case R.drawable.ic_gridtemplate_four_photo_8:
				result = R.drawable.gridtemplate_four_photo_8;
				break;
			case R.drawable.ic_gridtemplate_four_photo_9:
				result = R.drawable.gridtemplate_four_photo_9;
				break;
			case R.drawable.ic_gridtemplate_four_photo_10:
				result = R.drawable.gridtemplate_four_photo_10;
				break;
			case R.drawable.ic_gridtemplate_four_photo_11:
				result = R.drawable.gridtemplate_four_photo_11;
				break;
			case R.drawable.ic_gridtemplate_four_photo_12:
				result = R.drawable.gridtemplate_four_photo_12;
				break;
		}
		return result;
	}

	/**
	 * Paired by index with effectNames, five entries each, so index 0 couples the sepia selector
	 * with the name Retro; adding an effect means extending both arrays at the same position.
	 */
	public static int[] effectIcons = {
			R.drawable.selector_effect_sepia,
			R.drawable.selector_effect_blackwhite,
			R.drawable.selector_effect_blue,
			R.drawable.selector_effect_green,
			R.drawable.selector_effect_red };

	public static String[] effectNames = { "Retro",	"GrayScale", "Blue", "Green", "Red" };

	/**
	 * Four thumbnails where index i shows motherCollages[i], so both arrays must keep the same
	 * length and order.
	 */
	public static Integer[] motherThumbs = {	
			R.drawable.thumb_mothercollage1,
			R.drawable.thumb_mothercollage2,
			R.drawable.thumb_mothercollage3,
			R.drawable.thumb_mothercollage4,
	};

	/**
	 * Index-matched with fatherCollages in the same way, four entries each.
	 */
	public static Integer[] fatherThumbs = {
			R.drawable.thumb_fathercollage1,
			R.drawable.thumb_fathercollage2,
			R.drawable.thumb_fathercollage3,
			R.drawable.thumb_fathercollage4,
	};

	/**
	 * Eight thumbnails; index i is the thumbnail of frameImages[i].
	 */
	public static Integer[] babyThumbs = {	
			R.drawable.thumb_babycollage1,
			R.drawable.thumb_babycollage2,
			R.drawable.thumb_babycollage3,
			R.drawable.thumb_babycollage4,
			R.drawable.thumb_babycollage5,
			R.drawable.thumb_babycollage6,
			R.drawable.thumb_babycollage7,
			R.drawable.thumb_babycollage8,
	};

	public static int[] motherCollages = {
			R.drawable.mothercollage1,
			R.drawable.mothercollage2,
			R.drawable.mothercollage3,
			R.drawable.mothercollage4,
	};

	public static int[] fatherCollages = {
			R.drawable.fathercollage1,
			R.drawable.fathercollage2,
			R.drawable.fathercollage3,
			R.drawable.fathercollage4,
	};
	
	/**
	 * Eight frames, the four frame2 images followed by the four frame3 images, and babyThumbs has
	 * to follow this order.
	 */
	public static int[] frameImages = {
			R.drawable.frame2_1,
			R.drawable.frame2_2,
			R.drawable.frame2_3,
			R.drawable.frame2_4,
			R.drawable.frame3_1,
			R.drawable.frame3_2,
			R.drawable.frame3_3,
			R.drawable.frame3_4,
	};
}
