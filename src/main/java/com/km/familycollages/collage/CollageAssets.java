/*
 * Holds process-wide collage resources: default canvas size, display name lists, sticker
 * collections, output directory paths and per-frame photo slot geometry. The two lookup methods
 * turn a frame drawable id into an index into parallel tables. getCollageLayout returns one anchor
 * point per photo slot and getCollageShapes returns one outline polygon per slot, so slot i of a
 * layout belongs with polygon i of the matching shapes entry. Every field is a public or package
 * static, so whatever one caller writes to the sticker lists or the canvas size, every other
 * caller sees.
 */
package com.km.familycollages.collage;

import android.os.Environment;

import com.km.familycollages.R;
import com.km.gallerywithstickerlibrary.sticker.Sticker;
import com.km.gallerywithstickerlibrary.sticker.StickerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Has no instance state, since every field and method is static; its values last as long as the
 * class stays loaded.
 */
public class CollageAssets {
	/**
	 * Default canvas size. Both fields are public and non-final, so any code may change them and
	 * every later reader sees the new value. The geometry tables below use x values up to 480 but
	 * y values up to 793, so they are not confined to a 480 by 480 square.
	 */
	public static int canvasWidth = 480;
	public static int canvasHeight = 480;

	/**
	 * This array and the next three each hold nine names.
	 */
	public static String[] animalNames = { "Tiger", "Kangaroo", "Penguin",
			"Lion", "Panda", "Horse", "Bear", "Monkey", "Zebra" };
	/**
	 * sceneNames and sceneCategories are parallel, pairing by index: Wallpaper at index 2 pairs
	 * with the category Wallpaper, and every other scene pairs with Forest. Adding or reordering a
	 * scene means changing both arrays together.
	 */
	public static String[] sceneNames = { "Sunset", "Tropical", "Wallpaper",
			"Night", "Maya Bay", "Waikiki", "Surfer Paradise", "Miami", "Goa" };
	public static String[] sceneCategories = { "Forest", "Forest", "Wallpaper",
			"Forest", "Forest", "Forest", "Forest", "Forest", "Forest" };
	public static String[] waterfallNames = { "Niagara", "Yosemite",
			"Victoria", "Angel", "Jog", "BridalVeil", "Horseshoe",
			"Shivanasamudra", "Rainbow" };

	/**
	 * Eight titles, one fewer than the nine-entry arrays above, so an index valid there is not
	 * always valid here.
	 */
	public static String[] categoryTitles = { "Spring Season", "Flowers",
			"Fall Season", " Beautiful Nature", "Waterfalls", "Beach",
			"Forest", "Mountains" };

	/**
	 * Shared limit value; nothing in this class checks it.
	 */
	public static int maxItems = 1000;

	/**
	 * Each list element is one category, a map from a string key to the stickers filed under that
	 * key. It starts empty and only other classes fill it. Because it is a plain static ArrayList,
	 * code that writes to it from several threads needs its own synchronization.
	 */
	public static ArrayList<HashMap<String, ArrayList<Sticker>>> stickerCategories = new ArrayList<HashMap<String, ArrayList<Sticker>>>();
	/**
	 * Flat list of sticker items, kept apart from the categorized stickers above; it is also empty
	 * at class load and shared by all callers.
	 */
	public static ArrayList<StickerItem> stickerItems = new ArrayList<StickerItem>();

	/**
	 * Resolved once, during class initialization, from the public DCIM directory. The path has no
	 * trailing separator, so a separator must be added before a file name.
	 */
	public static final String effectsDirectory = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			+ File.separator + "Effects";

	/**
	 * Unlike effectsDirectory, this path ends with a separator, so a file name can be appended
	 * directly, as in cacheDirectory + "a.png". It starts at the root of external storage and,
	 * like the other path, is computed once and never refreshed.
	 */
	public static final String cacheDirectory = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "examplestudio"
			+ File.separator + "collagephoto" + File.separator + "cache"
			+ File.separator;

