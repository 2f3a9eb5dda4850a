/*
 * Saves a bitmap as a JPEG in a public photo folder on a worker thread while a busy dialog is
 * shown. onPreExecute shows the LoadingDialog, doInBackground hands off to saveInBackground, and
 * onPostExecute to onSaveFinished. That last step dismisses the dialog, calls the listener when
 * set, and shows a success or failure toast. The saved flag carries the result from the worker
 * thread to the UI thread.
 */
package com.km.familycollages.emojioverphoto.sticker;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.widget.Toast;

import com.km.familycollages.R;

import java.io.File;
import java.io.FileOutputStream;

public class StickerSaveTask extends AsyncTask<Void, Void, Void> {

	private Activity activity;
	private Bitmap bitmap;
	private LoadingDialog loadingDialog;
	/**
	 * Size is read in the constructor; a zero width or height skips saving, so saved stays false
	 * and the failure toast shows.
	 */
	private int bitmapWidth;
	private int bitmapHeight;
	private boolean saved;
	private OnFinishListener listener;

	public StickerSaveTask(Activity activity, Bitmap bitmap) {
		this.activity = activity;
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		this.bitmap = bitmap;
	}

	private boolean saveBitmap(Bitmap bitmap) {
		File saveDir = getSaveDirectory();
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		// The name joins the app name and the current millisecond time, with a .jpg extension.
		String filename = activity.getString(R.string.app_name)
				+ System.currentTimeMillis() + ".jpg";
		File photo = new File(saveDir, filename);

		boolean success = false;
		try {
			FileOutputStream fos = new FileOutputStream(photo);
			// Quality 100 is the highest JPEG setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// The picture is saved once written: a MediaStore that refuses the _data path below
			// (as from Android 10 on) does not undo that.
			success = true;
			ContentValues values = new ContentValues();
			// The entry records the file path and its write time as the date taken; then observers
			// of that file URI are told it changed.
			values.put(Media.DATA, photo.getPath());
			values.put(Media.DATE_TAKEN, photo.lastModified());
			activity.getContentResolver().insert(
					Media.EXTERNAL_CONTENT_URI, values);
			activity.getContentResolver().notifyChange(
					Uri.parse("file://" + photo.getPath()), null);
		} catch (Exception e) {
			// Any exception, from writing or from the insert, is logged; one from writing leaves
			// success false.
			Log.v("SaveTask",
					activity.getString(R.string.saved_error_msg), e);
		}
		return success;
	}

	/**
	 * Prefers DCIM/Camera when it is a directory. Otherwise it uses the DCIM subfolder with the
	 * most files, other than .thumbnails and Facebook, or Pictures when there is none.
	 */
	public File getSaveDirectory() {
		File res = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File supposedCameraDir = new File(res, "Camera");
		if (!supposedCameraDir.exists() || !supposedCameraDir.isDirectory()) {
			File[] dirs = res.listFiles();
			File fullestDir = null;
			// listFiles returns null when DCIM cannot be listed, and then Pictures is chosen.
			if (dirs != null) {
				for (File dir : dirs) {
					if (dir.isDirectory() && dir.listFiles() != null && dir.listFiles().length > 0 && !dir.getName().equalsIgnoreCase(".thumbnails") && !dir.getName().equalsIgnoreCase("Facebook")) {
						// The comparison is strict, so among folders with equal counts the first
						// one listed is kept.
						if (fullestDir == null
								|| dir.listFiles().length > fullestDir
										.listFiles().length) {
							fullestDir = dir;
						}
					}
				}
			}

			if (fullestDir == null) {
				res = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			} else {
				res = fullestDir;
			}
		} else {
			res = supposedCameraDir;
		}
		return res;
	}

	protected Void saveInBackground(Void... params) {
	
		if (bitmapWidth != 0 && bitmapHeight != 0) {
			saved = saveBitmap(bitmap);
		}
		

		return null;
	}

	/**
	 * The dialog is dismissed before the listener runs and the toast shows.
	 */
	protected void onSaveFinished(Void result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		if (listener != null) {
			listener.onFinished();
		}
		if (saved) {
			Toast.makeText(activity, R.string.saved_sucessfully_msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.saved_failed_msg, Toast.LENGTH_SHORT).show();			
		}
		super.onPostExecute(result);
	}

	public interface OnFinishListener {
		public void onFinished();
	}

	@Override
	protected void onPreExecute() {
		loadingDialog = new LoadingDialog(activity);
		super.onPreExecute();
	}
	@Override
	protected Void doInBackground(Void... params) {
		return saveInBackground(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onSaveFinished(result);
	}
}