	// Photo slot anchor points for the given frame drawable, or null if the
	// drawable is not a known frame.
	public static float[][] getCollageLayout(int resId) {

		// Stays null unless one of the sixteen frame ids below matches. There is no default
		// branch, so callers must check the result for null.
		float[][] layout = null;
		// Each mother and father frame maps to the same position in its own table. The eight
		// generic frames share frameLayouts: frame2_1 to frame2_4 use indexes 0 to 3 and frame3_1
		// to frame3_4 use 4 to 7. These indexes must match those in getCollageShapes, or the
		// anchors and the outlines would describe different frames.
		switch (resId) {
		case R.drawable.mothercollage1:
			layout = motherCollageLayouts[0];
			break;
		case R.drawable.mothercollage2:
			layout = motherCollageLayouts[1];
			break;
		case R.drawable.mothercollage3:
			layout = motherCollageLayouts[2];
			break;
		case R.drawable.mothercollage4:
			layout = motherCollageLayouts[3];
			break;
		case R.drawable.fathercollage1:
			layout = fatherCollageLayouts[0];
			break;
		case R.drawable.fathercollage2:
			layout = fatherCollageLayouts[1];
			break;
		case R.drawable.fathercollage3:
			layout = fatherCollageLayouts[2];
			break;
		case R.drawable.fathercollage4:
			layout = fatherCollageLayouts[3];
			break;
		case R.drawable.frame2_1:
			layout = frameLayouts[0];
			break;
		case R.drawable.frame2_2:
			layout = frameLayouts[1];
			break;
		case R.drawable.frame2_3:
			layout = frameLayouts[2];
			break;
		case R.drawable.frame2_4:
			layout = frameLayouts[3];
			break;
		case R.drawable.frame3_1:
			layout = frameLayouts[4];
			break;
		case R.drawable.frame3_2:
			layout = frameLayouts[5];
			break;
		case R.drawable.frame3_3:
			layout = frameLayouts[6];
			break;
		case R.drawable.frame3_4:
			layout = frameLayouts[7];
			break;
		}

		// Returns the shared static table itself, so writing into the returned array changes the
		// layout for every later lookup.
		return layout;

	}

	// Outline polygons of the photo slots for the given frame drawable, or
	// null if the drawable is not a known frame.
	public static float[][][] getCollageShapes(int resId) {

		// Uses the same sixteen cases and indexes as getCollageLayout and likewise returns null
		// when nothing matches.
		float[][][] shapes = null;
		switch (resId) {
		case R.drawable.mothercollage1:
			shapes = motherCollageShapes[0];
			break;
		case R.drawable.mothercollage2:
			shapes = motherCollageShapes[1];
			break;
		case R.drawable.mothercollage3:
			shapes = motherCollageShapes[2];
			break;
		case R.drawable.mothercollage4:
			shapes = motherCollageShapes[3];
			break;
		case R.drawable.fathercollage1:
			shapes = fatherCollageShapes[0];
			break;
		case R.drawable.fathercollage2:
			shapes = fatherCollageShapes[1];
			break;
		case R.drawable.fathercollage3:
			shapes = fatherCollageShapes[2];
			break;
		case R.drawable.fathercollage4:
			shapes = fatherCollageShapes[3];
			break;
		case R.drawable.frame2_1:
			shapes = frameShapes[0];
			break;
		case R.drawable.frame2_2:
			shapes = frameShapes[1];
			break;
		case R.drawable.frame2_3:
			shapes = frameShapes[2];
			break;
		case R.drawable.frame2_4:
			shapes = frameShapes[3];
			break;
		case R.drawable.frame3_1:
			shapes = frameShapes[4];
			break;
		case R.drawable.frame3_2:
			shapes = frameShapes[5];
			break;
		case R.drawable.frame3_3:
			shapes = frameShapes[6];
			break;
		case R.drawable.frame3_4:
			shapes = frameShapes[7];
			break;
		}

		// Returns the shared table rather than a copy, so any change made through it affects all
		// later lookups.
		return shapes;

	}

	/**
	 * One entry per mother frame, each holding one float[4] per photo slot. The first two values
	 * are an x,y anchor and the last two are zero in every entry here. The slot counts are 2, 2, 3
	 * and 2, matching the polygon counts in motherCollageShapes. For mothercollage1, slot 0
	 * anchors at (157, 169), which lies inside its first outline spanning x 30 to 272 and y 54 to
	 * 270.
	 */
	public static float[][] motherCollageLayouts[] = {
			{ new float[] { 157, 169, 0, 0 }, new float[] { 320, 437, 0, 0 } },
			{ new float[] { 305, 135, 0, 0 }, new float[] { 164, 385, 0, 0 } },
			{ new float[] { 152, 147, 0, 0 }, new float[] { 289, 452, 0, 0 },
					new float[] { 126, 672, 0, 0 }, },
			{ new float[] { 241, 133, 0, 0 }, new float[] { 239, 572, 0, 0 } } };

	/**
	 * Same layout format for the father frames, with 2, 3, 2 and 3 slots. Index i must keep the
	 * same slot count and slot order as fatherCollageShapes[i].
	 */
	public static float[][] fatherCollageLayouts[] = {
			{ new float[] { 143, 317, 0, 0 }, new float[] { 317, 521, 0, 0 } },
			{ new float[] { 123, 313, 0, 0 }, new float[] { 358, 672, 0, 0 },
					new float[] { 369, 258, 0, 0 } },
			{ new float[] { 119, 490, 0, 0 }, new float[] { 339, 652, 0, 0 } },
			{ new float[] { 401, 84, 0, 0 }, new float[] { 183, 336, 0, 0 },
					new float[] { 79, 638, 0, 0 } } };

	/**
	 * Anchors for the eight generic frames. The first four entries have two slots and the last
	 * four have three, matching the 2 and 3 in the frame ids. For frame2_1, slot 0 at (149, 412)
	 * sits at the horizontal middle of its outline, whose x spans 60 to 238, and near the vertical
	 * middle of 335 to 510.
	 */
	public static float[][] frameLayouts[] = {
			{ new float[] { 149, 412, 0, 0 }, new float[] { 320, 407, 0, 0 } },
			{ new float[] { 157, 147, 0, 0 }, new float[] { 334, 349, 0, 0 } },
			{ new float[] { 189, 99, 0, 0 }, new float[] { 322, 450, 0, 0 } },
			{ new float[] { 249, 194, 0, 0 }, new float[] { 189, 553, 0, 0 } },
			{ new float[] { 123, 362, 0, 0 }, new float[] { 238, 629, 0, 0 },
					new float[] { 369, 335, 0, 0 } },
			{ new float[] { 260, 101, 0, 0 }, new float[] { 91, 345, 0, 0 },
					new float[] { 370, 374, 0, 0 }, },
			{ new float[] { 284, 209, 0, 0 }, new float[] { 139, 388, 0, 0 },
					new float[] { 365, 442, 0, 0 } },
			{ new float[] { 126, 130, 0, 0 }, new float[] { 241, 394, 0, 0 },
					new float[] { 361, 700, 0, 0 } } };

	/**
	 * Package-private table of two two-slot entries. All four values of each slot are set here,
	 * unlike the tables above, where the third and fourth values are zero.
	 */
	static float[][] pairLayouts[] = {
			{ new float[] { 124, 301, 221, 577 },
					new float[] { 358, 301, 221, 577 } },
			{ new float[] { 239, 153, 456, 279 },
					new float[] { 239, 447, 456, 282 }, } };

	/**
	 * Outlines indexed first by mother frame, then by slot, then by vertex, each vertex being an
	 * {x, y} pair. Vertex counts run from eight for straight-edged slots to twenty-three for
	 * curved ones. Some outlines repeat their first vertex at the end and others stop short of it,
	 * so code that turns them into paths cannot rely on an explicit closing point.
	 */
	public static float[][][][] motherCollageShapes = {
			{
					{

					{ 147, 122 }, { 151, 94 }, { 171, 66 }, { 206, 54 },
							{ 246, 68 }, { 262, 84 }, { 272, 113 },
							{ 266, 147 }, { 246, 188 }, { 217, 221 },
							{ 202, 245 }, { 201, 255 }, { 203, 270 },
							{ 186, 262 }, { 151, 245 }, { 106, 236 },
							{ 54, 207 }, { 30, 165 }, { 34, 125 },
							{ 62, 94 }, { 102, 87 }, { 135, 102 },
							{ 147, 122 } },
					{ { 343, 374 }, { 379, 355 }, { 418, 367 }, { 443, 385 },
							{ 452, 418 }, { 441, 457 }, { 417, 481 },
							{ 373, 503 }, { 328, 519 }, { 301, 535 },
							{ 281, 541 }, { 280, 516 }, { 259, 485 },
							{ 236, 451 }, { 220, 407 }, { 220, 355 },
							{ 254, 326 }, { 302, 328 }, { 328, 352 },
							{ 336, 381 } } },
			{
					{

					{ 324, 54 }, { 364, 35 }, { 411, 44 }, { 443, 76 },
							{ 454, 117 }, { 443, 156 }, { 407, 195 },
							{ 365, 224 }, { 324, 252 }, { 285, 259 },
							{ 253, 229 }, { 212, 178 }, { 175, 121 },
							{ 182, 66 }, { 220, 21 }, { 273, 22 },
							{ 306, 46 }, { 318, 58 } },
					{ { 154, 295 }, { 201, 258 }, { 257, 266 }, { 292, 302 },
							{ 296, 362 }, { 210, 508 }, { 158, 504 },
							{ 97, 462 }, { 36, 415 }, { 21, 366 },
							{ 34, 310 }, { 88, 284 }, { 140, 292 },
							{ 156, 302 } },

			},
			{ {

			{ 153, 32 }, { 203, 41 }, { 242, 58 }, { 269, 94 },
							{ 280, 137 }, { 276, 191 }, { 251, 229 },
							{ 218, 261 }, { 181, 278 }, { 126, 276 },
							{ 81, 260 }, { 50, 221 }, { 31, 171 },
							{ 33, 122 }, { 56, 75 }, { 88, 44 },
							{ 126, 27 }, { 155, 23 } },
					{ { 286, 362 }, { 337, 376 }, { 366, 405 }, { 380, 445 },
							{ 373, 488 }, { 346, 518 }, { 325, 531 },
							{ 290, 534 }, { 252, 528 }, { 220, 504 },
							{ 208, 469 }, { 207, 431 }, { 227, 391 },
							{ 253, 373 }, { 290, 362 } },
					{ { 128, 567 }, { 174, 576 }, { 203, 597 }, { 229, 632 },
							{ 234, 672 }, { 227, 720 }, { 198, 756 },
							{ 159, 779 }, { 122, 779 }, { 76, 766 },
							{ 45, 738 }, { 25, 692 }, { 29, 641 },
							{ 50, 601 }, { 90, 576 }, { 126, 566 } } },
			{ {

			{ 97, 53 }, { 232, 39 }, { 373, 17 }, { 401, 215 },
							{ 286, 235 }, { 119, 247 }, { 101, 157 },
							{ 84, 60 } },
					{ { 112, 469 }, { 248, 481 }, { 394, 498 }, { 385, 587 },
							{ 379, 689 }, { 231, 680 }, { 91, 665 },
							{ 98, 562 }, { 105, 472 } }, }, };

	/**
	 * Father frame outlines in the same vertex format. In the fourth frame, the first polygon
	 * touches x 480 and the third has points at x 5, so its slots reach out to the frame edges.
	 */
	public static float[][][][] fatherCollageShapes = {
			{
					{ { 149, 202 }, { 194, 208 }, { 229, 229 }, { 253, 253 },
							{ 270, 288 }, { 273, 335 }, { 258, 380 },
							{ 231, 412 }, { 193, 435 }, { 150, 442 },
							{ 94, 443 }, { 64, 408 }, { 38, 369 },
							{ 28, 315 }, { 39, 264 }, { 76, 222 },
							{ 131, 199 } },
					{ { 317, 398 }, { 368, 407 }, { 411, 441 }, { 437, 476 },
							{ 444, 515 }, { 440, 560 }, { 420, 600 },
							{ 379, 631 }, { 334, 642 }, { 280, 631 },
							{ 242, 606 }, { 212, 569 }, { 204, 518 },
							{ 215, 462 }, { 255, 421 }, { 308, 401 } } },
			{ {

			{ 123, 215 }, { 165, 224 }, { 198, 244 }, { 220, 269 },
							{ 228, 302 }, { 228, 337 }, { 213, 371 },
							{ 186, 400 }, { 149, 415 }, { 104, 412 },
							{ 64, 395 }, { 38, 362 }, { 28, 325 },
							{ 32, 284 }, { 53, 245 }, { 90, 225 },
							{ 124, 215 } },
					{ { 350, 571 }, { 399, 581 }, { 441, 613 }, { 457, 656 },
							{ 455, 705 }, { 431, 749 }, { 407, 767 },
							{ 291, 761 }, { 266, 731 }, { 257, 696 },
							{ 261, 637 }, { 291, 601 }, { 327, 579 },
							{ 361, 572 } },
					{ { 376, 207 }, { 411, 217 }, { 433, 239 }, { 443, 270 },
							{ 433, 307 }, { 413, 322 }, { 381, 330 },
							{ 346, 321 }, { 324, 297 }, { 318, 266 },
							{ 325, 234 }, { 354, 213 }, { 374, 207 } }

			},
			{ {

			{ 121, 385 }, { 161, 392 }, { 198, 414 }, { 220, 440 },
							{ 233, 474 }, { 233, 509 }, { 223, 551 },
							{ 190, 583 }, { 149, 604 }, { 105, 604 },
							{ 58, 585 }, { 28, 552 }, { 12, 511 },
							{ 17, 455 }, { 42, 425 }, { 80, 397 },
							{ 116, 388 } },
					{ { 333, 551 }, { 383, 556 }, { 428, 583 }, { 451, 620 },
							{ 459, 656 }, { 455, 696 }, { 439, 739 },
							{ 376, 760 }, { 292, 760 }, { 238, 717 },
							{ 228, 682 }, { 232, 635 }, { 249, 596 },
							{ 285, 561 }, { 329, 551 } } },
			{ {

			{ 361, 2 }, { 403, 17 }, { 437, 28 }, { 480, 47 },
							{ 480, 130 }, { 472, 150 }, { 465, 174 },
							{ 409, 155 }, { 359, 137 }, { 309, 120 },
							{ 294, 113 }, { 309, 74 }, { 322, 35 },
							{ 332, 1 } },
					{

					{ 38, 263 }, { 121, 245 }, { 203, 232 }, { 277, 222 },
							{ 307, 215 }, { 322, 280 }, { 332, 332 },
							{ 342, 385 }, { 347, 410 }, { 268, 426 },
							{ 166, 444 }, { 73, 459 }, { 49, 360 },
							{ 31, 266 } },
					{ { 5, 600 }, { 16, 557 }, { 112, 587 }, { 188, 609 },
							{ 173, 668 }, { 153, 731 }, { 62, 706 },
							{ 5, 690 } } } };

	/**
	 * Generic frame outlines, in the same order as frameLayouts. Straight-edged slots such as
	 * those of frame2_1 use four corners plus a repeated first corner: for its slot 0 the corners
	 * run (60, 335), (232, 335), (238, 496), (69, 510) and back to (60, 335). The last entry
	 * reaches y 793, the largest y in any table here.
	 */
	public static float[][][][] frameShapes = {
			{ {

			{ 60, 335 }, { 232, 335 }, { 238, 496 }, { 69, 510 },
							{ 60, 335 } },
					{ { 232, 325 }, { 414, 328 }, { 420, 500 }, { 238, 498 },
							{ 232, 325 } } },
			{ {

			{ 153, 41 }, { 198, 47 }, { 231, 64 }, { 253, 96 }, { 266, 137 },
							{ 269, 187 }, { 248, 221 }, { 218, 242 },
							{ 172, 256 }, { 118, 250 }, { 80, 225 },
							{ 53, 184 }, { 47, 134 }, { 67, 94 },
							{ 98, 61 }, { 156, 40 } },
					{ { 389, 259 }, { 411, 302 }, { 413, 339 }, { 396, 383 },
							{ 369, 419 }, { 335, 439 }, { 303, 441 },
							{ 272, 409 }, { 267, 367 }, { 283, 321 },
							{ 314, 281 }, { 356, 257 }, { 399, 260 } } },
			{ {

			{ 131, 42 }, { 272, 51 }, { 264, 160 }, { 124, 154 },
							{ 131, 42 } },
					{ { 261, 407 }, { 391, 400 }, { 399, 499 }, { 270, 512 },
							{ 261, 407 } } },
			{ {

			{ 198, 116 }, { 234, 84 }, { 272, 79 }, { 309, 99 },
							{ 334, 139 }, { 360, 152 }, { 392, 183 },
							{ 392, 233 }, { 366, 267 }, { 324, 276 },
							{ 287, 267 }, { 268, 293 }, { 221, 308 },
							{ 174, 284 }, { 161, 246 }, { 117, 224 },
							{ 100, 182 }, { 125, 126 }, { 174, 111 },
							{ 198, 116 } },
					{ { 149, 480 }, { 194, 450 }, { 238, 450 }, { 268, 474 },
							{ 283, 497 }, { 321, 516 }, { 334, 548 },
							{ 321, 578 }, { 302, 591 }, { 298, 629 },
							{ 260, 649 }, { 213, 644 }, { 194, 638 },
							{ 142, 655 }, { 98, 642 }, { 78, 604 },
							{ 81, 580 }, { 57, 546 }, { 59, 504 },
							{ 104, 482 }, { 144, 482 } } },
			{ {

			{ 119, 246 }, { 157, 252 }, { 189, 264 }, { 217, 290 },
							{ 236, 309 }, { 245, 336 }, { 249, 378 },
							{ 244, 405 }, { 228, 436 }, { 205, 464 },
							{ 186, 477 }, { 156, 487 }, { 118, 488 },
							{ 86, 483 }, { 53, 469 }, { 26, 438 },
							{ 12, 405 }, { 7, 370 }, { 12, 328 },
							{ 29, 291 }, { 74, 260 }, { 121, 244 } },
					{ { 245, 494 }, { 296, 504 }, { 327, 521 }, { 351, 548 },
							{ 369, 583 }, { 378, 627 }, { 373, 663 },
							{ 358, 703 }, { 335, 730 }, { 304, 751 },
							{ 269, 761 }, { 238, 763 }, { 196, 754 },
							{ 156, 735 }, { 129, 706 }, { 115, 668 },
							{ 108, 628 }, { 115, 583 }, { 142, 542 },
							{ 177, 511 }, { 236, 490 } },
					{ { 368, 240 }, { 401, 243 }, { 435, 260 }, { 458, 285 },
							{ 473, 323 }, { 469, 371 }, { 454, 404 },
							{ 421, 431 }, { 380, 442 }, { 338, 431 },
							{ 296, 408 }, { 276, 371 }, { 275, 338 },
							{ 284, 295 }, { 310, 266 }, { 337, 247 },
							{ 366, 239 } } },
			{ {

			{ 163, 13 }, { 365, 13 }, { 382, 198 }, { 173, 213 },
							{ 163, 13 } },
					{ { 0, 260 }, { 197, 260 }, { 204, 443 }, { 0, 452 },
							{ 0, 260 } },
					{ { 265, 281 }, { 480, 284 }, { 480, 472 }, { 272, 479 },
							{ 265, 281 } }

			},
			{ {

			{ 263, 129 }, { 280, 139 }, { 306, 116 }, { 317, 79 },
							{ 361, 106 }, { 399, 153 }, { 440, 290 },
							{ 421, 318 }, { 387, 328 }, { 334, 326 },
							{ 277, 325 }, { 251, 315 }, { 227, 297 },
							{ 193, 277 }, { 142, 270 }, { 125, 268 },
							{ 125, 226 }, { 163, 154 }, { 217, 115 },
							{ 238, 108 }, { 283, 139 } },
					{ { 135, 264 }, { 190, 273 }, { 224, 290 }, { 255, 321 },
							{ 273, 373 }, { 280, 418 }, { 266, 460 },
							{ 259, 500 }, { 256, 551 }, { 122, 563 },
							{ 26, 560 }, { 5, 459 }, { 4, 354 },
							{ 36, 305 }, { 100, 268 }, { 143, 268 },
							{ 184, 274 } },
					{ { 276, 370 }, { 314, 343 }, { 366, 331 }, { 428, 350 },
							{ 468, 398 }, { 473, 467 }, { 442, 532 },
							{ 409, 562 }, { 404, 620 }, { 365, 624 },
							{ 349, 584 }, { 272, 558 }, { 258, 484 },
							{ 269, 455 }, { 276, 426 }, { 275, 384 } } },
			{ {

			{ 1, 60 }, { 249, 53 }, { 253, 216 }, { 1, 223 },
							{ 1, 60 } },
					{ { 114, 288 }, { 355, 278 }, { 359, 511 }, { 139, 524 },
							{ 114, 288 } },
					{ { 228, 617 }, { 479, 620 }, { 480, 793 }, { 241, 793 },
							{ 228, 617 } } } };

}
